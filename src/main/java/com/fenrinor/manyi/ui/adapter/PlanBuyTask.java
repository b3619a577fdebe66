/*
 * Buys one project by id in the background through the ManyiServiceFactory service. Each stage is
 * forwarded to the DialogPlanActivity: onPre, onCancel, onBuyComplete with the Result, or onError.
 */
package com.fenrinor.manyi.ui.adapter;

import com.fenrinor.manyi.server.Bean.Project;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.ActivityTask;
import com.fenrinor.manyi.ui.DialogPlanActivity;

final class PlanBuyTask extends ActivityTask<DialogPlanActivity, Result<Project>> {

	private final long projectId;

	public PlanBuyTask(DialogPlanActivity context, long projectId) {
		super(context);
		this.projectId = projectId;
	}

	@Override
	protected Result<Project> doInBackground(DialogPlanActivity act) {
		return ManyiServiceFactory.getService().buyProject(projectId);
	}

	@Override
	protected void onPre(DialogPlanActivity act) {
		act.onPre();
	}

	@Override
	protected void onCancel(DialogPlanActivity act) {
		act.onCancel();
	}

	@Override
	protected void onComplete(DialogPlanActivity act, Result<Project> result) {
		act.onBuyComplete(result);
	}

	@Override
	protected void onError(DialogPlanActivity act, final RuntimeException error) {
		// The activity is told of the error before its stack trace is printed.
		act.onError(error);
		error.printStackTrace();
	}
}
