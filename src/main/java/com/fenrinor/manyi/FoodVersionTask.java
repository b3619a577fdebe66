/*
 * Fetches the food data version through the service factory in the background and delivers the
 * result to MainActivity.onFoodVersion. Unlike FoodListTask, its error hook prints the stack
 * trace, while the pre and cancel hooks are empty.
 */
package com.fenrinor.manyi;

import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.Success;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.ActivityTask;

final class FoodVersionTask extends
		ActivityTask<MainActivity, Result<Success>> {

	public FoodVersionTask(MainActivity activity) {
		super(activity);
	}

	@Override
	protected Result<Success> doInBackground(MainActivity activity) {
		return ManyiServiceFactory.getService().getFoodVersion();
	}

	@Override
	protected void onComplete(MainActivity activity, Result<Success> result) {
		activity.onFoodVersion(result);
	}

	@Override
	protected void onCancel(MainActivity activity) {
	}

	@Override
	protected void onError(MainActivity activity, RuntimeException e) {
		// The failure is only logged; MainActivity gets no call about it from here.
		e.printStackTrace();
	}

	@Override
	protected void onPre(MainActivity activity) {
	}

}
