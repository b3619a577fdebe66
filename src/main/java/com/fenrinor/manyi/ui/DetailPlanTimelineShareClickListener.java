package com.fenrinor.manyi.ui;

import android.view.View;

/**
 * Shares the plan to the WeChat timeline (Moments), then closes the share dialog.
 */
final class DetailPlanTimelineShareClickListener implements View.OnClickListener {
	final DetailPlanActivity activity;

	DetailPlanTimelineShareClickListener(final DetailPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// The dialog is dismissed only after sendByWX returns, so a throw there leaves it open.
		activity.sendByWX(true);
		activity.shareDialog.dismiss();
	}
}
