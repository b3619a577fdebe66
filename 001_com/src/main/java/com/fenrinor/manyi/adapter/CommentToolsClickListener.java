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
	    if ((commentAdapter.replyLayout != null) && (commentAdapter.replyLayout.getVisibility() == View.VISIBLE))
	      commentAdapter.replyLayout.setVisibility(View.GONE);
	    commentAdapter.replyLayout = holder.toolsLayout;
	    commentAdapter.replyLayout.setVisibility(View.VISIBLE);
	  }
}
