/*
 * Opens a plan item on click, and sends logged-out users to LoginActivity. For a logged-in user
 * the Project comes from the view's tag. In high mode an unbought project only shows a toast.
 * Otherwise VIP users open DetailPlanActivity and other users open AdvActivity, and both screens
 * get the project id and entity.
 */
package com.fenrinor.manyi.ui.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Project;
import com.fenrinor.manyi.ui.AdvActivity;
import com.fenrinor.manyi.ui.DetailPlanActivity;
import com.fenrinor.manyi.ui.LoginActivity;
import com.fenrinor.manyi.utils.MyToast;
import com.fenrinor.manyi.utils.ProjectHelper;

final class PlanItemClickListener implements View.OnClickListener {

	final DialogPlanAdapter owner;

	PlanItemClickListener(DialogPlanAdapter adapter) {
		owner = adapter;
	}

	public final void onClick(View view) {
		if (MyApplication.getInstance().isLogin()) {
			Project entity = (Project) view.getTag();

			// The purchase check applies only when isHigh is set; a bought project, or any project
			// when isHigh is false, goes on to the VIP check.
			if (owner.isHigh && !ProjectHelper.isBuy(entity)) {
				MyToast.show(owner.context, owner.context
						.getString(R.string.msg_not_buy_project));
			} else if (MyApplication.getInstance().getUserInfo().getIsVip()) {
				Log.v("getInfo", "getInfo;;;;;;DialogPlanAdapter");

				Intent intent = new Intent(owner.context,
						DetailPlanActivity.class);
				intent.putExtra("project_id", entity.getId());
				intent.putExtra("project_entity", entity);
				owner.context.startActivity(intent);

			} else {
				Intent intent = new Intent(owner.context, AdvActivity.class);
				// AdvActivity gets the same project extras as the detail screen, plus a true
				// "AdvActivity" flag.
				intent.putExtra("AdvActivity", true);
				intent.putExtra("project_id", entity.getId());
				intent.putExtra("project_entity", entity);
				owner.context.startActivity(intent);

			}

		} else {
			owner.context
					.startActivity(new Intent(owner.context, LoginActivity.class));
		}
	}
}
