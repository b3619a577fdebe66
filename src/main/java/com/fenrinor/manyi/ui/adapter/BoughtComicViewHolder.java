/*
 * Holds the icon, name and count views of one bought-comic row, tied to the adapter that made it.
 */
package com.fenrinor.manyi.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BoughtComicViewHolder {

	final DialogBoughtComicAdapter owner;

	public ImageView iconView;
	TextView nameView;
	TextView countView;

	BoughtComicViewHolder(DialogBoughtComicAdapter adapter) {
		owner = adapter;
	}
}
