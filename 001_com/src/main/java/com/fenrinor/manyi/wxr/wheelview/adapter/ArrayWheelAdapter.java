package com.fenrinor.manyi.wxr.wheelview.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	private T[] items;

	public ArrayWheelAdapter(Context paramContext, T[] paramArrayOfT) {
		super(paramContext);
		this.items = paramArrayOfT;
	}

	public CharSequence getItemText(int paramInt) {
		CharSequence localObject;
		// An out-of-range index gives null instead of throwing. Other items are shown through
		// toString(), so a null element throws NullPointerException.
		if ((paramInt < 0) || (paramInt >= this.items.length))
			localObject = null;
		 else {
			T item = this.items[paramInt];
			if (!(item instanceof CharSequence)){
				localObject = item.toString();
			} else {
				localObject = (CharSequence) item;
			}
		}
		return localObject;
	}

	public int getItemsCount() {
		return this.items.length;
	}
}
