/*
 * Runnable bound to a DialogRechargeAdapter whose run does nothing.
 */
package com.fenrinor.manyi.ui.adapter;

final class RechargeEmptyTask implements Runnable {

	final DialogRechargeAdapter owner;

	RechargeEmptyTask(DialogRechargeAdapter adapter) {
		owner = adapter;
	}

	public final void run() {
	}
}
