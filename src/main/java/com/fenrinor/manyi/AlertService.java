/*
 * Handles alarm intents sent as ALERT start commands. When a user is logged in and
 * MConstant.alertUser() allows it, it runs an AlertTipTask for the alert type. Every ALERT intent
 * then schedules the next alarm through AlertManager. Binding is not supported, so the service is
 * driven only by start intents. notificationMethod posts a notification that opens MainActivity
 * when tapped.
 */
package com.fenrinor.manyi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.fenrinor.manyi.utils.AlertManager;
import com.fenrinor.manyi.utils.MConstant;

import java.util.Calendar;

/**
 * 类功能描述：闹钟服务，接收闹钟信息，并且初始化下一次的闹钟。
 */
public class AlertService extends Service {

	/**
	 * Intent action that onStartCommand acts on; intents with any other action do nothing, though
	 * the service still returns START_STICKY.
	 */
	public static final String ALERT = "com.fenrinor.manyi.alert";

	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY lets the system restart the service with a null intent, so this check is
		// needed.
		if (intent != null) {
			String action = intent.getAction();
			if (ALERT.equals(action)) {
				Log.i("onStartCommand", " ... " + intent.toString());
				Bundle extras = intent.getExtras();
				int alertType = extras.getInt(AlertManager.ALERT_TYPE, -1);
				// Alert types of 0 or less, including the -1 default for a missing extra, skip the
				// tip but still reach the rescheduling below.
				if (alertType > 0 && MyApplication.getInstance().getUserInfo() != null) {
					if (MConstant.alertUser()) {
						Calendar c = Calendar.getInstance();
						int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
						Log.i("TAG", "dayOfWeek : " + dayOfWeek);
						// && binds tighter than ||, so rest alerts show only Monday to Friday
						// while other types show on any day. For example, Saturday gives
						// DAY_OF_WEEK 7, which fails 7 < SATURDAY and skips a rest tip.
						if (alertType == AlertManager.TYPE_REST && (dayOfWeek > Calendar.SUNDAY) && (dayOfWeek < Calendar.SATURDAY) || alertType != AlertManager.TYPE_REST) {
							new AlertTipTask(this, alertType).execute(alertType);
						}

					}

				}
				// A missing ALERT_TIME extra yields -1, which falls back to MConstant.getTime()
				// before the next alarm is set.
				long time = extras.getLong(AlertManager.ALERT_TIME, -1L);
				if (time < 0L) {
					time = MConstant.getTime();
				}

				AlertManager.startAlarm(MConstant.convertToAlarmTime(time));
			}
		}
		return START_STICKY;
	}

	/**
	 * Posts with id 0, so each call replaces the previous notification instead of adding another.
	 */
	public void notificationMethod(String text) {

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// 创建一个NotificationCompat.Builder对象，这里使用兼容的NotificationCompat.Builder类，而不是Notification.Builder类
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setContentTitle("健康闹钟");
		builder.setContentText(text);
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setTicker("健康闹钟");
		builder.setWhen(System.currentTimeMillis());
		// setAutoCancel()使用户点击了Notification后，Notification自动消失
		builder.setAutoCancel(true);
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("enter_me_fragment", true);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
		// extras; NEW_TASK lets the activity start from this non-activity context.
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// 给Builder对象设置PendingIntent
		builder.setContentIntent(pIntent);
		// 用Builder的build方法构建Notification对象
		Notification notification = builder.build();
		// 通知消息管理器发出通知，第一个参数为ID值
		mNotificationManager.notify(0, notification);
	}
}
