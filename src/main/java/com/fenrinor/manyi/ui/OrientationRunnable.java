/*
 * When run, sets the reader activity's requested orientation so it follows the device sensor
 * again.
 */
package com.fenrinor.manyi.ui;

import android.content.pm.ActivityInfo;

final class OrientationRunnable implements Runnable {
    final ManHuaActivity activity;
    
    OrientationRunnable(ManHuaActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
}
