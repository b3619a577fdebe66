/*
 * Core is created once, on the first getInstance call. register and login send form-encoded POSTs,
 * each with an appkey built by double MD5 over the endpoint URL plus a fixed suffix. They hand the
 * response text to JsonParser, which builds the result model. downloadApk streams an HTTP body
 * into a file and reports the outcome as a CommModel code. Image loads start on a shared executor,
 * and checkResultString reports bad responses to a UI Handler.
 */
package com.fenrinor.manyi.modify;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.fenrinor.manyi.model.CommModel;
import com.fenrinor.manyi.solid.HttpUtil;
import com.fenrinor.manyi.solid.MessageType;
import com.fenrinor.manyi.solid.Utility;
import com.fenrinor.manyi.ui.model.LoginModel;
import com.fenrinor.manyi.server.common.utils.Hash;
import com.fenrinor.manyi.utils.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Core {
	/**
	 * Stays null until the first getInstance call creates the only instance.
	 */
	private static Core instance;

	public static Core getInstance() {
		if (instance == null) {
			instance = new Core();
		}
		return instance;
	}

	/**
	 * Private so the only way to get a Core is through getInstance.
	 */
	private Core() {
	}

	/*
	 * 发送错误信息到UI
	 */
	protected void sendErrMessageToUi(String str, Handler handler) {
		// The receiving handler sees MessageType.GeneralErrorMessage in what and the error text in
		// obj.
		Message m = new Message();
		m.what = MessageType.GeneralErrorMessage;
		m.obj = str;
		handler.sendMessage(m);
	}

	/*
	 * 相应数据校验
	 */
	protected boolean checkResultString(String result, Handler handler) {
		// Stays null only when every check passes; any non-null value is sent to the handler and
		// the method returns false.
		String errStr = null;
		if (result == null) {
			errStr = "Empty result received.";
		} else {
			String JsonString = null;
			try {
				// Keeps the text from the first "{" through the last "}", so "ab{"x":1}cd" becomes
				// "{"x":1}"; with no "{" indexOf returns -1 and substring throws, landing in the
				// catch.
				JsonString = result.substring(result.indexOf("{"),
						result.lastIndexOf("}") + 1);
			} catch (Exception e) {
				errStr = "Invalid json string-err-1.";
				// Reports and returns here, because the shared report step below is never reached
				// from the catch.
				sendErrMessageToUi(errStr, handler);
				return false;
			}
			// A span that has matching braces but fails Utility.isJson is still rejected.
			if (!Utility.isJson(JsonString)) {
				errStr = "Invalid json string-err-2.";
			}
		}
		if (errStr != null) {
			sendErrMessageToUi(errStr, handler);
			return false;
		} else {
			return true;
		}
	}

	public void setNetworkImage(ImageView imageView, String url,
			final Utils.ImageType imageType) {
		// Runs on DownloadPicAsyncTask.LIMITED_TASK_EXECUTOR, so every image load from either
		// overload shares that one executor.
		new DownloadPicAsyncTask(imageView, url, imageType)
				.executeOnExecutor(DownloadPicAsyncTask.LIMITED_TASK_EXECUTOR);
	}

	public void setNetworkImage(Handler handler, ImageView imageView,
			String url, final Utils.ImageType imageType, boolean forceDownOrCache) {
		// Passes the Handler and the forceDownOrCache flag through to the task unchanged.
		new DownloadPicAsyncTask(handler, imageView, url, imageType,
				forceDownOrCache)
				.executeOnExecutor(DownloadPicAsyncTask.LIMITED_TASK_EXECUTOR);
	}
	
	/**
	 * Returns 0 when the body is fully written to path, 401 for a non-200 status or a missing
	 * entity or stream, and 501 for any exception.
	 */
	public CommModel downloadApk(String url, String path) {
		CommModel mUpdateModel = new CommModel();
		File downloadApk;
		try {
			// Set before the request, so a 200 response with a null entity or null stream still
			// returns 401.
			mUpdateModel.mError = 401;
			HttpResponse response = HttpUtil.get(url);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					InputStream inputStream = entity.getContent();
					if (inputStream != null) {
						// FileOutputStream creates the file at path, or overwrites it if it
						// exists.
						downloadApk = new File(path);
						FileOutputStream outputStream = new FileOutputStream(
								downloadApk);
						BufferedInputStream bis = new BufferedInputStream(
								inputStream);
						byte[] buffer = new byte[4096];
						int len = 0;
						// Copies in 4096-byte chunks until read returns -1 at the end of the
						// stream.
						while ((len = bis.read(buffer)) != -1) {
							outputStream.write(buffer, 0, len);
						}
						outputStream.flush();
						outputStream.close();
						// Reached only after flush and close succeed; an exception during the copy
						// skips it and yields 501.
						mUpdateModel.mError = 0;
					}
				}
			} else {
				mUpdateModel.mError = 401;
			}
		} catch (Exception e) {
			mUpdateModel.mError = 501;
		}
		return mUpdateModel;
	}

	/**
	 * Posts nickname, mobile, password and appkey, and gets back only the server's error code
	 * through parsecommModel.
	 */
	public CommModel register(String nickName,String phone,String password){
		List<NameValuePair> parans = new ArrayList<NameValuePair>();
		parans.add(new BasicNameValuePair("nickname", nickName));
		parans.add(new BasicNameValuePair("mobile", phone));
		parans.add(new BasicNameValuePair("password", password));
		// Uses md5(md5(registerUrl) + suffix); the URL is constant, so every register call sends
		// the same key.
		String appkey = Hash.md5(Hash.md5(UrlHelper.mRegisterUrl)+ "_YOUR_APPKEY_SALT");
		parans.add(new BasicNameValuePair("appkey", appkey));
		String backData = HttpUtil.getInfoByPost(UrlHelper.mRegisterUrl, parans);
		return new JsonParser().parsecommModel(backData);
	}
	
	/**
	 * Sends the phone as "username"; parseLogin fills in username and uid only when the returned
	 * error is 0.
	 */
	public LoginModel login(String phone,String password){
		List<NameValuePair> parans = new ArrayList<NameValuePair>();
		parans.add(new BasicNameValuePair("username", phone));
		parans.add(new BasicNameValuePair("password", password));
		// Uses the same derivation over the login URL, so the login key differs from the register
		// key.
		String appkey = Hash.md5(Hash.md5(UrlHelper.mLoginUrl)+ "_YOUR_APPKEY_SALT");
		parans.add(new BasicNameValuePair("appkey", appkey));
		String backData = HttpUtil.getInfoByPost(UrlHelper.mLoginUrl, parans);
		return new JsonParser().parseLogin(backData);
	}
}
