/*
 * Swallows every touch on the view it is attached to by returning true, so the view's own touch
 * and click handling never runs.
 */
package com.fenrinor.manyi.ui;

import android.view.MotionEvent;
import android.view.View;

final class AddDrinkTouchListener implements View.OnTouchListener {
	final AddDrinkActivity activity;

	AddDrinkTouchListener(final AddDrinkActivity activity) {
		this.activity = activity;
	}

	// 消费所有触摸事件
	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		return true;
	}
}
