package com.fenrinor.manyi.adapter;

import android.util.Log;

import com.fenrinor.manyi.ManyiData;
import com.fenrinor.manyi.ManyiHttp;
import com.fenrinor.manyi.MyApplication;

final class CartoonBuyRunnable implements Runnable {
	final CartoonPageAdapter cartoonPageAdapter;

	CartoonBuyRunnable(CartoonPageAdapter cartoonPageAdapter) {
		this.cartoonPageAdapter = cartoonPageAdapter;
	}

	@Override
	public final void run() {
		cartoonPageAdapter.coinResult = ManyiHttp.getInstance().sendGET(
				"http://203.0.113.10:3001/manyibuybook?userid="
						+ MyApplication.getInstance().getUserInfo().getUid()
						+ "&book=" + ManyiData.getInstance().curBookId
						+ "&chapter=" + cartoonPageAdapter.buyPos);
		cartoonPageAdapter.coinResult = cartoonPageAdapter.coinResult
				.replaceAll("null", "").replaceAll("\n", "");
		Log.v("manyi",
				"getInfo:http://203.0.113.10:3001/manyibuybook?userid="
						+ MyApplication.getInstance().getUserInfo().getUid()
						+ "&book=" + ManyiData.getInstance().curBookId
						+ "&chapter=" + cartoonPageAdapter.buyPos);
		Log.v("manyi", "buyReasult:" + cartoonPageAdapter.coinResult);
		cartoonPageAdapter.updateCartoonPage();
	}
}
