package com.fenrinor.manyi.steps;

import android.view.View;

final class DrinkDateConfirmListener implements View.OnClickListener {

	final DrinkDateDialog dialog;

	DrinkDateConfirmListener(DrinkDateDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {

		// The minute index is passed unscaled, although DrinkTimeScrollListener reads each minute
		// index as five minutes.
		int hour = dialog.hourWheel.getCurrentItem();
		int minute = dialog.minuteWheel.getCurrentItem();
		dialog.listener.onChange(hour, minute);
		dialog.dismiss();
	}

}
