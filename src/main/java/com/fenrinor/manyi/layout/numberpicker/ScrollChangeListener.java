/*
 * Receives the new and old scroll offsets, in the order View.onScrollChanged passes them.
 */
package com.fenrinor.manyi.layout.numberpicker;

interface ScrollChangeListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
