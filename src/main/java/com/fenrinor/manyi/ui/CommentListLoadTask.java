/*
 * Loads the comment list for one cartoon through ActivityTask, which passes the owning
 * CommentActivity to every callback. onPre shows progress, doInBackground asks the service for the
 * list by type and id, and onComplete or onError hand the outcome to the activity's static
 * handlers.
 */
package com.fenrinor.manyi.ui;

import com.fenrinor.manyi.server.Bean.Comment;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.ActivityTask;

import java.util.List;

final class CommentListLoadTask extends ActivityTask<CommentActivity, Result<List<Comment>>> {
	private final int cartoonId;
	private final int cartoonType;

	@Override
	protected void onPre(CommentActivity activity) {
		activity.showProgress();
	}

	public CommentListLoadTask(CommentActivity activity, int cartoonType,
			int cartoonId) {
		super(activity);
		this.cartoonId = cartoonId;
		this.cartoonType = cartoonType;
	}

	@Override
	protected Result<List<Comment>> doInBackground(CommentActivity activity) {
		return ManyiServiceFactory.getService().getCommentList(cartoonType,
				cartoonId, 0);
	}

	@Override
	protected void onComplete(CommentActivity activity,
			Result<List<Comment>> result) {
		CommentActivity.onCommentsLoaded(activity, result);
	}

	@Override
	protected void onError(CommentActivity activity, RuntimeException e) {
		CommentActivity.showLoadError(activity, e);
		e.printStackTrace();
	}

	@Override
	protected void onCancel(CommentActivity activity) {
		// On cancel only the progress indicator is hidden; neither load handler runs.
		activity.dismissProgress();
	}
}
