package com.fenrinor.manyi.adapter;

import android.widget.Button;
import android.widget.ListView;

/**
 * Holds a category row's button and nested list.
 */
final class ProjectCategoryViewHolder {
	public Button button;
	public ListView listView;
	final ProjectCategoryAdapter adapter;

	ProjectCategoryViewHolder(ProjectCategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
