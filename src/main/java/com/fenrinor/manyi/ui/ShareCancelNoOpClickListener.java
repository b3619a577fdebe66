package com.fenrinor.manyi.ui;

import android.view.View;

/**
 * The share dialog's cancel button; its click does nothing.
 */
final class ShareCancelNoOpClickListener implements View.OnClickListener {
    final ManHuaActivity activity;
    
    ShareCancelNoOpClickListener(ManHuaActivity activity) {
        this.activity = activity;
    }
    
    /**
     * The click returns at once without touching the activity or the dialog.
     */
    @Override
    public final void onClick(View v) {
    
    }
}
