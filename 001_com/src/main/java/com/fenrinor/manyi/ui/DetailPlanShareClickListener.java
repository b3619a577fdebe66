package com.fenrinor.manyi.ui;

import android.view.View;

final class DetailPlanShareClickListener implements View.OnClickListener {
	final DetailPlanActivity activity;

	DetailPlanShareClickListener(final DetailPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// The true flag is passed straight to sendByWX, and the share dialog closes after the call
		// returns.
		activity.sendByWX(true);
		activity.shareDialog.dismiss();
	}
}
