/*
 * Copies a comment's text to the system clipboard. The clicked view carries three keyed tags: the
 * comment's panel layout, its tools row and the text itself. The panel is reset to white and the
 * tools row hidden before the copy, and then a success toast is shown.
 */
package com.fenrinor.manyi.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.utils.ToastManager;

final class CommentCopyClickListener implements View.OnClickListener {
	final CommentAdapter commentAdapter;

	CommentCopyClickListener(CommentAdapter commentAdapter) {
		this.commentAdapter = commentAdapter;
	}

	@Override
	public final void onClick(View v) {
		// All three tags must be set when the row is bound; getTag returns null for a missing key,
		// and a null layout makes the calls below throw NullPointerException.
		LinearLayout bglayout = (LinearLayout) v
				.getTag(R.id.comment_panel_layout);
		LinearLayout toolsLayout = (LinearLayout) v
				.getTag(R.id.tools_layout);
		String text = (String) v.getTag(R.id.tag_context);
		bglayout.setBackgroundColor(Color.WHITE);
		toolsLayout.setVisibility(View.GONE);
		ClipboardManager clip = (ClipboardManager) commentAdapter.context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(text);
		ToastManager.getInstance().showToast(v.getContext(),
				v.getResources().getString(R.string.comment_copt_sucess));
	}
}
