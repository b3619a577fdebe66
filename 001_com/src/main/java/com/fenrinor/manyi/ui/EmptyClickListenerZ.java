package com.fenrinor.manyi.ui;

import android.view.View;

final class EmptyClickListenerZ implements View.OnClickListener {
	final DetailPlanActivity activity;

	EmptyClickListenerZ(DetailPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	}
}
