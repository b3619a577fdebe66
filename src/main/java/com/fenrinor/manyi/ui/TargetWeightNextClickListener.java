package com.fenrinor.manyi.ui;

import android.view.View;

/**
 * Moves the setup on from the target weight page, same as SetupNextClickListener.
 */
final class TargetWeightNextClickListener implements View.OnClickListener {
    final PersonalSetActivity activity;
    TargetWeightNextClickListener(PersonalSetActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
         // This does nothing page-specific. It only calls updateSetup on the activity.
         activity.updateSetup();
    }
}
