package com.fenrinor.manyi.ui.base;

import android.app.Activity;
import android.view.View;

/**
 * Closing reports RESULT_CANCELED to the caller before finishing the activity.
 */
final class CloseClickListener implements View.OnClickListener {

	final BaseDialogActivity activity;

	CloseClickListener(BaseDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.setResult(Activity.RESULT_CANCELED);
		this.activity.finish();
	}
}
