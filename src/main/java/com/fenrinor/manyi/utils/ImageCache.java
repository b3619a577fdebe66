package com.fenrinor.manyi.utils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Memory image cache; cacheKeys lists the keys currently held by its BitmapLruCache.
 */
public class ImageCache {
	/**
	 * Each single call is synchronized, but iterating must hold the set's lock, per the
	 * synchronizedSet contract.
	 */
	static Set<String> cacheKeys = Collections.synchronizedSet(new HashSet<String>());
}
