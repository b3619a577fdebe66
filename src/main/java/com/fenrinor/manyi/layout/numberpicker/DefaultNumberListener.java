/*
 * Pre-draw hook on the picker's scroll view that applies the pending default number, and so
 * scrolls to it, once the scroll view is about to draw.
 */
package com.fenrinor.manyi.layout.numberpicker;

import android.view.ViewTreeObserver;

final class DefaultNumberListener implements ViewTreeObserver.OnPreDrawListener {
    final NumberPicker picker;

    DefaultNumberListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public final boolean onPreDraw() {
        if (this.picker.pendingDefault) {
            this.picker.setDefaultNumber(this.picker.defaultNumber);
            // The flag is cleared after the call, because setDefaultNumber sets it back to true.
            this.picker.pendingDefault = false;
        }
        return true;
    }
}
