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
	protected void onPre(MainActivity arg0) {
	}

	@Override
	protected Result<List<Food>> doInBackground(MainActivity arg0) {
		return ManyiServiceFactory.getService().getFoodList();
	}

	@Override
	protected void onComplete(MainActivity arg0, Result<List<Food>> arg1) {
		arg0.onFoodList(arg1);
	}

	@Override
	protected void onCancel(MainActivity arg0) {
	}

	@Override
	protected void onError(MainActivity arg0, RuntimeException arg1) {
	}

}
