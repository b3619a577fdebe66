/*
 * Feeds every touch on the view into the reader's gesture detector. It returns false so the view
 * still processes the event itself.
 */
package com.fenrinor.manyi.ui;

import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
    final ManHuaActivity activity;
    
    GestureTouchListener(ManHuaActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.gestureDetector.onTouchEvent(event);
        return false;
    }
}
