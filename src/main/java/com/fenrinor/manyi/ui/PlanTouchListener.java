/*
 * Touch listener that passes every event to the activity's gesture detector and returns false, so
 * the view still gets its normal touch handling.
 */
package com.fenrinor.manyi.ui;

import android.view.MotionEvent;
import android.view.View;

final class PlanTouchListener implements View.OnTouchListener {
	final DetailPlanActivity activity;

	PlanTouchListener(DetailPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.gestureDetector.onTouchEvent(event);

		return false;
	}
}
