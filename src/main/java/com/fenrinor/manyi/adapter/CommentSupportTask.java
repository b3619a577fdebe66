/*
 * Toggles support for one comment on the server and mirrors the outcome in the comment row. The
 * praise TextView is held weakly, and the task cancels itself once that view or its context is
 * gone. onPre shows a progress dialog, and doInBackground calls commentSupport with the comment id
 * parsed as a long. Each end path (complete, error or cancel) closes the dialog and re-enables the
 * button that the click listener disabled. The local comment's flag and count change only when the
 * server returns error code 0.
 */
package com.fenrinor.manyi.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Comment;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.Success;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.WeakAsyncTask;
import com.fenrinor.manyi.utils.ToastManager;
import com.fenrinor.manyi.utils.Utils;

import retrofit.RetrofitError;
import retrofit.client.Response;

final class CommentSupportTask extends WeakAsyncTask<TextView, Result<Success>> {
	/**
	 * Created in onPre and null before that, which is why dismissProgress checks it.
	 */
	private Dialog progressDialog;
	private final Comment comment;
	private final LinearLayout toolsLayout;
	private final TextView textView;
	private final TextView supportCountView;
	private final ImageView praiseImage;

	public CommentSupportTask(TextView textView, TextView supportCountView,
			ImageView praiseImage, LinearLayout toolsLayout, Comment comment) {
		super(textView);
		this.textView = textView;
		this.comment = comment;
		this.toolsLayout = toolsLayout;
		this.supportCountView = supportCountView;
		this.praiseImage = praiseImage;
	}

	@Override
	protected final boolean checkContext() {
		TextView textView = mRef.get();
		if (textView == null || textView.getContext() == null) {
			cancel(true);
			return false;
		}
		return true;
	}

	@Override
	protected final void onPre(TextView textView) {
		progressDialog = Utils.createProgressDialog(textView.getContext());
		progressDialog.show();
	}

	@Override
	protected final Result<Success> doInBackground(TextView textView) {
		return ManyiServiceFactory.getService().commentSupport(
				Long.parseLong(comment.getId()));
	}

	@Override
	protected final void onComplete(TextView textView, Result<Success> result) {
		// The tools row is hidden whatever the outcome.
		toolsLayout.setVisibility(View.GONE);
		dismissProgress();
		// A count of "5" with isSupport 0 becomes 6, with flag 1 and pressed icons; with isSupport
		// 1 it becomes 4, with flag 0. A null result shows no toast, but the button is still
		// re-enabled.
		if (result != null && result.getError() == 0) {
			int support_count = Integer.parseInt(comment.getSupport_count());
			if (comment.isSupport() == 0) {
				support_count++;
				comment.setIs_support(1);
				setSupportIcon(this.textView, true);
			} else {
				support_count--;
				comment.setIs_support(0);
				setSupportIcon(this.textView, false);
			}
			comment.setSupport_count(new StringBuilder(String
					.valueOf(support_count)).toString());
			supportCountView.setText(new StringBuilder(String
					.valueOf(support_count)).toString());
		} else if (result != null) {
			Toast.makeText(textView.getContext(),
					Utils.getErrorMessage(result.getError()), Toast.LENGTH_SHORT)
					.show();
		}
		textView.setEnabled(true);
	}

	/**
	 * Updates both the button's right-hand compound drawable and the separate praise image, so the
	 * two icons always show the same state.
	 */
	private void setSupportIcon(TextView textView, boolean isSupport) {
		Resources resources = textView.getResources();
		Drawable drawable = isSupport ? resources.getDrawable(R.drawable.zan1)
				: resources.getDrawable(R.drawable.zan);
		textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,
				null);
		this.praiseImage
				.setImageResource(isSupport ? R.drawable.panel_press_icon
						: R.drawable.panel_icon);
	}

	@Override
	protected final void onError(TextView textView,
			RuntimeException runtimeException) {
		Context context = textView.getContext();
		String error;
		dismissProgress();
		// Only a RetrofitError of kind NETWORK gets the network message; every other kind, and any
		// non-Retrofit exception, shows the load-failure text. A kind not listed throws
		// AssertionError.
		if ((runtimeException instanceof RetrofitError)) {
			RetrofitError retrofitError = (RetrofitError) runtimeException;
			switch (retrofitError.getKind()) {
			case NETWORK:
				error = "网络异常";
				break;
			case CONVERSION:
			case UNEXPECTED:
				retrofitError.printStackTrace();
				error = "加载失败";
				break;
			case HTTP:
				Response response = retrofitError.getResponse();
				if (response != null && response.getStatus() == 403) {
					retrofitError.printStackTrace();
					error = "加载失败";
				} else {
					retrofitError.printStackTrace();
					error = "加载失败";
				}
				break;
			default:
				throw new AssertionError("Unknown error kind: "
						+ retrofitError.getKind());
			}
		} else
			error = "加载失败";
		ToastManager.getInstance().showToast(context, error);
		runtimeException.printStackTrace();
		// Re-enabling the button balances the setEnabled(false) done by the click listener.
		textView.setEnabled(true);
	}

	@Override
	protected final void onCancel(TextView textView) {
		// The cancel path ends the same way as the others: the dialog is closed and the button is
		// usable again.
		dismissProgress();
		textView.setEnabled(true);
	}

	private void dismissProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}
}
