/*
 * Click handler that starts AgreementActivity with an explicit intent, launched from the comment
 * activity it holds.
 */
package com.fenrinor.manyi.ui;

import android.content.Intent;
import android.view.View;

final class OpenAgreementListener implements View.OnClickListener {
	final CommentActivity activity;

	OpenAgreementListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, AgreementActivity.class);
		activity.startActivity(intent);
	}
}
