/*
 * Background load of either the push-message list or the system-message list for
 * DialogMsgActivity, chosen by the constructor flag. onPre shows progress. Results and runtime
 * errors are handed to DialogMsgActivity's static handlers, while cancelling only dismisses the
 * progress.
 */
package com.fenrinor.manyi.ui;

import com.fenrinor.manyi.server.Bean.Message;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.ManyiService;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.ActivityTask;

import java.util.List;

final class LoadMessageListTask extends ActivityTask<DialogMsgActivity, Result<List<Message>>> {
	private final boolean pushMessages;

	public LoadMessageListTask(DialogMsgActivity act,
			boolean pushMessages) {
		super(act);
		this.pushMessages = pushMessages;
	}

	@Override
	protected final Result<List<Message>> doInBackground(DialogMsgActivity act) {
		ManyiService service = ManyiServiceFactory.getService();
		// true selects push messages and false system messages; both calls receive the same fixed
		// argument 1.
		return pushMessages ? service
				.getUserPushMessageList(1) : service
				.getUserSysMessageList(1);
	}

	@Override
	protected final void onError(DialogMsgActivity act, RuntimeException e) {
		DialogMsgActivity.handleLoadError(act, e);
		// The stack trace is printed only after the activity has handled the error.
		e.printStackTrace();
	}

	@Override
	protected final void onPre(DialogMsgActivity act) {
		act.showProgress();
	}

	@Override
	protected final void onComplete(DialogMsgActivity act,
			Result<List<Message>> result) {
		DialogMsgActivity.handleLoadResult(act, result);
	}

	@Override
	protected final void onCancel(DialogMsgActivity act) {
		act.dismissProgress();
	}
}
