/*
 * Drives the reminder flow from end to end under Robolectric. Tests tap through the clock dialog
 * and the hour picker, then read back the rows the tip content provider stored. They then fire the
 * scheduled alarm through the shadow AlarmManager and run AlertService by hand, to see the tip
 * screen, the notification and the next alarm it sets. The helpers share the MyApplication
 * singleton and its preferences, and fire() clears started services and activities first, so that
 * startedActivity() and the null checks see only what that one alarm caused.
 */
package com.fenrinor.manyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenrinor.manyi.alerttip.data.provider.TipContent;
import com.fenrinor.manyi.server.Bean.FitnessInfo;
import com.fenrinor.manyi.server.Bean.UserInfo;
import com.fenrinor.manyi.server.ManyiService;
import com.fenrinor.manyi.server.common.Constants;
import com.fenrinor.manyi.standin.Billing;
import com.fenrinor.manyi.ui.ChangeActivity;
import com.fenrinor.manyi.ui.DialogClockActivity;
import com.fenrinor.manyi.ui.DialogCloseClock;
import com.fenrinor.manyi.ui.DialogNumPickerActivity;
import com.fenrinor.manyi.ui.DialogTipActivity;
import com.fenrinor.manyi.ui.LoginActivity;
import com.fenrinor.manyi.utils.MConstant;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Reminders: the clock dialog stores times and sets an alarm; the alarm shows a tip and a notification. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
  static {
    // The static block runs when the class loads, before any test builds an activity or sends a
    // request. server() is synchronized and starts the server only once per JVM, then sets the
    // base, coin and order URL system properties to it.
    TestHost.server();
  }

  /**
   * One application instance serves every preference, content resolver and shadow lookup in these
   * tests.
   */
  private final MyApplication app = MyApplication.getInstance();

  @Test
  public void restReminderFromTheClockDialogStoresEveryHourAndSetsTheNextAlarm() {
    // setup() runs create, start and resume, so the dialog's views exist before the first
    // findViewById.
    DialogClockActivity clock = Robolectric.buildActivity(DialogClockActivity.class).setup().get();
    // Switching to the rest tab makes the following pick() calls and the confirm act on the rest
    // reminder.
    clock.findViewById(R.id.dialog_clock_tab_rest).performClick();
    pick(clock, R.id.btn_rest_start, 10);
    pick(clock, R.id.btn_rest_end, 12);
    assertEquals("10:00", ((EditText) clock.findViewById(R.id.edit_rest_start)).getText().toString());
    // The time is read just before the confirm, so the app's own clock reading can be the same or
    // later, but never earlier.
    long before = MConstant.getTime();
    clock.findViewById(R.id.btn_confirm_clock).performClick();
    assertTrue(clock.isFinishing());
    assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("rest_tip", false));
    // Type 2 is rest, and a 10 to 12 range stores every full hour inclusive: 10:00, 11:00 and
    // 12:00.
    assertEquals(Arrays.asList(1000, 1100, 1200), stored(2));
    ShadowAlarmManager.ScheduledAlarm alarm = alarm();
    assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
    Intent fired = shadowOf(alarm.operation).getSavedIntent();
    // The alarm intent carries the reminder type and its own trigger time, which tells the service
    // which reminder fired and when.
    assertEquals(2, fired.getIntExtra("alert_type", 0));
    assertEquals(alarm.triggerAtTime, fired.getLongExtra("alert_time", 0));
    long at = alarm.triggerAtTime / 1000; // stored times keep the milliseconds they were made with
    // Either second is accepted in case the confirm crossed an hour. Example: before at
    // 10:59:59.600 gives 11:00, but before+1000 at 11:00:00.600 gives 12:00.
    assertTrue(at == expectedNext(before, 10, 11, 12) / 1000 || at == expectedNext(before + 1000, 10, 11, 12) / 1000);
    ResolveInfo service = app.getPackageManager().resolveService(fired, 0);
    // Resolving the intent checks that the manifest routes the alarm to AlertService and not to
    // some other component.
    assertEquals(AlertService.class.getName(), service.serviceInfo.name);
  }

  @Test
  public void theHoursThePickerShowsAreUsedAndBadRangesOrRepeatsAreRefused() {
    DialogClockActivity clock = Robolectric.buildActivity(DialogClockActivity.class).setup().get();
    clock.findViewById(R.id.dialog_clock_tab_rest).performClick();
    pick(clock, R.id.btn_rest_start, 15);
    // An end of 10 after a start of 15 must be refused with the toast, and no rest rows are
    // written.
    pick(clock, R.id.btn_rest_end, 10);
    clock.findViewById(R.id.btn_confirm_clock).performClick();
    assertEquals("起始时间大于结束时间", ShadowToast.getTextOfLatestToast());
    assertFalse(clock.isFinishing());
    assertTrue(stored(2).isEmpty());

    // an untouched wheel gives the hour it shows: 9 for a start, 21 for the eye end
    clock.findViewById(R.id.dialog_clock_tab_eye).performClick();
    // A hour of 0 leaves the wheel untouched, so the picker returns the hour it showed first.
    pick(clock, R.id.btn_eye_start, 0);
    pick(clock, R.id.btn_eye_end, 0);
    assertEquals("21:00", ((EditText) clock.findViewById(R.id.edit_eye_end)).getText().toString());
    clock.findViewById(R.id.btn_confirm_clock).performClick();
    // Type 1 is eye, and it stores every full hour from 9 to 21 inclusive, which is 13 rows.
    assertEquals(Arrays.asList(900, 1000, 1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800, 1900, 2000, 2100), stored(1));
    assertEquals(21, PreferenceManager.getDefaultSharedPreferences(app).getInt("eye_end_time", 0));

    // A fresh dialog shows that the duplicate check reads stored state, not fields of the old
    // activity.
    clock = Robolectric.buildActivity(DialogClockActivity.class).setup().get();
    clock.findViewById(R.id.dialog_clock_tab_eye).performClick();
    clock.findViewById(R.id.btn_confirm_clock).performClick();
    assertEquals("您已经添加了'眼保健操'的提醒了哦！", ShadowToast.getTextOfLatestToast());
    clock.findViewById(R.id.dialog_clock_tab_water).performClick();
    clock.findViewById(R.id.btn_confirm_clock).performClick();
    assertTrue(clock.isFinishing());
    // Type 3 is water, and it stores a fixed set of eight times that no picker was used to choose.
    assertEquals(Arrays.asList(630, 830, 1100, 1200, 1250, 1500, 1730, 2200), stored(3));
    // A dialog confirmed without any tab tap acts on water, so water is the default tab, and the
    // duplicate toast proves it.
    Robolectric.buildActivity(DialogClockActivity.class).setup().get().findViewById(R.id.btn_confirm_clock).performClick();
    assertEquals("您已经添加了按时喝水的提醒了哦！", ShadowToast.getTextOfLatestToast());
    // The refused second add leaves the eight rows as they were, with no duplicates.
    assertEquals(8, stored(3).size());
  }

  @Test
  public void eyeReminderSetFromTheMeTabShowsAnEyeTipAndItsNotificationOpensTheMeTab() {
    login();
    MainActivity me = Robolectric.buildActivity(MainActivity.class).setup().get();
    me.findViewById(R.id.main_me_layout).performClick();
    // The Me fragment is attached after the tab tap, so the test waits for its view before
    // clicking it.
    TestHost.until(() -> me.findViewById(R.id.fragment_me_mes_set) != null);
    me.findViewById(R.id.fragment_me_mes_set).performClick();
    Intent opened = shadowOf(me).getNextStartedActivity();
    assertEquals(DialogClockActivity.class.getName(), opened.getComponent().getClassName());
    // The dialog is built from the intent that MainActivity started, so any extras it passed reach
    // the dialog.
    DialogClockActivity clock = Robolectric.buildActivity(DialogClockActivity.class, opened).setup().get();
    clock.findViewById(R.id.dialog_clock_tab_eye).performClick();
    clock.findViewById(R.id.btn_confirm_clock).performClick();
    Intent fired = fire();
    String tip = startedActivity().getStringExtra(DialogTipActivity.TIP_STRING);
    // An eye tip can be either of two texts, so the test accepts both and then checks that the
    // same text reaches the dialog and the notification.
    assertTrue(tip, Arrays.asList("该做眼保健操了", "看看远处，让眼睛歇一歇").contains(tip));
    // lastStarted holds the tip intent that startedActivity() just returned.
    DialogTipActivity dialog = Robolectric.buildActivity(DialogTipActivity.class, lastStarted).setup().get();
    assertEquals(tip, ((TextView) dialog.findViewById(R.id.dialogtip_info)).getText().toString());
    dialog.findViewById(R.id.dialogtip_closebtn).performClick();
    assertTrue(dialog.isFinishing());

    // The notification is looked up by id 0 in the shadow NotificationManager.
    Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    assertEquals("健康闹钟", note.extras.getString(Notification.EXTRA_TITLE));
    assertEquals(tip, note.extras.getString(Notification.EXTRA_TEXT));
    Intent open = shadowOf(note.contentIntent).getSavedIntent();
    // The notification's content intent opens MainActivity with the Me tab selected, and
    // MainActivity goes on to the message dialog.
    MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
    assertTrue(main.findViewById(R.id.main_me_layout).isSelected());
    assertEquals("com.fenrinor.manyi.ui.DialogMsgActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());

    // the service set the next alarm: the hour after the one that fired, or 9:00 after 17:00
    Calendar at = Calendar.getInstance();
    at.setTimeInMillis(fired.getLongExtra("alert_time", 0));
    // Example: an alarm firing at 14:00 expects 15:00 next, while one at 17:00 or later expects
    // 9:00.
    int hour = at.get(Calendar.HOUR_OF_DAY) < 17 ? at.get(Calendar.HOUR_OF_DAY) + 1 : 9;
    at.setTimeInMillis(alarm().triggerAtTime);
    assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
  }

  @Test
  public void theAlarmShowsNothingLoggedOutOrMutedAndRestTipsOnlyOnWeekdays() {
    DialogClockActivity clock = Robolectric.buildActivity(DialogClockActivity.class).setup().get();
    clock.findViewById(R.id.dialog_clock_tab_rest).performClick();
    clock.findViewById(R.id.btn_confirm_clock).performClick();
    long first = fire().getLongExtra("alert_time", 0);
    assertNull(shadowOf(app).getNextStartedActivity());
    assertTrue(alarm().triggerAtTime != first);

    login();
    // With the alert_user preference false, a logged-in user also sees nothing.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("alert_user", false).commit();
    fire();
    assertNull(shadowOf(app).getNextStartedActivity());

    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("alert_user", true).commit();
    fire();
    // The expectation depends on today's day of week, so this branch checks the tip on weekdays
    // and its absence on weekends.
    int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
      assertNull(shadowOf(app).getNextStartedActivity());
    } else {
      assertEquals("起来活动一下吧", startedActivity().getStringExtra(DialogTipActivity.TIP_STRING));
    }
  }

  @Test
  public void drinkSwitchAsksBeforeGoingOffAndLeavesTheStoredRemindersAndAlarm() {
    // A dialog confirmed on its default tab adds the water reminder and its alarm.
    Robolectric.buildActivity(DialogClockActivity.class).setup().get().findViewById(R.id.btn_confirm_clock).performClick();
    long alarmAt = alarm().triggerAtTime;
    app.setFitnessInfo(new FitnessInfo());
    ChangeActivity change = Robolectric.buildActivity(ChangeActivity.class).setup().get();
    SharedPreferences drink = app.getSharedPreferences("drink", 0);
    // The negative and neutral answers leave is_open unwritten. Only the positive answer writes
    // false.
    answer(change, R.id.btn_negative_close);
    answer(change, R.id.btn_neutral_close);
    assertFalse(drink.contains("is_open"));
    answer(change, R.id.btn_positive_close);
    assertFalse(drink.getBoolean("is_open", true));
    // the switch is a preference only: the water reminder's rows and its alarm stay
    assertEquals(8, stored(3).size());
    assertEquals(alarmAt, alarm().triggerAtTime);
    // Turning the switch back on opens no confirmation and sets is_open to true at once.
    change.findViewById(R.id.toggle_drink).performClick();
    assertNull(shadowOf(change).getNextStartedActivityForResult());
    assertTrue(drink.getBoolean("is_open", false));
  }

  @Test
  public void appStartRestoresTheSwitchesAndLogoutDeletesTheStoredReminders() {
    login();
    Robolectric.buildActivity(DialogClockActivity.class).setup().get().findViewById(R.id.btn_confirm_clock).performClick();
    // The flag is reset by hand because onCreate must restore it from stored state. The duplicate
    // toast that follows proves it did.
    MConstant.isHeshui = false; // a new process starts with the switches unset
    app.onCreate();
    DialogClockActivity clock = Robolectric.buildActivity(DialogClockActivity.class).setup().get();
    clock.findViewById(R.id.btn_confirm_clock).performClick();
    assertEquals("您已经添加了按时喝水的提醒了哦！", ShadowToast.getTextOfLatestToast());

    final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.main_me_layout).performClick();
    // the Me tab has loaded the account before the user taps the avatar
    TestHost.until(() -> main.findViewById(R.id.fragment_me_message) != null
        && ((TextView) main.findViewById(R.id.fragment_me_message)).getText().toString().startsWith("消息中心("));
    main.findViewById(R.id.avatar).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.personal_logout_btn).performClick();
    // Logout finishes on a task, so the test waits both for the water rows to be gone and for the
    // flag to clear.
    TestHost.until(() -> stored(3).isEmpty() && !MConstant.isHeshui);
    assertFalse(app.isLogin());
    assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("water_tip", true));
    // the alarm set before is left; when it fires it shows nothing and, with no rows, sets no next one
    fire();
    assertNull(shadowOf(app).getNextStartedActivity());
    assertNull(alarm());
    clock = Robolectric.buildActivity(DialogClockActivity.class).setup().get();
    clock.findViewById(R.id.btn_confirm_clock).performClick();
    assertTrue(clock.isFinishing());
    // After logout a new water reminder is accepted again and stores its eight rows.
    assertEquals(8, stored(3).size());
  }

  @Test
  public void anAlarmStartingTheAppForAVipWithTheGiftDueRecordsTheGiftedCoins() {
    Robolectric.buildActivity(DialogClockActivity.class).setup().get().findViewById(R.id.btn_confirm_clock).performClick();
    // The nanoTime suffix gives each run an unused user name on the server.
    UserInfo vip = new ManyiService().register("gift" + System.nanoTime(), "", "123456").getData();
    Billing.markPaid(vip.getUid());
    // The purchase request is sent straight to the coin URL with ordertype 1, after the bill is
    // marked as paid.
    ManyiHttp.getInstance().sendGET(Constants.COIN_URL + "/manyibuyvip?userid=" + vip.getUid() + "&ordertype=1");
    // the alarm starts the process for the stored user: no screen
    app.getSharedPreferences("MANYI", 0).edit().putString(MyApplication.USER_INFO, new Gson().toJson(vip)).commit();
    MyApplication.curActivity = null;
    app.onCreate();
    fire();
    TestHost.until(() -> app.getUserInfo().getMoney() == 105); // 100 to start and the type-1 daily gift of 5
    // The stored user JSON is updated too, not only the in-memory UserInfo.
    assertTrue(app.getSharedPreferences("MANYI", 0).getString(MyApplication.USER_INFO, "").contains("\"money\":105"));
  }

  /** Taps the drink switch of the settings screen and answers the confirmation it opens. */
  private static void answer(ChangeActivity change, int button) {
    change.findViewById(R.id.toggle_drink).performClick();
    // The shadow records the confirmation request that the switch started, with its intent.
    ShadowActivity.IntentForResult asked = shadowOf(change).getNextStartedActivityForResult();
    assertEquals(DialogCloseClock.class.getName(), asked.intent.getComponent().getClassName());
    DialogCloseClock dialog = Robolectric.buildActivity(DialogCloseClock.class, asked.intent).setup().get();
    dialog.findViewById(button).performClick();
    assertTrue(dialog.isFinishing());
    // The dialog's result code is handed back with no data intent, which runs ChangeActivity's
    // result handling as the system would.
    shadowOf(change).receiveResult(asked.intent, shadowOf(dialog).getResultCode(), null);
  }

  /** Opens the hour picker from a button of the clock dialog, turns the wheel to hour (if >0), confirms and hands the result back. */
  private static void pick(DialogClockActivity clock, int button, int hour) {
    clock.findViewById(button).performClick();
    // The clock dialog starts the picker for a result, and the same request intent is used both to
    // build the picker and to return its result.
    Intent request = shadowOf(clock).getNextStartedActivityForResult().intent;
    DialogNumPickerActivity picker = Robolectric.buildActivity(DialogNumPickerActivity.class, request).setup().get();
    NumberPicker wheel = (NumberPicker) picker.findViewById(R.id.num_picker);
    if (hour > 0) {
      int old = wheel.getValue();
      wheel.setValue(hour);
      // NumberPicker.setValue does not notify the listener, so the test calls the listener by
      // hand, the way a user scroll would.
      shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, hour);
    }
    picker.findViewById(R.id.btn_picker_confirm).performClick();
    assertTrue(picker.isFinishing());
    // The picker's result intent carries the hour back into the clock dialog.
    shadowOf(clock).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
  }

  /** The stored times of a reminder type as HHMM, in order; all on the fixed date. */
  private List<Integer> stored(int type) {
    Cursor c = app.getContentResolver().query(TipContent.AlertTip.CONTENT_URI, new String[] {"time"}, "type = ?",
        new String[] {String.valueOf(type)}, "time");
    List<Integer> hours = new ArrayList<Integer>();
    Calendar cal = Calendar.getInstance();
    while (c.moveToNext()) {
      cal.setTimeInMillis(c.getLong(0));
      // Every stored time is on a fixed date in the year 2000, so only its time of day counts.
      assertEquals(2000, cal.get(Calendar.YEAR));
      // HHMM packs the time, so 17:30 becomes 17*100+30 = 1730.
      hours.add(cal.get(Calendar.HOUR_OF_DAY) * 100 + cal.get(Calendar.MINUTE));
    }
    // The cursor is closed here because the caller gets only the list.
    c.close();
    return hours;
  }

  /**
   * Set by startedActivity() and read by the test that builds the tip dialog from it.
   */
  private Intent lastStarted;

  /** Waits for the activity the alarm's task starts. */
  private Intent startedActivity() {
    // The service starts the tip screen from a task, so the loop keeps idling the looper until a
    // started activity shows up.
    TestHost.until(() -> (lastStarted = shadowOf(app).getNextStartedActivity()) != null);
    return lastStarted;
  }

  /** Fires the pending alarm as the system would: its intent starts the service the manifest routes it to. */
  private Intent fire() {
    // Clearing both lists first means a null checked later belongs to this alarm alone.
    shadowOf(app).clearStartedServices();
    shadowOf(app).clearNextStartedActivities();
    ShadowAlarmManager.ScheduledAlarm alarm = alarm();
    // fireAlarm sends the alarm's PendingIntent, which records a started service but does not run
    // it.
    shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
    Intent fired = shadowOf(app).getNextStartedService();
    assertEquals(AlertService.class.getName(), app.getPackageManager().resolveService(fired, 0).serviceInfo.name);
    // Robolectric does not run the service itself, so the test creates it and delivers the intent
    // with flags 0 and start id 1.
    Robolectric.buildService(AlertService.class, fired).create().startCommand(0, 1);
    // Idling the main looper runs the work the service posted.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    return fired;
  }

  private void login() {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) login.findViewById(R.id.user)).setText("test");
    ((EditText) login.findViewById(R.id.password)).setText("123456");
    ((EditText) login.findViewById(R.id.captchainput)).setText(com.fenrinor.manyi.layout.Code.getInstance().getCode());
    login.findViewById(R.id.login).performClick();
    TestHost.until(() -> app.isLogin());
    // Login's own started activities and services are cleared so that later null checks see
    // nothing from it.
    shadowOf(app).clearNextStartedActivities();
    shadowOf(app).clearStartedServices();
  }

  private ShadowAlarmManager.ScheduledAlarm alarm() {
    return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
  }

  /** The first of the given full hours after the time of day of fixedNow, today; else the first one tomorrow. */
  private static long expectedNext(long fixedNow, int... hours) {
    // now is the given time, while next starts from the current clock with its milliseconds kept.
    // That is why callers compare in seconds.
    Calendar now = Calendar.getInstance();
    now.setTimeInMillis(fixedNow);
    Calendar next = Calendar.getInstance();
    next.set(Calendar.MINUTE, 0);
    next.set(Calendar.SECOND, 0);
    for (int hour : hours) {
      // The comparison is strict, so an hour equal to now counts as past. Example: at 10:00:00.000
      // with hours 10, 11 and 12, 36000000 is not greater, so the result is 11:00.
      if (hour * 3600000L > (now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND)) * 1000L
          + now.get(Calendar.MILLISECOND)) {
        next.set(Calendar.HOUR_OF_DAY, hour);
        return next.getTimeInMillis();
      }
    }
    // With no hour left today, the first hour is taken tomorrow. Example: at 13:00 with hours 10,
    // 11 and 12, the result is 10:00 the next day.
    next.set(Calendar.HOUR_OF_DAY, hours[0]);
    next.add(Calendar.DATE, 1);
    return next.getTimeInMillis();
  }
}
