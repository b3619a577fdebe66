/*
 * Runnable that asks the coin server to add http.giveCoin coins for the logged-in user. It stores
 * the cleaned response in http.extraCoin and then calls updateCoinInfo.
 */
package com.fenrinor.manyi;

import android.util.Log;

import com.fenrinor.manyi.server.common.Constants;

final class BuyCoinRunnable implements Runnable {

	final ManyiHttp http;

	BuyCoinRunnable(ManyiHttp http) {
		this.http = http;
	}

	public final void run() {
		this.http.extraCoin = this.http
				.sendGET(Constants.COIN_URL + "/manyiaddcoin?userid="
						+ MyApplication.getInstance().getUserInfo().getUid()
						+ "&coin=" + this.http.giveCoin);
		// Every literal "null" substring and every newline is stripped from the response before it
		// is used.
		this.http.extraCoin = this.http.extraCoin.replaceAll("null", "")
				.replaceAll("\n", "");
		Log.v("manyi",
				"manyi:" + Constants.COIN_URL + "/manyiaddcoin?userid="
						+ MyApplication.getInstance().getUserInfo().getUid()
						+ "&coin=" + this.http.giveCoin);
		Log.v("manyi", "BuyCoinReasult:" + this.http.extraCoin);
		this.http.updateCoinInfo();
	}

}
