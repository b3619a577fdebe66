/*
 * On confirm, dismisses the dialog. An existing VIP gets a toast saying not to buy again. Anyone
 * else triggers an SMS built from the number and content at curIndex in ManyiData, after which
 * confirmDialog is cleared and vipInfoRunnable starts on a new thread.
 */
package com.fenrinor.manyi.ui.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.fenrinor.manyi.ManyiData;
import com.fenrinor.manyi.ManyiHttp;
import com.fenrinor.manyi.MyApplication;

final class VipConfirmListener implements DialogInterface.OnClickListener {

	final DialogBuyVipAdapter owner;

	VipConfirmListener(DialogBuyVipAdapter adapter) {
		owner = adapter;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (MyApplication.getInstance().getUserInfo().getIsVip()) {
			Toast.makeText(owner.context, "您已经是会员了，请勿重复购买",
					Toast.LENGTH_SHORT).show();
		} else {
			ManyiHttp
					.getInstance()
					.sendSMS(
							ManyiData.getInstance().vipPhoneNumber[DialogBuyVipAdapter.curIndex],
							ManyiData.getInstance().vipContentNumber[DialogBuyVipAdapter.curIndex]);
			owner.confirmDialog = null;
			new Thread(owner.vipInfoRunnable).start();
		}
	}
}
