/*
 * Starts the frame animation on a video tile's cover by casting the cover's drawable to
 * AnimationDrawable, so the cover must still show an animation resource when this runs.
 */
package com.fenrinor.manyi.ui;

import android.graphics.drawable.AnimationDrawable;

final class CoverAnimationRunnable implements Runnable {
    final PlanVideoItemView itemView;
    CoverAnimationRunnable(PlanVideoItemView itemView) {
        super();
        this.itemView = itemView;
    }
    @Override
    public final void run() {
        ((AnimationDrawable) itemView.coverImage.getDrawable()).start();
    }
}
