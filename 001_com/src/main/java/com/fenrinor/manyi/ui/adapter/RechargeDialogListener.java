package com.fenrinor.manyi.ui.adapter;

import android.content.DialogInterface;
import android.util.Log;

import com.fenrinor.manyi.utils.ToastManager;

final class RechargeDialogListener implements DialogInterface.OnClickListener {

	final DialogRechargeAdapter owner;

	RechargeDialogListener(DialogRechargeAdapter dialogrechargeadapter) {
		owner = dialogrechargeadapter;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		Log.v("getInfo", "getInfo:dialog----coin--------------");
		dialoginterface.dismiss();
		ToastManager.getInstance().showToast(owner.hostContext,
				"尊敬的用户该商品已下架，暂时无法购买");
		owner.confirmDialog = null;
	}
}
