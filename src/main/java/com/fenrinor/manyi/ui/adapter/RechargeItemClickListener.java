/*
 * On a recharge button click, takes the position from the view's tag and copies that option's
 * price and coin count from ManyiData into the adapter. It then shows a non-cancelable
 * confirmation dialog unless one is already open.
 */
package com.fenrinor.manyi.ui.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.fenrinor.manyi.ManyiData;

final class RechargeItemClickListener implements View.OnClickListener {

	final DialogRechargeAdapter owner;

	RechargeItemClickListener(DialogRechargeAdapter adapter) {
		owner = adapter;
	}

	public final void onClick(View view) {
		int i = ((Integer) view.getTag()).intValue();
		owner.toolPrice = ManyiData.getInstance().toolPrice[i];
		owner.toolCoin = ManyiData.getInstance().toolCoin[i];
		// The fields are updated before this check, so while a dialog is showing a new click
		// changes toolCoin and toolPrice but not the text already displayed.
		if (owner.confirmDialog == null) {
			owner.confirmDialog = (new AlertDialog.Builder(
					owner.hostContext))
					.setTitle("提示")
					.setCancelable(false)
					.setMessage(
							"购买"
									+ owner.toolCoin
									+ "医币将花费"
									+ owner.toolPrice
									+ "元人民币,"
									+ "不含通讯费,是否购买?"
									+ "客服电话：4000000000")
					.setPositiveButton("确定", new RechargeDialogListener(owner))
					.setNegativeButton("取消", new RechargeCancelListener(owner))
					.show();
		}
	}
}
