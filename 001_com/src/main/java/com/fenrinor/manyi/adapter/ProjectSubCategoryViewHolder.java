package com.fenrinor.manyi.adapter;

import android.widget.Button;

/**
 * Holds a sub-category row's button. The byte argument is ignored.
 */
final class ProjectSubCategoryViewHolder {
	public Button button;
	final ProjectSubCategoryAdapter adapter;

	private ProjectSubCategoryViewHolder(ProjectSubCategoryAdapter adapter) {
		this.adapter = adapter;
	}

	ProjectSubCategoryViewHolder(ProjectSubCategoryAdapter adapter, byte unused) {
		this(adapter);
	}
}
