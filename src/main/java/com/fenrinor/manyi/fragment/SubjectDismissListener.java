/*
 * Refreshes SubjectFragment's tabs when a popup window closes, so the tab row shows any selection
 * made in the popup.
 */
package com.fenrinor.manyi.fragment;

import android.widget.PopupWindow;

final class SubjectDismissListener implements PopupWindow.OnDismissListener {
    final SubjectFragment fragment;

    SubjectDismissListener(SubjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        fragment.refreshTabs();
    }
}
