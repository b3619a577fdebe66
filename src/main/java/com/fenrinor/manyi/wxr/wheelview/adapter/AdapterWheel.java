/*
 * Wraps a WheelAdapter for the text adapter base, passing the item count and each item's text
 * through to the adapter given at construction.
 */
package com.fenrinor.manyi.wxr.wheelview.adapter;

import android.content.Context;

import com.fenrinor.manyi.wxr.wheelview.WheelAdapter;

public class AdapterWheel extends AbstractWheelTextAdapter {
	private WheelAdapter adapter;

	public AdapterWheel(Context context, WheelAdapter adapter) {
		super(context);
		this.adapter = adapter;
	}

	public WheelAdapter getAdapter() {
		return this.adapter;
	}

	@Override
	public int getItemsCount() {
		return this.adapter.getItemsCount();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return this.adapter.getItem(index);
	}
}
