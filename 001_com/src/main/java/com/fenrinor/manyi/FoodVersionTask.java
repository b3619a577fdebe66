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
	protected Result<Success> doInBackground(MainActivity arg0) {
		return ManyiServiceFactory.getService().getFoodVersion();
	}

	@Override
	protected void onComplete(MainActivity arg0, Result<Success> success) {
		arg0.onFoodVersion(success);
	}

	@Override
	protected void onCancel(MainActivity arg0) {
	}

	@Override
	protected void onError(MainActivity arg0, RuntimeException e) {
		e.printStackTrace();
	}

	@Override
	protected void onPre(MainActivity arg0) {
	}

}
