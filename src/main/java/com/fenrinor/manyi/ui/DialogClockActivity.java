/*
 * Lets the user choose one of three reminder kinds through tabs (mode 1 water, 2 rest, 3 eye) and,
 * for rest and eye, an hour range picked in DialogNumPickerActivity. Each hour button launches the
 * picker with its own PICKER_TYPE under REQUEST_CODE. onActivityResult then writes the returned
 * hour into the matching field and text box. Confirm checks the matching static MConstant flag so
 * each reminder is added once, rejects a start hour later than its end, then calls
 * MConstant.addAlertTip and closes.
 */
package com.fenrinor.manyi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.ui.base.BaseDialogActivity;
import com.fenrinor.manyi.utils.MConstant;

public class DialogClockActivity extends BaseDialogActivity implements View.OnClickListener {

	/**
	 * Intent extra key shared with DialogNumPickerActivity. It carries one of the four constants
	 * below out to the picker and back, so the returned hour can be routed to the right field.
	 */
	public static final String PICKER_TYPE = "picker_type";

	public static final int EYE_START = 3;
	public static final int EYE_END = 4;
	public static final int REST_START = 1;
	public static final int REST_END = 2;
	/**
	 * Every picker launch uses this same request code, so onActivityResult tells the four fields
	 * apart by PICKER_TYPE, not by this code.
	 */
	public static final int REQUEST_CODE = 32;

	private TextView tabWater;
	private TextView tabRest;
	private TextView tabEye;


	private ImageView panelWater;
	private LinearLayout panelRest;
	private LinearLayout panelEye;

	private EditText editRestStart;
	private EditText editRestEnd;
	private EditText editEyeStart;
	private EditText editEyeEnd;

	private Button btnRestStart;
	private Button btnRestEnd;
	private Button btnEyeStart;
	private Button btnEyeEnd;
	private Button btnCancel;
	private Button btnConfirm;

	/**
	 * Starts at 1, so pressing confirm without touching a tab takes the water branch.
	 */
	private int mode = 1; // 1:water; 2:rest; 3:eye;
	/**
	 * These default hours, 9 to 17, are used when the user confirms without picking, and they pass
	 * the start-not-after-end check.
	 */
	private int restStart = 9;
	private int restEnd = 17;

	private int eyeStart = 9;
	private int eyeEnd = 17;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAnchorView(R.layout.dialog_clock_layout);
		setTitle(R.drawable.clock_act_title);

		// Sets the content frame to a third of the screen height. The cast requires the frame's
		// parent to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.frameLayout1).getLayoutParams();
		params.height = MyApplication.getInstance().getScreenHeight() / 3;
		findViewById(R.id.frameLayout1).setLayoutParams(params);
		
		tabWater = (TextView) findViewById(R.id.dialog_clock_tab_water);
		tabRest = (TextView) findViewById(R.id.dialog_clock_tab_rest);
		tabEye = (TextView) findViewById(R.id.dialog_clock_tab_eye);

		panelWater = (ImageView) findViewById(R.id.panel_water);
		panelRest = (LinearLayout) findViewById(R.id.panel_rest);
		editRestStart = (EditText) findViewById(R.id.edit_rest_start);
		btnRestStart = (Button) findViewById(R.id.btn_rest_start);
		editRestEnd = (EditText) findViewById(R.id.edit_rest_end);
		btnRestEnd = (Button) findViewById(R.id.btn_rest_end);
		panelEye = (LinearLayout) findViewById(R.id.panel_eye);
		editEyeStart = (EditText) findViewById(R.id.edit_eye_start);
		btnEyeStart = (Button) findViewById(R.id.btn_eye_start);
		editEyeEnd = (EditText) findViewById(R.id.edit_eye_end);
		btnEyeEnd = (Button) findViewById(R.id.btn_eye_end);

		btnCancel = (Button) findViewById(R.id.btn_cancel_clock);
		btnConfirm = (Button) findViewById(R.id.btn_confirm_clock);

		tabWater.setOnClickListener(this);
		tabRest.setOnClickListener(this);
		tabEye.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);

		btnRestStart.setOnClickListener(this);
		btnRestEnd.setOnClickListener(this);
		btnEyeStart.setOnClickListener(this);
		btnEyeEnd.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Each tab branch sets mode, gives its own tab white text on the normal background, greys
		// the other two tabs, and shows only its own panel.
		if (v == tabWater) {
			mode = 1;
			tabWater.setBackgroundResource(R.drawable.clock_tab_bg_normal);
			tabWater.setTextColor(0xffffffff);
			tabRest.setBackgroundResource(R.drawable.clock_tab_bg_holo);
			tabRest.setTextColor(0xffb3b3b3);
			tabEye.setBackgroundResource(R.drawable.clock_tab_bg_holo);
			tabEye.setTextColor(0xffb3b3b3);

			panelWater.setVisibility(View.VISIBLE);
			panelRest.setVisibility(View.GONE);
			panelEye.setVisibility(View.GONE);
		} else if (v == tabRest) {
			mode = 2;
			tabRest.setBackgroundResource(R.drawable.clock_tab_bg_normal);
			tabRest.setTextColor(0xffffffff);
			tabWater.setBackgroundResource(R.drawable.clock_tab_bg_holo);
			tabWater.setTextColor(0xffb3b3b3);
			tabEye.setBackgroundResource(R.drawable.clock_tab_bg_holo);
			tabEye.setTextColor(0xffb3b3b3);

			panelWater.setVisibility(View.GONE);
			panelRest.setVisibility(View.VISIBLE);
			panelEye.setVisibility(View.GONE);
		} else if (v == tabEye) {
			mode = 3;
			tabEye.setBackgroundResource(R.drawable.clock_tab_bg_normal);
			tabEye.setTextColor(0xffffffff);
			tabWater.setBackgroundResource(R.drawable.clock_tab_bg_holo);
			tabWater.setTextColor(0xffb3b3b3);
			tabRest.setBackgroundResource(R.drawable.clock_tab_bg_holo);
			tabRest.setTextColor(0xffb3b3b3);

			panelWater.setVisibility(View.GONE);
			panelRest.setVisibility(View.GONE);
			panelEye.setVisibility(View.VISIBLE);
		} else if (v == btnRestStart) {
			Intent intent = new Intent(this, DialogNumPickerActivity.class);
			intent.putExtra(PICKER_TYPE, REST_START);
			startActivityForResult(intent, REQUEST_CODE);
		} else if (v == btnRestEnd) {
			Intent intent = new Intent(this, DialogNumPickerActivity.class);
			intent.putExtra(PICKER_TYPE, REST_END);
			startActivityForResult(intent, REQUEST_CODE);
		} else if (v == btnEyeStart) {
			Intent intent = new Intent(this, DialogNumPickerActivity.class);
			intent.putExtra(PICKER_TYPE, EYE_START);
			startActivityForResult(intent, REQUEST_CODE);
		} else if (v == btnEyeEnd) {
			Intent intent = new Intent(this, DialogNumPickerActivity.class);
			intent.putExtra(PICKER_TYPE, EYE_END);
			startActivityForResult(intent, REQUEST_CODE);
		} else if (v == btnCancel) {
			finish();
		} else if (v == btnConfirm) {

			// Water needs no hours, so it passes 0 for both start and end.
			if (mode == 1) {
				if (MConstant.isHeshui) {
					Toast.makeText(this, "您已经添加了按时喝水的提醒了哦！", Toast.LENGTH_SHORT).show();
				} else {

					// The flag is set before the reminder is added. While it stays set, any later
					// confirm on water shows the already-added toast instead.
					MConstant.isHeshui = true;
					MConstant.addAlertTip(this, "water_tip", true,0, 0);
					finish();

				}

			} else if (mode == 2) {
				// An equal start and end is accepted. For example, a start of 15 and an end of 12
				// shows the start-later-than-end toast and leaves the dialog open.
				if (MConstant.isrest) {
					Toast.makeText(this, "您已经添加了'课间休息'的提醒了哦！", Toast.LENGTH_SHORT).show();
				}else if(restStart>restEnd){
					Toast.makeText(this, "起始时间大于结束时间", Toast.LENGTH_SHORT).show();
				}else {
					MConstant.isrest = true;
					MConstant.addAlertTip(this, "rest_tip", true, restStart, restEnd);
					finish();
				}

			} else if (mode == 3) {
				if (MConstant.isyan) {
					Toast.makeText(this, "您已经添加了'眼保健操'的提醒了哦！", Toast.LENGTH_SHORT).show();
				} else {
					if (this.eyeStart > this.eyeEnd) {
						Toast.makeText(this, "起始时间大于结束时间", Toast.LENGTH_SHORT).show();
					}else {
						// Here the eye flag is set after addAlertTip runs, the reverse of the
						// order in the rest branch.
						MConstant.addAlertTip(this, "eye_tip", true, this.eyeStart, this.eyeEnd);
						MConstant.isyan = true;
						finish();
					}
				}

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result that carries no Intent changes nothing.
		if (requestCode == REQUEST_CODE && data != null) {
			int type = data.getIntExtra(PICKER_TYPE, 0);
			int number = data.getIntExtra(DialogNumPickerActivity.PICKER_NUM, 0);
			// A number of 0 means no value came back, so the stored hour is left unchanged.
			if (number > 0) {
				// Routes the hour by the type sent back. For example, type 1 with number 10 sets
				// restStart to 10 and shows "10:00". Unknown types are ignored.
				switch (type) {
				case REST_START:
					restStart = number;
					editRestStart.setText(number + ":00");
					break;
				case REST_END:
					restEnd = number;
					editRestEnd.setText(number + ":00");
					break;
				case EYE_START:
					eyeStart = number;
					editEyeStart.setText(number + ":00");
					break;
				case EYE_END:
					eyeEnd = number;
					editEyeEnd.setText(number + ":00");
					break;
				default:
					break;
				}
			}
		}
	}

}
