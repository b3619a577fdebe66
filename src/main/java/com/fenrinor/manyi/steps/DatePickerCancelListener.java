/*
 * Click handler that closes its DatePickerDialog without calling the dialog's listener.
 */
package com.fenrinor.manyi.steps;

import android.view.View;

final class DatePickerCancelListener implements View.OnClickListener {

	final DatePickerDialog dialog;

	DatePickerCancelListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}

}
