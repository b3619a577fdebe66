/*
 * Closes the adapter's replyDialog on tap; that dialog must already exist on the adapter when this
 * fires.
 */
package com.fenrinor.manyi.adapter;

import android.view.View;

final class CommentDialogDismissListener implements View.OnClickListener {
	final CommentAdapter commentAdapter;

	CommentDialogDismissListener(CommentAdapter commentAdapter) {
		this.commentAdapter = commentAdapter;
	}

	@Override
	public final void onClick(View v) {
		commentAdapter.replyDialog.dismiss();
	}
}
