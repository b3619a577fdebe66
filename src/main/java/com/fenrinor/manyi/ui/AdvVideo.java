/*
 * A RelativeLayout that inflates its own layout, hides the loading view and loads a video stored
 * in the app's raw resources. The prepared listener receives this view, and pause and play act
 * only when the playing state calls for it.
 */
package com.fenrinor.manyi.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.layout.VideoView;
import com.fenrinor.manyi.ui.model.PlanDetailBean;

/**
 * 广告视频片段.
 */
public class AdvVideo extends RelativeLayout {
    VideoView videoView;
    PlanDetailBean planDetail;
    public AdvVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdvVideo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public AdvVideo(Context context) {
        super(context);
    }
    /**
     * @param context
     * @param playExtra 播放类型.
     * @param planDetail 广告信息.
     */
    public AdvVideo(Context context, int playExtra, PlanDetailBean planDetail) {
        super(context);
        // The ad details are stored before initView runs. The play-type argument is not used here.
        this.planDetail = planDetail;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_adv_video,
                this);
        videoView = (VideoView) findViewById(R.id.layout_adv_video_videoView);
        findViewById(R.id.layout_adv_video_loading).setVisibility(View.GONE);
        // 播放广告视频.
        Uri localUri = Uri.parse("android.resource://"
                + getContext().getPackageName() + "/" + R.raw.adv);
        videoView.setVideoURI(localUri);
        videoView.setOnPreparedListener(new LoopingPreparedListener(this));
        
    }


    // 暂停.
    public void pause() {
        // Both methods check isPlaying first, so repeated calls do nothing.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }
    
    // 播放.
    public void play() {
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

}
