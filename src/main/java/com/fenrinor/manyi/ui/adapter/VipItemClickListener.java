/*
 * Records the clicked VIP option: payOrderId comes from vipPrice at this position, and curIndex is
 * set to it for the SMS and request before the confirm dialog opens.
 */
package com.fenrinor.manyi.ui.adapter;

import android.view.View;

import com.fenrinor.manyi.ManyiData;

final class VipItemClickListener implements View.OnClickListener {

	private final int position;

	final DialogBuyVipAdapter owner;

	VipItemClickListener(DialogBuyVipAdapter adapter, int position) {
		owner = adapter;
		this.position = position;
	}

	public final void onClick(View view) {
		owner.payOrderId = ManyiData.getInstance().vipPrice[position];
		DialogBuyVipAdapter.curIndex = position;
		DialogBuyVipAdapter.showConfirmDialog(owner);
	}
}
