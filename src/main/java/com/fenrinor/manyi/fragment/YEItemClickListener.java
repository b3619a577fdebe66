/*
 * Sends any grid tap, whatever its position, to ManHuaActivity for logged-in VIP users or to
 * AdvActivity for everyone else, with pos set to 1 in both cases.
 */
package com.fenrinor.manyi.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.ui.AdvActivity;
import com.fenrinor.manyi.ui.ManHuaActivity;

final class YEItemClickListener implements OnItemClickListener {
	final YEFragment fragment;

	YEItemClickListener(YEFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		// getUserInfo() is reached only once isLogin() is true, since && stops at the first false
		// operand.
		if (MyApplication.getInstance().isLogin()
				&& MyApplication.getInstance().getUserInfo().getIsVip()) {
			Log.v("getInfo", "getInfo;;;;;;YEFragment");
			Intent intent = new Intent(fragment.getActivity(),
					ManHuaActivity.class);
			intent.putExtra("pos", 1);
			fragment.startActivity(intent);
		} else {
			Intent intent = new Intent(fragment.getActivity(), AdvActivity.class);
			intent.putExtra("pos", 1);
			fragment.startActivity(intent);
		}
	}
}
