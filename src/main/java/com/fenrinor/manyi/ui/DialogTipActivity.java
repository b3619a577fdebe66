/*
 * Shows a tip dialog whose content area is sized to one third of the screen height. The text comes
 * from the TIP_STRING extra, with a fixed rest reminder used instead when that extra is null or
 * empty. The close button is wired to a TipCloseClickListener built with this activity.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.ui.base.BaseDialogActivity;

public class DialogTipActivity extends BaseDialogActivity{
	public static final String TIP_STRING = "tip_string";
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setAnchorView(R.layout.dialog_tip);
		setTitle(R.drawable.dialog_title_tip);
		View containerView = findViewById(R.id.dialogtip_container);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) containerView.getLayoutParams();
		// Integer division of the pixel height, for example 1920 / 3 = 640, and 1000 / 3 = 333.
		layoutParams.height = getScreenHeight(this) / 3;
		containerView.setLayoutParams(layoutParams);
		TextView tipInfoTv = (TextView) findViewById(R.id.dialogtip_info);
		String tip = getIntent().getStringExtra(TIP_STRING);
		if(TextUtils.isEmpty(tip)){
			getIntent().getIntExtra("alert_type", 1);
			// Fallback text used whenever the extra is missing or empty.
			tip = "该休息下了";
		}
		
		
		tipInfoTv.setText(tip);
		findViewById(R.id.dialogtip_closebtn).setOnClickListener(new TipCloseClickListener(this));
	}
	
	/**
	 * Returns the default display's height in pixels. API level 13 and above read it through
	 * Display.getSize, and older levels use the deprecated Display.getHeight. The initial 0 is
	 * always overwritten by one of the two branches.
	 */
	public static int getScreenHeight(Activity activity) {
        int height = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            height = size.y;
        } else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            height = display.getHeight();
        }
        return height;
    }
}
