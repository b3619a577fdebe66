/*
 * Closes the tip dialog activity when the view this listener is attached to is clicked.
 */
package com.fenrinor.manyi.ui;

import android.view.View;

final class TipCloseClickListener implements View.OnClickListener {
    final DialogTipActivity activity;
    
    TipCloseClickListener(DialogTipActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
