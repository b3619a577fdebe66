/*
 * Click listener holding a detail-plan activity; clicking runs an empty onClick, so the activity
 * is left untouched.
 */
package com.fenrinor.manyi.ui;

import android.view.View;

final class DetailPlanWeiboNoopClickListener implements View.OnClickListener {
	final DetailPlanActivity activity;

	DetailPlanWeiboNoopClickListener(DetailPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	}
}
