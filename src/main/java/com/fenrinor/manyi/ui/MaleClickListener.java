package com.fenrinor.manyi.ui;

import android.view.View;

/**
 * Sets sex to 0 and swaps the two option icons and the label's top drawable to the matching set.
 */
final class MaleClickListener implements View.OnClickListener {
    final PersonalSetActivity activity;
    MaleClickListener(PersonalSetActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.fitnessInfo.setSex(0);
        activity.maleButton.setImageDrawable(activity.getResources().getDrawable(2130837773));
        activity.femaleButton.setImageDrawable(activity.getResources().getDrawable(2130837959));
        // Only the top compound drawable is set; left, right and bottom are cleared to null.
        activity.targetWeightText.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(2130837931), null, null);
    }
}
