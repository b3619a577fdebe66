/*
 * Logs the pay callback's status code and description, then shows a toast based on the result
 * code: 1 shows nothing, 2 shows a failure toast, and 3 or any other code shows a cancel toast.
 */
package com.fenrinor.manyi.ui.adapter;

import android.util.Log;

import com.fenrinor.manyi.utils.MyToast;
import com.migu.sdk.api.PayCallBack;

final class RechargePayCallback implements PayCallBack.IPayCallback {

	final DialogRechargeAdapter owner;

	RechargePayCallback(DialogRechargeAdapter adapter) {
		owner = adapter;
	}

	public final void onResult(int payResult, String statusCode,
			String statusDesc) {
		Log.v("getInfo", (new StringBuilder("statusCode:")).append(statusCode)
				.append("::").append(statusDesc).toString());
		switch (payResult) {
		case 1:
			break;
		case 2:
			MyToast.show(owner.hostContext, "购买失败！");
			break;
		case 3:
			MyToast.show(owner.hostContext, "购买取消！");
			break;
		default:
			MyToast.show(owner.hostContext, "购买取消！");
			break;
		}
	}
}
