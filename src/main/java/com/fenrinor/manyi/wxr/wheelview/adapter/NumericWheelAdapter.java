/*
 * Lists integers from minValue upward in steps of growthValue as wheel items, each optionally
 * formatted and shown between a prefix label and a suffix label. The text and view methods check
 * the index against getItemsCount, so the setters change what later calls return.
 */
package com.fenrinor.manyi.wxr.wheelview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {
	public static final int DEFAULT_MAX_VALUE = 9;
	private String format;
	private int maxValue;
	private int minValue;
	private String label = "";
	/**
	 * Step between consecutive items; getItemText multiplies it by the index.
	 */
	private int growthValue = 1;
	private String preLabel = "";

	public NumericWheelAdapter(Context context) {
		this(context, 0, DEFAULT_MAX_VALUE);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public CharSequence getItemText(int index) {
		CharSequence text;
		if ((index >= 0) && (index < getItemsCount())){
			// The value is min plus step times index; for example, min 0, step 5 and index 3 give
			// 15.
			int value = this.minValue + this.growthValue * index;
			// The format is a String.format pattern that takes one int; for example, "%02d" turns
			// 5 into "05".
			if (this.format != null)
				text = String.format(this.format, value);
			else
				text = Integer.toString(value);
		} else{
			text = null;
		}
		return text;
	}

	public int getItemsCount() {
		int count = 0;
		// With a step above 1 the count is the steps from min to max plus one, e.g. 0 to 55, step
		// 5 gives 12 items. Otherwise it is max - min + 1, e.g. 1 to 12 gives 12.
		if (this.growthValue > 1){
			count = (this.maxValue - this.minValue) / this.growthValue + 1;
		} else{
			count = this.maxValue - this.minValue + 1;
		}
		return count;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		View view;
		if ((index >= 0) && (index < getItemsCount())){
			// A recycled view is reused; otherwise one is built from itemResourceId.
			if (convertView == null)
				convertView = getView(this.itemResourceId, parent);
			TextView textView = getTextView(convertView, this.itemTextResourceId);
			if (textView != null){
				CharSequence text = getItemText(index);
				if (text == null)
					text = "";
				// The shown text is prefix, value, then suffix; for example, labels "<" and ">"
				// around 7 show "<7>".
				textView.setText(preLabel + text + this.label);
				// Styling applies only when the item uses the default text view resource.
				if (this.itemResourceId == TEXT_VIEW_ITEM_RESOURCE)
					configureTextView(textView);
			}
			view = convertView;
		} else{
			view = null;
		}
		return view;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setPreLabel(String preLabel) {
		this.preLabel = preLabel;
	}

	public void setGrowthValue(int growthValue) {
		this.growthValue = growthValue;
	}
}
