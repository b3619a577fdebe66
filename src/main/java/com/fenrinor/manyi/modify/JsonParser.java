/*
 * Turns server response text into result models. Each method takes mError from the "error" field,
 * reads fields under "data" only when that code is 0, and maps any JSONException to
 * Constants.FAIL.
 */
package com.fenrinor.manyi.modify;

import com.fenrinor.manyi.model.CommModel;
import com.fenrinor.manyi.model.UplodModel;
import com.fenrinor.manyi.server.common.Constants;
import com.fenrinor.manyi.ui.model.LoginModel;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	
	public CommModel parsecommModel(String jsonStr){
		CommModel mCommModel = new CommModel();
		try{
			JSONObject jObj = new JSONObject(jsonStr);
			// When "error" is absent, mError keeps its default of 0, so the response counts as
			// success.
			if(jObj.has("error")){
				mCommModel.mError = jObj.getInt("error");
			}
		}catch(JSONException e){
			e.printStackTrace();
			mCommModel.mError = Constants.FAIL;
		}
		return mCommModel;
	}
	
	public UplodModel parseUplod(String jsonStr){
		UplodModel mUplodModel = new UplodModel();
		try {
			// Strips a leading U+FEFF byte-order mark before parsing.
			if (jsonStr != null && jsonStr.startsWith("\uFEFF")) {
				jsonStr = jsonStr.substring(1);
			}
			JSONObject jObj = new JSONObject(jsonStr);
			// Unlike the other two parsers, this one requires "error"; if the key is missing,
			// getInt throws and the result is FAIL.
			mUplodModel.mError = jObj.getInt("error");
			if(mUplodModel.mError == 0){
				JSONObject jData = jObj.getJSONObject("data");
				if(jData.has("path")){
					mUplodModel.path= jData.getString("path");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mUplodModel.mError = Constants.FAIL;
		}
		return mUplodModel;
	}
	
	public LoginModel parseLogin(String jsonStr){
		LoginModel mLoginModel = new LoginModel();
		try{
			JSONObject jObj = new JSONObject(jsonStr);
			if(jObj.has("error")){
				mLoginModel.mError = jObj.getInt("error");
			}
			// With "error" absent, mError stays 0, so "data" is read; if "data" is missing,
			// getJSONObject throws and mError becomes FAIL.
			if(mLoginModel.mError == 0){
				JSONObject jData = jObj.getJSONObject("data");
				if(jData.has("username")){
					mLoginModel.username = jData.getString("username");
				}
				if(jData.has("uid")){
					mLoginModel.muid = jData.getInt("uid");
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
			mLoginModel.mError = Constants.FAIL;
		}
		return mLoginModel;
	}
}
