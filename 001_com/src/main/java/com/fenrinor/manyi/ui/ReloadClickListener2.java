package com.fenrinor.manyi.ui;

import android.view.View;

/**
 * Re-runs the activity's setup update on click, same as ReloadClickListener.
 */
final class ReloadClickListener2 implements View.OnClickListener {
    final PersonalSetActivity activity;
    ReloadClickListener2(PersonalSetActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
         activity.updateSetup();
    }
}
