/*
 * Opens ManHuaActivity with no extras when the YE fragment's image is tapped; no login or VIP
 * check is made.
 */
package com.fenrinor.manyi.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenrinor.manyi.ui.ManHuaActivity;

final class YEClickListener implements OnClickListener {
	final YEFragment fragment;

	YEClickListener(YEFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Log.v("getInfo", "getInfo;;;;;;YEFragment1");
		Intent intent = new Intent(fragment.getActivity(), ManHuaActivity.class);
		fragment.startActivity(intent);
	}
}
