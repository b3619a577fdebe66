package com.renlania.miguplug;

/**
 * Status code of the last purchase step (2001 = the server's reply did not parse).
 */
public class PurchaseCode {

  /**
   * Starts at 0 and keeps its last value until it is set again.
   */
  private static int statusCode;

  public static int getStatusCode() {
    return statusCode;
  }

  public static void setStatusCode(int code) {
    statusCode = code;
  }
}
