/*
 * Binds a WeakAsyncTask to an Activity; once the Activity has been collected, checkContext cancels
 * the task and returns false.
 */
package com.fenrinor.manyi.server.common.utils;

import android.app.Activity;

public abstract class ActivityTask<T extends Activity,H> extends WeakAsyncTask<T,H>{

	public ActivityTask(Activity act) {
		super((T) act);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected boolean checkContext() {
		if(mRef.get() ==null){
			cancel(true);
			return false;
		}
		return true;
	}


}
