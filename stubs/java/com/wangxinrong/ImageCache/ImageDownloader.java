// Stand-in for com.wangxinrong.ImageCache.ImageDownloader from the developer's own library:
// loads image URLs into ImageViews off the main thread, with an in-memory cache shared by all instances.
package com.wangxinrong.ImageCache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageDownloader {

  private static final LruCache<String, Bitmap> CACHE =
      new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
          return value.getRowBytes() * value.getHeight();
        }
      };

  /** The url each view was last asked to show (main thread only). */
  private static final Map<ImageView, String> WANTED = new WeakHashMap<ImageView, String>();

  public ImageDownloader(Context context) {
  }

  /**
   * Shows the image at url in imageView: at once when cached, otherwise after a background
   * download. A recycled view that was given another url meanwhile keeps that other image.
   */
  public void download(final String url, final ImageView imageView) {
    WANTED.put(imageView, url);
    if (url == null) {
      imageView.setImageDrawable(null);
      return;
    }
    Bitmap cached = CACHE.get(url);
    if (cached != null) {
      imageView.setImageBitmap(cached);
      return;
    }
    imageView.setImageDrawable(null);
    new AsyncTask<Void, Void, Bitmap>() {
      @Override
      protected Bitmap doInBackground(Void... params) {
        return downloadBitmap(url);
      }

      @Override
      protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && url.equals(WANTED.get(imageView))) {
          imageView.setImageBitmap(bitmap);
        }
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /** Returns the image at url (from the cache, else downloaded now on the calling thread), or null. */
  public Bitmap downloadBitmap(String url) {
    if (url == null) {
      return null;
    }
    Bitmap bitmap = CACHE.get(url);
    if (bitmap != null) {
      return bitmap;
    }
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setConnectTimeout(15000);
      connection.setReadTimeout(15000);
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        return null;
      }
      InputStream in = connection.getInputStream();
      try {
        bitmap = BitmapFactory.decodeStream(in);
      } finally {
        in.close();
      }
    } catch (IOException e) {
      return null;
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
    if (bitmap != null) {
      CACHE.put(url, bitmap);
    }
    return bitmap;
  }
}
