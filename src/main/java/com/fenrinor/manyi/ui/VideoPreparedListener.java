/*
 * Once a tile's video is prepared, it clears the loading animation from the cover, starts playback
 * if the tile is already marked playing, and redraws the control icons.
 */
package com.fenrinor.manyi.ui;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlanVideoItemView itemView;
    VideoPreparedListener(PlanVideoItemView itemView) {
        super();
        this.itemView = itemView;
    }
    @Override
    public final void onPrepared(MediaPlayer mp) {
        itemView.coverImage.setImageResource(0);
        if (itemView.playing) {
            mp.start();
        }
        itemView.updateView();
    }
}
