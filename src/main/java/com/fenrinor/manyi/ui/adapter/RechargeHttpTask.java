/*
 * Sends the add-coin request for owner.toolCoin coins and the current user's uid. It stores the
 * cleaned reply in owner.rechargeResult and then has the adapter update the UI.
 */
package com.fenrinor.manyi.ui.adapter;

import android.util.Log;

import com.fenrinor.manyi.ManyiHttp;
import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.server.common.Constants;

final class RechargeHttpTask implements Runnable {

	final DialogRechargeAdapter owner;

	RechargeHttpTask(DialogRechargeAdapter adapter) {
		owner = adapter;
	}

	public final void run() {
		owner.rechargeResult = ManyiHttp.getInstance().sendGET(Constants.COIN_URL + "/manyiaddcoin?userid="
				+ MyApplication.getInstance().getUserInfo().getUid()
				+ "&coin="
				+ owner.toolCoin);
		// Removes "null" text and newlines so updateUI can parse the number; for example, "20\n"
		// becomes "20".
		owner.rechargeResult = owner.rechargeResult.replaceAll("null", "");
		owner.rechargeResult = owner.rechargeResult.replaceAll("\n", "");

		Log.v("manyi", "manyi:" + Constants.COIN_URL + "/manyiaddcoin?userid="
				+ MyApplication.getInstance().getUserInfo().getUid()
				+ "&coin="
				+ owner.toolCoin);
		Log.v("manyi", "BuyCoinReasult:" + owner.rechargeResult);

		// updateCoinInfo hands the UI update to the Activity's UI thread, so this runnable may run
		// on a worker thread.
		owner.updateCoinInfo();
	}
}
