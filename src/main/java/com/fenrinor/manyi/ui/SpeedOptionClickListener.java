package com.fenrinor.manyi.ui;

import android.view.View;

/**
 * Switches the fitness speed among three options and swaps all three icons so exactly one shows as
 * selected.
 */
final class SpeedOptionClickListener implements View.OnClickListener {
    final PersonalSetActivity activity;
    SpeedOptionClickListener(PersonalSetActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        if (v == activity.fixedSpeedIcon) {
           // Speed 0 is fixed, 1 is low and 2 is rapid.
           activity.fitnessInfo.setSpeed(0);
           activity.fixedSpeedIcon.setImageResource(2130837944);
           // The rapid icon keeps the same image whether the fixed or the low option is picked;
           // only the other two icons change.
           activity.rapidSpeedIcon.setImageResource(2130837560);
           activity.lowSpeedIcon.setImageResource(2130837921);
        }
          
        else if (v == activity.lowSpeedIcon) {
           activity.fitnessInfo.setSpeed(1);
           activity.fixedSpeedIcon.setImageResource(2130837943);
           activity.rapidSpeedIcon.setImageResource(2130837560);
           activity.lowSpeedIcon.setImageResource(2130837922);
        }
        else if (v == activity.rapidSpeedIcon) {
           activity.fitnessInfo.setSpeed(2);
           activity.fixedSpeedIcon.setImageResource(2130837943);
           activity.rapidSpeedIcon.setImageResource(2130837561);
           activity.lowSpeedIcon.setImageResource(2130837921);
        }
    }
    
}
