/*
 * One picker serves two setup pages, so the activity's step decides what a new number means. At
 * step 1 it is the target weight and is also shown as, for example, "65KG"; at step 2 it is the
 * age; at any other step it is ignored.
 */
package com.fenrinor.manyi.ui;

import com.fenrinor.manyi.layout.numberpicker.NumberPicker;

final class WeightAgeChangeListener implements NumberPicker.OnNumberChanged {
    final PersonalSetActivity activity;
    WeightAgeChangeListener(PersonalSetActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onNumberChanged(int number) {
        if (activity.step == 1) {
            activity.fitnessInfo.setTargetWeight(number);
            activity.targetWeightText.setText(String.valueOf(number)+"KG");
        } else if  (activity.step == 2) {
            activity.fitnessInfo.setAge(number);
        }
    }
}
