/*
 * Lets the user adjust a daily calorie target and switch three reminder types (step, stand, drink)
 * on or off, keeping each setting in its own SharedPreferences file ("step", "stand", "drink").
 * onCreate draws every switch from its stored "is_open" flag and lists the eight drink times, and
 * onResume refreshes the personal summary and calorie target each time the screen returns. Turning
 * a switch on happens at once in onClick, while turning one off goes through DialogCloseClock and
 * is only applied in onActivityResult. Each calorie change is written locally and then handed to
 * saveCalorieGoal, which starts a new UpdateTargetCalorieTask.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.FitnessInfo;
import com.fenrinor.manyi.utils.DrinkHelper;
import com.fenrinor.manyi.utils.ToastManager;

public class ChangeActivity extends Activity implements View.OnClickListener{

	private Button backButton ;
	/** 个人资料 */
	private Button personalButton ;
	private TextView infoText ;
	private Button increaseButton ;
	private TextView calorieText ;
	private Button decreaseButton ;
	private Button stepToggle ;
	private Button standToggle ;
	private Button drinkToggle ;
	private TextView drinkTimesText ;
	private Button drinkTimeButton ;
	
	/**
	 * Most recent calorie upload; saveCalorieGoal cancels it before starting the next, so only the
	 * latest target is in flight.
	 */
	private UpdateTargetCalorieTask calorieTask;
	
	/**
	 * These three request codes tell onActivityResult which switch's DialogCloseClock returned,
	 * since all three launch the same activity.
	 */
	private final int stepRequestCode = 1001 ;
	private final int standRequestCode = 1002 ;
	private final int drinkRequestCode = 1003 ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView (R.layout.activity_change) ;
		
		backButton = (Button) findViewById (R.id.button_back);
		backButton.setOnClickListener (this) ;
		personalButton = (Button) findViewById (R.id.button_info);
		personalButton.setOnClickListener (this) ;
		infoText = (TextView) findViewById (R.id.text_info);
		increaseButton = (Button) findViewById (R.id.button_calorie_add);
		increaseButton.setOnClickListener (this) ;
		calorieText = (TextView) findViewById (R.id.text_calorie);
		decreaseButton = (Button) findViewById (R.id.button_calorie_sub);
		decreaseButton.setOnClickListener (this) ;
		stepToggle = (Button) findViewById (R.id.toggle_onestep);
		stepToggle.setOnClickListener (this) ;
		standToggle = (Button) findViewById (R.id.toggle_stand);
		standToggle.setOnClickListener (this) ;
		drinkToggle = (Button) findViewById (R.id.toggle_drink);
		drinkToggle.setOnClickListener (this) ;
		drinkTimesText = (TextView) findViewById (R.id.text_drink_times);
		drinkTimeButton = (Button) findViewById (R.id.button_drink_set);
		drinkTimeButton.setOnClickListener (this) ;
	
		SharedPreferences stepPrefs = getSharedPreferences ("step", MODE_PRIVATE);
		// A missing flag counts as open, so on first run all three switches show as on.
		boolean isStepOpen = stepPrefs.getBoolean ("is_open", true) ;
		// While steps are off, the +/- buttons are disabled and grey, and the calorie text turns
		// grey; the same two style sets are repeated in onClick and onActivityResult and must stay
		// in step with these.
		if (isStepOpen) {
			stepToggle.setBackgroundResource (R.drawable.toggle_on);
			increaseButton.setBackgroundResource (R.drawable.cmd_modifi_sel);
			increaseButton.setEnabled (true);
			decreaseButton.setBackgroundResource (R.drawable.cmd_modifi_sub);
			decreaseButton.setEnabled (true);
			calorieText.setTextColor (Color.rgb (56, 179, 194));
		} else {
			stepToggle.setBackgroundResource (R.drawable.toggle_off);
			increaseButton.setBackgroundResource (R.drawable.cmd_modifi_sel_d);
			increaseButton.setEnabled (false);
			decreaseButton.setBackgroundResource (R.drawable.cmd_modifi_sub_d);
			decreaseButton.setEnabled (false);
			calorieText.setTextColor (Color.rgb (142, 142, 142));
		}
		
		SharedPreferences standPrefs = getSharedPreferences ("stand", MODE_PRIVATE);
		boolean isStandOpen = standPrefs.getBoolean ("is_open", true) ;
		if (isStandOpen) {
			standToggle.setBackgroundResource (R.drawable.toggle_on);
		} else {
			standToggle.setBackgroundResource (R.drawable.toggle_off);
		}
		
		SharedPreferences drinkPrefs = getSharedPreferences ("drink", MODE_PRIVATE);
		boolean isDrinkOpen = drinkPrefs.getBoolean ("is_open", true) ;
		if (isDrinkOpen) {
			drinkToggle.setBackgroundResource (R.drawable.toggle_on);
		} else {
			drinkToggle.setBackgroundResource (R.drawable.toggle_off);
		}
		// Eight drink slots are stored as "drinkTime1" to "drinkTime8"; any slot never saved falls
		// back to DrinkHelper.getRecomDrinkTime with its slot number. They are read only here,
		// once per onCreate.
		String drinkHour1 = drinkPrefs.getString("drinkTime1", DrinkHelper.getRecomDrinkTime(1));
		String drinkHour2 = drinkPrefs.getString("drinkTime2", DrinkHelper.getRecomDrinkTime(2));
		String drinkHour3 = drinkPrefs.getString("drinkTime3", DrinkHelper.getRecomDrinkTime(3));
		String drinkHour4 = drinkPrefs.getString("drinkTime4", DrinkHelper.getRecomDrinkTime(4));
		String drinkHour5 = drinkPrefs.getString("drinkTime5", DrinkHelper.getRecomDrinkTime(5));
		String drinkHour6 = drinkPrefs.getString("drinkTime6", DrinkHelper.getRecomDrinkTime(6));
		String drinkHour7 = drinkPrefs.getString("drinkTime7", DrinkHelper.getRecomDrinkTime(7));
		String drinkHour8 = drinkPrefs.getString("drinkTime8", DrinkHelper.getRecomDrinkTime(8));
		// Slots 1–4 form the first line and 5–8 the second, each joined by " / ", e.g. "a / b / c
		// / d\ne / f / g / h".
		String drinkTime1 = drinkHour1 + " / " + drinkHour2 + " / " + drinkHour3 + " / " + drinkHour4 +"\n";
		String drinkTime2 = drinkHour5 + " / " + drinkHour6 + " / " + drinkHour7 + " / " + drinkHour8;
		String drinkTime = drinkTime1 + drinkTime2;
		drinkTimesText.setText(drinkTime);
	}



	@Override
	public void onResume () {
		super.onResume () ;
		FitnessInfo fitnessInfo = MyApplication.getInstance().getFitnessInfo(); 
		infoText.setText (fitnessInfo.getAge()+ "岁, " + fitnessInfo.getNowWeight () + "KG, " + fitnessInfo.getHeight () + "CM");
		SharedPreferences stepPrefs = getSharedPreferences ("step", MODE_PRIVATE);
		// 450 is the target shown until one is saved, and matches the default used by the +/-
		// handlers.
		int targetCalorie = stepPrefs.getInt ("target_calorie", 450) ;
		calorieText.setText (targetCalorie + "") ;
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onClick (View v) {
		if (v == backButton) {
			finish () ;
		} else if (v == personalButton) {
			// Without a login the personal settings screen is not opened and a toast asks the user
			// to log in.
			if(MyApplication.getInstance().isLogin()){
				Intent intent = new Intent (v.getContext (), PersonalSetActivity.class) ;
				startActivity (intent) ;
			}
			else{
				ToastManager.getInstance().showToast(this, getString(R.string.please_login));
				return;
			}
		} else if (v == increaseButton) {
			SharedPreferences sp = getSharedPreferences ("step", MODE_PRIVATE);
			SharedPreferences.Editor editor =  sp.edit () ;
			int targetCalorie = sp.getInt ("target_calorie", 450) ;
			// Steps are 10; from the 450 default values stay multiples of 10, so the top is 9990
			// (9990 stays 9990). The value is still shown, saved and uploaded when it does not
			// change.
			if (targetCalorie < 9990) {
				targetCalorie = targetCalorie + 10 ;
			}
			calorieText.setText (targetCalorie + "") ;
			
			// commit() writes synchronously, so the stored target is already updated when the
			// upload task starts.
			editor.putInt("target_calorie", targetCalorie) ;
			editor.commit () ;
			
			saveCalorieGoal(targetCalorie);
		} else if (v == decreaseButton) {
			SharedPreferences sp = getSharedPreferences ("step", MODE_PRIVATE);
			SharedPreferences.Editor editor =  sp.edit () ;
			int targetCalorie = sp.getInt ("target_calorie", 450) ;
			// The floor is 10: 20 becomes 10, and 10 stays 10.
			if (targetCalorie > 10) {
				targetCalorie = targetCalorie - 10 ;
			}
			calorieText.setText (targetCalorie + "") ;
			editor.putInt("target_calorie", targetCalorie) ;
			editor.commit () ;
			
			saveCalorieGoal(targetCalorie);
		} else if (v == stepToggle) {
			SharedPreferences sp = getSharedPreferences ("step", MODE_PRIVATE);
			SharedPreferences.Editor editor =  sp.edit () ;
			// An open switch is not closed here; DialogCloseClock is started and the close is
			// applied only by onActivityResult. A closed switch is reopened immediately below.
			boolean isClock = sp.getBoolean("is_open", true);
			if (isClock) {
				Intent intent = new Intent (this, DialogCloseClock.class) ;
				startActivityForResult(intent, stepRequestCode);
			} else {
				// Reopening also re-enables the calorie +/- buttons and restores their active
				// colours.
				editor.putBoolean("is_open", true) ;
				editor.commit () ;
				stepToggle.setBackgroundResource (R.drawable.toggle_on);
				increaseButton.setBackgroundResource (R.drawable.cmd_modifi_sel);
				increaseButton.setEnabled (true);
				decreaseButton.setBackgroundResource (R.drawable.cmd_modifi_sub);
				decreaseButton.setEnabled (true);
				calorieText.setTextColor (Color.rgb (56, 179, 194));
			}
			
		} else if (v == standToggle) {
			SharedPreferences sp = getSharedPreferences ("stand", MODE_PRIVATE);
			SharedPreferences.Editor editor =  sp.edit () ;
			// Same open/close flow as the step switch, using the "stand" preferences and
			// standRequestCode.
			boolean isClock = sp.getBoolean("is_open", true);
			if (isClock) {
				Intent intent = new Intent (this, DialogCloseClock.class) ;
				startActivityForResult(intent, standRequestCode);
			} else {
				editor.putBoolean("is_open", true) ;
				editor.commit () ;
				standToggle.setBackgroundResource (R.drawable.toggle_on);
			}
		} else if (v == drinkToggle) {
			SharedPreferences sp = getSharedPreferences ("drink", MODE_PRIVATE);
			SharedPreferences.Editor editor =  sp.edit () ;
			// Same flow again for the "drink" preferences and drinkRequestCode.
			boolean isClock = sp.getBoolean("is_open", true);
			if (isClock) {
				Intent intent = new Intent (this, DialogCloseClock.class) ;
				startActivityForResult(intent, drinkRequestCode);
			}
			else{
				editor.putBoolean("is_open", true) ;
				editor.commit () ;
				drinkToggle.setBackgroundResource (R.drawable.toggle_on);
			}
		} else if (v == drinkTimeButton) {
			// Changes made in DrinkTimeActivity are not redrawn here, because the drink time text
			// is built only in onCreate.
			Intent intent = new Intent (this, DrinkTimeActivity.class) ;
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode ,int resultCode, Intent data){
		if(requestCode == stepRequestCode){
			if(resultCode == RESULT_OK){
				// Closing steps writes is_open=false and disables the calorie buttons, the reverse
				// of the reopen branch in onClick.
				SharedPreferences sp = getSharedPreferences ("step", MODE_PRIVATE);
				SharedPreferences.Editor editor =  sp.edit () ;
				editor.putBoolean("is_open", false) ;
				editor.commit () ;
				stepToggle.setBackgroundResource (R.drawable.toggle_off);
				increaseButton.setBackgroundResource (R.drawable.cmd_modifi_sel_d);
				increaseButton.setEnabled (false);
				decreaseButton.setBackgroundResource (R.drawable.cmd_modifi_sub_d);
				decreaseButton.setEnabled (false);
				calorieText.setTextColor (Color.rgb (142, 142, 142));
			}
		}
		else if(requestCode == standRequestCode){
			if(resultCode == RESULT_OK){
				SharedPreferences sp = getSharedPreferences ("stand", MODE_PRIVATE);
				SharedPreferences.Editor editor =  sp.edit () ;
				editor.putBoolean("is_open", false) ;
				editor.commit () ;
				standToggle.setBackgroundResource (R.drawable.toggle_off);
			}
		}
		else if(requestCode == drinkRequestCode){
			if(resultCode == RESULT_OK){
				SharedPreferences sp = getSharedPreferences ("drink", MODE_PRIVATE);
				SharedPreferences.Editor editor =  sp.edit () ;
				editor.putBoolean("is_open", false) ;
				editor.commit () ;
				drinkToggle.setBackgroundResource (R.drawable.toggle_off);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Cancels any earlier upload, then creates and runs a new UpdateTargetCalorieTask with the
	 * given value, so rapid +/- taps leave only the newest one running.
	 */
	private void saveCalorieGoal(int calorie) {
		if(calorieTask != null){
			calorieTask.cancel(true);
		}
		calorieTask = new UpdateTargetCalorieTask(this, calorie);
		calorieTask.execute();
	}
}
