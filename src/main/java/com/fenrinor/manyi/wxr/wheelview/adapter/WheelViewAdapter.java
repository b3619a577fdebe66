/*
 * The contract a wheel needs from its data: the item count, a view for each index and for empty
 * slots, with convertView offered for reuse, and observer registration for data changes.
 */
package com.fenrinor.manyi.wxr.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	View getItem(int index, View convertView, ViewGroup parent);

	View getEmptyItem(View convertView, ViewGroup parent);

	public abstract void registerDataSetObserver(DataSetObserver observer);

	public abstract void unregisterDataSetObserver(DataSetObserver observer);

	public abstract int getItemsCount();
}
