package com.fenrinor.manyi.adapter;

import android.widget.TextView;

/**
 * Holder for one AddFoodAdapter row's text view. The byte argument is ignored.
 */
final class AddFoodViewHolder {
	public TextView textView;
	final AddFoodAdapter adapter;

	private AddFoodViewHolder(AddFoodAdapter adapter) {
		this.adapter = adapter;
	}

	AddFoodViewHolder(AddFoodAdapter adapter, byte unused) {
		this(adapter);
	}
}
