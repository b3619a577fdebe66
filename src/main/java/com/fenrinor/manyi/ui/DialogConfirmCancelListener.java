/*
 * Cancel button of the confirm dialog: it returns RESULT_CANCELED with no data to the caller and
 * closes the dialog activity.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.view.View;

final class DialogConfirmCancelListener implements View.OnClickListener {
	final DialogConfirmMadeActivity activity;

	DialogConfirmCancelListener(final DialogConfirmMadeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
