/*
 * Confirm button of the buy dialog: it closes the dialog, then runs the adapter's updateRunnable
 * on a new thread so that work stays off the UI thread.
 */
package com.fenrinor.manyi.adapter;

import android.content.DialogInterface;

final class CartoonBuyConfirmListener implements
		DialogInterface.OnClickListener {
	final CartoonPageAdapter cartoonPageAdapter;
	
	CartoonBuyConfirmListener(CartoonPageAdapter cartoonPageAdapter) {
		this.cartoonPageAdapter = cartoonPageAdapter;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		new Thread(cartoonPageAdapter.updateRunnable).start();
	}
}
