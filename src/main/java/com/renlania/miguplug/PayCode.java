package com.renlania.miguplug;

/**
 * Status code of the last pay request (110 no network, 119 reply did not parse, 122 no client or
 * host not reachable).
 */
public class PayCode {

  /**
   * Written by NetworkProvider; there is no getter, so nothing here reads it back.
   */
  private static int statusCode;

  public static void setStatusCode(int code) {
    statusCode = code;
  }
}
