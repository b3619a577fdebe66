/*
 * Item-click handler that holds a comment activity; its onItemClick body is empty, so the row,
 * position and id it receives are not read.
 */
package com.fenrinor.manyi.ui;

import android.view.View;
import android.widget.AdapterView;

final class CommentItemClickListener implements AdapterView.OnItemClickListener {
	final CommentActivity activity;

	CommentItemClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
