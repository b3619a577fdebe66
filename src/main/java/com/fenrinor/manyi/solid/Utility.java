/*
 * Checks whether a string parses as a JSON object.
 */
package com.fenrinor.manyi.solid;

import org.json.JSONException;
import org.json.JSONObject;

public class Utility{
	
	/**
	 * Only text that org.json accepts as a JSONObject gives true; null, empty, a JSON array or bad
	 * text give false.
	 */
	public static Boolean isJson(String string){
		Boolean isJson = false;
		try {
			if(string != null && string.length() > 0) {
				new JSONObject(string);
				isJson = true;
			}
		} catch (JSONException e) {
			return false;
		}
		return isJson;
	}
	
}
