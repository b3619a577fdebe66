/*
 * Version and package record for updates, compared field by field.
 */
package com.fenrinor.manyi.utils;

public class UpdateProfile {
	public int mVerMajor;
	public int mVerMinor;
	public int mVerBuild;
	public String mApkMd5;
	public String mApkUrl;
	
	public void reset(){
		mVerMajor = 0;
		mVerMinor = 0;
		mVerBuild = 0;
		mApkMd5 = null;
		mApkUrl = null;
	}
	
	public String getApkMd5(){
		return this.mApkMd5;
	}
	
	public String getApkUrl(){
		return this.mApkUrl;
	}
	
	/**
	 * Compares major, then minor, then build, and the test is strict; e.g. 1.2.9 against 1.3.0 is
	 * decided by minor 2 < 3, giving false, and equal versions also give false.
	 */
	public boolean versionLargerThan(UpdateProfile pf){
		if(this.mVerMajor != pf.mVerMajor){
			return this.mVerMajor > pf.mVerMajor ? true : false;
		}else if(this.mVerMinor != pf.mVerMinor){
			return this.mVerMinor > pf.mVerMinor ? true : false;
		}else{
			return this.mVerBuild > pf.mVerBuild ? true : false;
		}
	}
	
	public boolean isSameMd5(String md5){
		if(md5 != null ){
			return mApkMd5.equals(md5) ? true : false;
		}
		return false;
	}

}
