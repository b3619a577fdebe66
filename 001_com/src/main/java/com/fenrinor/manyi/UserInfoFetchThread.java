package com.fenrinor.manyi;

import android.util.Log;

final class UserInfoFetchThread extends Thread {

	final ManyiHttp http;

	UserInfoFetchThread(ManyiHttp http2) {
		this.http = http2;
	}

	public final void run() {
		this.http.userInfoJson = this.http
				.sendGET("http://203.0.113.10:3001/manyireg?userid="
						+ MyApplication.getInstance().getUserInfo().getUid());
		Log.v("manyi",
				"manyisendGET:http://203.0.113.10:3001/manyireg?userid="
						+ MyApplication.getInstance().getUserInfo().getUid());
		this.http.userInfoJson = this.http.userInfoJson.replaceAll("null", "")
				.replaceAll("\n", "");
		Log.v("manyi", "userInfo:" + this.http.userInfoJson);
		this.http.parserUserInfo();
	}

}
