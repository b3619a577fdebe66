package com.fenrinor.manyi.utils;

/**
 * Mutable pair of a width and a height in pixels.
 */
public class ImageSize$Image {
	int width = 0;
	int height = 0;

	public ImageSize$Image(int width2, int height2) {
		this.width = width2;
		this.height = height2;
	}

	public int getWidth() {
		return this.width;
	}

	public void setWidth(int width2) {
		this.width = width2;
	}

	public int getHeight() {
		return this.height;
	}

	public void setHeight(int height2) {
		this.height = height2;
	}
}
