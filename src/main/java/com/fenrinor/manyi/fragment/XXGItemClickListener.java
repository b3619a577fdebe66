/*
 * Sends a grid tap to ManHuaActivity for logged-in VIP users and to AdvActivity for everyone else.
 * Either way it adds a "pos" extra chosen from the tapped position.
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

final class XXGItemClickListener implements OnItemClickListener {
	final XXGFragment fragment;

	XXGItemClickListener(XXGFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// getUserInfo() is reached only after isLogin() returns true, because && stops at the
		// first false operand.
		if (MyApplication.getInstance().isLogin()
				&& MyApplication.getInstance().getUserInfo().getIsVip()) {
			Log.v("getInfo", "getInfo;;;;;;XXGFragment");
			Intent intent = new Intent(fragment.getActivity(),
					ManHuaActivity.class);
			// Positions map to pos as 0 to 2, 1 to 5 and 2 to 3, and any higher position also gets
			// 3; the branch below uses the same mapping.
			switch (position) {
			case 0:
				intent.putExtra("pos", 2);
				break;
			case 1:
				intent.putExtra("pos", 5);
				break;
			case 2:
				intent.putExtra("pos", 3);
				break;
			default:
				intent.putExtra("pos", 3);
				break;
			}
			fragment.startActivity(intent);
		} else {
			Intent intent = new Intent(fragment.getActivity(), AdvActivity.class);
			switch (position) {
			case 0:
				intent.putExtra("pos", 2);
				break;
			case 1:
				intent.putExtra("pos", 5);
				break;
			case 2:
				intent.putExtra("pos", 3);
				break;
			default:
				intent.putExtra("pos", 3);
				break;
			}
			fragment.startActivity(intent);
		}
	}
}
