/*
 * On cancel, dismisses the recharge confirmation and clears owner.confirmDialog so the next item
 * click can build a new dialog.
 */
package com.fenrinor.manyi.ui.adapter;

import android.content.DialogInterface;

final class RechargeCancelListener implements DialogInterface.OnClickListener {

	final DialogRechargeAdapter owner;

	RechargeCancelListener(DialogRechargeAdapter adapter) {
		owner = adapter;
	}

	public final void onClick(DialogInterface dialog, int which) {
		/* User clicked cancle */
		dialog.dismiss();
		owner.confirmDialog = null;
	}
}
