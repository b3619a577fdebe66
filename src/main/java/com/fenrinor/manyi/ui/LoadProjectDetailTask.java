/*
 * Fetches one project's detail in the background for DetailPlanActivity. onPre shows progress,
 * onLoadComplete receives the result, onLoadFailed receives any runtime exception, and cancelling
 * only dismisses the progress.
 */
package com.fenrinor.manyi.ui;

import com.fenrinor.manyi.server.Bean.ProjectDetail;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.ActivityTask;

final class LoadProjectDetailTask extends ActivityTask<DetailPlanActivity, Result<ProjectDetail>> {

	/**
	 * Captured at construction and passed unchanged to getProjectDetail.
	 */
	private final long cartoonId;

	public LoadProjectDetailTask(DetailPlanActivity act, long cartoonId) {
		super(act);
		this.cartoonId = cartoonId;
	}

	@Override
	protected final Result<ProjectDetail> doInBackground(DetailPlanActivity act) {
		return ManyiServiceFactory.getService().getProjectDetail(cartoonId);
	}

	@Override
	protected final void onError(DetailPlanActivity act, RuntimeException e) {
		act.onLoadFailed(e);
		e.printStackTrace();
	}

	@Override
	protected final void onPre(DetailPlanActivity act) {
		act.showProgress();
	}

	@Override
	protected final void onComplete(DetailPlanActivity act,
			Result<ProjectDetail> result) {
		act.onLoadComplete(result);
	}

	@Override
	protected final void onCancel(DetailPlanActivity act) {
		act.dismissProgress();
	}
}
