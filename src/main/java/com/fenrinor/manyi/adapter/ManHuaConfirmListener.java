/*
 * Dialog button handler that dismisses the dialog, then runs the adapter's chapterBuyTask on a new
 * thread, so each click starts a separate thread.
 */
package com.fenrinor.manyi.adapter;

import android.content.DialogInterface;

final class ManHuaConfirmListener implements DialogInterface.OnClickListener {

	final  ManHuaAdapter adapter ;
	ManHuaConfirmListener(ManHuaAdapter adapter) {
		this.adapter = adapter;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new Thread(adapter.chapterBuyTask).start();
	}
};
