/*
 * Handles a tap in DialogBoughtActivity's cartoon list. It makes the tapped cartoon the activity's
 * selection, then opens ManHuaActivity for logged-in VIP users, after recording the cartoon id in
 * ManyiData, or AdvActivity for everyone else, passing the cartoon and its id in both cases. The
 * dialog activity itself stays open.
 */
package com.fenrinor.manyi.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.fenrinor.manyi.ManyiData;
import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.utils.DataBus;

final class DialogBoughtItemClickListener implements AdapterView.OnItemClickListener {
	final DialogBoughtActivity activity;

	DialogBoughtItemClickListener(final DialogBoughtActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int pos, final long id) {
		// The tapped cartoon becomes the selection and registers the activity as its observer
		// before the screen switches, in place of the previous selection.
		DataBus.deleteObserver(activity.selectedCartoon, activity);
		// pos indexes cartoons directly, so that list must match the adapter's rows in order.
		activity.selectedCartoon = activity.cartoons.get(pos);
		DataBus.addObserver(activity.selectedCartoon, activity);
		if (MyApplication.getInstance().isLogin() && 
				MyApplication.getInstance().getUserInfo().getIsVip()){
			Log.v("getInfo", "getInfo;;;;;;DialogBoughtActivity");
			// The id is stored as decimal text, and only on the VIP path.
			ManyiData.getInstance().setCartoonInfo(activity.selectedCartoon.getId() + "");
			Intent intent = new Intent(activity, ManHuaActivity.class);
			intent.putExtra("cartoon_entity",activity.selectedCartoon);
			intent.putExtra("cartoon_id", activity.selectedCartoon.getId());
			activity.startActivity(intent);
		}else{
			Intent intent = new Intent(activity,AdvActivity.class);
			intent.putExtra("cartoon_id", activity.selectedCartoon.getId());
			intent.putExtra("cartoon_entity",activity.selectedCartoon);
			activity.startActivity(intent);
		}
	}
}
