/*
 * Click handler that passes the raw current indexes of the hour and minute wheels to the dialog's
 * listener, then dismisses the dialog.
 */
package com.fenrinor.manyi.steps;

import android.view.View;

final class DatePickerConfirmListener implements View.OnClickListener {

	final DatePickerDialog dialog;

	DatePickerConfirmListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {

		int hour = dialog.hourWheel.getCurrentItem();
		int minute = dialog.minuteWheel.getCurrentItem();
		dialog.listener.onChange(hour, minute);
		dialog.dismiss();
	}

}
