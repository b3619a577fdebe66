/*
 * Click handler for plan rows that routes the user by login and VIP state, reading the Project
 * from the clicked view's tag. Logged-out users go to LoginActivity. Logged-in non-VIP users go to
 * AdvActivity, with an extra that sets the AdvActivity flag to true. VIP users go straight to
 * DetailPlanActivity. Both project screens receive the project id and the Project object as
 * extras, and every launch goes through the adapter's context.
 */
package com.fenrinor.manyi.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.server.Bean.Project;
import com.fenrinor.manyi.ui.AdvActivity;
import com.fenrinor.manyi.ui.DetailPlanActivity;
import com.fenrinor.manyi.ui.LoginActivity;

final class PlanItemClickListener implements View.OnClickListener {

	final PlanAdapter adapter;

	PlanItemClickListener(PlanAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		if (MyApplication.getInstance().isLogin()) {
			// The clicked view must carry a Project as its tag; any other tag type throws
			// ClassCastException here.
			Project concreate_project_bean = (Project) v.getTag();
			if (!MyApplication.getInstance().getUserInfo().getIsVip()) {
				Intent intent_AdvActivity = new Intent(adapter.context, AdvActivity.class);
				intent_AdvActivity.putExtra("AdvActivity", true);
				intent_AdvActivity.putExtra("project_id", concreate_project_bean.getId());
				intent_AdvActivity.putExtra("project_entity",concreate_project_bean);
				adapter.context.startActivity(intent_AdvActivity);
			} else {
				Log.v("getInfo", "getInfo;;;;;;PlanAdapter");
				Intent intent_DetailPlanActivity = new Intent(adapter.context, DetailPlanActivity.class);
				intent_DetailPlanActivity.putExtra("project_id", concreate_project_bean.getId());
				intent_DetailPlanActivity.putExtra("project_entity",concreate_project_bean);
				adapter.context.startActivity(intent_DetailPlanActivity);
			}
		} else {
			adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
		}
	}
}
