package com.fenrinor.manyi.ui;

import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.FitnessInfo;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.ManyiService;
import com.fenrinor.manyi.server.common.utils.ActivityTask;
import com.fenrinor.manyi.utils.ToastManager;
import com.fenrinor.manyi.utils.Utils;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Uploads the collected fitnessInfo and, on success, replaces the screen with a summary of what
 * the server returned.
 */
public class PersonalSetActivity$FitnessUpdater extends
		ActivityTask<PersonalSetActivity, Result<FitnessInfo>> {

	private final FitnessInfo fitnessInfo;

	public PersonalSetActivity$FitnessUpdater(PersonalSetActivity activity,
			FitnessInfo fitnessInfo) {
		super(activity);
		this.fitnessInfo = fitnessInfo;
	}

	@Override
	protected void onPre(PersonalSetActivity activity) {
		// Runs before the background call, so the progress dialog is up while the request is in
		// flight.
		activity.showProgress();
	}

	@Override
	protected Result<FitnessInfo> doInBackground(
			PersonalSetActivity activity) {
		return new ManyiService().updateUserFitnessInfo(fitnessInfo);
	}

	@Override
	protected void onComplete(PersonalSetActivity activity,
			Result<FitnessInfo> result) {
		// The dialog is closed on every outcome: here, in onError and in onCancel.
		activity.dismissProgress();

		// A null result changes nothing beyond closing the dialog.
		if (result != null) {
			Integer error = result.getError();
			switch (error) {
			// Error 0 means success; any other code is shown as a toast through
			// Utils.getErrorMessage.
			case 0:
				// The summary shows the server's copy of the data, not the local one that was
				// sent.
				FitnessInfo fitnessInfo = result.getData();

				activity.setContentView(R.layout.personal_set_info);

				TextView nicknameText = (TextView) activity
						.findViewById(R.id.personal_set_sumup_nickname);
				TextView ageText = (TextView) activity
						.findViewById(R.id.personal_set_sumup_age);
				TextView nowWeightText = (TextView) activity
						.findViewById(R.id.personal_set_sumup_now_weight);
				TextView heightText = (TextView) activity
						.findViewById(R.id.personal_set_sumup_height);
				TextView targetWeightText = (TextView) activity
						.findViewById(R.id.personal_set_sumup_target_weight);
				TextView speedText = (TextView) activity
						.findViewById(R.id.personal_set_sumup_speed);

				nicknameText.setText(fitnessInfo.getNickname());
				ageText.setText(String
						.format(activity
								.getString(R.string.pesonal_set_sumup_age),
								fitnessInfo.getAge()));
				nowWeightText.setText(String.format(
						activity.getString(R.string.pesonal_set_sumup_now_weight),
						fitnessInfo.getNowWeight()));
				heightText
						.setText(String
								.format(activity
										.getString(R.string.pesonal_set_sumup_height),
										fitnessInfo.getHeight()));
				targetWeightText
						.setText(String
								.format(activity
										.getString(R.string.pesonal_set_sumup_target_weight),
										fitnessInfo.getTargetWeight()));
				int speed = fitnessInfo.getSpeed();
				String speedStr;
				// Speed 2 is shown as rapid and 1 as low; any other value, including 0, is shown
				// as fixed.
				if (speed == 2) {
					speedStr = activity.getString(R.string.personal_set_rapid_speed);
				} else if (speed == 1) {
					speedStr = activity.getString(R.string.personal_set_low_speed);
				} else {
					speedStr = activity
							.getString(R.string.personal_set_fixed_speed);
				}
				speedText
						.setText(String
								.format(activity
										.getString(R.string.pesonal_set_sumup_speed), speedStr));

				// Both plan buttons share one listener.
				PlanButtonClickListener listener = new PlanButtonClickListener(
						activity);
				activity.findViewById(R.id.personal_set_sumup_no_nutrition)
						.setOnClickListener(listener);
				activity.findViewById(R.id.personal_set_sumup_three_meals)
						.setOnClickListener(listener);

				// Stored app-wide so that PlanDetailAcitivity can read it later.
				MyApplication.getInstance().setFitnessInfo(fitnessInfo);
				break;
			default:
				Toast.makeText(activity, Utils.getErrorMessage(error), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	@Override
	protected void onError(PersonalSetActivity activity, RuntimeException e) {
		activity.dismissProgress();
		// 异常处理
		String msg = "加载失败";
		if (e instanceof RetrofitError) {
			RetrofitError err = (RetrofitError) e;
			switch (err.getKind()) {
			case HTTP:
				Response r = err.getResponse();
				// Both branches print the trace; the 403 case is kept separate from other HTTP
				// failures.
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
	protected void onCancel(PersonalSetActivity activity) {
		activity.dismissProgress();
	}
}
