/*
 * Computes display sizes for three kinds of image from the screen width and dimension resources,
 * and caches each one on its first call. Later changes in screen width are not picked up. The
 * returned Image is shared and mutable, so its setters affect every caller.
 */
package com.fenrinor.manyi.utils;

import android.content.res.Resources;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;

public class ImageSize {

	private static Image topSize;
	private static Image subjectImgSize;
	private static Image cartoonImgSize;

	public static Image getTopSize() {
		if (topSize == null) {
			MyApplication mApp = MyApplication.getInstance();
			Resources res = mApp.getResources();
			int width = mApp.getScreenWidth();
			int height = (int) res.getDimension(R.dimen.top_img_height);
			topSize = new Image(width, height);
		}
		return topSize;
	}

	public static Image getSubjectImgSize() {
		if (subjectImgSize == null) {
			MyApplication mApp = MyApplication.getInstance();
			Resources res = mApp.getResources();
			// One third of the screen width, rounded down by integer division.
			int width = mApp.getScreenWidth() / 3;
			int height = (int) res.getDimension(R.dimen.subject_img_height);
			subjectImgSize = new Image(width, height);
		}
		return subjectImgSize;
	}

	public static Image getCartoonImgSize() {
		if (cartoonImgSize == null) {
			int width = MyApplication.getInstance().getScreenWidth();
			// Dividing first rounds down: a width of 1080 gives 1080 / 16 = 67, then 67 * 9 = 603
			// rather than 607.
			int height = width / 16 * 9;
			cartoonImgSize = new Image(width, height);
		}
		return cartoonImgSize;
	}

	public static class Image {
		int width = 0;
		int height = 0;

		public Image(int width, int height) {
			this.width = width;
			this.height = height;
		}

		public int getWidth() {
			return this.width;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public int getHeight() {
			return this.height;
		}

		public void setHeight(int height) {
			this.height = height;
		}
	}
}
