/*
 * Stores the MediaPlayer's latest buffering percentage on the VideoView each time the player
 * reports buffering progress.
 */
package com.fenrinor.manyi.layout;

import android.media.MediaPlayer;

final class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final VideoView videoView;

    VideoBufferingListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        this.videoView.bufferPercentage = percent;
    }
}
