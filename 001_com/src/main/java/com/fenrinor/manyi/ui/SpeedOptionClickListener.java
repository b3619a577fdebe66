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
        if (v == activity.speedIconOne) {
           // The speed value does not follow icon order: icon one sets 0, icon three sets 1, icon
           // two sets 2.
           activity.fitnessInfo.setSpeed(0);
           activity.speedIconOne.setImageResource(2130837944);
           // Icon two keeps the same image whether option one or three is picked; only the other
           // two icons change.
           activity.speedIconTwo.setImageResource(2130837560);
           activity.speedIconThree.setImageResource(2130837921);
        }
          
        else if (v == activity.speedIconThree) {
           activity.fitnessInfo.setSpeed(1);
           activity.speedIconOne.setImageResource(2130837943);
           activity.speedIconTwo.setImageResource(2130837560);
           activity.speedIconThree.setImageResource(2130837922);
        }
        else if (v == activity.speedIconTwo) {
           activity.fitnessInfo.setSpeed(2);
           activity.speedIconOne.setImageResource(2130837943);
           activity.speedIconTwo.setImageResource(2130837561);
           activity.speedIconThree.setImageResource(2130837921);
        }
    }
    
}
