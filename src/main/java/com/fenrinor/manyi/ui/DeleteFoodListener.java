/*
 * Removes foods matching the reported id from CookActivity's static food list when the draw layout
 * signals a deletion, then refreshes the activity's adapter.
 */
package com.fenrinor.manyi.ui;

import com.fenrinor.manyi.clotheimage.view.DrawImageLayout;
import com.fenrinor.manyi.server.Bean.Food;

final class DeleteFoodListener implements
		DrawImageLayout.DrawFoodListener {
	final CookActivity activity;

	DeleteFoodListener(CookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDeleteFood(int foodId) {
		for (int i = 0; i < CookActivity.mFoodData.size(); i++) {
			Food food = CookActivity.mFoodData.get(i);
			if (food.getId() == foodId) {
				CookActivity.mFoodData.remove(food);
			}
		}
		// The adapter is notified once, after the whole scan.
		activity.addFoodAdapter.notifyDataSetChanged();
	}
}
