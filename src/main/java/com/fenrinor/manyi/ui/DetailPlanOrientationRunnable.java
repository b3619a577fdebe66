/*
 * Runnable that sets the detail-plan activity to sensor-driven orientation, so the screen follows
 * the device's rotation.
 */
package com.fenrinor.manyi.ui;

import android.content.pm.ActivityInfo;

final class DetailPlanOrientationRunnable implements Runnable {
	final DetailPlanActivity activity;

	DetailPlanOrientationRunnable(DetailPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}
}
