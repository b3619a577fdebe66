package com.fenrinor.manyi.ui;

import android.view.View;

/**
 * Moves the setup on to its next page, or after the last page to the upload.
 */
final class SetupNextClickListener implements View.OnClickListener {
    final PersonalSetActivity activity;
    SetupNextClickListener(PersonalSetActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
         // All page logic, including the step after the last page, lives in updateSetup.
         activity.updateSetup();
    }
}
