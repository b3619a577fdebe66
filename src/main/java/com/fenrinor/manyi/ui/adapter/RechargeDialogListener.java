/*
 * Handles the recharge dialog's confirm button by dismissing the dialog, toasting that the item is
 * off sale and cannot be bought, and clearing confirmDialog; no request is sent.
 */
package com.fenrinor.manyi.ui.adapter;

import android.content.DialogInterface;
import android.util.Log;

import com.fenrinor.manyi.utils.ToastManager;

final class RechargeDialogListener implements DialogInterface.OnClickListener {

	final DialogRechargeAdapter owner;

	RechargeDialogListener(DialogRechargeAdapter adapter) {
		owner = adapter;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Log.v("getInfo", "getInfo:dialog----coin--------------");
		dialog.dismiss();
		ToastManager.getInstance().showToast(owner.hostContext,
				"尊敬的用户该商品已下架，暂时无法购买");
		owner.confirmDialog = null;
	}
}
