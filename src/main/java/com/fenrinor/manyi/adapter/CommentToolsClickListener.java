/*
 * Opens one comment's tools row and hides the one opened before. The adapter remembers the open
 * row in openToolsLayout; a visible remembered row is hidden, then the row from the tapped view's
 * CommentViewHolder tag is shown and remembered. Tapping the same row again leaves it visible.
 */
package com.fenrinor.manyi.adapter;

import android.view.View;

final class CommentToolsClickListener implements View.OnClickListener {
	final CommentAdapter commentAdapter;

	CommentToolsClickListener(CommentAdapter commentAdapter) {
		this.commentAdapter = commentAdapter;
	}

	  @Override
	  public final void onClick(View v)
	  {
	    CommentViewHolder holder = (CommentViewHolder)v.getTag();
	    if ((commentAdapter.openToolsLayout != null) && (commentAdapter.openToolsLayout.getVisibility() == View.VISIBLE))
	      commentAdapter.openToolsLayout.setVisibility(View.GONE);
	    commentAdapter.openToolsLayout = holder.toolsLayout;
	    commentAdapter.openToolsLayout.setVisibility(View.VISIBLE);
	  }
}
