package com.fenrinor.manyi.adapter;

import android.widget.TextView;

/**
 * Holder for one AddFoodAdapter row's text view.
 */
final class AddFoodViewHolder {
	public TextView textView;
	final AddFoodAdapter adapter;

	AddFoodViewHolder(AddFoodAdapter adapter) {
		this.adapter = adapter;
	}
}
