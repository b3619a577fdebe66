package com.fenrinor.manyi.ui.adapter;

import android.os.Message;

final class VipMessageTask implements Runnable {

	private final Message message;
	final DialogBuyVipAdapter owner;

	VipMessageTask(DialogBuyVipAdapter dialogbuyvipadapter, Message message) {
		owner = dialogbuyvipadapter;
		this.message = message;
	}

	public final void run() {
		try {
			Thread.sleep(1L);
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
		owner.updateUI(message);
	}
}
