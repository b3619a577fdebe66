/*
 * Saves a project by id through the service in the background and reports to DetailPlanActivity.
 * onPre shows progress and onSaveComplete receives the result. On a runtime error the activity is
 * attached again as the favorite view's click listener before onLoadFailed runs.
 */
package com.fenrinor.manyi.ui;

import com.fenrinor.manyi.server.Bean.Project;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.ActivityTask;

final class SaveProjectTask extends ActivityTask<DetailPlanActivity, Result<Project>> {

	private final long projectId;
	
	public SaveProjectTask(DetailPlanActivity act, long projectId) {
		super(act);
		this.projectId = projectId;
	}

	@Override
	protected final Result<Project> doInBackground(DetailPlanActivity act) {
		return ManyiServiceFactory.getService().saveProject(projectId);
	}

	@Override
	protected final void onError(DetailPlanActivity act, RuntimeException e) {
		// Makes the favorite view respond through the activity again; completion and cancel leave
		// its listener as it is.
		act.favoriteView.setOnClickListener(act);
		act.onLoadFailed(e);
		e.printStackTrace();
	}

	@Override
	protected final void onPre(DetailPlanActivity act) {
		act.showProgress();
	}

	@Override
	protected final void onComplete(DetailPlanActivity act,
			Result<Project> result) {
		act.onSaveComplete(result);
	}


	@Override
	protected final void onCancel(DetailPlanActivity act) {
		act.dismissProgress();
	}
}
