/*
 * Shows the logged-in user's fitness summary, latest goal badge, a 96-bar chart and today's drink
 * count, and routes its buttons to other screens. onCreateView binds every view and sizes the
 * bars. onResume draws drinks from the local DrinkHelper list, then, when logged in, starts three
 * background fetches whose onComplete callbacks write into this fragment's views and into shared
 * state: MyApplication, the "step" preferences and DrinkHelper. onResume also replaces a static
 * Timer that runs RefreshTimerTask every second, and onPause cancels it.
 */
package com.fenrinor.manyi.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.DrinkRecord;
import com.fenrinor.manyi.server.Bean.FitnessInfo;
import com.fenrinor.manyi.server.Bean.Goal;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.ManyiService;
import com.fenrinor.manyi.server.common.utils.FragmentTask;
import com.fenrinor.manyi.ui.AddDrinkActivity;
import com.fenrinor.manyi.ui.ChangeActivity;
import com.fenrinor.manyi.ui.GoalActivity;
import com.fenrinor.manyi.ui.LoginActivity;
import com.fenrinor.manyi.ui.PersonalSetActivity;
import com.fenrinor.manyi.ui.PlanDetailAcitivity;
import com.fenrinor.manyi.utils.DrinkHelper;
import com.fenrinor.manyi.utils.ToastManager;
import com.fenrinor.manyi.utils.Utils;
import com.fenrinor.manyi.steps.CircleProgressBar;

import java.util.List;
import java.util.Timer;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MadeFragment extends Fragment implements OnClickListener {

	View rootView;

	// button
	private Button changeButton;
	private Button goalButton;
	private Button planButton;
	private Button addDrinkButton;

	// info view
	TextView infoText;
	TextView goalText;
	TextView projectText;

	ImageView unreadDot;
	ImageView goalImage;

	TextView hintText;
	CircleProgressBar fitnessProgress;
	/**
	 * Full-scale bar height, read from the first bar's layout params before that bar is resized;
	 * every bar's height is a fraction of it.
	 */
	int barBaseHeight;
	private LinearLayout barContainer;

	// stat view
	TextView statText;
	CircleProgressBar goalProgress;

	private CircleProgressBar drinkProgress;
	private TextView drinkCountText;

	/**
	 * Created in onCreateView, so it is bound to the thread that inflates the view.
	 */
	Handler handler = null;

	/**
	 * Static, so it is shared by every MadeFragment instance; onResume cancels any running timer
	 * before creating one, which keeps at most one refresh timer alive.
	 */
	private static Timer refreshTimer = null;
	Runnable refreshRunnable = new StepChartUpdater(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the root element's layout_* attributes are not resolved against the
		// container.
		rootView = inflater.inflate(R.layout.fragment_made, null);

		changeButton = (Button) rootView.findViewById(R.id.changeButton);
		changeButton.setOnClickListener(this);

		goalButton = (Button) rootView.findViewById(R.id.goalButton);
		goalButton.setOnClickListener(this);

		planButton = (Button) rootView.findViewById(R.id.planButton);
		planButton.setOnClickListener(this);

		addDrinkButton = (Button) rootView.findViewById(R.id.add_drink_button);
		addDrinkButton.setOnClickListener(this);

		infoText = (TextView) rootView.findViewById(R.id.infoText);
		goalText = (TextView) rootView.findViewById(R.id.goalText);
		projectText = (TextView) rootView.findViewById(R.id.projectText);

		unreadDot = (ImageView) rootView.findViewById(R.id.unreadDot);
		goalImage = (ImageView) rootView.findViewById(R.id.goalImage);

		hintText = (TextView) rootView.findViewById(R.id.hintText);
		fitnessProgress = (CircleProgressBar) rootView.findViewById(R.id.step_progressbar);
		fitnessProgress.setCircleColor(Color.rgb(251, 190, 117));
		barContainer = (LinearLayout) rootView.findViewById(R.id.bar_container);
		// Relies on the 96 bar ids being consecutive from R.id.bar, so R.id.bar + index resolves
		// each one; a gap in the generated ids makes findViewById return null here.
		for (int index = 0; index < 24 * 4; ++index) {
			ImageView imageView = (ImageView) rootView.findViewById(
					R.id.bar + index);
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			// Only the first bar supplies the base height; the later bars are scaled from that
			// single value.
			if (index == 0) {
				barBaseHeight = params.height;
			}
			// Heights ramp linearly with the index: bar 0 gets 0, bar 48 gets 48/96 = half the
			// base height, and bar 95 gets 95/96 of it.
			float r = ((index) / (96f));
			params.height = (int) (barBaseHeight * r);
			imageView.setLayoutParams(params);
		}

		statText = (TextView) rootView.findViewById(R.id.stat_text);
		goalProgress = (CircleProgressBar) rootView.findViewById(R.id.goal_progressbar);
		goalProgress.setCircleColor(Color.rgb(159, 226, 58));

		drinkCountText = (TextView) rootView.findViewById(R.id.drink_count_text);
		// Placeholder text until the drink list is read; 8 is the daily target also used for the
		// progress ring.
		drinkCountText.setText("0 / 8次");
		drinkProgress = (CircleProgressBar) rootView.findViewById(R.id.drink_progressbar);
		drinkProgress.setCircleColor(Color.rgb(37, 203, 218));

		handler = new Handler();
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		// simply read the local variables
		updateDrinkView();

		if (MyApplication.getInstance().isLogin()) {
			fetchFitnessInfo();
			fetchNewestGoal();
			fetchDrinkList();
		} else {
			// Logged-out placeholders, so values from an earlier session are not left on screen.
			infoText.setText("?");
			goalText.setText("目标：?");
			projectText.setText("项目：?");

			unreadDot.setVisibility(View.INVISIBLE);
			goalImage.setImageResource(R.drawable.g_0_0);
		}

		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}

		refreshTimer = new Timer();

		// The first run comes after 100 ms, then every 1000 ms until the timer is cancelled.
		refreshTimer.schedule(new RefreshTimerTask(this), 100, 1000);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the once-a-second refresh while the tab is away; onResume starts a new one.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Every button sends a logged-out user to the login screen instead of its own target.
		if (MyApplication.getInstance().isLogin() == false) {
			// 未登录
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
			return;
		}

		if (v == changeButton) {
			// Until fitness info exists, this button opens personal settings instead of the change
			// screen.
			getActivity().startActivity(new Intent(v.getContext(),
					MyApplication.getInstance().hasFitnessInfo() ? ChangeActivity.class : PersonalSetActivity.class));
		} else if (v == goalButton) {
			Intent intent = new Intent(getActivity(), GoalActivity.class);
			startActivity(intent);
		} else if (v == planButton) {
			// The plan needs fitness info too, so without it the user is sent to personal settings
			// first.
			if (!MyApplication.getInstance().hasFitnessInfo()) {
				getActivity().startActivity(
						new Intent(v.getContext(), PersonalSetActivity.class));
			} else {
				Intent i = new Intent(getActivity(), PlanDetailAcitivity.class);
				// The plan detail screen is always opened with isHigh set to true from here.
				i.putExtra("isHigh", true);
				startActivity(i);
			}
		}else if(v == addDrinkButton){
			Intent intent = new Intent(getActivity(), AddDrinkActivity.class);
			startActivity(intent);
		}
	}

	public void updateDrinkView() {
		int index = 0;
		// Hides all 24 hourly icons first, so that hours dropped from the list do not keep a
		// visible icon.
		while(index < 24){
			ImageView imageView = (ImageView)rootView.findViewById(R.id.drink_image + index);
			imageView.setVisibility(View.INVISIBLE);
			index++;
		}
		
		List<DrinkRecord> list = DrinkHelper.getList();
		for(int i=0; i<list.size(); ++i){
			DrinkRecord r = list.get(i);
			// Assumes getHour() is in 0–23 and that the 24 drink image ids are consecutive from
			// R.id.drink_image; several records in the same hour show the same single icon.
			ImageView imageView = (ImageView)rootView.findViewById(R.id.drink_image + r.getHour());
			imageView.setVisibility(View.VISIBLE);
		}
		
		drinkCountText.setText("" + list.size() + " / 8次");
		// The percent is taken against 8 drinks: 3 records give 100 * 3 / 8 = 37.5, truncated to
		// 37; 10 records give 125, passed on as is.
		drinkProgress.setProgress((int)(100 * list.size() / 8f));
	}
	
	private FitnessFetcher fitnessFetcher;

	public void fetchFitnessInfo() {
		// Asks any earlier fetch still held here to cancel before a new one starts, so the field
		// always refers to the latest task.
		if (fitnessFetcher != null) {
			fitnessFetcher.cancel(true);
		}
		fitnessFetcher = new FitnessFetcher(this);
		fitnessFetcher.execute();
	}

	private NewestGoalFetcher newestGoalFetcher;

	public void fetchNewestGoal() {
		if (newestGoalFetcher != null) {
			newestGoalFetcher.cancel(true);
		}
		newestGoalFetcher = new NewestGoalFetcher(this);
		newestGoalFetcher.execute();
	}
	
	private DrinkListFetcher drinkListFetcher;
	public void fetchDrinkList() {
		if (drinkListFetcher != null) {
			drinkListFetcher.cancel(true);
		}
		drinkListFetcher = new DrinkListFetcher(this);
		drinkListFetcher.execute();
	}

	/**
	 * Loads the user's fitness profile in the background; onComplete then fills the info and goal
	 * texts and stores the profile for the rest of the app.
	 */
	public static class FitnessFetcher extends
			FragmentTask<MadeFragment, Result<FitnessInfo>> {

		public FitnessFetcher(Fragment t) {
			super(t);
		}

		@Override
		protected void onPre(MadeFragment t) {

		}

		@Override
		protected Result<FitnessInfo> doInBackground(MadeFragment t) {
			ManyiService service = new ManyiService();
			return service.getUserFitnessInfo();
		}

		@Override
		protected void onComplete(MadeFragment t, Result<FitnessInfo> result) {
			if (result != null) {
				// Error 0 means success; any other code is shown as a toast through
				// Utils.getErrorMessage.
				switch (result.getError()) {
				case 0:
					FitnessInfo info = result.getData();
					if (info != null) {
						// Stored in MyApplication, which is where onClick's hasFitnessInfo checks
						// decide between the settings screen and the other screens.
						MyApplication.getInstance().setFitnessInfo(info);
						// The calorie target goes to the private "step" preferences; commit()
						// writes it synchronously before the labels are updated.
						SharedPreferences pre = t.getActivity().getSharedPreferences("step", Context.MODE_PRIVATE);
						Editor editor = pre.edit();
						editor.putInt("target_calorie", info.getTarget_calorie());
						editor.commit();
						t.infoText.setText(info.getAge() + "岁，"
								+ info.getNowWeight() + "KG，" + info.getHeight()
								+ "CM");
						// Speed 1 and 0 have their own labels; any other value, including
						// negatives, shows the fast option.
						if (info.getSpeed() == 1) {
							t.goalText.setText("目标：慢速减脂");
						} else if (info.getSpeed() == 0) {
							t.goalText.setText("目标：中速减脂");
						} else {
							t.goalText.setText("目标：快速减脂");
						}
						t.projectText.setText("项目：" + info.getProject_title());
					}
					break;

				default:
					Toast.makeText(t.getActivity(),
							Utils.getErrorMessage(result.getError()),
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}

		@Override
		protected void onError(MadeFragment t, RuntimeException e) {
			// A generic failure text is shown unless the error is a Retrofit network failure;
			// conversion, unexpected and HTTP failures only print a stack trace in addition.
			String errorString = "加载失败";
			if (e instanceof RetrofitError) {
				RetrofitError retrofitError = (RetrofitError) e;
				switch (retrofitError.getKind()) {
				case CONVERSION:
				case UNEXPECTED:
					retrofitError.printStackTrace();
					break;
				case HTTP:
					Response response = retrofitError.getResponse();
					if (response != null && response.getStatus() == 403) {
						retrofitError.printStackTrace();
					} else {
						retrofitError.printStackTrace();
					}
					break;
				case NETWORK:
					errorString = "网络异常";
					break;
				default:
					// Any kind outside the four handled ones is thrown rather than shown as a
					// toast.
					throw new AssertionError(
							"Unknown error kind: " + retrofitError.getKind());
				}
			}
			ToastManager.getInstance().showToast(t.getActivity(), errorString);
		}

		@Override
		protected void onCancel(MadeFragment t) {

		}
	}

	/**
	 * Loads the newest goal to set the badge image and the unread dot; failures and nonzero error
	 * codes leave the current badge unchanged.
	 */
	public static class NewestGoalFetcher extends
	FragmentTask<MadeFragment, Result<Goal>> {

		public NewestGoalFetcher(Fragment t) {
			super(t);
		}

		@Override
		protected void onPre(MadeFragment t) {
			
		}

		@Override
		protected Result<Goal> doInBackground(MadeFragment t) {
			ManyiService service = new ManyiService();
			return service.getNewestGoal();
		}

		@Override
		protected void onComplete(MadeFragment t, Result<Goal> result) {
			if(result != null){
				switch(result.getError()){
				case 0: 
					Goal goal = result.getData();
					// A successful reply with no goal resets the badge to the default g_0_0 image
					// and hides the dot.
					if(goal == null){
						t.unreadDot.setVisibility(View.INVISIBLE);
						t.goalImage.setImageResource(R.drawable.g_0_0);
					}else{
						// is_read equal to 0 marks the goal as unread, which shows the dot.
						if(goal.getIs_read() == 0){
							t.unreadDot.setVisibility(View.VISIBLE);
						}else{
							t.unreadDot.setVisibility(View.INVISIBLE);
						}
						
						Resources res = t.getResources();
						// The drawable is looked up by a name built at run time, image + "_" +
						// sort; for example, image "g_2" with sort 3 looks up the drawable named
						// g_2_3.
						int id = res.getIdentifier(
								goal.getImage() + "_" + goal.getSort(), "drawable",
								t.getActivity().getPackageName());
						Bitmap bm = BitmapFactory.decodeResource(res, id);
						t.goalImage.setImageBitmap(bm);
					}
					break;
				default:
					break;
				}
			}
		}

		@Override
		protected void onError(MadeFragment t, RuntimeException e) {
			
		}

		@Override
		protected void onCancel(MadeFragment t) {
			
		}
	}

	/**
	 * Fetches the drink records from the server and replaces the local DrinkHelper list with them
	 * before redrawing.
	 */
	public static class DrinkListFetcher extends
	FragmentTask<MadeFragment, Result<List<DrinkRecord>>> {

		public DrinkListFetcher(Fragment t) {
			super(t);
		}

		@Override
		protected void onPre(MadeFragment t) {

		}

		@Override
		protected Result<List<DrinkRecord>> doInBackground(MadeFragment t) {
			ManyiService service = new ManyiService();
			return service.getDrinkList();
		}

		@Override
		protected void onComplete(MadeFragment t, Result<List<DrinkRecord>> result) {
			if (result != null) {
				switch (result.getError()) {
				case 0:
					List<DrinkRecord> data = result.getData();
					if(data != null){
						// Clears before adding, so the local list mirrors the server reply; a null
						// data list keeps the local records unchanged.
						DrinkHelper.clearList();
						for(int i=0; i<data.size(); ++i){
							DrinkHelper.add(data.get(i));
						}
					}
					// Redraws on every successful reply, including one whose data is null.
					t.updateDrinkView();
					break;

				default:
					break;
				}
			}
		}

		@Override
		protected void onError(MadeFragment t, RuntimeException e) {
			
		}

		@Override
		protected void onCancel(MadeFragment t) {

		}
	}

}
