/*
 * On playback completion, sets the VideoView's current and target states to 5, releases its player
 * resource and hides the media controller, then notifies the completion listener and the playback
 * callback, each only if it is set.
 */
package com.fenrinor.manyi.layout;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoView videoView;

    VideoCompletionListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        this.videoView.currentState = 5;
        // Moving targetState away from 3 keeps a later surface resize from restarting playback,
        // since that resize path requires 3.
        this.videoView.targetState = 5;
        this.videoView.playerResource.release();
        if (this.videoView.mediaController != null) {
            this.videoView.mediaController.hide();
        }
        if (this.videoView.onCompletionListener != null) {
            this.videoView.onCompletionListener.onCompletion(mp);
        }
        if (this.videoView.playbackCallback != null) {
            this.videoView.playbackCallback.onComplete();
        }
    }
}
