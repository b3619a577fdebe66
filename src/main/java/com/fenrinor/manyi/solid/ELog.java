/*
 * Writes logcat lines under one fixed tag, adding the process id, thread id, an owner label, and
 * the file and line of the code that called the logging method. Each public method finds that
 * caller, formats the text and logs it at its own level.
 */
package com.fenrinor.manyi.solid;

import android.util.Log;

public class ELog {
	
	public static final String TAG="CXL";
	
	public static void v(Object owner,String message) {
		int line=callerLineNumber();
		String filename=callerFileName();
		String content=formatMessage(owner,message,line,filename);
		Log.v(TAG, content);
	}
	
	public static void debug(Object owner,String message) {
		int line=callerLineNumber();
		String filename=callerFileName();
		String content=formatMessage(owner,message,line,filename);
		Log.d(TAG, content);
	}
	
	public static void info(Object owner,String message) {
		int line=callerLineNumber();
		String filename=callerFileName();
		String content=formatMessage(owner,message,line,filename);
		
		Log.e(TAG, content);
	}
	
	public static void warning(Object owner,String message) {
		int line=callerLineNumber();
		String filename=callerFileName();
		String content=formatMessage(owner,message,line,filename);
		Log.w(TAG, content);
	}
	
	public static void error(Object owner,String message) {
		int line=callerLineNumber();
		String filename=callerFileName();
		String content=formatMessage(owner,message,line,filename);
		Log.e(TAG, content);
	}
	
	private static int callerLineNumber() {
		// Index 4 skips the stack-walk frames, this helper and the public logging method, so these
		// helpers must be called straight from v, debug, info, warning or error; any extra layer
		// would report the wrong frame.
		return Thread.currentThread().getStackTrace()[4].getLineNumber();
	}
	
	private static String callerFileName() {
		return Thread.currentThread().getStackTrace()[4].getFileName();
	}
	
	private static String formatMessage(Object owner,String message,int line,String filename) {
		StringBuilder sb=new StringBuilder();
		sb.append(message);
		sb.append("(P:");
		sb.append(android.os.Process.myPid());
		sb.append(")");
		
		sb.append("(T:");
		sb.append(Thread.currentThread().getId());
		sb.append(")");
		
		sb.append("(C:");
		// Owner "Net" with message "hi" gives "hi(P:1234)(T:1)(C:Net) - (Main.java:42)"; any other
		// owner shows its class's simple name, and a null owner throws NullPointerException.
		if(owner instanceof String) {
			sb.append((String)owner);
		}else {
			sb.append(owner.getClass().getSimpleName());
		}
		sb.append(")");
		
		sb.append(" - (");
		sb.append(filename);
		sb.append(":");
		sb.append(line);
		sb.append(")");
		
		return sb.toString();
	}
}
