package com.fenrinor.manyi.ui;

import android.view.View;

/**
 * Goes back from the height and weight page to the age and speed page.
 */
final class BodyPageBackClickListener implements View.OnClickListener {
    final PersonalSetActivity activity;
    BodyPageBackClickListener(PersonalSetActivity activity) {
        super();
        this.activity = activity;
    }
    /**
     * Ignores which view was tapped; every tap leads back to the age and speed page.
     */
    @Override
    public final void onClick(View v) {
      activity.setupAgePage();
    }
}
