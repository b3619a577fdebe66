/*
 * Lets the user pick an hour from 9 to 21 for the field named by the PICKER_TYPE extra, and
 * returns it to DialogClockActivity. onValueChange tracks the current value. The confirm button
 * sends that value back with the same PICKER_TYPE, so the caller can route it.
 */
package com.fenrinor.manyi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.ui.base.BaseDialogActivity;

public class DialogNumPickerActivity extends BaseDialogActivity implements View.OnClickListener, NumberPicker.OnValueChangeListener {

	public static final String PICKER_NUM = "picker_num";

	private NumberPicker numberPicker;
	private int pickerType;

	private int pickedValue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAnchorView(R.layout.dialog_number_picker_layout);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.frameLayout1).getLayoutParams();
		params.height = MyApplication.getInstance().getScreenHeight() / 2;
		findViewById(R.id.frameLayout1).setLayoutParams(params);
		pickerType = getIntent().getIntExtra(DialogClockActivity.PICKER_TYPE, 0);
		numberPicker = (NumberPicker) findViewById(R.id.num_picker);
		
		numberPicker.clearFocus();
		numberPicker.setOnValueChangedListener(this);

		// Stops the picker's inner text field from taking focus.
		numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		numberPicker.setMaxValue(21);
		numberPicker.setMinValue(9);
		// An eye-exercise end time starts at 21 and every other field starts at 9.
		if (pickerType == DialogClockActivity.EYE_END) {
			numberPicker.setValue(21);
		}  else {
			numberPicker.setValue(9);
		}
		// Seeds pickedValue with the starting value, so confirming without scrolling returns 9, or
		// 21 for the eye end field.
		pickedValue = numberPicker.getValue();

		findViewById(R.id.btn_picker_confirm).setOnClickListener(this);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		pickedValue = newVal;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra(PICKER_NUM, pickedValue);
		intent.putExtra(DialogClockActivity.PICKER_TYPE, pickerType);
		// The result code repeats the request code, although the caller checks only the request
		// code.
		setResult(DialogClockActivity.REQUEST_CODE, intent);
		finish();
	}
}
