/*
 * Stores reminder times in the alert-tip content provider and keeps one system alarm pointed at
 * the nearest of them. Times sit on MConstant's fixed base date, so only the time of day is
 * compared. addAlarm and cancelAlarm rewrite the rows of one type and then call startNow. startNow
 * schedules the next time after now, or else the earliest time tomorrow.
 */
package com.fenrinor.manyi.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.alerttip.data.provider.TipContent;

import java.util.ArrayList;

public class AlertManager {
	public static final String ALERT_TIME = "alert_time";
	public static final String ALERT_TYPE = "alert_type";
	public static final int TYPE_EYE = 1;
	public static final int TYPE_REST = 2;
	public static final int TYPE_WATER = 3;

	/**
	 * Builds one row per time, each tagged with the type; an empty list gives an empty array and
	 * inserts nothing.
	 */
	private static ContentValues[] buildValues(int type,	ArrayList<Long> alarmTimeList) {
		ArrayList<ContentValues> list = new ArrayList<ContentValues>();
		for (long alarmTime : alarmTimeList) {
			ContentValues values = new ContentValues();
			values.put(TipContent.AlertTip.Columns.TIME.getName(), alarmTime);
			values.put(TipContent.AlertTip.Columns.TYPE.getName(), type);
			list.add(values);
		}
		return list.toArray(new ContentValues[list.size()]);
	}

	public static void addAlarm(AlarmInfo alarmInfo, int type) {
		ArrayList<Long> alarmTimeList = alarmInfo.getAlarmTimeList();
		ContentResolver cr = MyApplication.getInstance().getContentResolver();
		String where = TipContent.AlertTip.Columns.TYPE.getName() + " = ?";
		// Deleting this type's rows first makes a repeat call replace the schedule instead of
		// duplicating it; rows of other types stay.
		cr.delete(TipContent.AlertTip.CONTENT_URI, where, new String[]{String.valueOf(type)});
		cr.bulkInsert(TipContent.AlertTip.CONTENT_URI, buildValues(type, alarmTimeList));
		startNow();
	}

	public static void clearAlarm() {
		MyApplication.getInstance().getContentResolver().delete(TipContent.AlertTip.CONTENT_URI, " 1 =1 ", null);
	}

	public static void startNow() {
		startAlarm(MConstant.getTime());
	}

	/**
	 * currentTime must be on the base date, as MConstant.getTime gives. Example: with rows at
	 * 6:30, 11:00 and 22:00 and the time now 9:00, 11:00 today is chosen; at 23:00 nothing is
	 * later, so 6:30 tomorrow is chosen.
	 */
	public static void startAlarm(long currentTime) {
		ContentResolver cr = MyApplication.getInstance().getContentResolver();
		String[] projection = new String[] { TipContent.AlertTip.Columns.TIME.getName(), TipContent.AlertTip.Columns.TYPE.getName() };
		Cursor cursor = null;
		try {
			// Sorted ascending by time, so the first row is the nearest upcoming time of any type.
			cursor = cr.query(TipContent.AlertTip.CONTENT_URI, projection, TipContent.AlertTip.Columns.TIME.getName() + " > ? ", new String[] {String.valueOf(currentTime) }, TipContent.AlertTip.Columns.TIME.getName());
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					long alarmTime = cursor.getLong(0);
					int alarmType = cursor.getInt(1);
					if (alarmTime > 0) {
						setAlarm(MyApplication.getInstance(), MConstant.convertToTodayTime(alarmTime), alarmType);
					}
				} else {
					// nothing left today: schedule the first alarm for tomorrow
					cursor.close();
					// TIME > 0 matches every stored time, so the first row is the day's earliest.
					// The first cursor was closed just above so it is not left open when the
					// variable is reassigned.
					cursor = cr.query(TipContent.AlertTip.CONTENT_URI, projection, TipContent.AlertTip.Columns.TIME.getName() + " > ? ",new String[] { "0" }, TipContent.AlertTip.Columns.TIME.getName());
					if ((cursor != null) && (cursor.moveToFirst())) {
						long alarmTime = cursor.getLong(0);
						int alarmType = cursor.getInt(1);
						if (alarmTime > 0) {
							setAlarm(MyApplication.getInstance(), MConstant.convertToTomorrowTime(alarmTime), alarmType);
						}
					}
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static void setAlarm(Context context, long alarmTime, int type) {
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmMgr.set(AlarmManager.RTC_WAKEUP, alarmTime, getPendingIntent(type, alarmTime));
	}

	public static PendingIntent getPendingIntent(int type, long alarmTime) {
		Intent intent = new Intent("com.fenrinor.manyi.alert");
		intent.setPackage(MyApplication.getInstance().getPackageName());
		Bundle bundle = new Bundle();
		bundle.putInt(ALERT_TYPE, type);
		bundle.putLong(ALERT_TIME, alarmTime);
		intent.putExtras(bundle);

		// Extras do not count when PendingIntents are matched, so every type yields the same one
		// with request code 0. Scheduling again replaces the pending alarm, and
		// FLAG_CANCEL_CURRENT makes the new extras take effect.
		return PendingIntent
				.getService(MyApplication.getInstance(), 0, intent,
						PendingIntent.FLAG_CANCEL_CURRENT);
	}

	public static void cancelAlarm(int type) {
		ContentResolver cr = MyApplication.getInstance().getContentResolver();
		String where = TipContent.AlertTip.Columns.TYPE.getName() + " = ?";
		cr.delete(TipContent.AlertTip.CONTENT_URI, where, new String[]{ String.valueOf(type) });
		AlarmManager alarmMgr = (AlarmManager) MyApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
		// Type and time play no part in matching, so this cancels whatever alarm is pending,
		// whatever its type.
		alarmMgr.cancel(getPendingIntent(0, 0));
		// This type's rows were deleted first, so rescheduling chooses only among the remaining
		// types.
		startNow();
	}

	public static class AlarmInfo {
		private ArrayList<Long> alarmTimeList;

		public AlarmInfo(ArrayList<Long> mAlarmTimeList) {
			this.alarmTimeList = mAlarmTimeList;
		}

		public ArrayList<Long> getAlarmTimeList() {
			return this.alarmTimeList;
		}
	}
}
