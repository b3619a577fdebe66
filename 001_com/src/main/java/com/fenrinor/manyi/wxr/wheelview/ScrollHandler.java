package com.fenrinor.manyi.wxr.wheelview;

import android.os.Handler;
import android.os.Message;

/**
 * Polls the scroller once per message and re-posts itself until the scroll ends, so one message
 * drives the whole animation.
 */
final class ScrollHandler extends Handler {
	final WheelScroller scroller;

	ScrollHandler(WheelScroller paramWheelScroller) {
		this.scroller = paramWheelScroller;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		this.scroller.scroller.computeScrollOffset();
		int i = this.scroller.scroller.getCurrY();
		// Delta is previous minus current position, and a zero delta is never reported to the
		// listener.
		int j = this.scroller.lastScrollY - i;
		this.scroller.lastScrollY = i;
		if (j != 0)
			this.scroller.listener.onScroll(j);
		// Within one pixel of the target counts as arrived, so the scroller is forced finished
		// rather than left to creep.
		if (Math.abs(i - this.scroller.scroller.getFinalY()) < 1) {
			this.scroller.scroller.getFinalY();
			this.scroller.scroller.forceFinished(true);
		}
		// MESSAGE_SCROLL ends in justify(); any other code ends in finishScrolling().
		if (!this.scroller.scroller.isFinished()){
			this.scroller.animationHandler.sendEmptyMessage(paramMessage.what);
		} else if (paramMessage.what == WheelScroller.MESSAGE_SCROLL){
			this.scroller.justify();
		} else{
			this.scroller.finishScrolling();
		}
	}
}
