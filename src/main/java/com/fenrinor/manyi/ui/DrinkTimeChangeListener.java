/*
 * Saves a time picked in the drink-time dialog into the slot at the activity's selected position.
 * The time goes both into the "drink" preferences and into the in-memory list behind the adapter,
 * and then the list is refreshed.
 */
package com.fenrinor.manyi.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrinor.manyi.steps.DrinkDateDialog;

final class DrinkTimeChangeListener implements DrinkDateDialog.ChangeListener {
    final DrinkTimeActivity activity;
    
    DrinkTimeChangeListener(DrinkTimeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onChange(int hour, int minute) {
        
        // the minute picker counts in steps of five minutes
        String time = String.format("%02d", hour) + ":" + String.format("%02d", minute * 5);
        
        SharedPreferences.Editor editor = activity.getSharedPreferences("drink", Context.MODE_PRIVATE).edit();
        
        // The preference key uses the position as is (position 3 gives drinkTime3), while the list
        // index below is position minus one. commit writes synchronously before the list changes.
        editor.putString("drinkTime" + activity.selectedPosition, time);
        editor.commit();
        activity.drinkTimes.set(activity.selectedPosition - 1, time);
        activity.adapter.notifyDataSetChanged();
    }
}
