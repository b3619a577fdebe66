/*
 * Runs the step counter. Each start builds a fresh Pedometer with its count reset and replaces the
 * static Timer, which runs StepRecordTask every second after a one-second delay. Any earlier
 * pedometer is unregistered and any earlier timer is cancelled first, so repeated starts do not
 * leave two recorders running.
 */
package com.fenrinor.manyi.steps;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;

public class SensorService extends Service {
	private int stepCount = 0;
	private static Timer timer = null;

	Pedometer pedometer;
	/**
	 * Holds the latest goal report so that the next report can cancel it.
	 */
	CommitGoalTask goalTask;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.i("MyService", "onCreate");
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		timer = null;
		pedometer.unRegister();
		Log.i("MyService", "onDestroy");
	}

	@Override
	public void onStart(Intent intent, int startid) {
		Log.i("MyService", "onStart");
		if (pedometer != null) {
			pedometer.unRegister();
		}
		pedometer = new Pedometer(this);
		pedometer.register();
		pedometer.setDetectCount(0);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		timer.schedule(new StepRecordTask(this), 1000, 1000);

	}
}
