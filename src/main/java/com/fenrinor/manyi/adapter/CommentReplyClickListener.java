/*
 * Starts a reply to one comment. Logged-out users get a warning toast. Otherwise the panel, the
 * tools row and the Comment are read from keyed tags on the view, the panel is reset to white and
 * the tools row hidden.
 */
package com.fenrinor.manyi.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.server.Bean.Comment;
import com.fenrinor.manyi.utils.ToastManager;

final class CommentReplyClickListener implements View.OnClickListener {
	final CommentAdapter commentAdapter;

	CommentReplyClickListener(CommentAdapter commentAdapter) {
		this.commentAdapter = commentAdapter;
	}

	  @Override
	  public final void onClick(View v)
	  {
	    if (!MyApplication.getInstance().isLogin())
	    {
	      ToastManager.getInstance().showToast(v.getContext(), v.getResources().getString(2131230791));
	    }
	    else
	    {
	      LinearLayout bglayout = (LinearLayout)v.getTag(2131427820);
	      LinearLayout toolsLayout = (LinearLayout)v.getTag(2131427831);
	      Comment comment = (Comment)v.getTag(2131427830);
	      bglayout.setBackgroundColor(Color.WHITE);
	      toolsLayout.setVisibility(View.GONE);
	      // A null id is the only case refused with an error toast; any other comment is handed to
	      // the adapter's reply.
	      if (comment.getId() == null)
	        ToastManager.getInstance().showToast(v.getContext(), "服务器出错了");
	      else
	        commentAdapter.reply(comment);
	    }
	  }
}
