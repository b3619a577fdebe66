/*
 * Click handler tied to a detail-plan activity; its onClick body is empty, so the click changes
 * nothing.
 */
package com.fenrinor.manyi.ui;

import android.view.View;

final class DetailPlanShareCancelNoopClickListener implements View.OnClickListener {
	final DetailPlanActivity activity;

	DetailPlanShareCancelNoopClickListener(DetailPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	}
}
