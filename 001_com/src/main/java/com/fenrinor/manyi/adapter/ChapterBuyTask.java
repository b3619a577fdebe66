package com.fenrinor.manyi.adapter;

import android.util.Log;

import com.fenrinor.manyi.ManyiData;
import com.fenrinor.manyi.ManyiHttp;
import com.fenrinor.manyi.MyApplication;

final class ChapterBuyTask implements Runnable {
	final ManHuaAdapter adapter;

    ChapterBuyTask(ManHuaAdapter adapter) {
        this.adapter = adapter;
    }

    public final void run() {
        this.adapter.buyResult = ManyiHttp.getInstance().sendGET("http://203.0.113.10:3001/manyibuybook?" + "userid=" + MyApplication.getInstance().getUserInfo().getUid() + "&book=" + ManyiData.getInstance().curBookId + "&chapter=" + this.adapter.buyChapterIndex);
        this.adapter.buyResult = this.adapter.buyResult.replaceAll("null", "").replaceAll("\n", "");
        Log.v("manyi", "getInfo:" + ("http://203.0.113.10:3001/manyibuybook?" + "userid=" + MyApplication.getInstance().getUserInfo().getUid() + "&book=" + ManyiData.getInstance().curBookId + "&chapter=" + this.adapter.buyChapterIndex));
        Log.v("manyi", "buyReasult:" + this.adapter.buyResult);
        this.adapter.updateCartoonPage();
    }
}
