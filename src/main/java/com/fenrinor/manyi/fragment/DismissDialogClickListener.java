/*
 * Click handler that closes MeFragment's avatar dialog; avatarDialog must already be set when the
 * click arrives.
 */
package com.fenrinor.manyi.fragment;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    final MeFragment fragment;

    DismissDialogClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.avatarDialog.dismiss();
    }
}
