/*
 * Gesture callbacks for DetailPlanActivity's image pager. Dragging right on the first page closes
 * the activity, dragging left on the last page shows a no-more-data toast, and a tap in landscape
 * shows or hides the bars and lock button together. onDown returns true so the detector keeps
 * receiving the rest of the gesture; the other callbacks return false, so they don't consume
 * events.
 */
package com.fenrinor.manyi.ui;

import android.content.res.Configuration;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.utils.ToastManager;

final class DetailPlanGestureListener implements GestureDetector.OnGestureListener {
	final DetailPlanActivity activity;

	DetailPlanGestureListener(final DetailPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent e) {

	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {

		// Positive means the finger moved left from where it went down: a start x of 500 and a
		// current x of 250 give 250, which passes the 200 threshold.
		float distance = e1.getX() - e2.getX();
		// On page 0 a rightward drag of more than 200 pixels closes the screen.
		if (activity.pager.getCurrentItem() == 0 && distance < -200){
			activity.finish();
		}
		// onScroll fires many times during one drag; the toast is shown only while loadingMore is
		// false, and markLoadingMore is called right after showing it.
		if (!activity.loadingMore
				&& activity.pager.getCurrentItem() == activity.imageUrls
						.size() - 1 && distance > 200) {
			ToastManager.getInstance().showToast(
					activity.getApplicationContext(),
					activity.getString(R.string.msg_no_more_data));
			activity.markLoadingMore();
		}
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {

	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		// Only in landscape does a tap toggle the bars and the lock button together.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// The bottom bar's visibility alone decides which way to toggle; the toolbar and lock
			// button follow it.
			if (activity.bottomBar.getVisibility() == View.GONE) {
				activity.bottomBar.setVisibility(View.VISIBLE);
				activity.toolbar.setVisibility(View.VISIBLE);
				activity.lockButton.setVisibility(View.VISIBLE);
			} else {
				activity.bottomBar.setVisibility(View.GONE);
				activity.lockButton.setVisibility(View.GONE);
				activity.toolbar.setVisibility(View.GONE);
			}
		}
		return false;
	}
}
