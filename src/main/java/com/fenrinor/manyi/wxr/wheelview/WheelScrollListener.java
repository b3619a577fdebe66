/*
 * Turns scroller callbacks into wheel updates: start and finish notify the view's scrolling
 * listeners, each scroll step moves the view, and justify scrolls by the leftover offset.
 */
package com.fenrinor.manyi.wxr.wheelview;

final class WheelScrollListener implements WheelScroller.ScrollingListener {
	final WheelView view;
	
	WheelScrollListener(WheelView wheelView) {
		this.view = wheelView;
	}

	public final void onFinished() {
		if (this.view.isScrollingPerformed) {
			this.view.notifyScrollingListenersAboutEnd();
			this.view.isScrollingPerformed = false;
		}
		this.view.scrollingOffset = 0;
		this.view.invalidate();
	}

	public final void onJustify() {
		// Offsets of one pixel or less are not scrolled; onFinished then resets them to 0.
		if (Math.abs(this.view.scrollingOffset) > 1)
			this.view.scroller.scroll(this.view.scrollingOffset, 0);
	}

	public final void onScroll(int distance) {
		this.view.doScroll(distance);
		int height = this.view.getHeight();
		// Clamps the offset to one view height in either direction and stops scrolling; for
		// example, height 300 with offset 320 becomes 300.
		if (this.view.scrollingOffset > height) {
			this.view.scrollingOffset = height;
			this.view.scroller.stopScrolling();
		} else if (this.view.scrollingOffset < -height) {
			this.view.scrollingOffset = -height;
			this.view.scroller.stopScrolling();
		}
	}

	public final void onStarted() {
		this.view.isScrollingPerformed = true;
		this.view.notifyScrollingListenersAboutStart();
	}
}
