/*
 * Holds one shared Gson, built at class load with GsonAdapterFactory registered for Lists and
 * Comments.
 */
package com.fenrinor.manyi.server.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

// GsonUtils.getInstanse().fromJson(result, Person.class);  
public class GsonUtils {
	private static Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonAdapterFactory()).create();

	public static Gson getInstanse() {
		return gson;
	}
}
