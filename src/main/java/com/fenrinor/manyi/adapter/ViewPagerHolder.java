package com.fenrinor.manyi.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/***
 * viewpager持有器定义类 	
 * 
 */
final class ViewPagerHolder {
	/**
	 * Every field is null until set; this class assigns none of them.
	 */
	ImageView coverImage;/**图片*/
	TextView titleText;/**标题*/
	TextView infoText;/**信息*/
	TextView authorText;/**作者*/
	TextView timeText;/**时间*/
	Button actionButton;/**目标*/
}
