/*
 * Stores each value from the height picker in the activity's fitnessInfo as the height, on every
 * change rather than on confirmation.
 */
package com.fenrinor.manyi.ui;

import com.fenrinor.manyi.layout.numberpicker.NumberPicker;

final class HeightChangeListener implements NumberPicker.OnNumberChanged {
    final PersonalSetActivity activity;
    HeightChangeListener(PersonalSetActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onNumberChanged(int number) {
         activity.fitnessInfo.setHeight(number);
    }
}
