/*
 * Holds app-wide constants: a debug flag and a fixed error message for responses without JSON.
 */
package com.fenrinor.manyi.modify;

public class Common {
	public static final boolean debuggable = true;
	public static final String NoneJsonStringErr="None Json String Returned";

}
