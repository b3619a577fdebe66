/*
 * Loads a recommendation for the FitnessInfo that MyApplication holds and shows it as six tip
 * rows, a title and a list of video items. With no stored info the activity finishes without
 * loading anything. FitnessRecommendFetcher shows a progress dialog, calls ManyiService off the UI
 * thread, then fills the views or shows an error toast. onDestroy closes the dialog and cancels
 * the fetcher.
 */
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
import android.widget.Toast;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.Tip;
import com.fenrinor.manyi.server.Bean.VideoInfo;
import com.fenrinor.manyi.server.ManyiService;
import com.fenrinor.manyi.server.common.utils.ActivityTask;
import com.fenrinor.manyi.utils.ToastManager;
import java.util.List;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlanDetailAcitivity extends Activity implements MediaPlayer.OnErrorListener {
	
	private Dialog progressDialog;	
	DisplayImageOptions imageOptions;
	RecommendTips recommendTips;
	private FitnessRecommendFetcher recommendFetcher;
	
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
		// Images are scaled exactly and cached in memory and on disk; RGB_565 takes 2 bytes per
		// pixel instead of the 4 used by ARGB_8888.
		imageOptions = new DisplayImageOptions.Builder().imageScaleType(
				ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(0)
				.build();
		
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
		
		FitnessInfo fitnessInfo = MyApplication.getInstance().getFitnessInfo();
		// These listeners are set before the null check, so they are attached even when the
		// activity is about to finish.
		findViewById(R.id.mainpage_close_icon)
		.setOnClickListener(new FinishPlanClickListener(this));
		findViewById(R.id.first_day_favorite_button)
		.setOnClickListener(new FavoriteClickListener(this));
		// finish does not end onCreate, but the else branch ensures no fetch starts without
		// fitness info.
		if (fitnessInfo == null) {
			finish();
		} else {
			if (recommendFetcher != null) {
				recommendFetcher.cancel(true);
			}
			recommendFetcher = new FitnessRecommendFetcher(this, fitnessInfo);
			recommendFetcher.execute();
		}
	}

	@Override
	protected void onDestroy() {
		// Closes any open dialog and cancels the fetch before the activity is destroyed.
		dismissProgress();
		if (recommendFetcher != null) {
			recommendFetcher.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.d("onError", "onError: what:"+what+" extra:"+extra);
		
		// Returning true tells MediaPlayer the error was handled; it is only logged.
		return true;
	}
	
	public void showProgress(){
		// Each call replaces progressDialog, so dismissProgress closes only the latest dialog.
		progressDialog = Utils.createProgressDialog(this);
		progressDialog.show();
	}

	final void dismissProgress(){
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}

static class FitnessRecommendFetcher extends
		ActivityTask<PlanDetailAcitivity, Result<RecommendTips>> {

	/**
	 * Passed unchanged to the recommendation request.
	 */
	private final FitnessInfo fitnessInfo;

	public FitnessRecommendFetcher(PlanDetailAcitivity activity,
			FitnessInfo fitnessInfo) {
		super(activity);
		this.fitnessInfo = fitnessInfo;
	}

	@Override
	protected void onPre(PlanDetailAcitivity activity) {
		activity.showProgress();
	}

	@Override
	protected Result<RecommendTips> doInBackground(
			PlanDetailAcitivity activity) {
		return new ManyiService().getUserFitnessRecommend(fitnessInfo);
	}

	@Override
	protected void onComplete(PlanDetailAcitivity activity,
			Result<RecommendTips> result) {
		// Unlike the setup updater, result is used without a null check, so it must be non-null
		// with a non-null error code.
		activity.dismissProgress();

		Integer error = result.getError();
		switch (error) {
		case 0:
			RecommendTips tips = result.getData();
			activity.recommendTips = tips;
			// The list must hold at least six tips: entries 0 to 5 fill rows 1 to 6, fewer throw
			// IndexOutOfBoundsException, and any beyond six are not shown.
			List<Tip> tipList = tips.getTips_list();
			Tip tip;

			tip = tipList.get(0);
			// The name gets a " : " separator, so a tip named Diet shows as "Diet : ".
			activity.tipName1.setText(tip.getTips_name() + " : ");
			activity.tipContent1.setText(tip.getContext());
			tip = tipList.get(1);
			activity.tipName2.setText(tip.getTips_name() + " : ");
			activity.tipContent2.setText(tip.getContext());
			tip = tipList.get(2);
			activity.tipName3.setText(tip.getTips_name() + " : ");
			activity.tipContent3.setText(tip.getContext());
			tip = tipList.get(3);
			activity.tipName4.setText(tip.getTips_name() + " : ");
			activity.tipContent4.setText(tip.getContext());
			tip = tipList.get(4);
			activity.tipName5.setText(tip.getTips_name() + " : ");
			activity.tipContent5.setText(tip.getContext());
			tip = tipList.get(5);
			activity.tipName6.setText(tip.getTips_name() + " : ");
			activity.tipContent6.setText(tip.getContext());

			TextView titleText = (TextView) activity
					.findViewById(R.id.plan_first_day_text);
			titleText.setText(tips.getTitle());

			// The video list may be null, in which case nothing is added; otherwise each video
			// gets a view with its index, appended to videoContainer in list order.
			List<VideoInfo> list = tips.getVideo_list();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					PlanVideoItemView view = new PlanVideoItemView(activity,
							activity, i, list.get(i));
					activity.videoContainer.addView(view);
				}
			}
			break;
		default:
			// Any nonzero code shows a short toast from Utils.getErrorMessage and leaves the rows
			// empty.
			Toast.makeText(activity, Utils.getErrorMessage(error), Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	protected void onError(PlanDetailAcitivity activity, RuntimeException e) {
		// As in the setup updater, only NETWORK errors get the network message; every other
		// failure shows the general load-failure message, and an unknown kind throws
		// AssertionError.
		activity.dismissProgress();
		// 异常处理
		String msg = "加载失败";
		if (e instanceof RetrofitError) {
			RetrofitError err = (RetrofitError) e;
			switch (err.getKind()) {
			case HTTP:
				Response r = err.getResponse();
				if (r != null && r.getStatus() == 403) {
					err.printStackTrace();
				} else {
					err.printStackTrace();
				}
				break;
			case NETWORK:
				msg = "网络异常";
				break;
			case CONVERSION:
				err.printStackTrace();
				break;
			case UNEXPECTED:
				err.printStackTrace();
				break;
			default:
				throw new AssertionError("Unknown error kind: "
						+ err.getKind());
			}
		}
		ToastManager.getInstance().showToast(activity, msg);
	}

	@Override
	protected void onCancel(PlanDetailAcitivity activity) {
		// Cancelling the fetch only closes the dialog.
		activity.dismissProgress();
	}
}
}
