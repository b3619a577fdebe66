/*
 * Sends one goal report to the server in the background: doInBackground passes goalId, sort and
 * tips to the service's commitGoal call and returns its result. onError is the only hook that does
 * any work; it resets the goalTime stamp for goalId, and StepRecordTask checks that stamp before
 * it reports again. The pre, complete and cancel hooks do nothing.
 */
package com.fenrinor.manyi.steps;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.Success;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.ServiceTask;

final class CommitGoalTask extends ServiceTask<SensorService, Result<Success>> {

	/**
	 * StepRecordTask uses goalId 1 to 5 with sort 1 for calorie goals, and goalId 1 with sort 2
	 * for the stand goal.
	 */
	private int goalId;
	private int sort;
	private String tips;

	public CommitGoalTask(SensorService service, int goalId, int sort, String tips) {
		super(service);
		this.goalId = goalId;
		this.sort = sort;
		this.tips = tips;
	}

	@Override
	protected void onPre(SensorService service) {

	}

	@Override
	protected Result<Success> doInBackground(SensorService service) {
		return ManyiServiceFactory.getService().commitGoal(goalId, sort, tips);
	}

	@Override
	protected void onComplete(SensorService service, Result<Success> result) {

	}

	@Override
	protected void onCancel(SensorService service) {
	}

	@Override
	protected void onError(SensorService service, RuntimeException e) {
		// Clearing the stamp lets the next tick try the report again; sort 2 (stand) was stamped in
		// "stand", the others in "step".
		SharedPreferences preferences = service.getSharedPreferences(sort == 2 ? "stand" : "step", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("goalTime" + goalId, 0);
		editor.commit();
		e.printStackTrace();
	}

}
