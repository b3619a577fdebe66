/*
 * Runs a three-page setup flow that collects target weight and sex, then age and speed, then
 * height and current weight into one shared FitnessInfo. The step field records which page is on
 * screen, and updateSetup reads it to build the next page or, after the third page, to start
 * FitnessUpdater. The updater shows a progress dialog, sends the info to ManyiService off the UI
 * thread, then either shows an error or swaps in a summary layout filled from the server's reply.
 * On success it also stores that reply in MyApplication for later screens.
 */
package com.fenrinor.manyi.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrinor.manyi.MainActivity;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.layout.numberpicker.NumberPicker;
import com.fenrinor.manyi.layout.numberpicker.NumberPicker.OnNumberChanged;
import com.fenrinor.manyi.server.Bean.FitnessInfo;
import android.widget.Toast;
import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.ManyiService;
import com.fenrinor.manyi.server.common.utils.ActivityTask;
import com.fenrinor.manyi.utils.ToastManager;
import com.fenrinor.manyi.utils.Utils;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressLint("HandlerLeak")
public class PersonalSetActivity extends Activity {
    /**
     * onActivityResult acts only on results that carry this request code.
     */
    final int requestCode = 9999;
    /**
     * 1 is the target weight page, 2 the age and speed page, 3 the body page; updateSetup treats
     * any value other than 1 or 2 as the last page and starts the upload.
     */
    int step = 1;
    TextView targetWeightText;
    NumberPicker targetWeightPicker;
    ImageView femaleButton;
    ImageView maleButton;
    public final long PROGRESS_CONTROLLER_KEEP_DURATION = 3000;
    private Dialog progressDialog;

    /**
     * The one model every page writes into; each setup method first stores the same defaults its
     * pickers start on, so a value the user never touches is still sent.
     */
    FitnessInfo fitnessInfo = new FitnessInfo();

    View.OnClickListener optionClickListener = new SpeedOptionClickListener(this);

    /**
     * Shared by the target weight picker on page 1 and the age picker on page 2.
     */
    NumberPicker.OnNumberChanged weightAgeListener = new WeightAgeChangeListener(this);

    NumberPicker.OnNumberChanged heightListener = new HeightChangeListener(this);

    NumberPicker.OnNumberChanged nowWeightListener = new CurrentWeightChangeListener(this);
    ImageView lowSpeedIcon;
    ImageView rapidSpeedIcon;
    ImageView fixedSpeedIcon;
    FitnessUpdater fitnessUpdater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The flow always starts on page 1.
        setupTargetWeightPage();
    }

    final void setupTargetWeightPage() {
        // Resetting step here means the next updateSetup call builds the age page, even if this
        // page is built again later.
        step = 1;
        setContentView(R.layout.target_weight_page);

        // The stored 5 matches the text below and the picker default, so model and screen agree
        // before any change.
        fitnessInfo.setTargetWeight(5);
        targetWeightText = (TextView) findViewById(R.id.target_weight_unit);
        targetWeightText.setText("5" + "KG");

        // 设置性别

        fitnessInfo.setSex(1);
        // The picker's only listener is the shared weightAgeListener.
        targetWeightPicker = (NumberPicker) findViewById(R.id.weightnumberpicker1);

        targetWeightPicker.setOnNumberChangeListener(weightAgeListener);
        // Allows 1 to 50 with 5 preselected, the same value stored above.
        targetWeightPicker.setMinAndMax(1, 50);
        targetWeightPicker.setDefaultNumber(5);

        targetWeightText.setOnClickListener(new TargetWeightNextClickListener(this));

        findViewById(R.id.close_icon).setOnClickListener(
                new LeaveDialogClickListener(this));

        maleButton = (ImageView) findViewById(R.id.male_option);
        maleButton.setOnClickListener(new MaleClickListener(this));
        femaleButton = (ImageView) findViewById(R.id.female_option);
        femaleButton.setOnClickListener(new FemaleClickListener(this));
        // Only the female option is drawn as checked at start, alongside the sex value 1 stored
        // above.
        femaleButton.setImageDrawable(getResources().getDrawable(
                R.drawable.backgroup_checked_button));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for this request code takes effect: the activity returns result 1,
        // finishes and opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which closes any
        // activities above an existing MainActivity in the task. Any other code or result is only
        // passed to super.
        if (requestCode == this.requestCode) {
            if (resultCode != RESULT_CANCELED) {
                if (resultCode == RESULT_OK) {
                    setResult(1);
                    finish();
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Second step: age and speed
    void setupAgePage() {
        step = 2;
        // Speed 0 is neither 1 nor 2, so if left unchanged the summary shows the fixed speed text.
        fitnessInfo.setAge(25);
        fitnessInfo.setSpeed(0);
        setContentView(2130903058);
        lowSpeedIcon = (ImageView) findViewById(2131427468);
        fixedSpeedIcon = (ImageView) findViewById(2131427469);
        rapidSpeedIcon = (ImageView) findViewById(2131427470);
        lowSpeedIcon.setOnClickListener(optionClickListener);
        rapidSpeedIcon.setOnClickListener(optionClickListener);
        fixedSpeedIcon.setOnClickListener(optionClickListener);
        NumberPicker agePicker = (NumberPicker) findViewById(2131427471);
        agePicker.setOnNumberChangeListener(weightAgeListener);
        // Ages 16 to 60, preselected at the stored 25.
        agePicker.setMinAndMax(16, 60);
        agePicker.setDefaultNumber(25);
        findViewById(2131427473).setOnClickListener(new SetupNextClickListener(this));
        findViewById(2131427472).setOnClickListener(new AgePageBackClickListener(this));
    }

    // Third step: height and current weight
    void setupBodyPage() {
        step = 3;
        // Defaults 55 and 165 fall inside the ranges set below (40 to 100 and 140 to 200) and
        // match the picker defaults.
        fitnessInfo.setNowWeight(55);
        fitnessInfo.setHeight(165);
        setContentView(2130903057);
        NumberPicker heightPicker = (NumberPicker) findViewById(2131427465);
        heightPicker.setOnNumberChangeListener(heightListener);
        heightPicker.setMinAndMax(140, 200);
        heightPicker.setDefaultNumber(165);
        NumberPicker nowWeightPicker = (NumberPicker) findViewById(2131427464);
        nowWeightPicker.setOnNumberChangeListener(nowWeightListener);
        nowWeightPicker.setMinAndMax(40, 100);
        nowWeightPicker.setDefaultNumber(55);
        findViewById(2131427467).setOnClickListener(new SetupNextClickListener(this));
        findViewById(2131427466).setOnClickListener(new BodyPageBackClickListener(this));
    }

    void startFitnessUpdate() {
        // Any earlier updater is cancelled before a new one is made, so fitnessUpdater always
        // tracks the latest upload.
        if (fitnessUpdater != null) {
            fitnessUpdater.cancel(true);
        }
        fitnessUpdater = new FitnessUpdater(this, fitnessInfo);
        fitnessUpdater.execute();
    }

    /**
     * Moves the flow on from the current step: to the next page, or after the last page to the
     * upload.
     */
    void updateSetup() {
        // Page 1 leads to page 2, page 2 to page 3, and anything else, here step 3, starts the
        // upload.
        switch (step) {
        case 1:
            setupAgePage();
            break;
        case 2:
            setupBodyPage();
            break;
        default:
            startFitnessUpdate();
            break;
        }
    }

    /**
     * Each call builds a new centered dialog and replaces progressDialog, so dismissProgress
     * closes only the latest one.
     */
    public void showProgress() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.progress_view, null);

        Dialog progress = new Dialog(PersonalSetActivity.this,
                R.style.progress_dialog);
        progress.setContentView(view);
        Window window = progress.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager manager = this.getWindowManager();
        Display d = manager.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // The dialog is 80% of the display width; on a 1080 px wide display that is 864 px.
        p.width = (int) (d.getWidth() * 0.80);
        window.setAttributes(p);

        progressDialog = progress;
        progressDialog.show();
    }

    final void dismissProgress() {
        // progressDialog is null until showProgress has run once.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

/**
 * Static, so it holds no implicit reference to the enclosing activity; each callback receives the
 * activity as a parameter instead.
 */
static class FitnessUpdater extends
		ActivityTask<PersonalSetActivity, Result<FitnessInfo>> {

	/**
	 * The same object the activity edits, since the constructor stores the reference it is given.
	 */
	private final FitnessInfo fitnessInfo;

	public FitnessUpdater(PersonalSetActivity activity,
			FitnessInfo fitnessInfo) {
		super(activity);
		this.fitnessInfo = fitnessInfo;
	}

	@Override
	protected void onPre(PersonalSetActivity activity) {
		activity.showProgress();
	}

	@Override
	protected Result<FitnessInfo> doInBackground(
			PersonalSetActivity activity) {
		// Runs off the UI thread; the Result wraps the FitnessInfo returned by the server.
		return new ManyiService().updateUserFitnessInfo(fitnessInfo);
	}

	@Override
	protected void onComplete(PersonalSetActivity activity,
			Result<FitnessInfo> result) {
		// The dialog is closed first on every path, including a null result, which shows nothing
		// else.
		activity.dismissProgress();

		if (result != null) {
			Integer error = result.getError();
			// Switching on the Integer unboxes it, so the error code must be non-null; 0 means
			// success, any other code is shown as a short toast built by Utils.getErrorMessage.
			switch (error) {
			case 0:
				// The summary shows the server's copy, not the locally edited fitnessInfo.
				FitnessInfo fitnessInfo = result.getData();

				// Replaces the wizard page within this same activity; step keeps its value.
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
				// 2 maps to rapid, 1 to low, and anything else to fixed; for example the default 0
				// shows the fixed speed text.
				int speed = fitnessInfo.getSpeed();
				String speedStr;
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

				// One listener instance serves both plan buttons.
				PlanButtonClickListener listener = new PlanButtonClickListener(
						activity);
				activity.findViewById(R.id.personal_set_sumup_no_nutrition)
						.setOnClickListener(listener);
				activity.findViewById(R.id.personal_set_sumup_three_meals)
						.setOnClickListener(listener);

				// PlanDetailAcitivity reads this value and closes itself when it is null.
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
	protected void onCancel(PersonalSetActivity activity) {
		// A cancelled upload only closes the dialog; the page stays as it was.
		activity.dismissProgress();
	}
}
}
