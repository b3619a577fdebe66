/*
 * Lifecycle callback registered by MyApplication. Its only effect is to store each newly created
 * activity in MyApplication.curActivity, so that field holds the most recently created activity
 * even after that activity is paused or destroyed.
 */
package com.fenrinor.manyi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

	final MyApplication application;

	ActivityTracker(MyApplication application) {
		this.application = application;
	}

	public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		MyApplication.curActivity = activity;
	}

	public final void onActivityDestroyed(Activity activity) {
	}

	public final void onActivityPaused(Activity activity) {
	}

	public final void onActivityResumed(Activity activity) {
	}

	public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	public final void onActivityStarted(Activity activity) {
	}

	public final void onActivityStopped(Activity activity) {
	}

}
