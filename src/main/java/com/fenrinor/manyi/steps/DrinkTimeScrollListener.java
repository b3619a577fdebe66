/*
 * When a wheel of the drink-time dialog stops scrolling, this listener shows the placeholder view
 * if the chosen time is one of the recommended drink times, and hides it otherwise.
 */
package com.fenrinor.manyi.steps;

import android.view.View;

import com.fenrinor.manyi.utils.DrinkHelper;
import com.fenrinor.manyi.wxr.wheelview.OnWheelScrollListener;
import com.fenrinor.manyi.wxr.wheelview.WheelView;

final class DrinkTimeScrollListener implements OnWheelScrollListener {

	final DrinkDateDialog dialog;

	DrinkTimeScrollListener(DrinkDateDialog dialog) {
		this.dialog = dialog;
	}

	public final void onScrollingStarted(WheelView wheel) {

	}

	public final void onScrollingFinished(WheelView wheel) {
		int hour = dialog.hourWheel.getCurrentItem();
		int minute = dialog.minuteWheel.getCurrentItem();
		// Minute indexes count in five-minute steps, so hour 7 with minute index 6 gives "07:30".
		String drinkTime = String.format("%02d", hour) + ":" + String.format("%02d", minute * 5);
		boolean isRecom = false;
		// Checks the recommended times for slots 1 through 8 and stops at the first exact string
		// match.
		for (int i = 1; i <= 8; i++) {
			if (drinkTime.equals(DrinkHelper.getRecomDrinkTime(i))) {
				isRecom = true;
				break;
			}
		}
		if (isRecom) {
			dialog.placeholderView.setVisibility(View.VISIBLE);
		} else {
			dialog.placeholderView.setVisibility(View.INVISIBLE);
		}

	}

}
