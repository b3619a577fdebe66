/*
 * Sets the static MConstant.isMade flag and then sends the personal setup back to its
 * target-weight page.
 */
package com.fenrinor.manyi.ui;

import android.view.View;

import com.fenrinor.manyi.utils.MConstant;

final class FinishSetupClickListener implements View.OnClickListener {
    final PersonalSetActivity activity;
    FinishSetupClickListener(PersonalSetActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        MConstant.isMade = true;
        activity.setupTargetWeightPage();
    }
}
