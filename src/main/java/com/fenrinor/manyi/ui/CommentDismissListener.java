/*
 * Click handler that closes the comment activity's comment dialog; it holds no state besides that
 * activity.
 */
package com.fenrinor.manyi.ui;

import android.view.View;

final class CommentDismissListener implements View.OnClickListener {
	final CommentActivity activity;

	CommentDismissListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.commentDialog.dismiss();
	}
}
