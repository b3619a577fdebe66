package com.fenrinor.manyi.ui;

import android.content.pm.ActivityInfo;

final class SetLandscapeOrientationRunnable implements Runnable {
	final DetailPlanActivity activity;

	SetLandscapeOrientationRunnable(DetailPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}
}
