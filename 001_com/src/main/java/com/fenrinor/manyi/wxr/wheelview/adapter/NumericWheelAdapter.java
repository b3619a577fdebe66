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
	/**
	 * Both labels default to empty, so items show only the number. Setting either to null prints
	 * the word "null" in every item.
	 */
	private String label = "";
	private int growthValue = 1;
	private String preLabel = "";

	public NumericWheelAdapter(Context paramContext) {
		this(paramContext, 0, DEFAULT_MAX_VALUE);
	}

	public NumericWheelAdapter(Context paramContext, int paramInt1, int paramInt2) {
		this(paramContext, paramInt1, paramInt2, null);
	}

	public NumericWheelAdapter(Context paramContext, int paramInt1, int paramInt2, String paramString) {
		super(paramContext);
		this.minValue = paramInt1;
		this.maxValue = paramInt2;
		this.format = paramString;
	}

	public CharSequence getItemText(int paramInt) {
		CharSequence localObject;
		if ((paramInt >= 0) && (paramInt < getItemsCount())){
			// Value is minValue plus index steps of growthValue; e.g. min 0, step 5, index 3 gives
			// 15.
			int i = this.minValue + this.growthValue * paramInt;
			if (this.format != null)
				localObject = String.format(this.format, new Object[] { Integer.valueOf(i) });
			else
				localObject = Integer.toString(i);
		} else{
			localObject = null;
		}
		return (CharSequence)localObject;
	}

	public int getItemsCount() {
		int paramInt = this.growthValue;
		int i = 0;
		// With a step above 1 the count is the steps from min to max plus one, e.g. 0 to 55, step
		// 5 gives 12 items. Otherwise it is max - min + 1, e.g. 1 to 12 gives 12.
		if (paramInt > 1){
			i = (this.maxValue - this.minValue) / this.growthValue + 1;
		} else{
			i = this.maxValue - this.minValue + 1;
		}
		return i;
	}

	@Override
	public View getItem(int paramInt, View paramView, ViewGroup paramViewGroup) {
		View localObject;
		// An out-of-range index returns null. A given convertView is reused; otherwise getView
		// builds one from itemResourceId.
		if ((paramInt >= 0) && (paramInt < getItemsCount())){
			if (paramView == null)
				paramView = getView(this.itemResourceId, paramViewGroup);
			TextView localTextView = getTextView(paramView, this.itemTextResourceId);
			if (localTextView != null){
				CharSequence localCharSequence = getItemText(paramInt);
				// Null text is shown as empty, still wrapped by preLabel and label.
				if (localCharSequence == null)
					localCharSequence = "";
				localTextView.setText(preLabel + localCharSequence + this.label);
				if (this.itemResourceId == TEXT_VIEW_ITEM_RESOURCE)
					configureTextView(localTextView);
			}
			localObject = paramView;
		} else{
			localObject = null;
		}
		return localObject;
	}

	public void setLabel(String paramString) {
		this.label = paramString;
	}

	public void setPreLabel(String paramString) {
		this.preLabel = paramString;
	}

	public void setGrowthValue(int paramInt) {
		this.growthValue = paramInt;
	}
}
