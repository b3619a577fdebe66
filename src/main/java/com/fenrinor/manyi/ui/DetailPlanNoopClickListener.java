package com.fenrinor.manyi.ui;

import android.view.View;

/**
 * Takes a click on the share sheet's QZone button without doing anything.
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
