/*
 * Dialog button handler that only dismisses the dialog; the ManHuaAdapter it holds is not used by
 * the click.
 */
package com.fenrinor.manyi.adapter;

import android.content.DialogInterface;

final class ManHuaCancelListener implements DialogInterface.OnClickListener {

	final  ManHuaAdapter adapter ;
	ManHuaCancelListener(ManHuaAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
