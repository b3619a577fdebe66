/*
 * Shows the leave-plan prompt inside the shared dialog frame, sized to a third of the screen
 * height. It wires btnConfirm to DialogLeaveConfirmListener and btnCancel to
 * DialogLeaveCancelListener, and tints part of the dialog_leave_txt message in the left_red color.
 */
package com.fenrinor.manyi.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.ui.base.BaseDialogActivity;

public class DialogLeaveMade extends BaseDialogActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		setAnchorView(R.layout.dialog_made_activity_layout);
        setTitle(R.drawable.made_dialog_title);
        
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.frameLayout1).getLayoutParams();
        params.height = MyApplication.getInstance().getScreenHeight() / 3;
        findViewById(R.id.frameLayout1).setLayoutParams(params);
        
        findViewById(R.id.btnConfirm).setOnClickListener(new DialogLeaveConfirmListener(this));
        findViewById(R.id.btnCancel).setOnClickListener(new DialogLeaveCancelListener(this));

        TextView tv_txt = (TextView) findViewById(R.id.txtContent);
        SpannableString spannableString = new SpannableString(getString(R.string.dialog_leave_txt));
        // Colors only the characters at indices 8 to 11. The string must have at least 12
        // characters, or setSpan throws an IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.left_red)), 8, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_txt.setText(spannableString);
        
	}
	
}
