/*
 * Handles the two buttons on the setup summary page by view id. The no-nutrition button leaves
 * setup for the plan detail screen, and the three-meals button restarts setup from a blank record.
 * Any other id does nothing.
 */
package com.fenrinor.manyi.ui;

import android.content.Intent;
import android.view.View;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.FitnessInfo;

final class PlanButtonClickListener implements View.OnClickListener {
    final PersonalSetActivity activity;
    PlanButtonClickListener(PersonalSetActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {

        if (v.getId() == R.id.personal_set_sumup_no_nutrition) {
            Intent intent = new Intent(activity, PlanDetailAcitivity.class);
            activity.finish();
            activity.startActivity(intent);
        } else if (R.id.personal_set_sumup_three_meals == v.getId()) {
            // The application's stored copy is cleared and the activity gets a new FitnessInfo, so
            // the restarted pages begin empty.
            MyApplication.getInstance().setFitnessInfo(null);
            activity.fitnessInfo = new FitnessInfo();
            activity.setupTargetWeightPage();
        }
    }
    
}
