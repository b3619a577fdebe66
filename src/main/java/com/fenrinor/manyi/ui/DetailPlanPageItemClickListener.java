/*
 * Item-click handler for the detail plan list. Clicks on the comment footer are ignored, and for
 * any other row it reads the image URL at the clicked position.
 */
package com.fenrinor.manyi.ui;

import android.view.View;
import android.widget.AdapterView;

final class DetailPlanPageItemClickListener implements AdapterView.OnItemClickListener {
	final DetailPlanActivity activity;

	DetailPlanPageItemClickListener(DetailPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (view != activity.commentFooter) {
			activity.imageUrls.get(position);
		}
	}
}
