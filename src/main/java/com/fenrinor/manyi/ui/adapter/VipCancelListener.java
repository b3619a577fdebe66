/*
 * Dismisses the VIP confirmation dialog and clears owner.confirmDialog so a later click can open a
 * new one.
 */
package com.fenrinor.manyi.ui.adapter;

import android.content.DialogInterface;

final class VipCancelListener implements DialogInterface.OnClickListener {

	final DialogBuyVipAdapter owner;

	VipCancelListener(DialogBuyVipAdapter adapter) {
		owner = adapter;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.confirmDialog = null;
	}
}
