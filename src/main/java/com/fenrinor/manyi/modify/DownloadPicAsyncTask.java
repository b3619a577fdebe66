/*
 * In the background it returns the cached bitmap for the URL, or downloads and decodes it and
 * caches any success. Every failure becomes a null result. onPostExecute runs on the main thread,
 * shows a non-null bitmap and then reports to the handler if one was given. The cache is static
 * and keyed by URL, so every task shares it.
 */
package com.fenrinor.manyi.modify;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.fenrinor.manyi.solid.MessageType;
import com.fenrinor.manyi.utils.Utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads a network picture into an ImageView. Downloaded pictures are kept in a small memory cache;
 * forceDownOrCache downloads again even when the picture is cached. With a Handler, message 1
 * (obj = the bitmap) reports success and message 0 (obj = the reason) a failure.
 */
public class DownloadPicAsyncTask extends AsyncTask<Void, Void, Bitmap> {
	/**
	 * Five threads shared by every caller that runs these tasks with executeOnExecutor, which
	 * bounds how many downloads run at once.
	 */
	public static final Executor LIMITED_TASK_EXECUTOR = Executors.newFixedThreadPool(5);

	/**
	 * Budget of 4*1024*1024 units as counted by Utils.getBitmapSize. Least recently used entries
	 * are evicted once the total goes over it.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return Utils.getBitmapSize(value);
		}
	};

	private final Handler handler;
	private final ImageView imageView;
	private final String url;
	private final Utils.ImageType imageType;
	private final boolean forceDownOrCache;

	public DownloadPicAsyncTask(ImageView imageView, String url, Utils.ImageType imageType) {
		// No handler, and the cache is used.
		this(null, imageView, url, imageType, false);
	}

	public DownloadPicAsyncTask(Handler handler, ImageView imageView, String url,
			Utils.ImageType imageType, boolean forceDownOrCache) {
		this.handler = handler;
		this.imageView = imageView;
		this.url = url;
		this.imageType = imageType;
		this.forceDownOrCache = forceDownOrCache;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		// A null or empty URL counts as a failure and yields null.
		if (url == null || url.length() == 0) {
			return null;
		}
		// forceDownOrCache skips the lookup, but a new bitmap still overwrites the cache entry.
		if (!forceDownOrCache) {
			Bitmap cached = memoryCache.get(url);
			if (cached != null) {
				return cached;
			}
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);
			// Any status other than 200 gives null without reading the body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				// decodeStream gives null for data it cannot decode, and such a result is not
				// cached.
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap != null) {
					memoryCache.put(url, bitmap);
				}
				return bitmap;
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The connection is released on every path, including the early returns.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// imageView may be null when only the handler message is wanted.
		if (bitmap != null && imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
		if (handler != null) {
			Message m = handler.obtainMessage();
			if (bitmap != null) {
				m.what = MessageType.GeneralDataMessage;
				// The bitmap object itself is sent, the same one held by the cache.
				m.obj = bitmap;
			} else {
				m.what = MessageType.GeneralErrorMessage;
				m.obj = "Download failed: " + url;
			}
			handler.sendMessage(m);
		}
	}
}
