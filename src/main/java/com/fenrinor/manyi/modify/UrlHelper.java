/*
 * Builds endpoint URLs by appending API paths to one server base; Core uses the register and login
 * URLs both as POST targets and as appkey input.
 */
package com.fenrinor.manyi.modify;

public class UrlHelper {
	public static final String SERVER_URL="http://develop.example/manyi"; //服务器地址
	public static final String mRegisterUrl=SERVER_URL+"/index.php/Api/User/register";
	public static final String mLoginUrl=SERVER_URL+"/index.php/Api/User/login";
	public static final String mUploadUrl=SERVER_URL+"/index.php?s=/Api/User/uploadUserAvatar";
	public static final String downUrl=SERVER_URL+"/index.php?s=/Api/web/download.html";

}
