/*
 * Calls the activity's sendByWX with false, where the timeline button passes true, then closes the
 * share dialog.
 */
package com.fenrinor.manyi.ui;

import android.view.View;

final class ShareSessionClickListener implements View.OnClickListener {
    final ManHuaActivity activity;
    
    ShareSessionClickListener(ManHuaActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.sendByWX(false);
        activity.shareDialog.dismiss();
    }
}
