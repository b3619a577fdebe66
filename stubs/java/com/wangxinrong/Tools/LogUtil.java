// Stand-in for the developer's library class com.wangxinrong.Tools.LogUtil: logs through android.util.Log.
package com.wangxinrong.Tools;

import android.util.Log;

public class LogUtil {
  public static void d(String tag, String msg) {
    Log.d(tag, msg);
  }

  public static void i(String tag, String msg) {
    Log.i(tag, msg);
  }
}
