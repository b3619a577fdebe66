/*
 * Shows the user agreement layout, and its back view closes the screen through a listener that is
 * given this activity.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.os.Bundle;

import com.fenrinor.manyi.R;

/**
 * <b>功能描述：</b>用户协议界面. <br />
 */
public class AgreementActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		findViewById(R.id.activity_agreement_back).setOnClickListener(new AgreementCloseClickListener(this));
	}
}
