/*
 * Toggles a video tile between playing and paused when either control icon is tapped. It pauses or
 * starts the VideoView, flips the tile's playing flag and has the tile redraw its icons.
 */
package com.fenrinor.manyi.ui;

import android.view.View;
import android.widget.ImageView;

import com.fenrinor.manyi.layout.VideoView;

final class PlayPauseClickListener implements View.OnClickListener {
    private VideoView videoView;
    private final ImageView cover;
    final PlanDetailAcitivity activity;
    private PlanVideoItemView itemView;
    public PlayPauseClickListener(PlanDetailAcitivity activity, VideoView videoView, ImageView cover, PlanVideoItemView planItemView) {
        this.activity = activity;
        this.videoView = videoView;
        this.cover = cover;
        this.itemView= planItemView;
    }

    @Override
    public void onClick(View view) {
        if (itemView.playing) {
            videoView.pause();
            itemView.playing = false;
        } else {
            videoView.start();
            // The cover is hidden when playback starts, and pausing does not bring it back.
            cover.setVisibility(View.GONE);
            itemView.playing = true;
        }
        itemView.updateView();
    }
}
