/*
 * Posts one comment for a cartoon through ActivityTask. onPre shows progress, and doInBackground
 * sends the type, id and text to the service. Each outcome, whether complete, error or cancel,
 * ends by dismissing the activity's comment dialog.
 */
package com.fenrinor.manyi.ui;

import com.fenrinor.manyi.server.Bean.Comment;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.ActivityTask;

final class CommentSubmitTask extends ActivityTask<CommentActivity, Result<Comment>> {
	private final int cartoonId;
	private final int cartoonType;
	private final String comment;

	@Override
	protected void onPre(CommentActivity activity) {
		activity.showProgress();
	}

	public CommentSubmitTask(CommentActivity activity, int cartoonType,
			int cartoonId, String comment) {
		super(activity);
		this.cartoonId = cartoonId;
		this.cartoonType = cartoonType;
		this.comment = comment;
	}

	@Override
	protected Result<Comment> doInBackground(CommentActivity activity) {
		return ManyiServiceFactory.getService().comment(cartoonType,
				cartoonId, 0, comment);
	}

	@Override
	protected void onComplete(CommentActivity activity,
			Result<Comment> result) {
		CommentActivity.onCommentSubmitted(activity, result);
		activity.commentDialog.dismiss();
	}

	@Override
	protected void onError(CommentActivity activity, RuntimeException e) {
		// Failures go through the same handler as list-loading errors, so a failed submit is
		// reported the same way as a failed load.
		CommentActivity.showLoadError(activity, e);
		e.printStackTrace();
		activity.commentDialog.dismiss();
	}

	@Override
	protected void onCancel(CommentActivity activity) {
		// Cancel gets no result handler, so progress is hidden here directly before the dialog
		// closes.
		activity.dismissProgress();
		activity.commentDialog.dismiss();
	}
}
