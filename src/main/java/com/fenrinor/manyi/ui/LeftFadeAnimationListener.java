package com.fenrinor.manyi.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the left view once its fade-out ends.
 */
final class LeftFadeAnimationListener implements Animation.AnimationListener {
    /**
     * leftAnimView is read only when the animation ends, not when this listener is made, so it
     * must be set by then.
     */
    final AddDrinkActivity activity;

    LeftFadeAnimationListener(AddDrinkActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The set has no fillAfter, so the view is hidden to keep it from coming back.
        activity.leftAnimView.setVisibility(View.INVISIBLE);
    }
}
