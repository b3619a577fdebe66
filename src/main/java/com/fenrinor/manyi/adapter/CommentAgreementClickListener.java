/*
 * Opens AgreementActivity from the comment adapter's context when the bound view is tapped;
 * nothing is read from the clicked view.
 */
package com.fenrinor.manyi.adapter;

import android.content.Intent;
import android.view.View;

import com.fenrinor.manyi.ui.AgreementActivity;

final class CommentAgreementClickListener implements View.OnClickListener {
	final CommentAdapter commentAdapter;

	CommentAgreementClickListener(CommentAdapter commentAdapter) {
		this.commentAdapter = commentAdapter;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(commentAdapter.context,
				AgreementActivity.class);
		commentAdapter.context.startActivity(intent);
	}
}
