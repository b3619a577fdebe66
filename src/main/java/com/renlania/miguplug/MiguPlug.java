package com.renlania.miguplug;

import android.content.Context;

import com.fenrinor.manyi.server.common.Constants;

/**
 * The plug-in's settings: the ids of the current order request, the order id the server
 * answered and the order-id server address.
 */
public class MiguPlug {

  /**
   * All settings are static, so each new request overwrites the values an earlier one read.
   */
  private static String appID;

  private static String paycode;

  private static String channelID;

  private static String orderId;

  /**
   * NetworkUtil.getHttpClient is given this context, so it must be set before any request is sent.
   */
  private static Context context;

  public static void setAppID(String appId) {
    appID = appId;
  }

  public static String getAppID() {
    return appID;
  }

  public static void setPaycode(String payCode) {
    paycode = payCode;
  }

  public static String getPaycode() {
    return paycode;
  }

  public static void setChannelID(String channelId) {
    channelID = channelId;
  }

  public static String getChannelID() {
    return channelID;
  }

  /** Stored by GetOrderIdResp.parse. */
  public static void setOrderId(String id) {
    orderId = id;
  }

  public static String getOrderId() {
    return orderId;
  }

  public static void setContext(Context ctx) {
    context = ctx;
  }

  public static Context getContext() {
    return context;
  }

  /**
   * The ids are plain fields set through the setters above; there is nothing else to prepare.
   */
  public static void init() {
  }

  /**
   * Order-id server URL: system property "manyi.order_url", else Constants.BASE_URL + "/order".
   */
  public static String getURIV3(Context ctx) {
    // ctx is not used; only the system property or the default decides the address.
    return System.getProperty("manyi.order_url", Constants.BASE_URL + "/order");
  }
}
