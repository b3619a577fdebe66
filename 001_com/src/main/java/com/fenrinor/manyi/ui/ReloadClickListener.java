package com.fenrinor.manyi.ui;

import android.view.View;

/**
 * Re-runs the activity's setup update on click.
 */
final class ReloadClickListener implements View.OnClickListener {
    final PersonalSetActivity activity;
    ReloadClickListener(PersonalSetActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
         activity.updateSetup();
    }
}
