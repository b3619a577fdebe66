/*
 * Sends the buy-VIP request for the current user, stores the raw reply in owner.buyResult and then
 * calls updateVipInfo.
 */
package com.fenrinor.manyi.ui.adapter;

import android.util.Log;

import com.fenrinor.manyi.ManyiHttp;
import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.server.common.Constants;

final class VipBuyTask implements Runnable {

	final DialogBuyVipAdapter owner;

	VipBuyTask(DialogBuyVipAdapter adapter) {
		owner = adapter;
	}

	public final void run() {
		Log.v("getInfo", "getInfo:::::::::::BUY_VIP------------------");

		// ordertype is one-based: the first option, curIndex 0, is sent as ordertype=1.
		owner.buyResult = ManyiHttp.getInstance().sendGET(Constants.COIN_URL + "/manyibuyvip?userid="
				+ MyApplication.getInstance().getUserInfo().getUid()
				+ "&ordertype="
				+ (DialogBuyVipAdapter.curIndex + 1));
		Log.v("manyi", "manyi:" + Constants.COIN_URL + "/manyibuyvip?userid="
				+ MyApplication.getInstance().getUserInfo().getUid()
				+ "&ordertype="
				+ DialogBuyVipAdapter.curIndex);
		Log.v("manyi", "BuyVipReasult:" + owner.buyResult);

		owner.updateVipInfo();
	}
}
