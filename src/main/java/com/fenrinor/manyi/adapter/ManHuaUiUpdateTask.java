/*
 * Runnable that keeps one Message and, after sleeping one millisecond, passes it to the adapter's
 * updateUI on whichever thread runs it.
 */
package com.fenrinor.manyi.adapter;

import android.os.Message;

final class ManHuaUiUpdateTask implements Runnable {
	final  ManHuaAdapter adapter ;
	ManHuaUiUpdateTask(ManHuaAdapter adapter ,Message msg) {
		this.adapter = adapter;
		this.message = msg;
	}
	private final Message message;
	
	@Override
	public final void run() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		adapter.updateUI(message);
	}
}
