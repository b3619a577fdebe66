/*
 * Toggles the current user's praise on a comment. Logged-out users only get a warning toast.
 * Otherwise the support count text, the praise icon, the tools row and the row position are read
 * from keyed tags on the tapped view, and that view must itself be a TextView. A comment whose id
 * is null gets an error toast; any other comment starts a CommentSupportTask.
 */
package com.fenrinor.manyi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.utils.ToastManager;

final class CommentPraiseClickListener implements View.OnClickListener {
	final CommentAdapter commentAdapter;

	CommentPraiseClickListener(CommentAdapter commentAdapter) {
		this.commentAdapter = commentAdapter;
	}

	@Override
	public final void onClick(View v) {
		if (!MyApplication.getInstance().isLogin()) {
			ToastManager.getInstance().showToast(
					v.getContext(),
					v.getResources().getString(
							R.string.comment_warning_support_login));
		} else {
			TextView supportCountView = (TextView) v
					.getTag(R.id.support_count);
			ImageView praiseImage = (ImageView) v.getTag(R.id.praise_img);
			LinearLayout toolsLayout = (LinearLayout) v
					.getTag(R.id.tools_layout);
			int position = (Integer) v.getTag(R.id.view_position);
			TextView textView = (TextView) v;
			if (commentAdapter.comments.get(position).getId() == null) {
				ToastManager.getInstance().showToast(v.getContext(), "服务器出错了");
			} else {
				// The button is disabled before the task starts so repeated taps cannot launch
				// overlapping requests; CommentSupportTask re-enables it on complete, error or
				// cancel.
				textView.setEnabled(false);
				new CommentSupportTask(textView, supportCountView, praiseImage,
						toolsLayout, commentAdapter.comments.get(position))
						.execute();
			}
		}
	}
}
