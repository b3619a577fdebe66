package com.fenrinor.manyi.ui;

import android.view.View;

/**
 * Used where a click must be taken without doing anything, such as a backdrop that should not
 * close.
 */
final class DetailPlanNoopClickListener implements View.OnClickListener {
	final DetailPlanActivity activity;

	DetailPlanNoopClickListener(final DetailPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
	}
}
