/*
 * Closes the update screen with RESULT_CANCELED set first, so a caller that started it for a
 * result receives the cancel.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.view.View;

final class UpdateCancelClickListener implements View.OnClickListener {
    final UpdateActivity activity;

    UpdateCancelClickListener(UpdateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
