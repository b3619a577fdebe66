package com.fenrinor.manyi.ui.adapter;

import android.content.DialogInterface;

final class VipCancelListener implements DialogInterface.OnClickListener {

	final DialogBuyVipAdapter owner;

	VipCancelListener(DialogBuyVipAdapter dialogbuyvipadapter) {
		owner = dialogbuyvipadapter;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		owner.confirmDialog = null;
	}
}
