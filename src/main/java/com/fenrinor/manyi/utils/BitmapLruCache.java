/*
 * LRU bitmap cache whose size budget is measured by Utils.getBitmapSize, and which drops a key
 * from ImageCache.cacheKeys whenever its entry leaves the cache.
 */
package com.fenrinor.manyi.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap> {
	final ImageCache cache;

	BitmapLruCache(ImageCache cache,int maxSize) {
		super(maxSize);
		this.cache = cache;
	}

	@Override
	protected final int sizeOf(String key, Bitmap bitmap) {
		return Utils.getBitmapSize(bitmap);
	}

	@Override
	protected final void entryRemoved(boolean evicted, String key, Bitmap oldValue,
			Bitmap newValue) {
		ImageCache.cacheKeys.remove(key);
	}
}
