/*
 * Fetches an order id for owner.payInfo using MainActivity's appId and channelId. The id goes into
 * a Bundle under "orderId", the key VipPayHandler reads, and is sent to owner.uiHandler.
 */
package com.fenrinor.manyi.ui.adapter;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.fenrinor.manyi.MainActivity;
import com.renlania.miguplug.MiguPlugHandler;

final class VipOrderTask implements Runnable {

	final DialogBuyVipAdapter owner;

	VipOrderTask(DialogBuyVipAdapter adapter) {
		owner = adapter;
	}

	public final void run() {
		String val = (new MiguPlugHandler()).getOrderId(owner.payInfo,
				MainActivity.appId, MainActivity.channelId);
		Log.v("getInfo", val);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("orderId", val);
		msg.setData(bundle);
		owner.uiHandler.sendMessage(msg);
	}
}
