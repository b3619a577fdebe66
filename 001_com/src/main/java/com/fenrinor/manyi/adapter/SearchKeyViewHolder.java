package com.fenrinor.manyi.adapter;

import android.widget.TextView;

/**
 * Holds a keyword row's text view. The byte argument is ignored.
 */
final class SearchKeyViewHolder {
	public TextView textView;
	final SearchKeyAdapter adapter;

	private SearchKeyViewHolder(SearchKeyAdapter adapter) {
		this.adapter = adapter;
	}

	SearchKeyViewHolder(SearchKeyAdapter adapter, byte unused) {
		this(adapter);
	}
}
