package com.fenrinor.manyi.ui.adapter;

import android.util.Log;

import com.fenrinor.manyi.ManyiHttp;
import com.fenrinor.manyi.MyApplication;

final class VipBuyTask implements Runnable {

	final DialogBuyVipAdapter owner;

	VipBuyTask(DialogBuyVipAdapter dialogbuyvipadapter) {
		owner = dialogbuyvipadapter;
	}

	public final void run() {
		Log.v("getInfo", "getInfo:::::::::::BUY_VIP------------------");

		owner.buyResult = ManyiHttp.getInstance().sendGET("http://203.0.113.10:3001/manyibuyvip?userid="
				+ MyApplication.getInstance().getUserInfo().getUid()
				+ "&ordertype="
				+ (DialogBuyVipAdapter.curIndex + 1));
		Log.v("manyi", "manyi:http://203.0.113.10:3001/manyibuyvip?userid="
				+ MyApplication.getInstance().getUserInfo().getUid()
				+ "&ordertype="
				+ DialogBuyVipAdapter.curIndex);
		Log.v("manyi", "BuyVipReasult:" + owner.buyResult);

		owner.updateVipInfo();
	}
}
