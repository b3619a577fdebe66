/*
 * Feedback screen built on BaseDialogActivity with its own content layout and title image. A tap
 * on the reply view shows a sent confirmation toast and closes the screen.
 */
package com.fenrinor.manyi.ui;

import android.os.Bundle;
import android.view.View;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.ui.base.BaseDialogActivity;
import com.fenrinor.manyi.utils.MyToast;

public class UserFeedbackActivity extends BaseDialogActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Content is set first so that findViewById below can find the reply view.
		setAnchorView(R.layout.activity_user_feedback_modify);
		setTitle(R.drawable.ic_feedback);
		findViewById(R.id.tv_feedback_reply).setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.tv_feedback_reply:
			MyToast.show(this,getString(R.string.feedback_reply_has_sent));
			finish();
			break;
		}
	}
}
