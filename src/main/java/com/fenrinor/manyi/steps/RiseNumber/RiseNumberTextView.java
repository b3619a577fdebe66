package com.fenrinor.manyi.steps.RiseNumber;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose number counts up from 0 to the value set by withNumber once start() is called,
 * over the time set by setDuration.
 */
public class RiseNumberTextView extends TextView {

    private long number;
    private long duration = 1500;
    private ValueAnimator animator;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Sets the number the next start() counts up to. */
    public RiseNumberTextView withNumber(long number) {
        this.number = number;
        return this;
    }

    /** Sets how long, in milliseconds, the count takes. */
    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /** Counts the shown number up from 0 to the set number; a running count is replaced. */
    public void start() {
        if (animator != null) {
            // The old count stops updating before the new one starts writing text.
            animator.cancel();
        }
        // The target is captured so that a later withNumber call does not change a count already
        // running.
        final long target = number;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // The final frame shows the exact target, because the float product loses
                // precision for large targets.
                setText(String.valueOf(fraction >= 1f ? target : (long) (target * fraction)));
            }
        });
        animator.start();
    }
}
