/*
 * Application singleton that holds process-wide state: the current activity, the screen size,
 * fitness info and the logged-in user. onCreate restores the user from the MANYI preferences as
 * JSON and, when one exists, starts a user-info refresh through ManyiHttp. It also records a
 * first-run timestamp and configures the shared image loader. isLogin only checks whether a user
 * object is held. setUser with null removes the stored JSON, but a non-null user is persisted only
 * when saveUserInfo is called.
 */
package com.fenrinor.manyi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.baidu.frontia.FrontiaApplication;
import com.fenrinor.manyi.server.Bean.FitnessInfo;
import com.fenrinor.manyi.server.Bean.UserInfo;
import com.fenrinor.manyi.utils.MConstant;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.okhttp.Cache;

import java.io.File;
import java.lang.reflect.Type;

public class MyApplication extends FrontiaApplication {
  public static Activity curActivity;
  private static MyApplication instance;
  public static final String MANYI = "MANYI";
  private int screenHeight;
  private int screenWidth;
  private FitnessInfo fitnessInfo;
  private SharedPreferences preferences;
  private UserInfo userInfo;
  public static final String USER_INFO = "user_info";
  Context context;
  /**
   * Gson type for UserInfo, used both to write and to read the stored user JSON.
   */
  Type userInfoType = new UserInfoTypeToken(this).getType();

  public static MyApplication getInstance() {
    return instance;
  }

  public void onCreate() {
    super.onCreate();
    this.context = this;
    registerActivityLifecycleCallbacks(new ActivityTracker(this));
    System.loadLibrary("mg20pbase");
    // instance is assigned only after the library load and the lifecycle registration, so
    // getInstance() returns null to any code that calls it before this line runs.
    instance = (MyApplication) getApplicationContext();
    this.preferences = getSharedPreferences(MANYI, MODE_PRIVATE);
    String userJson = this.preferences.getString(USER_INFO, "");
    // Only a previously saved user triggers the server refresh. A missing or empty entry leaves
    // userInfo null, which means logged out.
    if (!TextUtils.isEmpty(userJson)) {
      this.userInfo = new Gson().fromJson(userJson, this.userInfoType);
      ManyiHttp.getInstance().getUserInfo();
    }
    SharedPreferences stepSp = getSharedPreferences("step", MODE_PRIVATE);
    SharedPreferences.Editor stepEt = stepSp.edit();
    long createTime = stepSp.getLong("createTime", 0);
    // A stored 0 means first launch, so the current time is written once and then kept on later
    // starts.
    if (createTime == 0) {
      stepEt.putLong("createTime", System.currentTimeMillis());
      stepEt.commit();
    }
    initScreen(this);
    initImageLoader(this, getPicCacheDir());

    MConstant.initAlertTip(this);
  }

  public void initScreen(Context context) {
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    this.screenWidth = dm.widthPixels;
    this.screenHeight = dm.heightPixels;
  }

  public int getScreenWidth() {
    return this.screenWidth;
  }

  public int getScreenHeight() {
    return this.screenHeight;
  }

  public static void initImageLoader(Context context, String cachePath) {
    // The memory cache is capped at 20971520 bytes (20 MiB), and the disk cache under cachePath is
    // unbounded. LIFO order loads the most recently requested image first.
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context) //
        .writeDebugLogs()//
        .threadPriority(4)//
        .threadPoolSize(5)//
        .memoryCache(new LRULimitedMemoryCache(20971520))//
        .diskCache(new UnlimitedDiscCache(new File(cachePath)))//
        .tasksProcessingOrder(QueueProcessingType.LIFO).build();
    ImageLoader.getInstance().init(config);
  }

  public void setUser(UserInfo data) {
    Log.v("getInfo", "getInfo::::::::::::::::::setUser");
    this.userInfo = data;
    // Clearing removes the stored JSON. A non-null user is not saved here; it only triggers a
    // refresh.
    if (data == null) {
      this.preferences.edit().remove(USER_INFO).apply();
    } else {
      ManyiHttp.getInstance().getUserInfo();
    }
  }

  public void saveUserInfo() {
    String userJson = new Gson().toJson(this.userInfo, this.userInfoType);
    SharedPreferences.Editor edit = this.preferences.edit();
    edit.putString(USER_INFO, userJson);
    edit.apply();
  }

  public UserInfo getUserInfo() {
    return this.userInfo;
  }

  public FitnessInfo getFitnessInfo() {
    return this.fitnessInfo;
  }

  public boolean hasFitnessInfo() {
    // A positive target weight is required, so a fitness info object whose target weight is zero
    // or less counts as absent.
    return (this.fitnessInfo != null) && (this.fitnessInfo.getTargetWeight() > 0);
  }

  public void setFitnessInfo(FitnessInfo fitnessInfo) {
    this.fitnessInfo = fitnessInfo;
  }

  public String getCacheDir(String dir) {
    // Builds a path string only; the directory is not created here.
    return super.getCacheDir().toString() + "/" + dir;
  }

  public String getPicCacheDir() {
    return getCacheDir("img");
  }

  public boolean isLogin() {
    return this.userInfo != null;
  }

  public Cache getHttpCache() {
    File httpCacheDir = new File(getCacheDir().getAbsolutePath(), "HttpCache");
    return new Cache(httpCacheDir, 10 * 1024 * 1024);
  }
}
