/*
 * Passes one Message to owner.updateUI after a one-millisecond sleep; an interrupt only prints the
 * stack trace, and the update still runs.
 */
package com.fenrinor.manyi.ui.adapter;

import android.os.Message;

final class VipMessageTask implements Runnable {

	private final Message message;
	final DialogBuyVipAdapter owner;

	VipMessageTask(DialogBuyVipAdapter adapter, Message message) {
		owner = adapter;
		this.message = message;
	}

	public final void run() {
		try {
			Thread.sleep(1L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		owner.updateUI(message);
	}
}
