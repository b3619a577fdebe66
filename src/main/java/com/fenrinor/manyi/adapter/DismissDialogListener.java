/*
 * Dialog button handler that only closes the dialog it belongs to and starts no request.
 */
package com.fenrinor.manyi.adapter;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final CartoonPageAdapter cartoonPageAdapter;

	DismissDialogListener(CartoonPageAdapter cartoonPageAdapter) {
		this.cartoonPageAdapter = cartoonPageAdapter;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
