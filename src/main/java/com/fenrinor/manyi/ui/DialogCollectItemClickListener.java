/*
 * Handles a tap in DialogCollectActivity's cartoon list. The activity stops observing the old
 * selection on DataBus and starts observing the tapped cartoon. It then opens ManHuaActivity for
 * logged-in VIP users, after storing the id in ManyiData, or AdvActivity otherwise, and leaves the
 * dialog open.
 */
package com.fenrinor.manyi.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.fenrinor.manyi.ManyiData;
import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.utils.DataBus;

final class DialogCollectItemClickListener implements AdapterView.OnItemClickListener {

	final DialogCollectActivity activity;

	DialogCollectItemClickListener(final DialogCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		// The observer is removed from the old selection before the field changes, so the activity
		// hears only about the current cartoon.
		DataBus.deleteObserver(activity.selectedCartoon, activity);
		// pos must line up with the cartoons list order.
		activity.selectedCartoon = activity.cartoons.get(pos);
		DataBus.addObserver(activity.selectedCartoon, activity);
		if (MyApplication.getInstance().isLogin() && 
				MyApplication.getInstance().getUserInfo().getIsVip()){
			Log.v("getInfo", "getInfo;;;;;;DialogCollectActivity");
			// Only the VIP path records the id, as decimal text.
			ManyiData.getInstance().setCartoonInfo(activity.selectedCartoon.getId() + "");
			Intent intent = new Intent(activity,ManHuaActivity.class);
			intent.putExtra("cartoon_entity",activity.selectedCartoon);
			intent.putExtra("cartoon_id",activity.selectedCartoon.getId());
			activity.startActivity(intent);
		}else{
			Intent intent = new Intent(activity,AdvActivity.class);
			intent.putExtra("cartoon_id", activity.selectedCartoon.getId());
			intent.putExtra("cartoon_entity",activity.selectedCartoon);
			activity.startActivity(intent);
		}
		
		
	}
}
