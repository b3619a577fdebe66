/*
 * Loads the food list off the main thread through the service factory and hands the result to
 * MainActivity.onFoodList. The pre, cancel and error hooks are empty, so a RuntimeException passed
 * to onError is neither logged nor shown to the user.
 */
package com.fenrinor.manyi;

import com.fenrinor.manyi.server.Bean.Food;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.ActivityTask;

import java.util.List;

final class FoodListTask extends
		ActivityTask<MainActivity, Result<List<Food>>> {

	public FoodListTask(MainActivity activity) {
		super(activity);
	}

	@Override
	protected void onPre(MainActivity activity) {
	}

	@Override
	protected Result<List<Food>> doInBackground(MainActivity activity) {
		return ManyiServiceFactory.getService().getFoodList();
	}

	@Override
	protected void onComplete(MainActivity activity, Result<List<Food>> result) {
		activity.onFoodList(result);
	}

	@Override
	protected void onCancel(MainActivity activity) {
	}

	@Override
	protected void onError(MainActivity activity, RuntimeException e) {
	}

}
