/*
 * Pre-draw hook that builds the picker's ticks once, on the first draw after the picker has a
 * nonzero measured width, because tick spacing depends on that width.
 */
package com.fenrinor.manyi.layout.numberpicker;

import android.view.ViewTreeObserver;

final class InitialLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final NumberPicker picker;

    InitialLayoutListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public final boolean onPreDraw() {
        if (this.picker.pendingInit && this.picker.getMeasuredWidth() != 0) {
            this.picker.pendingInit = false;
            this.picker.addNumberViews();
        }
        // Returning true lets the draw proceed. The listener stays registered, but it does nothing
        // after the first build.
        return true;
    }
}
