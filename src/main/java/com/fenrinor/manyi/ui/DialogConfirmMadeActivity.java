/*
 * Asks the user to confirm a plan inside the shared dialog frame, sized to a third of the screen
 * height. The message text from dialog_confirm_txt is tinted entirely in the required_food color.
 * The button with id btnConfirm is relabelled and wired to DialogConfirmCancelListener, while
 * btnCancel gets DialogConfirmOkListener, so each button's handler follows its new label rather
 * than its id.
 */
package com.fenrinor.manyi.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.ui.base.BaseDialogActivity;

public class DialogConfirmMadeActivity extends BaseDialogActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		setAnchorView(R.layout.dialog_made_activity_layout);
        setTitle(R.drawable.made_dialog_title);
        
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.frameLayout1).getLayoutParams();
        params.height = MyApplication.getInstance().getScreenHeight() / 3;
        findViewById(R.id.frameLayout1).setLayoutParams(params);
        
        findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.txtTitle)).setText("您确定定制此方案么？");
        ((Button)findViewById(R.id.btnConfirm)).setText("再看看");
        findViewById(R.id.btnConfirm).setOnClickListener(new DialogConfirmCancelListener(this));
        ((Button)findViewById(R.id.btnCancel)).setText("确定");
        findViewById(R.id.btnCancel).setOnClickListener(new DialogConfirmOkListener(this));

        TextView tv_txt = (TextView) findViewById(R.id.txtContent);
        SpannableString spannableString = new SpannableString(getString(R.string.dialog_confirm_txt));
        // The span runs from 0 to the string's length, so every character takes the color.
        // SPAN_EXCLUSIVE_INCLUSIVE makes text added at the end inherit the color too.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.required_food)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_txt.setText(spannableString);
        
        
	}
	
}
