/*
 * Handles one tap on HeightFragment's grid. It takes the project at the tapped position and reads
 * the login and VIP flags from the application singleton at that moment. It then starts an intent
 * that carries the project id and the project object under the keys project_id and project_entity.
 */
package com.fenrinor.manyi.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.server.Bean.Project;
import com.fenrinor.manyi.ui.AdvActivity;
import com.fenrinor.manyi.ui.DetailPlanActivity;

/**
 * Opens a project from the fragment's buyProjects list, which its grid shows. VIP users go to the
 * detail screen; all other users go to AdvActivity.
 */
final class HeightItemClickListener implements OnItemClickListener {
	final HeightFragment fragment;

	HeightItemClickListener(HeightFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The grid position indexes buyProjects directly, with no offset, so the list must keep
		// the same order as the grid's items.
		Project bean = fragment.buyProjects.get(position);
		// getUserInfo() is reached only after isLogin() returns true, because && stops at the
		// first false operand.
		if (MyApplication.getInstance().isLogin()
				&& MyApplication.getInstance().getUserInfo().getIsVip()) {
			Log.v("getInfo", "getInfo;;;;;;HeightFragment");
			Intent intent = new Intent(fragment.getActivity(),
					DetailPlanActivity.class);
			intent.putExtra("project_id", bean.getId());
			intent.putExtra("project_entity", bean);
			fragment.getActivity().startActivity(intent);
		} else {
			Intent intent = new Intent(fragment.getActivity(),
					AdvActivity.class);
			// Only this branch adds the AdvActivity boolean flag; the other two extras are the
			// same in both branches.
			intent.putExtra("AdvActivity", true);
			intent.putExtra("project_id", bean.getId());
			intent.putExtra("project_entity", bean);
			fragment.getActivity().startActivity(intent);
		}
	}
}
