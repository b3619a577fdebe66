package com.fenrinor.manyi.ui;

import android.view.View;

/**
 * Shows the second plan panel when the bound view is clicked.
 */
final class ReloadClickListener3 implements View.OnClickListener {
    final PersonalSetActivity activity;
    ReloadClickListener3(PersonalSetActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
      activity.setupAgePage();
    }
}
