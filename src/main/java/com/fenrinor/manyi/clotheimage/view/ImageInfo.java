/*
 * Carries one image to be placed by DrawImageLayout: its bitmap, size, the point addImage centres
 * it on, whether gestures may pick it, whether it shows a border, and its food id.
 */
package com.fenrinor.manyi.clotheimage.view;

import android.graphics.Bitmap;

//结构：路径，尺寸，中心坐标;Bitmap
public class ImageInfo {
	private String			imagePath;	 //图片路径
	private int 			width;
	private int 			height;
	/**
	 * addImage treats x and y as the bitmap's centre, not its corner.
	 */
	private int 			x;
	private int 			y;
	private Bitmap 			bit	= null;
	/**
	 * When false, the image is skipped by hit-testing and recorded as the layout's bottom image.
	 */
	private boolean			canSelect	= true;
	private boolean 		showBorder	= true;
	/**
	 * Deleting an image reports this id once no remaining image carries it.
	 */
	private int      		foodId      = 0;//菜品Id

	public String getPath() {
		return imagePath;
	}

	public void setPath(String path) {
		this.imagePath = path;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public Bitmap getBit() {
		return bit;
	}

	public void setBit(Bitmap bit) {
		this.bit = bit;
	}
	
	public void setCanSelect(boolean canSelect){
		this.canSelect = canSelect;
	}

	public boolean getCanSelect(){
		return canSelect;
	}

	public void setShowBorder(boolean showBorder){
		this.showBorder = showBorder;
	}

	public boolean getShowBorder(){
		return showBorder;
	}
	
	public int getFoodId() {
		return foodId;
	}

	public void setFoodId(int foodId) {
		this.foodId = foodId;
	}

}
