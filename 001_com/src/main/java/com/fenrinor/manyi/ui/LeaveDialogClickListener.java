package com.fenrinor.manyi.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the leave dialog for a result; request code 9999 is what the activity must match in its
 * result handler.
 */
final class LeaveDialogClickListener implements View.OnClickListener {
    final PersonalSetActivity activity;
    LeaveDialogClickListener(PersonalSetActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, DialogLeaveMade.class);
        activity.startActivityForResult(intent, 9999);
    }
    
}
