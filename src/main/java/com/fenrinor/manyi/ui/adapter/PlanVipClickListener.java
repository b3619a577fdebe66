/*
 * Routes a plan click to DetailPlanActivity when the user is logged in and VIP. Every other user,
 * logged out or not, goes to AdvActivity. Both screens get the project id and the Project from the
 * view's tag.
 */
package com.fenrinor.manyi.ui.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.server.Bean.Project;
import com.fenrinor.manyi.ui.AdvActivity;
import com.fenrinor.manyi.ui.DetailPlanActivity;

final class PlanVipClickListener implements View.OnClickListener {

	final DialogPlanAdapter owner;

	PlanVipClickListener(DialogPlanAdapter adapter) {
		owner = adapter;
	}

	public final void onClick(View view) {
		// The tag is read before the login check, and both intents use it, so the view must carry
		// a Project in every case.
		Project entity = (Project) view.getTag();
		if (MyApplication.getInstance().isLogin()
				&& MyApplication.getInstance().getUserInfo().getIsVip()) {
			Log.v("getInfo", "getInfo;;;;;;DialogPlanAdapter");
			Intent intent = new Intent(owner.context, DetailPlanActivity.class);
			intent.putExtra("project_id", entity.getId());
			intent.putExtra("project_entity", entity);
			owner.context.startActivity(intent);

		} else {
			Intent intent = new Intent(owner.context, AdvActivity.class);
			intent.putExtra("AdvActivity", true);
			intent.putExtra("project_id", entity.getId());
			intent.putExtra("project_entity", entity);
			owner.context.startActivity(intent);

		}
	}
}
