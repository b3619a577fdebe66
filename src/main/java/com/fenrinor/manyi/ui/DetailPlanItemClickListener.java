/*
 * Opens the project tapped in a list inside DetailPlanActivity. It rebuilds a Project from the
 * row's map values, then sends logged-in VIP users to a new DetailPlanActivity and everyone else
 * to AdvActivity, with the same project extras, and finishes the current activity in both cases.
 */
package com.fenrinor.manyi.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.server.Bean.Project;

import java.util.HashMap;

final class DetailPlanItemClickListener implements AdapterView.OnItemClickListener {
	final DetailPlanActivity activity;

	DetailPlanItemClickListener(final DetailPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			int position, final long id) {
		// Each row must be a HashMap with id, title and money; a missing key throws
		// NullPointerException, and a non-integer id or money throws NumberFormatException.
		final HashMap<String, Object> item = (HashMap<String, Object>) parent
				.getItemAtPosition(position);
		int projectId = Integer.parseInt(item.get("id").toString());
		String projectTitle = item.get("title").toString();
		int money = Integer.parseInt( item.get("money").toString());
		Project project  = new Project();
		project.setId(projectId);
		project.setTitle(projectTitle);
		project.setMoney(money);
		// Short-circuit evaluation means getUserInfo is only called once isLogin is true.
		if (MyApplication.getInstance().isLogin() && 
				MyApplication.getInstance().getUserInfo().getIsVip()){
			Log.v("getInfo", "getInfo;;;;;;DetailPlanActivity");
			Intent intentProject = new Intent(activity, DetailPlanActivity.class);
			intentProject.putExtra("project_id", project.getId());
			intentProject.putExtra("project_entity", project);
			activity.startActivity(intentProject);
		}else{
			Intent intent = new Intent(activity,AdvActivity.class);
			intent.putExtra("AdvActivity", true);
			intent.putExtra("project_id", project.getId());
			intent.putExtra("project_entity", project);
			activity.startActivity(intent);
		}
		// Runs after either launch, so Back from the new screen does not return to this one.
		activity.finish();
	}
	
}
