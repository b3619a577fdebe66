/*
 * Handles a MediaPlayer error by logging both codes, setting the VideoView's current and target
 * states to -1, hiding the controller and passing the error to the view's errorListener when one
 * is set.
 */
package com.fenrinor.manyi.layout;

import android.media.MediaPlayer;
import android.util.Log;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoView videoView;

    VideoErrorListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        Log.d("VideoView", "Error: " + framework_err + "," + impl_err);
        this.videoView.currentState = -1;
        this.videoView.targetState = -1;
        if (this.videoView.mediaController != null) {
            this.videoView.mediaController.hide();
        }
        if (this.videoView.errorListener == null || !this.videoView.errorListener.onError(this.videoView.mediaPlayer, framework_err, impl_err)) {
            this.videoView.getWindowToken();
        }
        // Returning true marks the error as handled, so the MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
