/*
 * Thread that requests the logged-in user's record from the coin server. It strips "null"
 * substrings and newlines from the reply, stores the result in http.userInfoJson, then calls
 * parserUserInfo. It reads the user from MyApplication, so a user must be set first.
 */
package com.fenrinor.manyi;

import android.util.Log;

import com.fenrinor.manyi.server.common.Constants;

final class UserInfoFetchThread extends Thread {

	final ManyiHttp http;

	UserInfoFetchThread(ManyiHttp http) {
		this.http = http;
	}

	public final void run() {
		this.http.userInfoJson = this.http
				.sendGET(Constants.COIN_URL + "/manyireg?userid="
						+ MyApplication.getInstance().getUserInfo().getUid());
		Log.v("manyi",
				"manyisendGET:" + Constants.COIN_URL + "/manyireg?userid="
						+ MyApplication.getInstance().getUserInfo().getUid());
		this.http.userInfoJson = this.http.userInfoJson.replaceAll("null", "")
				.replaceAll("\n", "");
		Log.v("manyi", "userInfo:" + this.http.userInfoJson);
		this.http.parserUserInfo();
	}

}
