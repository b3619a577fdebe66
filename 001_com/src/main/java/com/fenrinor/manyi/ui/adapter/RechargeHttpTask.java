package com.fenrinor.manyi.ui.adapter;

import android.util.Log;

import com.fenrinor.manyi.ManyiHttp;
import com.fenrinor.manyi.MyApplication;

final class RechargeHttpTask implements Runnable {

	final DialogRechargeAdapter owner;

	RechargeHttpTask(DialogRechargeAdapter dialogrechargeadapter) {
		owner = dialogrechargeadapter;
	}

	public final void run() {
		owner.rechargeResult = ManyiHttp.getInstance().sendGET("http://203.0.113.10:3001/manyiaddcoin?userid="
				+ MyApplication.getInstance().getUserInfo().getUid()
				+ "&coin="
				+ owner.toolCoin);
		owner.rechargeResult = owner.rechargeResult.replaceAll("null", "");
		owner.rechargeResult = owner.rechargeResult.replaceAll("\n", "");

		Log.v("manyi", "manyi:http://203.0.113.10:3001/manyiaddcoin?userid="
				+ MyApplication.getInstance().getUserInfo().getUid()
				+ "&coin="
				+ owner.toolCoin);
		Log.v("manyi", "BuyCoinReasult:" + owner.rechargeResult);

		owner.updateCoinInfo();
	}
}
