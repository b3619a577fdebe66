package com.fenrinor.manyi.wxr.wheelview;

/**
 * Plain text item source, wrapped by adapter.AdapterWheel.
 */
public interface WheelAdapter {
	int getItemsCount();

	/**
	 * Text of the item at index, counted from 0.
	 */
	String getItem(int index);
}
