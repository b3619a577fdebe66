package com.fenrinor.manyi.ui;

import android.view.View;

/**
 * Goes back from the age and speed page to the target-weight page.
 */
final class AgePageBackClickListener implements View.OnClickListener {
    final PersonalSetActivity activity;
    AgePageBackClickListener(PersonalSetActivity activity) {
        super();
        this.activity = activity;
    }
    /**
     * Ignores which view was tapped; every tap leads back to the target-weight page.
     */
    @Override
    public final void onClick(View v) {
        activity.setupTargetWeightPage();
    }
}
