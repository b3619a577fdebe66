package com.fenrinor.manyi.adapter;

import android.widget.TextView;

/**
 * Holds a keyword row's text view.
 */
final class SearchKeyViewHolder {
	public TextView textView;
	final SearchKeyAdapter adapter;

	SearchKeyViewHolder(SearchKeyAdapter adapter) {
		this.adapter = adapter;
	}
}
