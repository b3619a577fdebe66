/*
 * Shows a loading animation over a video tile while its player buffers and clears it when
 * buffering ends. At that point it restarts playback if the tile is marked playing.
 */
package com.fenrinor.manyi.ui;

import android.media.MediaPlayer;
import android.view.View;

final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final PlanVideoItemView itemView;
    VideoInfoListener(PlanVideoItemView itemView) {
        super();
        this.itemView = itemView;
    }
    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        // The method returns true only for the two buffering events it handles and false for every
        // other info code.
        boolean result = true;

        switch (what) {
        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
            // The cover is made visible again, because starting playback hides it.
            itemView.coverImage.setVisibility(View.VISIBLE);
            // 加载中...
            itemView.coverImage.setImageResource(2130968578);
            itemView.coverImage.post(new LoadingAnimationRunnable(this));
            break;
        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            itemView.coverImage.setImageResource(0);
            if (itemView.playing) {
                mp.start();
            }
            itemView.updateView();
            break;
        default:
            result = false;
        }

        return result;
    }
}
