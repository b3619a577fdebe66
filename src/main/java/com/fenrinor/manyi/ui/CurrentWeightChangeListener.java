/*
 * Copies each number the current-weight picker reports into the activity's fitnessInfo as the now
 * weight, with no range check here.
 */
package com.fenrinor.manyi.ui;

import com.fenrinor.manyi.layout.numberpicker.NumberPicker;

final class CurrentWeightChangeListener implements NumberPicker.OnNumberChanged {
    final PersonalSetActivity activity;
    CurrentWeightChangeListener(PersonalSetActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onNumberChanged(int number) {
         activity.fitnessInfo.setNowWeight(number);

    }
}
