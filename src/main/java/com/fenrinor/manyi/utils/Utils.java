package com.fenrinor.manyi.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.fenrinor.manyi.server.common.Constants;

import java.io.ByteArrayOutputStream;

/**
 * Shared helpers: the loading dialog, the text for a server error code and bitmap conversions.
 */
public class Utils {

	/**
	 * Kind of image a network download is for.
	 */
	public enum ImageType {
	}

	/**
	 * Builds (but does not show) a loading dialog; callers call show() and dismiss() themselves.
	 */
	public static Dialog createProgressDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("加载中...");
		// Only a touch outside is blocked; the back key still cancels, as cancelable keeps its
		// default.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * Maps a non-zero error code of the server (see Constants) to the message shown to the user.
	 */
	public static String getErrorMessage(int code) {
		switch (code) {
		case Constants.SUCESS:
			return "操作成功";
		case Constants.FAIL:
			return "操作失败";
		case Constants.APPKEY_ERROR:
		// Codes grouped here share one message, as do the two token codes below.
		case Constants.APPKEY_ERROR_2:
			return "应用密钥错误";
		case Constants.PARAM_ERROR:
			return "参数错误";
		case Constants.AUTH_ERROR:
			return "用户名或密码错误";
		case Constants.TOKEN_ERROR:
		case Constants.TOKEN_ERROR_2:
			return "用户验证失败，请重新登录";
		case Constants.SQL_ERROR:
			return "数据库错误";
		case Constants.ALREADY_BUY:
			return "您已经购买过了";
		case Constants.ALREADY_SAVE:
			return "您已经收藏过了";
		case Constants.SQL_QUERY_ERROR:
			return "数据查询错误";
		case Constants.COMMONT_TOO_FREQUENT_ERROR:
			return "评论太频繁，请稍后再试";
		case Constants.NOT_EXIST_USER_ERROR_2:
			return "用户不存在";
		case Constants.PHONE_NUMBER_FORMAT_ERROR:
			return "手机号码格式错误";
		case Constants.OLD_PASSWORD_ERROR:
			return "原密码错误";
		default:
			// Unknown codes keep their number in the text, e.g. code 999 ends in (999).
			return "未知错误(" + code + ")";
		}
	}

	/**
	 * PNG-encodes the bitmap (e.g. a WeChat thumbnail); needRecycle recycles it afterwards.
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 is ignored.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// Recycled only after compress has copied the pixels into output.
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			// Closing a ByteArrayOutputStream has no effect; the bytes were already taken.
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Size of the bitmap's pixels in bytes.
	 */
	public static int getBitmapSize(Bitmap bitmap) {
		// Row bytes may include padding, so this is the stored size. For example, 100 by 50 pixels
		// at 4 bytes each gives 400 * 50 = 20000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
