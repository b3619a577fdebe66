/*
 * Keeps the VideoView's stored video size in step with the MediaPlayer and asks for a new layout
 * when the size changes.
 */
package com.fenrinor.manyi.layout;

import android.media.MediaPlayer;

final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final VideoView videoView;

    VideoSizeListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The size is read back from the player, not taken from the callback arguments.
        this.videoView.videoWidth = mp.getVideoWidth();
        this.videoView.videoHeight = mp.getVideoHeight();
        // A zero width or height is still stored, but it triggers no relayout.
        if (this.videoView.videoWidth != 0 && this.videoView.videoHeight != 0) {
            this.videoView.requestLayout();
        }
    }
}
