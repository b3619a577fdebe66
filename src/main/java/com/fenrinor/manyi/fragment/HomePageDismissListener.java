/*
 * When the popup it is attached to closes, sets the home page fragment's keyButton back to a
 * rotation of 0 degrees.
 */
package com.fenrinor.manyi.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.PopupWindow;

final class HomePageDismissListener implements PopupWindow.OnDismissListener {
	final HomePageFragment fragment;
	HomePageDismissListener(HomePageFragment fragment) {
		this.fragment = fragment;
	}
	/**
	 * View.setRotation needs API level 11, which this annotation records.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public final void onDismiss() {
		fragment.keyButton.setRotation(0);
	}
}
