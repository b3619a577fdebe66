/*
 * OK button of the confirm dialog: it returns RESULT_OK to the caller with the same project_entity
 * extra the dialog was started with, then closes.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenrinor.manyi.server.Bean.Project;

final class DialogConfirmOkListener implements View.OnClickListener {
	final DialogConfirmMadeActivity activity;

	DialogConfirmOkListener(final DialogConfirmMadeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent();
		// The project passes through unchanged, so the caller learns which project was confirmed.
		Project project = (Project)activity.getIntent().getSerializableExtra(
				"project_entity");
		intent.putExtra("project_entity", project);
		activity.setResult(Activity.RESULT_OK,intent);
		activity.finish();
	}
}
