/*
 * Runnable that asks the coin server to buy one chapter for the logged-in user, keeps the server's
 * reply in the shared adapter's coinValue and then has the adapter refresh the cartoon page; the
 * chapter comes from adapter.position, so that field must be set before the task runs.
 */
package com.fenrinor.manyi.adapter;

import android.util.Log;

import com.fenrinor.manyi.ManyiData;
import com.fenrinor.manyi.ManyiHttp;
import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.server.common.Constants;

final class ChapterBuyTask implements Runnable {
	final ManHuaAdapter adapter;

    ChapterBuyTask(ManHuaAdapter adapter) {
        this.adapter = adapter;
    }

    public final void run() {
        this.adapter.coinValue = ManyiHttp.getInstance().sendGET(Constants.COIN_URL + "/manyibuybook?" + "userid=" + MyApplication.getInstance().getUserInfo().getUid() + "&book=" + ManyiData.getInstance().curBookId + "&chapter=" + this.adapter.position);
        // Removes every literal "null" and every newline from the reply.
        this.adapter.coinValue = this.adapter.coinValue.replaceAll("null", "").replaceAll("\n", "");
        Log.v("manyi", "getInfo:" + (Constants.COIN_URL + "/manyibuybook?" + "userid=" + MyApplication.getInstance().getUserInfo().getUid() + "&book=" + ManyiData.getInstance().curBookId + "&chapter=" + this.adapter.position));
        Log.v("manyi", "buyReasult:" + this.adapter.coinValue);
        this.adapter.updateCartoonPage();
    }
}
