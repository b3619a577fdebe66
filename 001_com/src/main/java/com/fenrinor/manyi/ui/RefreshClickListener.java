package com.fenrinor.manyi.ui;

import android.view.View;

/**
 * Rebuilds the target-weight page when the bound view is clicked.
 */
final class RefreshClickListener implements View.OnClickListener {
    final PersonalSetActivity activity;
    RefreshClickListener(PersonalSetActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.setupTargetWeightPage();
    }
}
