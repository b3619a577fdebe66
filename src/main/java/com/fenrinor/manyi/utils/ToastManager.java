/*
 * Singleton holding a single toast, so a new message cancels the previous one instead of queueing
 * behind it.
 */
package com.fenrinor.manyi.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {
	private static ToastManager instance;
	private Toast toast;

	private ToastManager() {
	}

	public static synchronized ToastManager getInstance() {
		if (instance == null) {
			instance = new ToastManager();
		}
		return instance;
	}

	public void showToast(Context context, String text) {
		if (context != null) {
			// The application context keeps the toast from holding on to an activity; with a null
			// context, the last toast, if any, is shown again.
			context = context.getApplicationContext();

			if (toast != null) {
				toast.cancel();
				toast = null;
			}
			toast = Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT);
		}
		if (toast != null) {
			toast.show();
		}
	}

}
