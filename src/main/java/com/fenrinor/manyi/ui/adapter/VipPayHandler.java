/*
 * Takes the order id stored under "orderId" in the message data and starts payment with
 * RenlaNia.pay, passing owner.payInfo, owner.defaultAmount and owner.payCallback as well.
 */
package com.fenrinor.manyi.ui.adapter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.migu.sdk.api.RenlaNia;

final class VipPayHandler extends Handler {

	final DialogBuyVipAdapter owner;

	VipPayHandler(DialogBuyVipAdapter adapter) {
		super();
		owner = adapter;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		String orderId = message.getData().getString("orderId");
		Log.v("getInfo", "val:" + orderId + ":curItemId:" + owner.payInfo
				+ ":curPrice:" + owner.defaultAmount);
		RenlaNia.pay(owner.context, orderId, owner.payInfo, owner.defaultAmount,
				"qwert", "", owner.payCallback);
	}
}
