/*
 * Closes the agreement screen when the bound view is tapped, without setting any result first.
 */
package com.fenrinor.manyi.ui;

import android.view.View;

final class AgreementCloseClickListener implements View.OnClickListener {
    final AgreementActivity activity;
    AgreementCloseClickListener(AgreementActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
