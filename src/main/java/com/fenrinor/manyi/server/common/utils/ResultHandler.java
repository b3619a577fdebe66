/*
 * Runs on the Looper it is given and delivers WeakAsyncTask errors. A MESSAGE_POST_EXCEPTION
 * message carries a TaskResult holding the task and its RuntimeException, and onError runs only if
 * checkContext passes. Other message codes are ignored.
 */
package com.fenrinor.manyi.server.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class ResultHandler extends Handler {
	ResultHandler(Looper looper) {
		super(looper);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case WeakAsyncTask.MESSAGE_POST_EXCEPTION:
			TaskResult<?> result = (TaskResult<?>) msg.obj;
			WeakAsyncTask task = result.task;
			RuntimeException e = (RuntimeException) result.data;
			// deliver the error only while the referenced context is still alive
			if (task.checkContext()) {
				Log.i("WeakAsyncTask", task.mRef.get().getClass().getSimpleName()+"onError");
				task.onError(task.mRef.get(), e);
			}
			break;

		default:
			break;
		}
	}
}
