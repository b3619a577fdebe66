package com.fenrinor.manyi.ui.base;

import android.view.View;

/**
 * Closing reports result code 0 to the caller before finishing the activity.
 */
final class CloseClickListener implements View.OnClickListener {

	final BaseDialogActivity activity;

	CloseClickListener(BaseDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.setResult(0);
		this.activity.finish();
	}
}
