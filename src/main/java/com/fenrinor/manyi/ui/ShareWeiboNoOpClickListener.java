package com.fenrinor.manyi.ui;

import android.view.View;

/**
 * The share dialog's Weibo button; its click does nothing.
 */
final class ShareWeiboNoOpClickListener implements View.OnClickListener {
    final ManHuaActivity activity;
    
    ShareWeiboNoOpClickListener(ManHuaActivity activity) {
        this.activity = activity;
    }
    
    /**
     * The click returns at once without touching the activity or the dialog.
     */
    @Override
    public final void onClick(View v) {
    
    }
}
