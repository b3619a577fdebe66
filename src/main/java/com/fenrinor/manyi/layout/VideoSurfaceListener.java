/*
 * Ties the VideoView's player to its TextureView surface. A new surface is stored on the view and
 * the video is opened; a size change records the new size and may resume playback. When the
 * surface is destroyed, the player and its resource are released.
 */
package com.fenrinor.manyi.layout;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;

final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    final VideoView videoView;

    VideoSurfaceListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Log.d("VideoView", "onSurfaceTextureAvailable.");
        this.videoView.surface = surfaceTexture;
        this.videoView.openVideo();
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Log.d("VideoView", "onSurfaceTextureSizeChanged: " + width + "/" + height);
        this.videoView.surfaceWidth = width;
        this.videoView.surfaceHeight = height;
        boolean isValidState = this.videoView.targetState == 3;
        boolean hasValidSize = this.videoView.videoWidth == width && this.videoView.videoHeight == height;
        // Playback resumes only if a player exists, targetState is 3 and the surface size exactly
        // matches the stored video size; a pending seek is applied before starting.
        if (this.videoView.mediaPlayer != null && isValidState && hasValidSize) {
            if (this.videoView.seekWhenPrepared != 0) {
                this.videoView.seekTo(this.videoView.seekWhenPrepared);
            }
            this.videoView.start();
        }
        // The adapter is invalidated on every size change, whether or not playback resumed.
        if (this.videoView.adapter != null) {
            this.videoView.adapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        this.videoView.release(true);
        if (this.videoView.mediaController != null) {
            this.videoView.mediaController.hide();
        }
        this.videoView.playerResource.release();
        // Returning true lets the TextureView release the SurfaceTexture itself, so nothing should
        // render to it afterwards.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
