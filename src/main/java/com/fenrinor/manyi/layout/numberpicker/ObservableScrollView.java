/*
 * A HorizontalScrollView that forwards each scroll change to a single ScrollChangeListener, which
 * NumberPicker uses to turn the scroll offset into a number.
 */
package com.fenrinor.manyi.layout.numberpicker;

import android.content.Context;
import android.widget.HorizontalScrollView;

final class ObservableScrollView extends HorizontalScrollView {
    private ScrollChangeListener listener;
    final NumberPicker picker;

    public ObservableScrollView(NumberPicker picker, Context context) {
        super(context);
        this.picker = picker;
    }

    public final void setMyScrollViewListener(ScrollChangeListener l) {
        listener = l;
    }

    @Override
    protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Without a listener set, scrolling still works, but nothing is reported.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
