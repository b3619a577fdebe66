/*
 * Runs a scroll animation one step per message: each step advances the scroller, passes the change
 * in pixels to the listener, and posts the same message code again until the scroller finishes.
 */
package com.fenrinor.manyi.wxr.wheelview;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {
	final WheelScroller scroller;

	ScrollHandler(WheelScroller scroller) {
		this.scroller = scroller;
	}

	@Override
	public final void handleMessage(Message msg) {
		this.scroller.scroller.computeScrollOffset();
		int currY = this.scroller.scroller.getCurrY();
		// Delta is the previous Y minus the current Y; for example, 100 then 90 gives 10.
		int delta = this.scroller.lastScrollY - currY;
		this.scroller.lastScrollY = currY;
		if (delta != 0)
			this.scroller.listener.onScroll(delta);
		// Both values are ints, so this holds only when currY equals the final Y; forcing the
		// finish lets the check below end the loop.
		if (Math.abs(currY - this.scroller.scroller.getFinalY()) < 1) {
			this.scroller.scroller.forceFinished(true);
		}
		// MESSAGE_SCROLL ends in justify(); any other code ends in finishScrolling().
		if (!this.scroller.scroller.isFinished()){
			this.scroller.animationHandler.sendEmptyMessage(msg.what);
		} else if (msg.what == WheelScroller.MESSAGE_SCROLL){
			this.scroller.justify();
		} else{
			this.scroller.finishScrolling();
		}
	}
}
