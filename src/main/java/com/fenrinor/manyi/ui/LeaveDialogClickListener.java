package com.fenrinor.manyi.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the leave dialog for a result under the activity's request code, which its result handler
 * matches.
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
        activity.startActivityForResult(intent, activity.requestCode);
    }
    
}
