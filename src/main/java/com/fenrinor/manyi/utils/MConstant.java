/*
 * Holds app-wide flags and builds reminder schedules for AlertManager. Reminder times are stored
 * as moments on a fixed base date, 1 February 2000, so only the time of day is compared.
 * getCalendar and getTime produce that base, and the convert methods move a stored time onto today
 * or tomorrow for scheduling. Tip switches and start and end hours live in the default
 * SharedPreferences. addAlertTip writes a switch and then adds or cancels that tip's alarms.
 */
package com.fenrinor.manyi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.fenrinor.manyi.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MConstant {

	/**
	 * clear resets VIP_DAY, isVip and COIN_NUMBER. isHeshui, isyan and isrest mirror the water,
	 * eye and rest switches that initAlertTip loads.
	 */
	public static int VIP_DAY = 0;
	public static final String WATER_TIP = "water_tip";
	public static final String EYE_TIP = "eye_tip";
	public static final String REST_TIP = "rest_tip";
	
	private static AlertManager.AlarmInfo defaultAlarmInfo;
	public static boolean isMade = false;
	public static boolean isVip = false;
	public static boolean isSearch = false;
	public static boolean isCollet1 = false;
	public static boolean isCollet2 = false;
	
	public static long COIN_NUMBER = 0L;
	public static int high_count = 2;
	public static boolean isHeshui = false;
	public static boolean isrest = false;
	public static boolean isyan = false;

	static {
		// Default water schedule: eight times of day from 6:30 to 22:00 on the base date.
		// MILLISECOND is never reset, so each value keeps the millisecond in effect when the class
		// loaded.
		Calendar calendar = getCalendar();
		ArrayList<Long> alarmTimeList = new ArrayList<Long>();

		calendar.set(Calendar.HOUR_OF_DAY, 6);
		calendar.set(Calendar.MINUTE, 30);
		calendar.set(Calendar.SECOND, 0);
		alarmTimeList.add(calendar.getTimeInMillis());

		calendar.set(Calendar.HOUR_OF_DAY, 8);
		calendar.set(Calendar.MINUTE, 30);
		calendar.set(Calendar.SECOND, 0);
		alarmTimeList.add(calendar.getTimeInMillis());

		calendar.set(Calendar.HOUR_OF_DAY, 11);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		alarmTimeList.add(calendar.getTimeInMillis());

		calendar.set(Calendar.HOUR_OF_DAY, 12);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		alarmTimeList.add(calendar.getTimeInMillis());

		calendar.set(Calendar.HOUR_OF_DAY, 12);
		calendar.set(Calendar.MINUTE, 50);
		calendar.set(Calendar.SECOND, 0);
		alarmTimeList.add(calendar.getTimeInMillis());

		calendar.set(Calendar.HOUR_OF_DAY, 15);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		alarmTimeList.add(calendar.getTimeInMillis());

		calendar.set(Calendar.HOUR_OF_DAY, 17);
		calendar.set(Calendar.MINUTE, 30);
		calendar.set(Calendar.SECOND, 0);
		alarmTimeList.add(calendar.getTimeInMillis());

		calendar.set(Calendar.HOUR_OF_DAY, 22);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		alarmTimeList.add(calendar.getTimeInMillis());
		defaultAlarmInfo = new AlertManager.AlarmInfo(alarmTimeList);
	}

	/**
	 * Reads the three switches into the static flags; a missing key counts as off.
	 */
	public static void initAlertTip(Context context) {
		SharedPreferences sa = PreferenceManager.getDefaultSharedPreferences(context);
		isHeshui = sa.getBoolean(WATER_TIP, false);
		isyan = sa.getBoolean(EYE_TIP, false);
		isrest = sa.getBoolean(REST_TIP, false);
	}

	/**
	 * Turns every tip off and resets the tip, coin and VIP fields. apply() saves in the background
	 * while the fields change at once.
	 */
	public static void clear(Context context) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean(WATER_TIP, false);
		editor.putBoolean(EYE_TIP, false);
		editor.putBoolean(REST_TIP, false);
		editor.apply();
		isHeshui = false;
		isyan = false;
		isrest = false;
		COIN_NUMBER = 0L;
		isVip = false;
		VIP_DAY = 0;
	}

	/**
	 * Saves the switch, then either stores new alarm times for that type or cancels that type.
	 */
	public static void addAlertTip(Context context, String type, boolean state, int startTime, int endTime) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean(type, state);
		editor.apply();
		// Water tips save no start or end hours because their schedule is fixed. An unknown type
		// saves its switch but changes no alarm.
		if (state) {
			if (WATER_TIP.equals(type))
				AlertManager.addAlarm(buildAlarmInfo(type, startTime, endTime), AlertManager.TYPE_WATER);
			else if (EYE_TIP.equals(type)) {
				saveTimeForTip("eye_start_time", startTime);
				saveTimeForTip("eye_end_time", endTime);
				AlertManager.addAlarm(buildAlarmInfo(type, startTime,endTime), AlertManager.TYPE_EYE);
			} else if (REST_TIP.equals(type)) {
				saveTimeForTip("rest_start_time", startTime);
				saveTimeForTip("rest_end_time", endTime);
				AlertManager.addAlarm(buildAlarmInfo(type, startTime, endTime), AlertManager.TYPE_REST);
			}
		} else if (WATER_TIP.equals(type))
			AlertManager.cancelAlarm(AlertManager.TYPE_WATER);
		else if (EYE_TIP.equals(type))
			AlertManager.cancelAlarm(AlertManager.TYPE_EYE);
		else if (REST_TIP.equals(type))
			AlertManager.cancelAlarm(AlertManager.TYPE_REST);
	}

	// water tips use the fixed default schedule; other tips fire every full hour from start to end
	private static AlertManager.AlarmInfo buildAlarmInfo(String type, int startTime, int endTime) {
		if (!WATER_TIP.equals(type)) {
			Calendar calendar = getCalendar();
			ArrayList<Long> alarmTimeList = new ArrayList<Long>();
			// Inclusive at both ends: start 9 and end 11 give 9:00, 10:00 and 11:00 on the base
			// date. A start after the end gives an empty list, which leaves that type with no rows
			// after addAlarm.
			for (int i = startTime; i <= endTime; i++) {
				calendar.set(Calendar.HOUR_OF_DAY, i);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				alarmTimeList.add(calendar.getTimeInMillis());
			}
			return new AlertManager.AlarmInfo(alarmTimeList);
		}
		// Every water call returns this one shared instance rather than a new list.
		return defaultAlarmInfo;
	}

	/**
	 * MONTH is zero-based, so 1 means February. The hour, minute, second and millisecond stay
	 * those of now until the caller sets them.
	 */
	public static Calendar getCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, 2000);
		calendar.set(Calendar.MONTH, 1);
		calendar.set(Calendar.DATE, 1);
		return calendar;
	}

	/**
	 * Gives the current time of day on the base date, the form startAlarm compares against stored
	 * rows.
	 */
	public static long getTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, 2000);
		calendar.set(Calendar.MONTH, 1);
		calendar.set(Calendar.DATE, 1);
		return calendar.getTimeInMillis();
	}

	/**
	 * Keeps the stored time of day and takes today's date: a stored 2000-02-01 11:00 becomes today
	 * at 11:00.
	 */
	public static long convertToTodayTime(long alarmTime) {
		Calendar now = Calendar.getInstance();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(alarmTime);
		calendar.set(Calendar.YEAR, now.get(Calendar.YEAR));
		calendar.set(Calendar.MONTH, now.get(Calendar.MONTH));
		calendar.set(Calendar.DATE, now.get(Calendar.DATE));
		Log.i("onStartCommand", "convertToTodayTime : " + new Date(calendar.getTimeInMillis()));
		return calendar.getTimeInMillis();
	}

	public static long convertToTomorrowTime(long alarmTime) {
		Calendar now = Calendar.getInstance();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(alarmTime);
		calendar.set(Calendar.YEAR, now.get(Calendar.YEAR));
		calendar.set(Calendar.MONTH, now.get(Calendar.MONTH));
		// Calendar is lenient by default, so the last day of a month plus one rolls over into the
		// next month or year.
		calendar.set(Calendar.DATE, now.get(Calendar.DATE) + 1);
		Log.i("onStartCommand", "convertToTomorrowTime : " + new Date(calendar.getTimeInMillis()));
		return calendar.getTimeInMillis();
	}

	/**
	 * Inverse of the two conversions above: any moment is moved onto the base date so that it can
	 * be compared with stored rows.
	 */
	public static long convertToAlarmTime(long alarmTime) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(alarmTime);
		calendar.set(Calendar.YEAR, 2000);
		calendar.set(Calendar.MONTH, 1);
		calendar.set(Calendar.DATE, 1);
		Log.i("onStartCommand", "convertToAlarmTime : " + new Date(calendar.getTimeInMillis()));
		return calendar.getTimeInMillis();
	}

	public static void alertUser(boolean alert) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).edit();
		editor.putBoolean("alert_user", alert);
		editor.apply();
	}

	public static boolean alertUser() {
		// Defaults to true when nothing has been saved.
		return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).getBoolean("alert_user", true);
	}

	public static int getRestStartTime() {
		// -1 means no hours were saved; only the eye and rest tips save them, in addAlertTip.
		return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).getInt("rest_start_time", -1);
	}

	public static int getRestEndTime() {
		return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).getInt("rest_end_time", -1);
	}

	public static int getEyeStartTime() {
		return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).getInt("eye_start_time", -1);
	}

	public static int getEyeEndTime() {
		return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).getInt("eye_end_time", -1);
	}

	public static void saveTimeForTip(String key, int value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).edit();
		editor.putInt(key, value);
		// apply() updates the in-memory preferences at once and writes them to disk in the
		// background.
		editor.apply();
	}
}
