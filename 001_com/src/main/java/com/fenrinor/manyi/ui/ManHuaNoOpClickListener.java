package com.fenrinor.manyi.ui;

import android.view.View;

/**
 * Click handler that does nothing.
 */
final class ManHuaNoOpClickListener implements View.OnClickListener {
    final ManHuaActivity activity;
    
    ManHuaNoOpClickListener(ManHuaActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
    
    }
}
