/*
 * Opens ManHuaActivity with no extras when the XXG fragment's image is tapped; unlike the grid
 * items, no login or VIP check is made.
 */
package com.fenrinor.manyi.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenrinor.manyi.ui.ManHuaActivity;

final class XXGClickListener implements OnClickListener {
	final XXGFragment fragment;

	XXGClickListener(XXGFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Log.v("getInfo", "getInfo;;;;;;XXGFragment1");
		Intent intent = new Intent(fragment.getActivity(), ManHuaActivity.class);
		fragment.startActivity(intent);
	}
}
