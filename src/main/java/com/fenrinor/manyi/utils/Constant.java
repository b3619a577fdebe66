/*
 * Process-wide constants and mutable flags: service keys, login and refresh state, storage paths,
 * update-dialog texts and photo request codes. Fields without final, such as isLogin, url, Posite
 * and code, are shared global state that any class may change.
 */
package com.fenrinor.manyi.utils;

public class Constant {
	public static final String APPKEY = "YOUR_APP_KEY";
	public static final String API_KEY = "YOUR_API_KEY";
	public static final String SECRET_KE = "YOUR_SECRET_KEY";
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	public static final String WX_App_Secret = "YOUR_WX_APP_SECRET";
	public static boolean isrefresh = false;
	public final static String TAG = "otapp";
	public static String url;
	public static boolean isLogin = false;
	public static int Posite = 0;
	public static String code;
	
	public static final String SD_PATH = "/mnt/sdcard/otapp/video";
	
	/**
	 * 目录名称
	 */
	public final static String application_dir = "/otapp";
	public final static String update_dir 		 = "/update";
	public final static String portrait_dir 	 = "/image/portrait";
	public final static String bg_image_dir = "/image/background";
	
	/**
	 * 文件名称
	 */
	public final static String image_temp_name = "tmp.jpg";
	public final static String update_file				 = "otapp.apk";		
	/**
	 * Takes three ints: String.format(version_info, 1, 2, 3) gives a tab followed by "V 1.2.3".
	 */
	public static final String version_info				 = "\tV %d.%d.%d";
	
	/**
	 * 提示性的文字
	 */
	public final static String update_check             = "检查更新";
	/**
	 * These update-flow texts are string literals, not resources, so they appear the same whatever
	 * the device language.
	 */
	public final static String update_checking 			= "正在检查更新。。。";
	public final static String no_update_found			= "您使用的已经是最新版本！";
	public static final String new_update_found 		= "发现新版本，是否更新？";
	public static final String update_downloading       = "正在下载更新...";
	public static final String update_download_failed   = "更新下载失败！";
	public static final String update_download_succeed  = "更新下载成功，是否安装？";
	
	/**
	 * Action
	 */
	 public static final int PHOTO_PICKED_FROM_CAMERA = 3023;//指示用户用相机拍照获取图片的Action常量
     public static final int PHOTO_PICKED_FROM_GALLERY = 3021;//指示用户从相册中选取图片的Action常量
     public static final int PHOTO_CROP_DONE = 3024;//指示裁剪图片完成的常量
	
}
