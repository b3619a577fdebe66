/*
 * Hands a Message to the adapter's updateUI after a 1 ms sleep; if the sleep is interrupted, the
 * stack trace is printed and updateUI still runs.
 */
package com.fenrinor.manyi.adapter;

import android.os.Message;

final class CartoonUiUpdateRunnable implements Runnable {
	final CartoonPageAdapter cartoonPageAdapter;
	private final Message message;
	
	CartoonUiUpdateRunnable(CartoonPageAdapter cartoonPageAdapter, Message message) {
		this.cartoonPageAdapter = cartoonPageAdapter;
		this.message = message;
	}

	@Override
	public final void run() {
	    try {
	      Thread.sleep(1L);
	    }
	    catch (InterruptedException e) {
	      e.printStackTrace();
	    }
	    cartoonPageAdapter.updateUI(message);
	}
}
