/*
 * Starts the buffering animation that VideoInfoListener posts for the cover; the cover's drawable
 * must still be an AnimationDrawable when this runs, or the cast fails.
 */
package com.fenrinor.manyi.ui;

import android.graphics.drawable.AnimationDrawable;

final class LoadingAnimationRunnable implements Runnable {
    final VideoInfoListener infoListener;
    LoadingAnimationRunnable(VideoInfoListener infoListener) {
        super();
        this.infoListener = infoListener;
    }
    @Override
    public final void run() {
        ((AnimationDrawable) infoListener.itemView.coverImage.getDrawable()).start();
    }
}
