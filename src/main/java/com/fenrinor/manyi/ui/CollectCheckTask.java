/*
 * Checks off the UI thread whether a project is collected. The favorite view's click listener is
 * cleared first, then ProjectHelper.isCollect runs in the background on the first argument only,
 * and setCollected receives the result.
 */
package com.fenrinor.manyi.ui;

import android.os.AsyncTask;

import com.fenrinor.manyi.server.Bean.Project;
import com.fenrinor.manyi.utils.ProjectHelper;

final class CollectCheckTask extends AsyncTask<Project, Void, Boolean> {
	final DetailPlanActivity activity;

	CollectCheckTask(DetailPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.favoriteView.setOnClickListener(null);
	}

	@Override
	protected final Boolean doInBackground(Project... params) {
		return ProjectHelper.isCollect(params[0]);
	}

	@Override
	protected final void onPostExecute(Boolean aBoolean) {
		super.onPostExecute(aBoolean);
		activity.setCollected(aBoolean);
	}
}
