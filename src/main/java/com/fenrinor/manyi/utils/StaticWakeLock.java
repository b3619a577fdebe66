/*
 * Shares one lazily created wake lock that wakes the screen for up to 30 seconds per lockOn call;
 * lockOff releases it early and ignores any exception, such as one raised after the timeout.
 */
package com.fenrinor.manyi.utils;

import android.content.Context;
import android.os.PowerManager;

public class StaticWakeLock {
	private static PowerManager.WakeLock wakeLock = null;

	public static void lockOn(Context context) {
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		if (wakeLock == null) {
			wakeLock = pm.newWakeLock(
					(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK),
					"MATH_ALARM");
		}
		wakeLock.acquire(30000);
	}

	public static void lockOff(Context context) {
		try {
			if (wakeLock != null)
				wakeLock.release();
		} catch (Exception e) {
		}
	}
}
