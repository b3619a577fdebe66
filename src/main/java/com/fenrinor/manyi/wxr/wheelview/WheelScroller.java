/*
 * Turns touch events into pixel distances for a ScrollingListener. A down stops any running
 * animation and drops queued messages, each move reports the whole-pixel change since the last
 * reported move, and a fling starts the Scroller and posts MESSAGE_SCROLL to animationHandler. The
 * onStarted and onFinished callbacks come in pairs, guarded by isScrollingPerformed.
 */
package com.fenrinor.manyi.wxr.wheelview;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * Turns touch drags and flings into scroll distances for the wheel, and animates a scroll back to
 * the nearest item (justify) when the finger is lifted.
 */
public class WheelScroller {
	public interface ScrollingListener {
		void onScroll(int distance);

		void onStarted();

		void onFinished();

		void onJustify();
	}

	private static final int SCROLLING_DURATION = 400;
	static final int MESSAGE_SCROLL = 0;
	static final int MESSAGE_JUSTIFY = 1;

	ScrollingListener listener;
	Scroller scroller;
	int lastScrollY;
	Handler animationHandler;
	private GestureDetector gestureDetector;
	private float lastTouchedY;
	private boolean isScrollingPerformed;

	public WheelScroller(Context context, ScrollingListener listener) {
		this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Dragging is handled in onTouchEvent.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// The fling starts at y 0 with the velocity sign flipped, and its bounds are
				// Integer.MAX_VALUE either way, so it is not limited in practice.
				scroller.fling(0, lastScrollY, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				setNextMessage(MESSAGE_SCROLL);
				return true;
			}
		});
		this.gestureDetector.setIsLongpressEnabled(false);
		this.scroller = new Scroller(context);
		this.listener = listener;
		this.animationHandler = new ScrollHandler(this);
	}

	/**
	 * Scrolls by distance pixels within time ms (0 = the default duration).
	 */
	public void scroll(int distance, int time) {
		// Ends any running scroll or fling first, so lastScrollY can restart at 0 with the new
		// one.
		scroller.forceFinished(true);
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, distance, time != 0 ? time : SCROLLING_DURATION);
		setNextMessage(MESSAGE_SCROLL);
		startScrolling();
	}

	public void stopScrolling() {
		scroller.forceFinished(true);
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchedY = event.getY();
			scroller.forceFinished(true);
			// Queued scroll or justify messages are dropped so nothing moves the wheel under the
			// finger.
			clearMessages();
			break;
		case MotionEvent.ACTION_MOVE:
			// The cast drops fractions, and lastTouchedY changes only when a whole pixel was
			// reported, so small moves add up: 0.6 then 0.6 more gives a distance of 1.
			int distanceY = (int) (event.getY() - lastTouchedY);
			if (distanceY != 0) {
				startScrolling();
				listener.onScroll(distanceY);
				lastTouchedY = event.getY();
			}
			break;
		}
		// A fling is handled by the detector and animates on its own; only an unhandled up snaps
		// back to an item.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	/**
	 * Both kinds are cleared first, so at most one animation message is queued.
	 */
	private void setNextMessage(int message) {
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	private void clearMessages() {
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	void justify() {
		listener.onJustify();
		setNextMessage(MESSAGE_JUSTIFY);
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			listener.onStarted();
		}
	}

	void finishScrolling() {
		if (isScrollingPerformed) {
			listener.onFinished();
			isScrollingPerformed = false;
		}
	}
}
