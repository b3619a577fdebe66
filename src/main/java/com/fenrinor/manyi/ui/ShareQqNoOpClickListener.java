package com.fenrinor.manyi.ui;

import android.view.View;

/**
 * The share dialog's QQ button; its click does nothing.
 */
final class ShareQqNoOpClickListener implements View.OnClickListener {
    final ManHuaActivity activity;
    
    ShareQqNoOpClickListener(ManHuaActivity activity) {
        this.activity = activity;
    }
    
    /**
     * The click returns at once without touching the activity or the dialog.
     */
    @Override
    public final void onClick(View v) {
    
    }
}
