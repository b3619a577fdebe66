package com.fenrinor.manyi.ui.adapter;

final class RechargeEmptyTask implements Runnable {

	final DialogRechargeAdapter owner;

	RechargeEmptyTask(DialogRechargeAdapter dialogrechargeadapter) {
		owner = dialogrechargeadapter;
	}

	public final void run() {
	}
}
