/*
 * Runs background work for a target object held only through a weak reference, so a pending task
 * does not keep the target alive. Subclasses implement onPre, doInBackground(T), onComplete,
 * onCancel and onError. onPreExecute, doInBackground and onPostExecute first call checkContext,
 * which the shown subclasses use to cancel the task when the target is gone. A RuntimeException
 * from the work is posted to the shared main-thread handler, and then the task is cancelled.
 */
package com.fenrinor.manyi.server.common.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;

public abstract class WeakAsyncTask<T, H> extends AsyncTask<Object, Void, H> {

	protected WeakReference<T> mRef = null;

	public WeakAsyncTask(T ref) {
		mRef = new WeakReference<T>(ref);
	}

	protected abstract void onPre(T ref);
	protected abstract H doInBackground(T ref);
	protected abstract void onComplete(T ref, H result);
	protected abstract void onCancel(T ref);
	protected abstract boolean checkContext();
	protected abstract void onError(T ref,RuntimeException e);

	public static final int MESSAGE_POST_EXCEPTION = 111;
	/**
	 * Shared by all tasks and created at class load with the main Looper, so onError always runs
	 * on the main thread.
	 */
	public static Handler mHandler = new ResultHandler(Looper.getMainLooper());

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (!checkContext())
			return;
		if(!isCancelled()){
			Log.i("WeakAsyncTask", mRef.get().getClass().getSimpleName()+"onpre");
			onPre(mRef.get());
		}
	}

	@Override
	protected final H doInBackground(Object... params) {
		if (!checkContext())
			return null;
		if(!isCancelled()){
			H result = null;
			try {
				Log.i("WeakAsyncTask", mRef.get().getClass().getSimpleName()+"doInBackground");
				 result = doInBackground(mRef.get());
			} catch (RuntimeException e) {
				// This is posted before cancel(true), so onError and onCancelled(H) can both fire,
				// and the result stays null.
				mHandler.obtainMessage(MESSAGE_POST_EXCEPTION,new TaskResult<RuntimeException>(this, e)).sendToTarget();
				cancel(true);
			}
			return result;
		} else {
			return null;
		}
	}

	@Override
	protected final void onCancelled() {
		Log.i("WeakAsyncTask", mRef.get().getClass().getSimpleName()+"onCancelled  ++");
		if (!checkContext())
			return;
		Log.i("WeakAsyncTask", mRef.get().getClass().getSimpleName()+"onCancelled  --");
		onCancel(mRef.get());
	}
	
	@Override
	protected final void onCancelled(H h) {
		// mRef is only null if the constructor did not run; a null target is gone, as when
		// checkContext cancelled the task, and gets no onCancel.
		if(mRef!=null && mRef.get()!=null){
		Log.i("WeakAsyncTask", mRef.get().getClass().getSimpleName()+"onCancelled(h)  ");
		Log.i("WeakAsyncTask", mRef.get().getClass().getSimpleName()+"onCancelled(h)  --");
		onCancel(mRef.get());
		}
	}

	@Override
	protected final void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected final void onPostExecute(H h) {
		super.onPostExecute(h);
		if (!checkContext())
			return;
		// After a cancel, AsyncTask calls onCancelled instead of onPostExecute, so this check is a
		// second guard.
		if (!isCancelled()){
			Log.i("WeakAsyncTask", mRef.get().getClass().getSimpleName()+"onPostExecute");
			onComplete(mRef.get(), h);
		}
	}
}
