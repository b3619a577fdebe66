/*
 * Reads the comment typed into the given EditText and starts a submit task for the activity's
 * current cartoon. If the text is empty, it shows a toast and sends no request.
 */
package com.fenrinor.manyi.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class CommentSubmitListener implements View.OnClickListener {
	final CommentActivity activity;
	private final EditText textInput;

	CommentSubmitListener(CommentActivity activity, EditText text) {
		this.activity = activity;
		this.textInput = text;
	}

	@Override
	public final void onClick(View v) {
		String content = textInput.getText().toString();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(activity, "评论内容不能为空哦！", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Any earlier submit still held by the activity is cancelled, so commentTask always
			// refers to the newest task.
			if (activity.commentTask != null) {
				activity.commentTask.cancel(true);
			}
			activity.commentTask = new CommentSubmitTask(activity,
					activity.cartoonType, activity.cartoonId, content);
			activity.commentTask.execute();
		}
	}
}
