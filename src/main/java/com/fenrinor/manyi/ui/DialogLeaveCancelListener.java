/*
 * Cancel button of the leave dialog: it returns RESULT_CANCELED with no data and closes the dialog
 * activity.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.view.View;

final class DialogLeaveCancelListener implements View.OnClickListener {
	final DialogLeaveMade activity;

	DialogLeaveCancelListener(final DialogLeaveMade activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
