/*
 * Holds the four corners of a border, clockwise from top-left, as separate x/y pairs copied from a
 * view's frame array.
 */
package com.fenrinor.manyi.clotheimage.view;

final class FrameCorners {
	final MyImageView view;
	/**
	 * 左上角坐标
	 */
	float topLeftX;
	float topLeftY;
	
	/**
	 * 右上角坐标
	 */
	float topRightX;
	float topRightY;
	
	/**
	 * 右下角坐标
	 */
	float bottomRightX;
	float bottomRightY;
	
	/**
	 *左下角坐标
	 */
	float bottomLeftX;
	float bottomLeftY;
	
	
	FrameCorners(MyImageView view) {
		this.view = view;
	}
}
