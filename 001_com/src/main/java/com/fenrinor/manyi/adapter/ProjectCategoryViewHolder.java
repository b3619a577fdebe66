package com.fenrinor.manyi.adapter;

import android.widget.Button;
import android.widget.ListView;

/**
 * Holds a category row's button and nested list. The byte argument only selects the
 * package-visible constructor.
 */
final class ProjectCategoryViewHolder {
	public Button button;
	public ListView listView;
	final ProjectCategoryAdapter adapter;

	private ProjectCategoryViewHolder(ProjectCategoryAdapter adapter) {
		this.adapter = adapter;
	}

	ProjectCategoryViewHolder(ProjectCategoryAdapter adapter, byte unused) {
		this(adapter);
	}
}
