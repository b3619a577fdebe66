/*
 * Static shortcuts that show text, or a string resource resolved through the context, via the
 * shared ToastManager toast.
 */
package com.fenrinor.manyi.utils;

import android.content.Context;

public class MyToast {
	 public static void show(Context context, String txt) {
		 ToastManager.getInstance().showToast(context, txt);
	    }

	    public static void show(Context context, int txt) {
	        show(context, context.getString(txt));
	    }
}
