/*
 * Sends a new target calorie value to the service in the background through ActivityTask. Only
 * onComplete reacts visibly: it shows a toast with the mapped error text when the server reports a
 * nonzero error.
 */
package com.fenrinor.manyi.ui;

import android.widget.Toast;

import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.Success;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.ActivityTask;
import com.fenrinor.manyi.utils.Utils;

final class UpdateTargetCalorieTask extends ActivityTask<ChangeActivity, Result<Success>> {
	private int targetCalorie;

	public UpdateTargetCalorieTask(ChangeActivity activity, int targetCalorie) {
		super(activity);
		this.targetCalorie = targetCalorie;
	}

	@Override
	protected Result<Success> doInBackground(ChangeActivity activity) {
		return ManyiServiceFactory.getService().updateTargetCalorie(
				targetCalorie);
	}

	@Override
	protected void onCancel(ChangeActivity activity) {
	}

	@Override
	protected void onComplete(ChangeActivity activity,
			Result<Success> result) {
		// A null result or error 0 shows nothing. For example, error 3 shows a toast with
		// Utils.getErrorMessage(3).
		if (result != null && result.getError() != 0) {
			Toast.makeText(activity, Utils.getErrorMessage(result.getError()), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onError(ChangeActivity activity, RuntimeException e) {
		e.printStackTrace();
	}

	@Override
	protected void onPre(ChangeActivity activity) {
	}
}
