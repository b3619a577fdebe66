package com.renlania.miguplug.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renlania.miguplug.MiguPlug;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class NetworkUtil {

  /**
   * Asks the ConnectivityManager of MiguPlug.getContext(). With no context set it cannot tell,
   * answers true and leaves the outcome to the request itself.
   */
  public static boolean hasNetworkConnection() {
    // With no context there is no ConnectivityManager to ask, so the check passes and the request
    // itself decides.
    Context context = MiguPlug.getContext();
    if (context == null) {
      return true;
    }
    ConnectivityManager cm = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // getActiveNetworkInfo is null when no network is active; the next line counts that as not
    // connected.
    NetworkInfo info = cm.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }

  /**
   * Clients are made per call by getHttpClient; there is nothing to set up beforehand.
   */
  public static void init() {
  }

  /**
   * Every call returns a new DefaultHttpClient, and the context is not read, so a null context is
   * accepted.
   */
  public static HttpClient getHttpClient(Context context) {
    return new DefaultHttpClient();
  }
}
