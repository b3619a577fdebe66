/*
 * Sends the text typed in the reply box as a post tied to the given comment. Empty text only shows
 * a toast. Otherwise any earlier CommentPostTask held by the adapter is cancelled and replaced, so
 * the adapter keeps only the newest task.
 */
package com.fenrinor.manyi.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenrinor.manyi.server.Bean.Comment;

final class CommentSendClickListener implements View.OnClickListener {
	final CommentAdapter commentAdapter;
	private final Comment comment;
	private final EditText editText;

	CommentSendClickListener(CommentAdapter commentAdapter, EditText editText,
			Comment comment) {
		this.commentAdapter = commentAdapter;
		this.comment = comment;
		this.editText = editText;
	}

	@Override
	public final void onClick(View v) {
		String content = this.editText.getText().toString();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(commentAdapter.context, "评论内容不能为空哦！", Toast.LENGTH_SHORT).show();
		} else {
			if (commentAdapter.commentPostTask != null) {
				commentAdapter.commentPostTask.cancel(true);
			}
			commentAdapter.commentPostTask = new CommentPostTask(commentAdapter,
					commentAdapter.cartoonType, commentAdapter.cartoonId,
					Integer.valueOf(comment.getId()), content);
			commentAdapter.commentPostTask.execute();
		}
	}
}
