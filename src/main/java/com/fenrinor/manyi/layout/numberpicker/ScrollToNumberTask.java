/*
 * Scrolls the picker to the offset for a given number, using the inverse of the scroll listener's
 * mapping.
 */
package com.fenrinor.manyi.layout.numberpicker;

final class ScrollToNumberTask implements Runnable {
    private final int number;
    final NumberPicker picker;

    ScrollToNumberTask(NumberPicker picker, int number) {
        this.picker = picker;
        this.number = number;
    }

    @Override
    public final void run() {
        int pos = (this.number - this.picker.minNumber) - (this.picker.itemsPerScreen / 2);
        // For number 25 with min 1, itemWidth 67 and centerOffset 540, pos is 16 and the offset is
        // 1612.
        this.picker.scrollView.scrollTo((this.picker.itemWidth * pos) + this.picker.centerOffset, 0);
    }
}
