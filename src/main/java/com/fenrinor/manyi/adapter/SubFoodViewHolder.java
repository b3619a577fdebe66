package com.fenrinor.manyi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a food row's image, title and selection mark.
 */
final class SubFoodViewHolder {
	public ImageView image;
	public TextView title;
	public ImageView selectedMark;
	final SubFoodAdapter adapter;
	
	SubFoodViewHolder(SubFoodAdapter adapter) {
		this.adapter = adapter;
	}
}
