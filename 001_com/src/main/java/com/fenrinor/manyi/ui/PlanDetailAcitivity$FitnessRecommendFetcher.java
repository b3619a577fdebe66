package com.fenrinor.manyi.ui;

import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.FitnessInfo;
import com.fenrinor.manyi.server.Bean.RecommendTips;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.Tip;
import com.fenrinor.manyi.server.Bean.VideoInfo;
import com.fenrinor.manyi.server.ManyiService;
import com.fenrinor.manyi.server.common.utils.ActivityTask;
import com.fenrinor.manyi.utils.ToastManager;
import com.fenrinor.manyi.utils.Utils;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fetches recommendations for the given fitness info and fills the six tip rows and the video
 * list.
 */
public class PlanDetailAcitivity$FitnessRecommendFetcher extends
		ActivityTask<PlanDetailAcitivity, Result<RecommendTips>> {

	private final FitnessInfo fitnessInfo;

	public PlanDetailAcitivity$FitnessRecommendFetcher(PlanDetailAcitivity activity,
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
		activity.dismissProgress();

		// Unlike FitnessUpdater, result is not null-checked here.
		Integer error = result.getError();
		switch (error) {
		case 0:
			RecommendTips tips = result.getData();
			activity.recommendTips = tips;
			// On success the list must hold at least six tips; get(0) through get(5) throw
			// IndexOutOfBoundsException on a shorter list.
			List<Tip> tipList = tips.getTips_list();
			Tip tip;

			tip = tipList.get(0);
			// Each tip is shown as "name : " followed by its content.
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

			List<VideoInfo> list = tips.getVideo_list();
			// A null video list leaves the container empty. Each item gets its index i, starting
			// from 0.
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					PlanVideoItemView view = new PlanVideoItemView(activity,
							activity, i, list.get(i));
					activity.videoContainer.addView(view);
				}
			}
			break;
		default:
			Toast.makeText(activity, Utils.getErrorMessage(error), Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	protected void onError(PlanDetailAcitivity activity, RuntimeException e) {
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
				// Reached only for a RetrofitError kind that is not listed above.
				throw new AssertionError("Unknown error kind: "
						+ err.getKind());
			}
		}
		ToastManager.getInstance().showToast(activity, msg);
	}

	@Override
	protected void onCancel(PlanDetailAcitivity activity) {
		// Cancelling also closes the progress dialog.
		activity.dismissProgress();
	}
}
