/*
 * Turns an hour-and-minute pick from the picker dialog into display text dated today and writes
 * the chosen time back into the add-drink activity. Each change overwrites the activity's current
 * hour, current minute and date-time text, so those fields follow the latest pick.
 */
package com.fenrinor.manyi.ui;

import com.fenrinor.manyi.steps.DatePickerDialog;

import java.util.Calendar;

final class AddDrinkDateChangeListener implements DatePickerDialog.ChangeListener {
    final AddDrinkActivity activity;
    
    AddDrinkDateChangeListener(AddDrinkActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onChange(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added: January comes back as 0 and is shown as
        // 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        
        String date = year + "年" + month + "月" + day + "日 ";
        
        // the minute picker counts in steps of five minutes
        if (hour >= 12) {
            date += "下午" + String.format("%02d", hour) + ":" + String.format("%02d", minute * 5);
        } else {
            date += "上午" + String.format("%02d", hour) + ":" + String.format("%02d", minute * 5);
            
        }
        
        activity.currentHour = hour;
        // The stored minute is the scaled value, so index 3 is kept as 15, matching the text.
        activity.currentMinute = minute * 5;
        activity.dateTimeText.setText(date);
    }
}
