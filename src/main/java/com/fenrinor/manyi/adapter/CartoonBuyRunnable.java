/*
 * Sends the chapter purchase request to the coin server, using the user id, the current book id
 * and the adapter's buyPos as the chapter. The cleaned reply is stored in the adapter's
 * coinResult, and then the adapter refreshes the cartoon page.
 */
package com.fenrinor.manyi.adapter;

import android.util.Log;

import com.fenrinor.manyi.ManyiData;
import com.fenrinor.manyi.ManyiHttp;
import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.server.common.Constants;

final class CartoonBuyRunnable implements Runnable {
	final CartoonPageAdapter cartoonPageAdapter;

	CartoonBuyRunnable(CartoonPageAdapter cartoonPageAdapter) {
		this.cartoonPageAdapter = cartoonPageAdapter;
	}

	@Override
	public final void run() {
		cartoonPageAdapter.coinResult = ManyiHttp.getInstance().sendGET(
				Constants.COIN_URL + "/manyibuybook?userid="
						+ MyApplication.getInstance().getUserInfo().getUid()
						+ "&book=" + ManyiData.getInstance().curBookId
						+ "&chapter=" + cartoonPageAdapter.buyPos);
		// Every "null" substring and every newline is removed, so a reply of "null1\n" becomes
		// "1".
		cartoonPageAdapter.coinResult = cartoonPageAdapter.coinResult
				.replaceAll("null", "").replaceAll("\n", "");
		Log.v("manyi",
				"getInfo:" + Constants.COIN_URL + "/manyibuybook?userid="
						+ MyApplication.getInstance().getUserInfo().getUid()
						+ "&book=" + ManyiData.getInstance().curBookId
						+ "&chapter=" + cartoonPageAdapter.buyPos);
		Log.v("manyi", "buyReasult:" + cartoonPageAdapter.coinResult);
		// Runs only after coinResult is set, so the page update reads this purchase's result.
		cartoonPageAdapter.updateCartoonPage();
	}
}
