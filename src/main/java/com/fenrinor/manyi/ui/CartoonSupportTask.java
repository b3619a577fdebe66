/*
 * Background task that toggles the user's support for the project shown in DetailPlanActivity: it
 * sends the project's cartoon type and id to the service, and on success flips is_support, moves
 * the support count by one and shows the new count in the activity's support view. A progress
 * indicator is shown before the call and dismissed again in the completion, error and cancel
 * callbacks, and each of those three also enables the support view again.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.widget.Toast;

import com.fenrinor.manyi.server.Bean.ProjectDetail;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.Success;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.ActivityTask;
import com.fenrinor.manyi.utils.Utils;

final class CartoonSupportTask extends ActivityTask<DetailPlanActivity, Result<Success>> {

	public CartoonSupportTask(final Activity act) {
		super(act);
	}

	@Override
	protected final Result<Success> doInBackground(
			final DetailPlanActivity act) {
		// The activity's detail must already be loaded when the task runs, since its type and id
		// are read here.
		ProjectDetail cartoon = act.detail;
		return ManyiServiceFactory.getService().cartoonSupport(
				cartoon.getCartoon_type(), cartoon.getId());
	}

	@Override
	protected final void onPre(final DetailPlanActivity act) {
		act.showProgress();
	}

	@Override
	protected final void onComplete(final DetailPlanActivity act,
			final Result<Success> result) {
		act.dismissProgress();
		// Error code 0 means success; a null result gives no toast and no change to the count, but
		// the view is still enabled below.
		if (result!=null && result.getError() == 0) {
			ProjectDetail mData = act.detail;
			if (mData != null) {
				int count = mData.getSupport_count();
				// Example: a count of 5 with is_support 0 becomes 6 with is_support 1, and a
				// second successful call takes it back to 5 with is_support 0.
				if (mData.getIs_support() == 0) {
					count++;
					mData.setIs_support(1);
					act.setSupported(true);
				} else {
					count--;
					mData.setIs_support(0);
					act.setSupported(false);
				}
				// The new count is written back to the model as a string and shown as the support
				// view's text.
				mData.setSupport_count(String.valueOf(count));
				act.supportView.setText(String.valueOf(count));
			}
		} else if (result != null) {
			Toast.makeText(act, Utils.getErrorMessage(result.getError()),
					Toast.LENGTH_SHORT).show();
		}
		act.supportView.setEnabled(true);
	}

	@Override
	protected final void onError(final DetailPlanActivity act,
			final RuntimeException e) {
		act.dismissProgress();
		act.supportView.setEnabled(true);
	}

	@Override
	protected final void onCancel(final DetailPlanActivity act) {
		act.dismissProgress();
		act.supportView.setEnabled(true);
	}
}
