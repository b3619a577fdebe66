package com.fenrinor.manyi;

import android.util.Log;

final class BuyCoinRunnable implements Runnable {

	final ManyiHttp http;

	BuyCoinRunnable(ManyiHttp http2) {
		this.http = http2;
	}

	public final void run() {
		this.http.extraCoin = this.http
				.sendGET("http://203.0.113.10:3001/manyiaddcoin?userid="
						+ MyApplication.getInstance().getUserInfo().getUid()
						+ "&coin=" + this.http.giveCoin);
		this.http.extraCoin = this.http.extraCoin.replaceAll("null", "")
				.replaceAll("\n", "");
		Log.v("manyi",
				"manyi:http://203.0.113.10:3001/manyiaddcoin?userid="
						+ MyApplication.getInstance().getUserInfo().getUid()
						+ "&coin=" + this.http.giveCoin);
		Log.v("manyi", "BuyCoinReasult:" + this.http.extraCoin);
		this.http.updateCoinInfo();
	}

}
