package com.fenrinor.manyi.ui.adapter;

import android.content.DialogInterface;

final class RechargeCancelListener implements DialogInterface.OnClickListener {

	final DialogRechargeAdapter owner;

	RechargeCancelListener(DialogRechargeAdapter dialogrechargeadapter) {
		owner = dialogrechargeadapter;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		/* User clicked cancle */
		dialoginterface.dismiss();
		owner.confirmDialog = null;
	}
}
