package com.fenrinor.manyi.layout.numberpicker;

final class PickerScrollListener implements ScrollChangeListener {
    final NumberPicker picker;

    PickerScrollListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Skips until ticks are built, which also avoids dividing by zero.
        if (this.picker.itemWidth != 0) {
            // This is the inverse of ScrollToNumberTask. For example, centerOffset 540, itemWidth
            // 67, min 1 and l 875 give pos 5 and number 14. Half a screen of items is added before
            // dividing, since dividing a negative offset left of centre would round up to the next
            // tick.
            int pos = (l - this.picker.centerOffset + (this.picker.itemsPerScreen / 2) * this.picker.itemWidth) / this.picker.itemWidth - (this.picker.itemsPerScreen / 2);
            if (this.picker.numberChangeListener != null) {
                this.picker.numberChangeListener.onNumberChanged(this.picker.minNumber + pos + (this.picker.itemsPerScreen / 2));
            }
        }
    }
}
