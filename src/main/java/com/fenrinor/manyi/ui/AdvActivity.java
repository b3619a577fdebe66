/*
 * Works as a gate in front of content screens, showing an advertisement video with a countdown to
 * non-members and sending members straight on. onCreate stores the cartoon id in ManyiData. When
 * MainActivity.isVip is 0 it builds the ad layout and posts the first countdown message to
 * playHandler. Otherwise it starts the plan-detail, project-detail or reading screen chosen by
 * intent extras, then finishes. onResume, onPause and the close clicks cancel or repost that
 * message under the what-code MESSAGE_TYPE_DATA. onResume also plays the video, and onPause pauses
 * it.
 */
package com.fenrinor.manyi.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.manyi.MainActivity;
import com.fenrinor.manyi.ManyiData;
import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Project;
import com.fenrinor.manyi.ui.model.PlanDetailBean;

@SuppressLint("HandlerLeak") public class AdvActivity extends Activity implements View.OnClickListener {
	/**
	 * Key of a boolean intent extra. When it is true on the member path, the project-detail screen
	 * is opened.
	 */
	public static final String PLAN = "AdvActivity";
	public static final String IS_SPE = "is_spe";
    private FrameLayout fullscreenContainer;
    private LinearLayout portraitLayout;
    private TextView landscapeText;
    private TextView closeText;
    private TextView timeText;
    private TextView skipText;
    private TextView fullscreenText;
    private AdvVideo advVideo;
    private TextView enterText;
    private LinearLayout videoContainer;
    private TextView titleText;
    TextView priceText;
    TextView subtitleText;
    // 开始广告的计时器.
    int countdown = 10;
    /**
     * The what-code used for every countdown message posted to or removed from playHandler.
     */
    public final int MESSAGE_TYPE_DATA = 1;
    /** 特殊调用标识. */
    boolean isSpecial;
    /** 播放标示. */
    boolean isPlayingFlag = false;
    int cartoonId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A missing extra gives 0, and that 0 is also written into ManyiData as the string "0".
        cartoonId = getIntent().getIntExtra("cartoon_id", 0);
        
       Log.v("getInfo", "mCartoonId::::::::::::::::"+cartoonId);
        
        ManyiData.getInstance().setCartoonInfo(cartoonId+"");
        
        if (MainActivity.isVip == 0) {// 针对非会员状态显示广告
            setContentView(R.layout.activity_adv);
            isSpecial = getIntent().getBooleanExtra(IS_SPE, false);
            titleText = (TextView) findViewById(R.id.activity_adv_title);
            subtitleText = (TextView) findViewById(R.id.activity_adv_subtitle);
            skipText = (TextView) findViewById(R.id.activity_adv_skip);
            landscapeText = (TextView) findViewById(R.id.activity_adv_land);
            portraitLayout = (LinearLayout) findViewById(R.id.activity_adv_portrait_layout);
            fullscreenContainer = (FrameLayout) findViewById(R.id.activity_adv_full_container);
            closeText = (TextView) findViewById(R.id.activity_adv_close);
            priceText = (TextView) findViewById(R.id.activity_adv_price);
            timeText = (TextView) findViewById(R.id.activity_adv_time);
            enterText = (TextView) findViewById(R.id.activity_adv_enter);
            fullscreenText = (TextView) findViewById(R.id.activity_adv_skip);
            videoContainer = (LinearLayout) findViewById(R.id.activity_adv_video_container);
            PlanDetailBean planDetail = new PlanDetailBean();
            advVideo = new AdvVideo(this, 0, planDetail);
            videoContainer.addView(advVideo);
            titleText.setOnClickListener(this);
            skipText.setOnClickListener(this);
            landscapeText.setOnClickListener(this);
            closeText.setOnClickListener(this);
            timeText.setOnClickListener(this);
            enterText.setOnClickListener(this);
            // This replaces the listener set on the same view a few lines up, so taps on the skip
            // view go to AdvClickListener and not to onClick. fullscreenText is also bound to this
            // same view.
            findViewById(R.id.activity_adv_skip).setOnClickListener(
                    new AdvClickListener(this));
            // 开始播放倒计时.
        	playHandler.sendEmptyMessageDelayed(MESSAGE_TYPE_DATA, 1000);
        } else {// 会员直接进入目标页面
            cartoonId = getIntent().getIntExtra("cartoon_id", 0);
            isSpecial = getIntent().getBooleanExtra(IS_SPE, false);
            // The order of checks decides the target. The special flag wins over the PLAN flag,
            // and the PLAN flag wins over the default reading screen.
            if (isSpecial) {
                Intent intentDetail = new Intent(this, PlanDetailAcitivity.class);
                intentDetail.putExtra("isHigh", true);
                startActivity(intentDetail);
            } else if (getIntent().getBooleanExtra(PLAN, false)) {
                // The project is read as a Serializable extra and its id is read at once, so this
                // path needs "project_entity" to be present whenever PLAN is true.
                Project project = (Project) getIntent().getSerializableExtra("project_entity");
                Intent intentDetail = new Intent(this, DetailPlanActivity.class);
                intentDetail.putExtra("project_id", project.getId());
                intentDetail.putExtra("project_entity", project);
                startActivity(intentDetail);
            } else {
                // The cartoon id and the Parcelable entity from the incoming intent are passed on
                // as they are.
                Intent intent = new Intent(this, ManHuaActivity.class);
                intent.putExtra("cartoon_id", cartoonId);
                Parcelable cartoon = getIntent().getParcelableExtra("cartoon_entity");
                intent.putExtra("cartoon_entity", cartoon);
                startActivity(intent);
            }
            countdown = 0;
            finish();
        }
    }
    @Override
    protected void onResume() {
    	super.onResume();
        // 已登录的会员立即结束倒计时.
        if (MyApplication.getInstance().isLogin() && MyApplication.getInstance().getUserInfo().getIsVip()) {
            countdown = 0;
            isPlayingFlag = false;
            playHandler.removeMessages(MESSAGE_TYPE_DATA);
            playHandler.sendEmptyMessage(MESSAGE_TYPE_DATA);
        } else {
       	    playHandler.removeMessages(MESSAGE_TYPE_DATA);
           	playHandler.sendEmptyMessageDelayed(MESSAGE_TYPE_DATA, 1000);
      		advVideo.play();
        }
    }
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Landscape shows the fullscreen container and hides the portrait layout. Any other
		// orientation does the reverse.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			portraitLayout.setVisibility(View.GONE);
			fullscreenContainer.setVisibility(View.VISIBLE);

		} else {

			portraitLayout.setVisibility(View.VISIBLE);
			fullscreenContainer.setVisibility(View.GONE);

		}
		 
	}
    /**
     * The field initializer runs when the instance is built, before onCreate, so the handler is
     * ready for the posts made there.
     */
    Handler playHandler = new CountdownHandler(this);
	@Override
	public void onClick(View v) {
		if (v == titleText) {
			// The pending tick is removed before finish(), so no countdown message arrives after
			// the user leaves.
			playHandler.removeMessages(MESSAGE_TYPE_DATA);
			finish();
		} else if (v == landscapeText) {

			portraitLayout.setVisibility(View.GONE);
			fullscreenContainer.setVisibility(View.VISIBLE);

			// The layouts are switched by hand first, and then the orientation is forced to
			// landscape. The enter branch below does the reverse for portrait.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		} else if (v == closeText) {
			playHandler.removeMessages(MESSAGE_TYPE_DATA);
			finish();
		} else if (v == timeText) {
			// 点击时间不做处理.
		} else if (v == enterText) {
			portraitLayout.setVisibility(View.VISIBLE);
			fullscreenContainer.setVisibility(View.GONE);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	@Override
    public void onPause() {
        super.onPause();
        // Pausing the video and removing the pending tick stops the countdown while the screen is
        // hidden. onResume posts it again.
        advVideo.pause();
        // 停止接口的处理.
        playHandler.removeMessages(MESSAGE_TYPE_DATA);
    }
}
