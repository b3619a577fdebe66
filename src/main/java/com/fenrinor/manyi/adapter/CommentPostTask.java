/*
 * Posts a comment to the server in the background while holding the CommentAdapter only through
 * WeakAsyncTask's reference. The adapter shows progress in onPre. It then receives either the
 * Result through showPostResult or the RuntimeException through showPostError, and on cancel its
 * dialogs are dismissed.
 */
package com.fenrinor.manyi.adapter;

import com.fenrinor.manyi.server.Bean.Comment;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.WeakAsyncTask;

final class CommentPostTask extends WeakAsyncTask<CommentAdapter, Result<Comment>> {
	private final String comment;
	private final int categoryType;
	private final int cartoonId;
	private final int commentId;

	public CommentPostTask(CommentAdapter commentAdapter, int categoryType,
			int cartoonId, int commentId, String comment) {
		super(commentAdapter);
		this.cartoonId = cartoonId;
		this.categoryType = categoryType;
		this.comment = comment;
		this.commentId = commentId;
	}

	@Override
	protected final boolean checkContext() {
		CommentAdapter commentAdapter = mRef.get();
		// Once the adapter has been garbage-collected the weak reference yields null; the task
		// then cancels itself and reports false.
		if (commentAdapter == null) {
			cancel(true);
			return false;
		}
		return true;
	}

	@Override
	protected final Result<Comment> doInBackground(CommentAdapter commentAdapter) {
		// The four values from the constructor are passed to the service unchanged, in the order
		// categoryType, cartoonId, commentId, comment.
		return ManyiServiceFactory.getService().comment(categoryType, cartoonId,
				commentId, comment);
	}

	@Override
	protected final void onPre(CommentAdapter commentAdapter) {
		commentAdapter.showProgress();
	}

	@Override
	protected final void onComplete(CommentAdapter commentAdapter,
			Result<Comment> result) {
		CommentAdapter.showPostResult(commentAdapter, result);
	}

	@Override
	protected final void onError(CommentAdapter commentAdapter,
			RuntimeException runtimeException) {
		CommentAdapter.showPostError(commentAdapter, runtimeException);
		runtimeException.printStackTrace();
	}

	@Override
	protected final void onCancel(CommentAdapter commentAdapter) {
		commentAdapter.dismissDialogs();
	}
}
