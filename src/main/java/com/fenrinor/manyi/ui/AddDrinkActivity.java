/*
 * Lets the user choose a drink amount and time, send it as a new drink record, and then plays a
 * set of view animations once the add succeeds. onCreate binds the views, fills the date bar with
 * the current time and lists the records from DrinkHelper. onClick changes the amount, opens the
 * date picker or starts an AddDrinkTask with the amount, hour and minute held in fields. The
 * static onAddDrinkError and onAddDrinkComplete take the activity as an argument, close the
 * progress dialog, and either show a message or update the count, list and animations. The static
 * methods reach the package-private view fields directly.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.adapter.DrinkListAdapter;
import com.fenrinor.manyi.server.Bean.DrinkRecord;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.utils.DrinkHelper;
import com.fenrinor.manyi.utils.ToastManager;
import com.fenrinor.manyi.utils.Utils;
import com.fenrinor.manyi.steps.CircleProgressBar;
import com.fenrinor.manyi.steps.DatePickerDialog;
import com.fenrinor.manyi.steps.RiseNumber.RiseNumberTextView;
import com.wangxinrong.ListView.XListView.XListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 加喝水记录 .
 */
public class AddDrinkActivity extends Activity implements View.OnClickListener {

    private CircleProgressBar progressCircle;
    private View backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_drink);
        topBar = (LinearLayout) findViewById(R.id.activity_add_drink_topbar);
        frameContainer = (FrameLayout) findViewById(R.id.activity_add_drink_circle_container);
        progressCircle = (CircleProgressBar) findViewById(R.id.activity_add_drink_circle);
        progressCircle.setCircleColor(Color.rgb(37, 203, 218));
        scrollView = (ScrollView) findViewById(R.id.activity_add_drink_scroll);
        // Touches on the scroll view go to a listener that is given this activity, so it can work
        // on the fields here.
        scrollView.setOnTouchListener(new AddDrinkTouchListener(this));
        addButton = (Button) findViewById(R.id.activity_add_drink_addButton);
        addButton.setOnClickListener(this);
        loadingImage = (ImageView) findViewById(R.id.activity_add_drink_loading);
        // The loading frames are set as the background and then read back as an AnimationDrawable,
        // because start() needs the drawable instance that is actually attached to the view.
        loadingImage.setBackgroundResource(R.anim.my_anim_loading);
        AnimationDrawable anim = (AnimationDrawable) loadingImage.getBackground();
        anim.start();
        backButton = findViewById(R.id.activity_add_drink_back);
        backButton.setOnClickListener(this);

        countText = (TextView) findViewById(R.id.activity_add_drink_number);
        minusButton = (ImageView) findViewById(R.id.activity_add_drink_decrease);
        minusButton.setOnClickListener(this);
        plusButton = (ImageView) findViewById(R.id.activity_add_drink_increase);
        plusButton.setOnClickListener(this);
        
        dateView = findViewById(R.id.activity_add_drink_datebar);
        dateView.setOnClickListener(this);
        leftAnimView = findViewById(R.id.activity_add_drink_anim_left);
        rightAnimView = findViewById(R.id.activity_add_drink_anim_right);
        centerLayout = (LinearLayout) findViewById(R.id.activity_add_drink_center_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.activity_add_drink_bottom_layout);
        riseNumberText = (RiseNumberTextView) findViewById(R.id.activity_add_drink_rise_number);
        hiddenViewA = findViewById(R.id.activity_add_drink_circle_hidden_a);
        // These three views start invisible whatever the layout declares.
        hiddenViewA.setVisibility(View.INVISIBLE);
        hiddenViewB = findViewById(R.id.activity_add_drink_circle_hidden_b);
        hiddenViewB.setVisibility(View.INVISIBLE);
        hiddenViewC = findViewById(R.id.activity_add_drink_circle_hidden_c);
        hiddenViewC.setVisibility(View.INVISIBLE);
        dateTimeText = (TextView) findViewById(R.id.activity_add_drink_date_string);
        drinkCountText = (TextView) findViewById(R.id.activity_add_drink_count);
        // The record count shown here is the size of DrinkHelper's list when the screen opens, and
        // onAddDrinkComplete refreshes it after each successful add.
        drinkCountText.setText(DrinkHelper.getList().size() + "");
        highlightView = findViewById(R.id.activity_add_drink_highlight_bg);

        // 获取当前时间.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added: January is 0 and is shown as 1.
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int minute = calendar.get(Calendar.MINUTE);
        SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.CHINESE);
        // The hour comes from the "HH" format of a fresh Date rather than from the calendar, so it
        // is always 0 to 23.
        int currentHour = Integer.parseInt(sdf.format(new Date()));
        String dateStr = year + "年" + month + "月" + day + "日 ";
        // The hour stays in 24-hour form and only the prefix changes: 14:05 is shown as 14:05
        // after the second-half-of-day prefix, and 09:07 as 09:07 after the other one.
        if (currentHour >= 12) {
            dateStr += "下午" + String.format("%02d", currentHour) + ":"
                    + String.format("%02d", minute);
        } else {
            dateStr += "上午" + String.format("%02d", currentHour) + ":"
                    + String.format("%02d", minute);
        }
        // The hour and minute are kept because the add button sends them with the amount to
        // AddDrinkTask.
        this.currentHour = currentHour;
        this.currentMinute = minute;
        dateTimeText.setText(dateStr);
        
        recordList = (XListView) findViewById(R.id.activity_add_drink_record_list);
        // 禁止加载更多.
        recordList.setPullLoadEnable(false);
        // 禁止下拉刷新.
        recordList.setPullRefreshEnable(false);
        // The adapter is built over the list DrinkHelper returns at this point, and
        // onAddDrinkComplete asks it to redraw after a record is added.
        drinkRecords = DrinkHelper.getList();
        drinkAdapter = new DrinkListAdapter(this, drinkRecords);
        recordList.setAdapter(drinkAdapter);
        
    }

    /**
     * Time sent with the next add. onCreate sets it to the current hour and minute.
     */
    int currentHour;
    int currentMinute;
    List<DrinkRecord> drinkRecords;
    DrinkListAdapter drinkAdapter;
    /** 图表下方标题区域容器. */
    LinearLayout bottomLayout;
    /** 图表中间区域. */
    LinearLayout centerLayout;
    /** 几杯水. */
    TextView drinkCountText;
    private LinearLayout topBar;
    /**
     * The task that is currently running. It is kept so that a new tap on the add button can
     * cancel it first.
     */
    private AddDrinkTask addTask;
    private Dialog progressDialog;
    private ImageView loadingImage;
    /** 饮用杯数. */
    RiseNumberTextView riseNumberText;
    private DatePickerDialog datePicker;
    TextView dateTimeText;
    private ScrollView scrollView;
    Button addButton;
    /** 底部日期区域. */
    View dateView;
    View hiddenViewA;
    View hiddenViewB;
    View hiddenViewC;
    View leftAnimView;
    View rightAnimView;
    private TextView countText;
    private ImageView minusButton;
    private ImageView plusButton;
    /** 选中遮罩层. */
    private View highlightView;
    FrameLayout frameContainer;
    private XListView recordList;

    @Override
    public void onClick(View v) {
        // 添加喝水记录.
        if (v == addButton) {
            // The amount is read back from the label text, so the label must always hold a plain
            // integer or parseInt throws NumberFormatException.
            int count = Integer.parseInt(countText.getText().toString());
            // Any earlier add still running is cancelled, so at most one task is alive at a time.
            // Its callbacks may still run if it had already finished.
            if (addTask != null) {
                addTask.cancel(true);
            }
            addTask = new AddDrinkTask(this, count, currentHour, currentMinute);
            addTask.execute();
        // 退出.
        } else if (v == backButton) {
            finish();
        // 饮用量减少.
        } else if (v == minusButton) {
            int count = Integer.parseInt(countText.getText().toString());
            // The amount steps down by 10 and stops at 10: 20 becomes 10, and 10 stays 10.
            if (count > 10) {
                count -= 10;
            }
            countText.setText(count + "");
            // The highlight overlay shows only when the amount is exactly 230. Every other value,
            // including 220 and 240, hides it.
            if (count == 230) {
                highlightView.setVisibility(View.VISIBLE);
            } else {
                highlightView.setVisibility(View.INVISIBLE);
            }
        // 饮用量增加.
        } else if (v == plusButton) {
            int count = Integer.parseInt(countText.getText().toString());
            // The amount goes up by 10 and stops at 1000: 990 becomes 1000, and 1000 stays 1000.
            if (count < 1000) {
                count += 10;
            }
            countText.setText(count + "");
            if (count == 230) {
                highlightView.setVisibility(View.VISIBLE);
            } else {
                highlightView.setVisibility(View.INVISIBLE);
            }
        // 日期选择.
        } else if (v == dateView) {
            // A new picker is created on every tap, and its change listener gets this activity.
            datePicker = new DatePickerDialog(this);
            datePicker.setChangeListener(new AddDrinkDateChangeListener(this));
            Window dialogWindow = datePicker.getWindow();
            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度  
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值  
            // The dialog width is set to the full display width before show(), so the picker fills
            // the screen horizontally.
            p.width = d.getWidth(); // 宽度设置为屏幕宽度  
            dialogWindow.setAttributes(p);
            
            datePicker.show();
        }
    }

    public void showProgress() {
        // An earlier dialog is dismissed before a new one is made, so repeated calls never stack
        // dialogs.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = Utils.createProgressDialog(AddDrinkActivity.this);
        progressDialog.show();
    }

    /**
     * Leaves the field set, so calling this again just dismisses the same dialog again.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Called with the activity as an argument. It closes the progress dialog first, whatever the
     * error is.
     */
    static void onAddDrinkError(AddDrinkActivity activity, RuntimeException e) {
        activity.dismissProgress();
        String msg = "\u52a0\u8f7d\u5931\u8d25";
        // Only a NETWORK error changes the message. CONVERSION, UNEXPECTED and HTTP errors print a
        // stack trace and keep the default text, and an exception that is not a RetrofitError also
        // keeps the default. An unknown kind throws AssertionError before any toast is shown.
        if (e instanceof RetrofitError) {
            RetrofitError error = (RetrofitError) e;
            switch (error.getKind()) {
            case NETWORK:
                msg = "\u7f51\u7edc\u5f02\u5e38";
                break;
            case CONVERSION:
            case UNEXPECTED:
                error.printStackTrace();
                break;
            case HTTP:
                Response response = error.getResponse();
                if (response != null && response.getStatus() == 403) {
                    error.printStackTrace();
                } else {
                    error.printStackTrace();
                }
                break;
            default:
                throw new AssertionError("Unknown error kind: " + error.getKind());
            }
        }
        ToastManager.getInstance().showToast(activity, msg);
    }

    /**
     * A null result only closes the progress dialog, with no message and no change to the view.
     */
    static void onAddDrinkComplete(AddDrinkActivity activity, Result result) {
        activity.dismissProgress();
        if (result != null) {
            Integer error = result.getError();
            // Error code 0 means success. Any other code is turned into a toast text by
            // Utils.getErrorMessage.
            switch (error) {
            case 0:
                // The record returned by the server goes to the top of DrinkHelper's list, and the
                // count label is then read again from that list's size.
                DrinkHelper.addTop((DrinkRecord) result.getData());
                // The add button is hidden after a success, so this screen cannot send a second
                // add.
                activity.addButton.setVisibility(View.INVISIBLE);
                activity.drinkCountText.setText("" + DrinkHelper.getList().size());
                activity.drinkRecords = DrinkHelper.getList();
                activity.drinkAdapter.notifyDataSetChanged();
                // 添加成功后播放动画.
                AnimationSet leftSet = new AnimationSet(true);
                AlphaAnimation leftAlpha = new AlphaAnimation(1.0F, 0.0F);
                leftAlpha.setDuration(1000L);
                leftSet.addAnimation(leftAlpha);
                // Only the left, circle, date and right sets have listeners, and those sets do not
                // set fillAfter.
                leftSet.setAnimationListener(new LeftFadeAnimationListener(activity));
                activity.leftAnimView.startAnimation(leftSet);
                AnimationSet circleSet = new AnimationSet(true);
                TranslateAnimation circleMove = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, -0.2F);
                circleMove.setDuration(1000L);
                circleSet.addAnimation(circleMove);
                circleSet.setAnimationListener(new DrinkAnimationListener(activity));
                activity.frameContainer.startAnimation(circleSet);
                AnimationSet dateSet = new AnimationSet(true);
                TranslateAnimation dateMove = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 5.0F);
                dateMove.setDuration(500L);
                dateSet.addAnimation(dateMove);
                dateSet.setAnimationListener(new DateBarAnimationListener(activity));
                activity.dateView.startAnimation(dateSet);
                AnimationSet rightSet = new AnimationSet(true);
                TranslateAnimation rightMove = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 5.0F);
                rightMove.setDuration(500L);
                rightSet.addAnimation(rightMove);
                rightSet.setAnimationListener(new RightViewAnimationListener(activity));
                activity.rightAnimView.startAnimation(rightSet);
                AnimationSet centerSet = new AnimationSet(true);
                TranslateAnimation centerMove = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 1.0F);
                centerMove.setDuration(1000L);
                centerSet.addAnimation(centerMove);
                ScaleAnimation centerScale = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F,
                        Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                centerScale.setDuration(1000L);
                centerSet.addAnimation(centerScale);
                // fillAfter keeps the centre block at its end state: moved down by its own height
                // and scaled 1.5 times around its centre.
                centerSet.setFillAfter(true);
                activity.centerLayout.startAnimation(centerSet);
                AnimationSet bottomSet = new AnimationSet(true);
                // The bottom block moves left by half its width and down by half its height while
                // it grows 1.5 times, and it also stays at its end state.
                TranslateAnimation bottomMove = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, -0.5F, Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.5F);
                bottomMove.setDuration(1000L);
                bottomSet.addAnimation(bottomMove);
                ScaleAnimation bottomScale = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F,
                        Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                bottomScale.setDuration(1000L);
                bottomSet.addAnimation(bottomScale);
                bottomSet.setFillAfter(true);
                activity.bottomLayout.startAnimation(bottomSet);
                break;
            default:
                Toast.makeText(activity, Utils.getErrorMessage(error.intValue()), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
    
}
