/*
 * Finishes the add-drink animation. When it ends, the frame container drops its animation and
 * margins, three hidden views are shown, and the rising number text counts up to
 * DrinkHelper.getTotalMl(). Start and repeat events do nothing.
 */
package com.fenrinor.manyi.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.fenrinor.manyi.utils.DrinkHelper;

final class DrinkAnimationListener implements Animation.AnimationListener {
    final AddDrinkActivity activity;

    DrinkAnimationListener(AddDrinkActivity activity) {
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
        // A wrap-content size with zero margins resets any offset the container had before it was
        // animated.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        p.setMargins(0, 0, 0, 0);

        activity.frameContainer.clearAnimation();
        activity.frameContainer.setLayoutParams(p);

        activity.hiddenViewA.setVisibility(View.VISIBLE);
        activity.riseNumberText.withNumber(DrinkHelper.getTotalMl());
        // The target and duration are both set before start(), which begins the count.
        activity.riseNumberText.setDuration(1000);
        activity.riseNumberText.start();

        activity.hiddenViewB.setVisibility(View.VISIBLE);
        activity.hiddenViewC.setVisibility(View.VISIBLE);
    }
}
