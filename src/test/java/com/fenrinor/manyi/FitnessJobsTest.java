/*
 * Robolectric tests that drive the fitness screens end to end: the three-step profile setup, the
 * weekly plan and its videos, the Made tab's step, stand and drink figures, goal commits and the
 * goal list, adding drinks, the calorie target, drink times and reminder switches. Each test logs
 * in a freshly registered user through ManyiService. It then builds activities and services with
 * Robolectric, clicks views, and feeds in sensor events or SharedPreferences values. Much of the
 * work finishes asynchronously, so assertions wait with TestHost.until rather than checking at
 * once. State passes between screens through MyApplication, the SharedPreferences files named
 * step, stand and drink, and the profile and goals stored through ManyiService.
 */
package com.fenrinor.manyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrinor.manyi.layout.VideoView;
import com.fenrinor.manyi.layout.numberpicker.NumberPicker;
import com.fenrinor.manyi.server.Bean.FitnessInfo;
import com.fenrinor.manyi.server.Bean.Goal;
import com.fenrinor.manyi.server.Bean.UserInfo;
import com.fenrinor.manyi.server.ManyiService;
import com.fenrinor.manyi.steps.SensorService;
import com.fenrinor.manyi.ui.AddDrinkActivity;
import com.fenrinor.manyi.ui.ChangeActivity;
import com.fenrinor.manyi.ui.DialogCloseClock;
import com.fenrinor.manyi.ui.DialogLeaveMade;
import com.fenrinor.manyi.ui.DrinkTimeActivity;
import com.fenrinor.manyi.ui.GoalActivity;
import com.fenrinor.manyi.ui.GoalDetailActivity;
import com.fenrinor.manyi.ui.PersonalSetActivity;
import com.fenrinor.manyi.ui.PlanDetailAcitivity;
import com.fenrinor.manyi.wxr.wheelview.WheelView;
import com.fenrinor.manyi.wxr.wheelview.adapter.NumericWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/** Issue 11: profile setup, weekly recommendation, the Made tab, goals, drinks, calorie target, drink times and reminder switches. */
@RunWith(RobolectricTestRunner.class)
public class FitnessJobsTest {
  static {
    // Runs once when the class loads, before the first test, so it is in place before any test
    // makes a ManyiService call.
    TestHost.server();
  }

  /**
   * Walks the wizard. The first ruler sets a target loss of 8, and clicking the weight label moves
   * to step two for age 30 and the first speed option. Step three takes height 170 and weight 62.
   * The summary's first six texts must match these picks, with the user's name first. The profile
   * must also be on MyApplication and the Made tab must show the same speed, so the choices are
   * saved and not only displayed.
   */
  @Test
  public void profileSetupGoesThroughItsThreeStepsAndSumsUpTheChoicesAsTheMadeTabShowsThem() {
    UserInfo user = newUser();
    PersonalSetActivity a = Robolectric.buildActivity(PersonalSetActivity.class).setup().get();
    a.findViewById(R.id.female_option).performClick();
    pick(a, R.id.weightnumberpicker1, 8);
    assertEquals("8KG", text(a, R.id.target_weight_unit));
    a.findViewById(R.id.target_weight_unit).performClick();
    pick(a, R.id.number_picker_two, 30);
    a.findViewById(R.id.iv_first).performClick();
    a.findViewById(R.id.btn_next_two).performClick();
    pick(a, R.id.number_picker_three_height, 170);
    pick(a, R.id.number_picker_three_weight, 62);
    a.findViewById(R.id.btn_next_three).performClick();
    // The summary appears only after the last step is processed, so the test waits for its age row
    // to exist.
    TestHost.until(() -> a.findViewById(R.id.personal_set_sumup_age) != null);
    assertEquals(Arrays.asList(user.getUsername(), "年龄：30岁", "当前体重：62KG", "身高：170CM", "目标减重：8KG", "减脂速度：慢速"),
        texts(a).subList(0, 6));
    assertEquals(170, MyApplication.getInstance().getFitnessInfo().getHeight());
    MainActivity main = madeTab();
    TestHost.until(() -> text(main, R.id.goalText).equals("目标：慢速减脂"));
    // The no-nutrition choice on the summary opens the plan screen and closes the wizard.
    a.findViewById(R.id.personal_set_sumup_no_nutrition).performClick();
    assertEquals(PlanDetailAcitivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    assertTrue(a.isFinishing());
  }

  /**
   * Checks back navigation between steps, the default summary when nothing is picked, the
   * start-over button, and the leave dialog with both answers.
   */
  @Test
  public void profileStepsGoBackLeavingAsksFirstAndTheSummaryCanStartOver() {
    newUser();
    PersonalSetActivity a = Robolectric.buildActivity(PersonalSetActivity.class).setup().get();
    // Clicking the weight label advances to step two, and its back button returns to the first
    // ruler, which is why that ruler's view is found again.
    a.findViewById(R.id.target_weight_unit).performClick();
    a.findViewById(R.id.btn_pre_two).performClick();
    assertNotNull(a.findViewById(R.id.weightnumberpicker1));
    a.findViewById(R.id.target_weight_unit).performClick();
    a.findViewById(R.id.btn_next_two).performClick();
    a.findViewById(R.id.btn_pre_three).performClick();
    assertNotNull(a.findViewById(R.id.number_picker_two));
    a.findViewById(R.id.btn_next_two).performClick();
    a.findViewById(R.id.btn_next_three).performClick();
    TestHost.until(() -> a.findViewById(R.id.personal_set_sumup_age) != null);
    // No picker was touched, so these are the wizard's defaults: 25 years, 55 kg, 165 cm, 5 kg to
    // lose, medium speed.
    assertEquals(Arrays.asList("年龄：25岁", "当前体重：55KG", "身高：165CM", "目标减重：5KG", "减脂速度：中速"), texts(a).subList(1, 6));
    // Starting over returns to the first step without saving anything, so MyApplication still has
    // no profile.
    a.findViewById(R.id.personal_set_sumup_three_meals).performClick();
    assertNotNull(a.findViewById(R.id.weightnumberpicker1));
    assertNull(MyApplication.getInstance().getFitnessInfo());

    // The leave dialog is built as its own activity, so its result code is handed back to the
    // wizard with receiveResult. Cancel must keep the wizard open, and confirm must finish it and
    // start MainActivity.
    a.findViewById(R.id.close_icon).performClick();
    Intent ask = shadowOf(a).getNextStartedActivity();
    assertEquals(DialogLeaveMade.class.getName(), ask.getComponent().getClassName());
    DialogLeaveMade dialog = Robolectric.buildActivity(DialogLeaveMade.class, ask).setup().get();
    assertEquals("离开后您填写的【身体数据】将不会被保存，确定要离开吗？", text(dialog, R.id.txtContent));
    dialog.findViewById(R.id.btnCancel).performClick();
    shadowOf(a).receiveResult(ask, shadowOf(dialog).getResultCode(), null);
    assertFalse(a.isFinishing());
    dialog = Robolectric.buildActivity(DialogLeaveMade.class, ask).setup().get();
    dialog.findViewById(R.id.btnConfirm).performClick();
    shadowOf(a).receiveResult(ask, shadowOf(dialog).getResultCode(), null);
    assertTrue(a.isFinishing());
    assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
  }

  /**
   * A one-pixel drag must not move the reading off the tick under the pin. After the range is
   * reset to 0 to 10, the tick tagged 0 must end exactly where tick 1 begins, so ticks are laid
   * out from zero without gaps.
   */
  @Test
  public void theRulerReadsTheTickUnderThePinAndLaysTicksOutFromZero() {
    PersonalSetActivity a = Robolectric.buildActivity(PersonalSetActivity.class).setup().get();
    pick(a, R.id.weightnumberpicker1, 3);
    NumberPicker picker = (NumberPicker) a.findViewById(R.id.weightnumberpicker1);
    picker.getChildAt(0).scrollBy(1, 0);
    assertEquals("3KG", text(a, R.id.target_weight_unit));
    picker.setMinAndMax(0, 10);
    // Lets the picker's posted layout work run before tick positions are read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertEquals(picker.findViewWithTag(0).getRight(), picker.findViewWithTag(1).getLeft());
  }

  /**
   * With the profile on the server, the plan screen must show the first day and its tips. Its
   * single video item must play, pause and toggle sound through its icons.
   */
  @Test
  public void weeklyRecommendationShowsTheTipsAndPlaysTheVideos() {
    newUser();
    serverProfile();
    MainActivity main = madeTab();
    TestHost.until(() -> text(main, R.id.infoText).equals("30岁，62KG，170CM"));
    main.findViewById(R.id.planButton).performClick();
    PlanDetailAcitivity p = Robolectric.buildActivity(PlanDetailAcitivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    TestHost.until(() -> text(p, R.id.plan_first_day_text).equals("第一天"));
    assertEquals("早餐 : ", text(p, R.id.plan_week_tips_name1));
    assertEquals("十一点前入睡", text(p, R.id.plan_week_tips_content6));
    ViewGroup videos = (ViewGroup) p.findViewById(R.id.create_plan_container);
    assertEquals(1, videos.getChildCount());
    View item = videos.getChildAt(0);
    VideoView video = (VideoView) item.findViewById(R.id.videoView);
    // Every media source gets a 60000 ms duration so the shadow player can prepare. The surface
    // callback is then raised directly so the video view sets up its player, after which the play
    // icon becomes visible.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
    View play = item.findViewById(R.id.playIcon), pause = item.findViewById(R.id.pauseIcon);
    TestHost.until(() -> play.getVisibility() == View.VISIBLE);
    play.performClick();
    assertTrue(video.isPlaying());
    assertEquals(View.VISIBLE, pause.getVisibility());
    assertEquals(View.GONE, item.findViewById(R.id.coverImage).getVisibility());
    pause.performClick();
    assertFalse(video.isPlaying());
    assertEquals(View.VISIBLE, play.getVisibility());
    ImageView sound = (ImageView) item.findViewById(R.id.soundIcon);
    sound.performClick();
    // The resource the drawable was created from shows which icon is on: one click switches to
    // sound off, and a second click switches back to sound on.
    assertEquals(R.drawable.video_sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
    sound.performClick();
    assertEquals(R.drawable.video_sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
  }

  /**
   * Seeds one drink and three stand hours, feeds 20000 step events to the service the tab starts,
   * and checks every figure the tab shows. It also checks that reaching the calorie target commits
   * a goal that shows as unread.
   */
  @Test
  public void madeTabShowsTodaysStepsStandAndDrinksAndReachedGoalsAreCommitted() {
    newUser();
    // One 250 ml drink at 9:30. Stand hours 1 to 3 each get a value of 2 and the current time as
    // their update time, which the tab must count as 3 of 12 hours.
    ManyiService service = new ManyiService();
    service.addDrink(250, 9, 30);
    SharedPreferences.Editor stand = app().getSharedPreferences("stand", 0).edit();
    for (int hour = 1; hour <= 3; hour++) {
      stand.putInt("standValue" + hour, 2).putLong("updateTime" + hour, System.currentTimeMillis());
    }
    stand.commit();
    MainActivity main = madeTab();
    // Opening the tab starts SensorService. The step detector is registered before that same
    // intent is used to build the service, so the service's listener is the one that receives the
    // events below.
    Intent started = shadowOf(main).getNextStartedService();
    assertEquals(SensorService.class.getName(), started.getComponent().getClassName());
    Sensor detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
    SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
    shadowOf(sensors).addSensor(detector);
    ServiceController<SensorService> sensorService = Robolectric.buildService(SensorService.class, started).create().startCommand(0, 1);
    SensorEvent step = SensorEventBuilder.newBuilder(detector, new float[] {1f}).setTimestamp(1).build();
    // 20000 steps must read as 525 calories against the 450 target and 14.00 km, which works out
    // to 0.7 m per step.
    for (int i = 0; i < 20000; i++) {
      shadowOf(sensors).sendSensorEventToListeners(step);
    }
    TestHost.until(() -> text(main, R.id.hintText).equals("525/450 卡路里  20000步 14.00公里"));
    assertEquals("3 / 12小时", text(main, R.id.stat_text));
    // Each bar view is reached as R.id.bar plus its slot index, and exactly one of the 96 slots
    // must have a non-zero height.
    int drawnBars = 0;
    for (int slot = 0; slot < 96; slot++) {
      drawnBars += main.findViewById(R.id.bar + slot).getLayoutParams().height > 0 ? 1 : 0;
    }
    assertEquals(1, drawnBars);
    // The 9:30 drink counts as 1 of 8 and makes the icon at offset 9 from R.id.drink_image
    // visible, while offset 10 stays invisible. This matches selection by hour, and a later test's
    // 00:30 drink uses offset 0.
    assertEquals("1 / 8次", text(main, R.id.drink_count_text));
    assertEquals(View.VISIBLE, main.findViewById(R.id.drink_image + 9).getVisibility());
    assertEquals(View.INVISIBLE, main.findViewById(R.id.drink_image + 10).getVisibility());
    // The goal commit finishes in the background. It is the user's first goal, so its id is 1, and
    // its tips end with the 525 calories burned.
    TestHost.until(() -> service.getNewestGoal().getData() != null);
    Goal goal = service.getNewestGoal().getData();
    assertEquals(1, goal.getId());
    assertTrue(goal.getTips(), goal.getTips().endsWith("消耗525卡路里"));
    // Leaving and re-entering the tab refreshes it, after which the unread dot must show for the
    // new goal.
    backToMadeTab(main);
    TestHost.until(() -> main.findViewById(R.id.unreadDot).getVisibility() == View.VISIBLE);
    // Stops the service so its step listener is unregistered before the next test.
    sensorService.destroy();
  }

  /**
   * Steps stored while the activity is paused must not reach the screen until the activity
   * resumes.
   */
  @Test
  public void theMadeTabStopsRefreshingWhilePausedAndRefreshesAgainOnResume() throws InterruptedException {
    newUser();
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = controller.get();
    main.findViewById(R.id.main_made_layout).performClick();
    TestHost.until(() -> main.findViewById(R.id.hintText) != null);
    controller.pause();
    app().getSharedPreferences("step", 0).edit().putInt("stepValue1", 20000).putLong("updateTime1", System.currentTimeMillis()).commit();
    // A real 1.5 s wait followed by draining the main looper gives any timed refresh a chance to
    // run. The text must still lack the 20000 steps.
    Thread.sleep(1500);
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(text(main, R.id.hintText).contains("20000步"));
    controller.resume();
    TestHost.until(() -> text(main, R.id.hintText).contains("20000步"));
  }

  /**
   * createTime is set 11 days back (11 × 86400000 ms) and today's stored steps are 20000. The
   * service is started twice and must keep one listener, and it must save 525 as max_calorie, the
   * same figure the Made tab shows for 20000 steps.
   */
  @Test
  public void theStepServiceKeepsOnePedometerAndStoresTheBestCaloriesAfterTenDays() {
    newUser();
    app().setFitnessInfo(new FitnessInfo());
    app().getSharedPreferences("step", 0).edit().putLong("createTime", System.currentTimeMillis() - 11 * 86400000L)
        .putInt("stepValue1", 20000).putLong("updateTime1", System.currentTimeMillis()).commit();
    SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
    shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR));
    ServiceController<SensorService> service = Robolectric.buildService(SensorService.class).create().startCommand(0, 1).startCommand(0, 2);
    // A HashSet counts distinct listener objects, so a size of 1 shows the second start command
    // did not register a second listener.
    assertEquals(1, new HashSet<>(shadowOf(sensors).getListeners()).size());
    TestHost.until(() -> app().getSharedPreferences("step", 0).getInt("max_calorie", 0) == 525);
    service.destroy();
    // Destroying the service must unregister its listener.
    assertTrue(shadowOf(sensors).getListeners().isEmpty());
  }

  /**
   * goalTime1 is stamped in advance and all 12 stand hours are marked as updated now. AsyncTasks
   * go to a paused executor, so the test decides when each queued commit runs.
   */
  @Test
  public void aFailedStandGoalCommitIsRetriedAndLeavesTheCalorieGoalStamped() {
    UserInfo user = newUser();
    long stamped = System.currentTimeMillis();
    app().getSharedPreferences("step", 0).edit().putLong("goalTime1", stamped).commit();
    SharedPreferences stand = app().getSharedPreferences("stand", 0);
    for (int hour = 1; hour <= 12; hour++) {
      stand.edit().putLong("updateTime" + hour, System.currentTimeMillis()).commit();
    }
    PausedExecutorService background = new PausedExecutorService();
    ShadowPausedAsyncTask.overrideExecutor(background);
    ServiceController<SensorService> sensorService = Robolectric.buildService(SensorService.class).create().startCommand(0, 1);
    TestHost.until(background::hasQueuedTasks);
    // The first queued commit runs with no logged-in user, so it fails. Once the user is back, the
    // service must queue the commit again. The second run must store a goal with sort 2, and
    // goalTime1 must keep its stamped value.
    MyApplication.getInstance().setUser(null);
    background.runAll();
    MyApplication.getInstance().setUser(user);
    TestHost.until(background::hasQueuedTasks);
    background.runAll();
    TestHost.until(() -> new ManyiService().getNewestGoal().getData() != null);
    assertEquals(2, new ManyiService().getNewestGoal().getData().getSort());
    assertEquals(stamped, app().getSharedPreferences("step", 0).getLong("goalTime1", 0));
    sensorService.destroy();
  }

  /**
   * A goal committed with the arguments 3 and 1 must appear as the third of five grid cells, the
   * only one with its unread marker showing. It must open a detail page with its name, its tips
   * and 900, and it must show as read the next time the list opens.
   */
  @Test
  public void goalListShowsTheGoalsAndOpeningAnUnreadOneMarksItRead() {
    newUser();
    new ManyiService().commitGoal(3, 1, "最近一次：15/06/01消耗900卡路里");
    GoalActivity goals = Robolectric.buildActivity(GoalActivity.class).setup().get();
    AdapterView<?> grid = (AdapterView<?>) goals.findViewById(R.id.goal_container);
    TestHost.until(() -> grid.getAdapter().getCount() == 5);
    for (int i = 0; i < 5; i++) {
      assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE, grid.getAdapter().getView(i, null, grid).findViewById(R.id.is_read_tv).getVisibility());
    }
    // performItemClick with a null view still passes position 2 to the grid's item click listener.
    grid.performItemClick(null, 2, 2);
    Intent open = shadowOf(goals).getNextStartedActivity();
    GoalDetailActivity detail = Robolectric.buildActivity(GoalDetailActivity.class, open).setup().get();
    assertEquals(Arrays.asList("两倍热量", "最近一次：15/06/01消耗900卡路里", "900"), texts(detail).subList(2, 5));
    assertNotNull(((ImageView) detail.findViewById(R.id.goal_detail_image)).getDrawable());
    GoalActivity again = Robolectric.buildActivity(GoalActivity.class).setup().get();
    AdapterView<?> grid2 = (AdapterView<?>) again.findViewById(R.id.goal_container);
    TestHost.until(() -> grid2.getAdapter().getCount() == 5
        && grid2.getAdapter().getView(2, null, grid2).findViewById(R.id.is_read_tv).getVisibility() == View.INVISIBLE);
  }

  @Test
  public void addingADrinkShowsTheRecordWithItsAmountAndTimeAndTheDayTotalFollows() {
    newUser();
    MainActivity main = madeTab();
    TestHost.until(() -> text(main, R.id.drink_count_text).equals("0 / 8次"));
    main.findViewById(R.id.add_drink_button).performClick();
    AddDrinkActivity a = Robolectric.buildActivity(AddDrinkActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    a.findViewById(R.id.activity_add_drink_increase).performClick();
    a.findViewById(R.id.activity_add_drink_increase).performClick();
    a.findViewById(R.id.activity_add_drink_decrease).performClick();
    // Two increases and one decrease leave the amount one step above its starting value, at 240.
    assertEquals("240", text(a, R.id.activity_add_drink_number));
    a.findViewById(R.id.activity_add_drink_datebar).performClick();
    // The wheels live in a dialog window, so they are found through its decor view. Hour item 0
    // and minute item 6 give 00:30, which fits minutes running in steps of 5 from 0 (6 × 5 = 30).
    View wheels = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    ((WheelView) wheels.findViewById(R.id.f_date_select_hour_wheel)).setCurrentItem(0);
    ((WheelView) wheels.findViewById(R.id.f_date_select_minute_wheel)).setCurrentItem(6);
    wheels.findViewById(R.id.f_date_select_confirm).performClick();
    assertTrue(text(a, R.id.activity_add_drink_date_string).endsWith("日 上午00:30"));
    a.findViewById(R.id.activity_add_drink_addButton).performClick();
    // Saving completes in the background, and the count turning to 1 shows that it has finished.
    // The new record is read from adapter position 1.
    TestHost.until(() -> text(a, R.id.activity_add_drink_count).equals("1"));
    ListView records = (ListView) a.findViewById(R.id.activity_add_drink_record_list);
    assertEquals("上午00:30 240ml", ((TextView) records.getAdapter().getView(1, null, records).findViewById(R.id.time_item_title)).getText());
    // Three seconds of looper time let the rise animation finish before its number and the ring's
    // size are checked.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertEquals("240", text(a, R.id.activity_add_drink_rise_number));
    View ring = a.findViewById(R.id.activity_add_drink_circle_container); // after the animation the ring keeps its 200dp square
    assertTrue(ring.getWidth() == ring.getHeight() && ring.getHeight() == a.findViewById(R.id.activity_add_drink_circle).getHeight());
    // Back on the Made tab, the day's drink count must follow, and the 00:30 drink makes the icon
    // at offset 0 visible.
    backToMadeTab(main);
    TestHost.until(() -> text(main, R.id.drink_count_text).equals("1 / 8次"));
    assertEquals(View.VISIBLE, main.findViewById(R.id.drink_image).getVisibility());
  }

  /**
   * Both the add-drink screen and the drink time list open their wheels at the current time, with
   * the minutes rounded down to a multiple of 5. For example, 37 becomes 35.
   */
  @Test
  public void theTimeWheelsOpenAtTheCurrentTimeInFiveMinuteSteps() {
    newUser();
    AddDrinkActivity a = Robolectric.buildActivity(AddDrinkActivity.class).setup().get();
    // The minute is read both before and after the dialogs, so the check still passes if the clock
    // moves to the next minute in between.
    int before = Calendar.getInstance().get(Calendar.MINUTE);
    a.findViewById(R.id.activity_add_drink_datebar).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.f_date_select_confirm).performClick();
    DrinkTimeActivity times = Robolectric.buildActivity(DrinkTimeActivity.class).setup().get();
    ListView list = (ListView) times.findViewById(R.id.time_listview);
    list.performItemClick(null, 1, 1);
    ShadowDialog.getLatestDialog().findViewById(R.id.f_date_select_confirm).performClick();
    int after = Calendar.getInstance().get(Calendar.MINUTE);
    String shown = text(a, R.id.activity_add_drink_date_string);
    // Confirming the dialog for row 1 of the drink time list stores that time under drinkTime1 in
    // the drink preferences.
    String saved = app().getSharedPreferences("drink", 0).getString("drinkTime1", "");
    assertTrue(shown, shown.endsWith(String.format(":%02d", before / 5 * 5)) || shown.endsWith(String.format(":%02d", after / 5 * 5)));
    assertTrue(saved, saved.endsWith(String.format(":%02d", before / 5 * 5)) || saved.endsWith(String.format(":%02d", after / 5 * 5)));
    // With a growth value of 5, an adapter from 5 to 55 must end on 55 (5, 10, … 55 is 11 items),
    // so the step must not cut off the last value.
    NumericWheelAdapter fives = new NumericWheelAdapter(a, 5, 55);
    fives.setGrowthValue(5);
    assertEquals("55", fives.getItemText(fives.getItemsCount() - 1));
  }

  /**
   * The target starts at 450. Two adds and one subtract must give 460, which means each press
   * moves it by 10. The new value must be stored under target_calorie and sent to the server.
   */
  @Test
  public void changingTheCalorieTargetIsSavedLocallyAndOnTheServer() {
    newUser();
    serverProfile();
    MainActivity main = madeTab();
    TestHost.until(() -> text(main, R.id.infoText).equals("30岁，62KG，170CM"));
    main.findViewById(R.id.changeButton).performClick();
    ChangeActivity c = Robolectric.buildActivity(ChangeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    assertEquals("30岁, 62KG, 170CM", text(c, R.id.text_info));
    assertEquals("450", text(c, R.id.text_calorie));
    c.findViewById(R.id.button_calorie_add).performClick();
    c.findViewById(R.id.button_calorie_add).performClick();
    c.findViewById(R.id.button_calorie_sub).performClick();
    assertEquals("460", text(c, R.id.text_calorie));
    assertEquals(460, app().getSharedPreferences("step", 0).getInt("target_calorie", 0));
    // The server update finishes in the background, so the test waits for it. A newly built
    // ChangeActivity must then read 460 back.
    TestHost.until(() -> new ManyiService().getUserFitnessInfo().getData().getTarget_calorie() == 460);
    assertEquals("460", text(Robolectric.buildActivity(ChangeActivity.class).setup().get(), R.id.text_calorie));
  }

  /**
   * With no profile, the change button opens the profile setup.
   */
  @Test
  public void changeWithoutAProfileGoesToTheProfileSetupAsThePlanButtonDoes() {
    newUser();
    MainActivity main = madeTab();
    main.findViewById(R.id.changeButton).performClick();
    assertEquals(PersonalSetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void drinkTimesAndReminderSwitchesAreKeptAndShownAgain() {
    newUser();
    serverProfile();
    MyApplication.getInstance().setFitnessInfo(new ManyiService().getUserFitnessInfo().getData());
    ChangeActivity c = Robolectric.buildActivity(ChangeActivity.class).setup().get();
    // A new profile comes with eight default drink times, shown four to a line.
    assertEquals("07:00 / 09:00 / 11:00 / 12:50\n15:00 / 17:30 / 19:00 / 21:00", text(c, R.id.text_drink_times));
    c.findViewById(R.id.button_drink_set).performClick();
    DrinkTimeActivity times = Robolectric.buildActivity(DrinkTimeActivity.class, shadowOf(c).getNextStartedActivity()).setup().get();
    ListView list = (ListView) times.findViewById(R.id.time_listview);
    // Row 3 is set to hour item 10 and minute item 6, which gives 10:30. Both the row and a newly
    // opened list must show it, and row 2 must keep 09:00.
    list.performItemClick(null, 3, 3);
    View wheels = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    ((WheelView) wheels.findViewById(R.id.f_date_select_hour_wheel)).setCurrentItem(10);
    ((WheelView) wheels.findViewById(R.id.f_date_select_minute_wheel)).setCurrentItem(6);
    wheels.findViewById(R.id.f_date_select_confirm).performClick();
    assertEquals("第三杯水 10:30", rowTitle(list, 3));
    DrinkTimeActivity reopened = Robolectric.buildActivity(DrinkTimeActivity.class).setup().get();
    assertEquals("第三杯水 10:30", rowTitle((ListView) reopened.findViewById(R.id.time_listview), 3));
    assertEquals("第二杯水 09:00", rowTitle((ListView) reopened.findViewById(R.id.time_listview), 2));

    // Each reminder switch opens a confirm dialog, and its result is handed back with
    // receiveResult. The step switch gets the close button, and the stand and drink switches get
    // the neutral one. So only step's is_open turns false, while the other two read true whether
    // true was stored or nothing was, since true is the default passed.
    int[] toggles = {R.id.toggle_onestep, R.id.toggle_stand, R.id.toggle_drink};
    for (int t = 0; t < 3; t++) {
      c.findViewById(toggles[t]).performClick();
      Intent ask = shadowOf(c).getNextStartedActivity();
      DialogCloseClock dialog = Robolectric.buildActivity(DialogCloseClock.class, ask).setup().get();
      dialog.findViewById(t == 0 ? R.id.btn_positive_close : R.id.btn_neutral_close).performClick();
      shadowOf(c).receiveResult(ask, shadowOf(dialog).getResultCode(), null);
    }
    assertFalse(app().getSharedPreferences("step", 0).getBoolean("is_open", true));
    assertTrue(app().getSharedPreferences("stand", 0).getBoolean("is_open", true));
    assertTrue(app().getSharedPreferences("drink", 0).getBoolean("is_open", true));
    // A new screen must show the step switch off with the calorie add button disabled, the drink
    // switch on, and the edited third drink time. Turning the step switch back on opens no dialog,
    // re-enables the button and stores is_open as true.
    ChangeActivity again = Robolectric.buildActivity(ChangeActivity.class).setup().get();
    assertFalse(again.findViewById(R.id.button_calorie_add).isEnabled());
    assertEquals(R.drawable.toggle_off, shadowOf(again.findViewById(R.id.toggle_onestep).getBackground()).getCreatedFromResId());
    assertEquals(R.drawable.toggle_on, shadowOf(again.findViewById(R.id.toggle_drink).getBackground()).getCreatedFromResId());
    assertTrue(text(again, R.id.text_drink_times).startsWith("07:00 / 09:00 / 10:30 / 12:50"));
    again.findViewById(R.id.toggle_onestep).performClick();
    assertNull(shadowOf(again).getNextStartedActivity());
    assertTrue(again.findViewById(R.id.button_calorie_add).isEnabled());
    assertTrue(app().getSharedPreferences("step", 0).getBoolean("is_open", false));
  }

  // ------------------------------------------------------------------ helpers

  private static MyApplication app() {
    return MyApplication.getInstance();
  }

  /** A newly registered user, logged in. */
  private static UserInfo newUser() {
    // System.nanoTime makes every user name unique, so each test starts on a fresh account. Tests
    // that skip serverProfile therefore see no profile.
    UserInfo user = new ManyiService().register("u" + System.nanoTime(), "", "123456").getData();
    app().setUser(user);
    return user;
  }

  /** The profile the user set up earlier: 30 years, 62 kg, 170 cm, 8 kg to lose, speed 1. */
  private static void serverProfile() {
    // Only the server copy is set here. Tests that need the profile on MyApplication fetch it and
    // set it there themselves.
    FitnessInfo info = new FitnessInfo();
    info.setAge(30);
    info.setNowWeight(62);
    info.setHeight(170);
    info.setTargetWeight(8);
    info.setSpeed(1);
    new ManyiService().updateUserFitnessInfo(info);
  }

  private static MainActivity madeTab() {
    // hintText exists only while the Made tab's content is shown, so waiting for it confirms the
    // tab has loaded. backToMadeTab relies on the same view.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.main_made_layout).performClick();
    TestHost.until(() -> main.findViewById(R.id.hintText) != null);
    return main;
  }

  /** Leaves the Made tab for the Me tab and comes back, so the tab resumes. */
  private static void backToMadeTab(MainActivity main) {
    main.findViewById(R.id.main_me_layout).performClick();
    TestHost.until(() -> main.findViewById(R.id.hintText) == null);
    main.findViewById(R.id.main_made_layout).performClick();
    TestHost.until(() -> main.findViewById(R.id.hintText) != null);
  }

  /** Drags a ruler picker to the number, the way a finger would scroll it. */
  private static void pick(Activity a, int id, int number) {
    NumberPicker picker = (NumberPicker) a.findViewById(id);
    // The idle before lets the ruler finish its first layout. The idle after lets the scroll to
    // the number settle before any label is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    picker.setDefaultNumber(number);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  private static String rowTitle(ListView list, int position) {
    // The row is built fresh from the adapter with no view to reuse, so it reflects the adapter's
    // current data rather than what the ListView last laid out.
    View row = list.getAdapter().getView(position, null, list);
    return ((TextView) row.findViewById(R.id.firstText)).getText().toString();
  }

  private static String text(Activity a, int id) {
    // Throws NullPointerException if the id is not found, and ClassCastException if the view is
    // not a TextView.
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  private static List<String> texts(Activity a) {
    // Collects the texts of the whole window through TestHost. Tests take sublists of the result,
    // so the order it returns is part of what they check.
    return TestHost.texts(a.getWindow().getDecorView());
  }
}
