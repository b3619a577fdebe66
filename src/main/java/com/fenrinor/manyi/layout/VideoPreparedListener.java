/*
 * Runs when the MediaPlayer finishes preparing. It sets the VideoView's current state to 2,
 * informs the prepared listener and enables the controller, records the video size and applies any
 * pending seek. It then requests a relayout and redraw, and starts playback when the target state
 * is 3.
 */
package com.fenrinor.manyi.layout;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoView videoView;

    VideoPreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        this.videoView.currentState = 2;
        if (this.videoView.preparedListener != null) {
            this.videoView.preparedListener.onPrepared(this.videoView.mediaPlayer);
        }
        if (this.videoView.mediaController != null) {
            this.videoView.mediaController.setEnabled(true);
        }
        this.videoView.videoWidth = mp.getVideoWidth();
        this.videoView.videoHeight = mp.getVideoHeight();
        // A stored position of 0 means no seek is pending, so a seek to the very start is never
        // issued here.
        int seekToPosition = this.videoView.seekWhenPrepared;
        if (seekToPosition != 0) {
            this.videoView.seekTo(seekToPosition);
        }
        this.videoView.requestLayout();
        this.videoView.invalidate();
        // In both branches, playback starts and onStart is reported only when targetState is 3,
        // whether or not the video size is known.
        if (this.videoView.videoWidth == 0 || this.videoView.videoHeight == 0) {
            if (this.videoView.targetState == 3) {
                this.videoView.mediaPlayer.start();
                if (this.videoView.playbackCallback != null) {
                    this.videoView.playbackCallback.onStart();
                }
            }
        } else if (this.videoView.targetState == 3) {
            this.videoView.mediaPlayer.start();
            if (this.videoView.playbackCallback != null) {
                this.videoView.playbackCallback.onStart();
            }
        }
    }
}
