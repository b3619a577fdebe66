/*
 * Plays a video through a MediaPlayer that renders into this view's SurfaceTexture. openVideo
 * returns early until both uri and surface are set, so it can be called again once the missing one
 * arrives. start, pause and seekTo act on the player only in a playable state; otherwise they just
 * record targetState or seekWhenPrepared for later. The screen is kept on from start until pause.
 */
package com.fenrinor.manyi.layout;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.BaseAdapter;
import android.widget.MediaController;

import java.io.IOException;

/**
 * Video player drawn on a TextureView (so it can sit in lists and be animated). States: -1 error,
 * 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed; targetState is the state
 * asked for, reached once the player is prepared.
 */
public class VideoView extends TextureView {
    private static final String TAG = "VideoView";

    /** Told when playback starts and when it completes. */
    interface PlaybackCallback {
        void onStart();

        void onComplete();
    }

    /** Keeps the screen on while a video plays; release() lets it turn off again. */
    final class PlayerResource {
        /**
         * Called by start even before the player is ready, so the screen stays on while the video
         * prepares.
         */
        void hold() {
            setKeepScreenOn(true);
        }

        void release() {
            setKeepScreenOn(false);
        }
    }

    private Uri uri;

    /**
     * Package-private, so listener classes in the same package can update it. The values follow
     * the class comment.
     */
    int currentState = 0;
    int targetState = 0;
    int bufferPercentage;
    int videoWidth;
    int videoHeight;
    int surfaceWidth;
    int surfaceHeight;
    /**
     * Milliseconds to seek to once prepared; 0 means no pending seek. seekTo sets it while the
     * player is not yet playable, and setVideoURI clears it.
     */
    int seekWhenPrepared;

    SurfaceTexture surface;
    MediaPlayer mediaPlayer;
    MediaController mediaController;
    BaseAdapter adapter;
    PlaybackCallback playbackCallback;
    final PlayerResource playerResource = new PlayerResource();

    MediaPlayer.OnCompletionListener onCompletionListener;
    MediaPlayer.OnPreparedListener preparedListener;
    MediaPlayer.OnErrorListener errorListener;
    /**
     * Kept so that a player created later in openVideo also gets it.
     */
    private MediaPlayer.OnInfoListener infoListener;

    public VideoView(Context context) {
        super(context);
        initVideoView();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoView();
    }

    private void initVideoView() {
        videoWidth = 0;
        videoHeight = 0;
        // The listener receives this view. No player is opened until a surface exists.
        setSurfaceTextureListener(new VideoSurfaceListener(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        currentState = 0;
        targetState = 0;
    }

    /**
     * Keeps the video's aspect ratio inside the space the parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize uses the video's own size only for an UNSPECIFIED spec; otherwise it
        // takes the size from the spec.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // The aspect ratios are compared by cross-multiplying, without division. A wider video
            // shrinks the height and a narrower one shrinks the width. For example, 1920x1080 in a
            // 1000x1000 box gives 1920*1000 > 1000*1080, so height = 1000*1080/1920 = 562.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // A new video starts from the beginning.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Creates the player once both the URI and the surface exist and starts preparing it.
     */
    void openVideo() {
        if (uri == null || surface == null) {
            return;
        }
        // Any earlier player is dropped, but the wanted state is kept.
        release(false);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
            mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
            // infoListener may still be null here.
            mediaPlayer.setOnInfoListener(infoListener);
            bufferPercentage = 0;
            mediaPlayer.setDataSource(getContext(), uri);
            // A new Surface wraps the texture each time a player is opened.
            mediaPlayer.setSurface(new Surface(surface));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            // Stays 1 until preparation completes. Until then isInPlaybackState is false, so start
            // and seekTo only record their wish.
            currentState = 1;
        } catch (IOException ex) {
            Log.w(TAG, "Unable to open content: " + uri, ex);
            currentState = -1;
            targetState = -1;
            if (errorListener != null) {
                errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        } catch (IllegalArgumentException ex) {
            Log.w(TAG, "Unable to open content: " + uri, ex);
            currentState = -1;
            targetState = -1;
            if (errorListener != null) {
                errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /**
     * Frees the player; clearTargetState also forgets the state asked for.
     */
    void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            // reset comes before release. The state falls to idle only when a player actually
            // existed.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            if (clearTargetState) {
                targetState = 0;
            }
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        infoListener = l;
        // Also applied to a player that already exists, not only to the next one.
        if (mediaPlayer != null) {
            mediaPlayer.setOnInfoListener(l);
        }
    }

    public void start() {
        // Before the player is prepared only targetState changes, so playbackCallback.onStart
        // fires only on a real start.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
            if (playbackCallback != null) {
                playbackCallback.onStart();
            }
        }
        playerResource.hold();
        targetState = 3;
    }

    public void pause() {
        // A player that is not playing is left alone, but targetState still becomes 4 and the
        // screen may turn off.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
        }
        playerResource.release();
        targetState = 4;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * Seeks now when the player is ready, otherwise once it is prepared.
     */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            // A direct seek clears any pending one, so preparation will not seek again.
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    private boolean isInPlaybackState() {
        // True for prepared, playing, paused and completed (2 to 5). False for error, idle and
        // preparing.
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }
}
