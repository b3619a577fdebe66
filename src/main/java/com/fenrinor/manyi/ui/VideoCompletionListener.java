/*
 * When a tile's video ends, the player is started again only if the tile is still marked playing,
 * which makes it loop; the icons are redrawn either way.
 */
package com.fenrinor.manyi.ui;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlanVideoItemView itemView;
    VideoCompletionListener(PlanVideoItemView itemView) {
        super();
        this.itemView = itemView;
    }
    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (itemView.playing) {
            mp.start();
        }
        itemView.updateView();
    }
}
