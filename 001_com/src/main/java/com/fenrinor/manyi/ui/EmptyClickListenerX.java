package com.fenrinor.manyi.ui;

import android.view.View;

final class EmptyClickListenerX implements View.OnClickListener {
	final DetailPlanActivity activity;

	EmptyClickListenerX(DetailPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	}
}
