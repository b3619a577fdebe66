/*
 * Calls the activity's sendByWX with true, where the session button passes false, then closes the
 * share dialog.
 */
package com.fenrinor.manyi.ui;

import android.view.View;

final class ShareTimelineClickListener implements View.OnClickListener {
    final ManHuaActivity activity;
    
    ShareTimelineClickListener(ManHuaActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.sendByWX(true);
        activity.shareDialog.dismiss();
    }
}
