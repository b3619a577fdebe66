/*
 * Runnable that sleeps 1 ms and then hands its Message to adapter.updateUI on the running thread;
 * an interrupted sleep still updates.
 */
package com.fenrinor.manyi.ui.adapter;

import android.os.Message;

final class UiUpdateTask implements Runnable {

	final DialogRechargeAdapter adapter;
	private final Message msg;

	UiUpdateTask(DialogRechargeAdapter adapter, Message msg) {
		this.adapter = adapter;
		this.msg = msg;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		this.adapter.updateUI(this.msg);
	}
}
