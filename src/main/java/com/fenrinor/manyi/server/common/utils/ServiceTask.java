/*
 * Binds a WeakAsyncTask to a Service; checkContext cancels the task and returns false once the
 * Service is collected.
 */
package com.fenrinor.manyi.server.common.utils;

import android.app.Service;

public abstract class ServiceTask<T extends Service,H> extends WeakAsyncTask<T,H> {

	public ServiceTask(Service act) {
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
