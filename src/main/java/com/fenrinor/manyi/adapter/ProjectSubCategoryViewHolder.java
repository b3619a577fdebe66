/*
 * Holds the single Button of a sub-category row, with a back reference to the adapter that created
 * it.
 */
package com.fenrinor.manyi.adapter;

import android.widget.Button;

/**
 * Holds a sub-category row's button.
 */
final class ProjectSubCategoryViewHolder {
	public Button button;
	final ProjectSubCategoryAdapter adapter;

	ProjectSubCategoryViewHolder(ProjectSubCategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
