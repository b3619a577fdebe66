/*
 * Click handler that calls the activity's sendByWX with false and then dismisses the activity's
 * share dialog.
 */
package com.fenrinor.manyi.ui;

import android.view.View;

final class SendWeChatClickListener implements View.OnClickListener {
	final DetailPlanActivity activity;

	SendWeChatClickListener(DetailPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.sendByWX(false);
		activity.shareDialog.dismiss();
	}
}
