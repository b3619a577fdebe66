/*
 * Scroll listener for DatePickerDialog wheels that handles only the end of a scroll. There it
 * reads the year wheel's current index and the dialog's year into locals.
 */
package com.fenrinor.manyi.steps;

import com.fenrinor.manyi.wxr.wheelview.OnWheelScrollListener;
import com.fenrinor.manyi.wxr.wheelview.WheelView;

final class DatePickerScrollListener implements OnWheelScrollListener {

	final DatePickerDialog dialog;

	DatePickerScrollListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	public final void onScrollingStarted(WheelView wheel) {

	}

	public final void onScrollingFinished(WheelView wheel) {
		int yearIndex = dialog.yearWheel.getCurrentItem();
		int year = dialog.year;

	}

}
