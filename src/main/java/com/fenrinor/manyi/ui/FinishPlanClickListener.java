/*
 * Closes the plan detail screen on tap, without setting a result and without touching any other
 * state.
 */
package com.fenrinor.manyi.ui;

import android.view.View;

final class FinishPlanClickListener implements View.OnClickListener {
    final PlanDetailAcitivity activity;
    FinishPlanClickListener(PlanDetailAcitivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
    
}
