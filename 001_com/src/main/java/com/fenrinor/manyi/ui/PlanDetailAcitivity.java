package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.FitnessInfo;
import com.fenrinor.manyi.server.Bean.RecommendTips;
import com.fenrinor.manyi.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Shows the weekly tips and videos fetched for the fitness info stored by PersonalSetActivity.
 */
public class PlanDetailAcitivity extends Activity implements MediaPlayer.OnErrorListener {
	
	private Dialog progressDialog;	
	DisplayImageOptions imageOptions;
	RecommendTips recommendTips;
	private PlanDetailAcitivity$FitnessRecommendFetcher recommendFetcher;
	
	LinearLayout videoContainer;
	TextView tipName1;
	TextView tipContent1;
	TextView tipName2;
	TextView tipContent2;
	TextView tipName3;
	TextView tipContent3;
	TextView tipName4;
	TextView tipContent4;
	TextView tipName5;
	TextView tipContent5;
	TextView tipName6;
	TextView tipContent6;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plan_detail_layout);
		// Images are cached in memory and on disk, decoded as RGB_565 and scaled EXACTLY. A
		// loading image of 0 means none is shown.
		imageOptions = new DisplayImageOptions.Builder().imageScaleType(
				ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(0)
				.build();
		
		// Video items are added into this container by the fetcher.
		videoContainer = (LinearLayout) findViewById(R.id.create_plan_container);
	    tipName1 = (TextView) findViewById(R.id.plan_week_tips_name1);
	    tipContent1 = (TextView) findViewById(R.id.plan_week_tips_content1);
	    tipName2 = (TextView) findViewById(R.id.plan_week_tips_name2);
	    tipContent2 = (TextView) findViewById(R.id.plan_week_tips_content2);
	    tipName3 = (TextView) findViewById(R.id.plan_week_tips_name3);
	    tipContent3 = (TextView) findViewById(R.id.plan_week_tips_content3);
	    tipName4 = (TextView) findViewById(R.id.plan_week_tips_name4);
	    tipContent4 = (TextView) findViewById(R.id.plan_week_tips_content4);
	    tipName5 = (TextView) findViewById(R.id.plan_week_tips_name5);
	    tipContent5 = (TextView) findViewById(R.id.plan_week_tips_content5);
	    tipName6 = (TextView) findViewById(R.id.plan_week_tips_name6);
	    tipContent6 = (TextView) findViewById(R.id.plan_week_tips_content6);
		
		// The close and favorite buttons are wired before the null check, so they work even when
		// the activity is about to finish.
		FitnessInfo fitnessInfo = MyApplication.getInstance().getFitnessInfo();
		findViewById(R.id.mainpage_close_icon)
		.setOnClickListener(new FinishPlanClickListener(this));
		findViewById(R.id.first_day_favorite_button)
		.setOnClickListener(new FavoriteClickListener(this));
		// Without stored fitness info there is nothing to request, so the screen closes.
		if (fitnessInfo == null) {
			finish();
		} else {
			if (recommendFetcher != null) {
				recommendFetcher.cancel(true);
			}
			recommendFetcher = new PlanDetailAcitivity$FitnessRecommendFetcher(this, fitnessInfo);
			recommendFetcher.execute();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.d("onError", "onError: what:"+what+" extra:"+extra);
		
		return true;
	}
	
	public void showProgress(){
		progressDialog = Utils.createProgressDialog(this);
		progressDialog.show();
	}

	final void dismissProgress(){
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}
}
