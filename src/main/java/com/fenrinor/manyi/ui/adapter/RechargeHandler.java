/*
 * Handler for the recharge adapter; for each message it reads the "orderId" string from the data
 * bundle and drops it.
 */
package com.fenrinor.manyi.ui.adapter;

import android.os.Handler;
import android.os.Message;

final class RechargeHandler extends Handler {

	final DialogRechargeAdapter owner;

	RechargeHandler(DialogRechargeAdapter adapter) {
		super();
		owner = adapter;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		message.getData().getString("orderId");
	}
}
