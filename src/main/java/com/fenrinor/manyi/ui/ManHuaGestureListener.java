/*
 * Interprets gestures on the cartoon reader. A rightward drag on the first page closes the reader.
 * A leftward drag on the last page, while moreAvailable is false, shows a load-more toast and
 * notifies the activity. A single tap in landscape shows or hides the info bar, bottom bar and
 * lock view together.
 */
package com.fenrinor.manyi.ui;

import android.content.res.Configuration;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.utils.ToastManager;

final class ManHuaGestureListener implements GestureDetector.OnGestureListener {
    final ManHuaActivity activity;
    
    ManHuaGestureListener(ManHuaActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onDown(MotionEvent e) {
        // onDown returns true so that GestureDetector goes on to report the scroll and tap events
        // of the same gesture.
        return true;
    }
    
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
    
    @Override
    public final void onLongPress(MotionEvent e) {
    }
    
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A positive distance means the finger moved left from where it went down. For example, a
        // start at x=500 and a current x of 250 gives 250, and a current x of 750 gives -250.
        float distance = e1.getX() - e2.getX();
        Log.v("getInfo", "onScroll..................");
        // On page 0, a rightward drag of more than 200 pixels closes the reader.
        if (activity.viewPager.getCurrentItem() == 0 && distance < -200) {
            activity.finish();
        }
        // The toast needs all three conditions: moreAvailable is false, the last image is showing,
        // and the leftward drag exceeds 200 pixels.
        if (!activity.moreAvailable) {
            if (activity.viewPager.getCurrentItem() == (activity.imageList.size() - 1))
                if (distance > 200) {
                    ToastManager.getInstance().showToast(activity.getApplicationContext(), activity.getString(R.string.viewpager_load_more));
                    ManHuaActivity.markMoreAvailable(activity);
                }
        }
        return false;
    }
    
    @Override
    public final void onShowPress(MotionEvent e) {
    }
    
    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        // Taps in portrait change nothing. In landscape the info bar's current visibility decides
        // whether all three views are shown or hidden.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (activity.infoBar.getVisibility() == View.GONE) {
                activity.infoBar.setVisibility(View.VISIBLE);
                activity.bottomBar.setVisibility(View.VISIBLE);
                activity.lockView.setVisibility(View.VISIBLE);
            } else {
                activity.infoBar.setVisibility(View.GONE);
                activity.lockView.setVisibility(View.GONE);
                activity.bottomBar.setVisibility(View.GONE);
            }
        }
        return false;
    }
    
}
