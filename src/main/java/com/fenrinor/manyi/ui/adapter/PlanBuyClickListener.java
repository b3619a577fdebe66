/*
 * Handles a buy click on a plan row. A logged-out user is sent to LoginActivity. Otherwise the
 * Project in the view's tag is bought with coins when the balance covers its price, and a
 * not-enough-coins toast showing the balance appears when it does not.
 */
package com.fenrinor.manyi.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Project;
import com.fenrinor.manyi.server.Bean.UserInfo;
import com.fenrinor.manyi.ui.DialogPlanActivity;
import com.fenrinor.manyi.ui.LoginActivity;
import com.fenrinor.manyi.utils.MyToast;

final class PlanBuyClickListener implements View.OnClickListener {

	final DialogPlanAdapter owner;

	PlanBuyClickListener(DialogPlanAdapter adapter) {
		owner = adapter;
	}

	public final void onClick(View view) {
		if (MyApplication.getInstance().isLogin()) {
			UserInfo userInfo = MyApplication.getInstance().getUserInfo();
			Project project = (Project) view.getTag();
			if (userInfo.getMoney() >= project.getMoney()) {
				// Any earlier purchase is cancelled first, so each adapter runs at most one
				// PlanBuyTask. owner.context must be a DialogPlanActivity for the cast.
				if (owner.buyTask != null) {
					owner.buyTask.cancel(true);
				}
				owner.buyTask = new PlanBuyTask(
						(DialogPlanActivity) owner.context, project.getId());
				owner.buyTask.execute();
			} else {
				MyToast.show(
						owner.context,
						String.format(
								owner.context
										.getString(R.string.msg_coin_not_enough),
								userInfo.getMoney() + ""));
			}
		} else {
			owner.context
					.startActivity(new Intent(owner.context, LoginActivity.class));
		}
	}
}
