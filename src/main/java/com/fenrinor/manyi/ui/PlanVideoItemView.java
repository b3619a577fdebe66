/*
 * Builds one video tile for the plan detail screen. It inflates a layout into itself, wires the
 * video, the cover and the control icons, starts a loading animation on the cover, fetches the
 * cover picture and points the video at the path from VideoInfo. The playing and soundOff flags
 * are the shared state: the click listeners change them, and the prepared, completion and info
 * listeners read playing to decide whether to start the player. Each change ends with updateView,
 * which redraws the icons from both flags. inflate must run before init, because init looks up
 * views inside the inflated layout.
 */
package com.fenrinor.manyi.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.layout.VideoView;
import com.fenrinor.manyi.server.Bean.VideoInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

final class PlanVideoItemView extends RelativeLayout {
    final PlanDetailAcitivity owner;
    private VideoInfo videoInfo;
    VideoView videoView;
    ImageView playIcon;
    ImageView soundIcon;
    ImageView pauseIcon;
    ImageView coverImage;
    /**
     * This flag records the wanted play state, not the player's actual state: listeners start the
     * player on prepare, completion or buffering end only while it is true.
     */
    public boolean playing;
    public boolean soundOff;
    
    private boolean inflated = true;
    private boolean hasLoaded = false;

    public PlanVideoItemView(PlanDetailAcitivity activity, Context context, int position, VideoInfo videoInfo) {
        super(context);

        this.owner = activity;
        this.videoInfo = videoInfo;
        inflate();
        init();

    }

    private void inflate() {
        LayoutInflater.from(getContext()).inflate(2130903111, this);

        inflated = false;
    }

    private void init() {
        videoView = (VideoView) findViewById(R.id.videoView);
        playIcon = (ImageView) findViewById(R.id.playIcon);
        soundIcon = (ImageView) findViewById(R.id.soundIcon);
        pauseIcon = (ImageView) findViewById(R.id.pauseIcon);
        coverImage = (ImageView) findViewById(R.id.coverImage);
        
        // One listener serves both the play and the pause icon, because it decides its action from
        // the current playing flag.
        PlayPauseClickListener playPauseListener = new PlayPauseClickListener(owner, videoView, coverImage, this);
        
        coverImage.setImageResource(2130968578);
        // Posted rather than started directly, so the animation begins on a later pass of the UI
        // queue, after the resource set above is in place.
        coverImage.post(new CoverAnimationRunnable(this));
        // Both control icons stay hidden until updateView first runs, which the prepared listener
        // triggers.
        playIcon.setVisibility(View.GONE);
        pauseIcon.setVisibility(View.GONE);
        
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnInfoListener(new VideoInfoListener(this));
        // The cover picture loads asynchronously and lands as the cover's background through
        // CoverImageLoadingListener.
        ImageLoader.getInstance().loadImage(videoInfo.getImg_path(), owner.imageOptions, new CoverImageLoadingListener(this));
        Uri uri = Uri.parse(videoInfo.getVideo_path());
        videoView.setVideoURI(uri);
        
        pauseIcon.setOnClickListener(playPauseListener);
        playIcon.setOnClickListener(playPauseListener);
        soundIcon.setOnClickListener(new SoundToggleClickListener(this));
    }

    /**
     * Redraws both controls from the flags; every listener that changes or reacts to playback
     * calls this last.
     */
    protected void updateView() {
        showPlayingImg(playing);
        showSoundOffImg(soundOff);
    }

    public void showPlayingImg(boolean show) {
        if (show) {
            playIcon.setVisibility(View.GONE);
            pauseIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.VISIBLE);
            pauseIcon.setVisibility(View.GONE);
        }
    }

    public void showSoundOffImg(boolean show) {
        if (show) {
            soundIcon.setImageResource(2130837914);
        } else {
            soundIcon.setImageResource(2130837913);
        }
    }
}
