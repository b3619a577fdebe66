/*
 * Shows an array's elements as wheel text.
 */
package com.fenrinor.manyi.wxr.wheelview.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	public CharSequence getItemText(int index) {
		CharSequence text;
		// Out-of-range indexes give null; a CharSequence element is used as is, and any other
		// element goes through toString.
		if ((index < 0) || (index >= this.items.length))
			text = null;
		 else {
			T item = this.items[index];
			if (!(item instanceof CharSequence)){
				text = item.toString();
			} else {
				text = (CharSequence) item;
			}
		}
		return text;
	}

	public int getItemsCount() {
		return this.items.length;
	}
}
