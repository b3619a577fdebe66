// Stand-in for the Migu billing SDK's com.migu.sdk.api.PayCallBack (only the callback type the app implements).
package com.migu.sdk.api;

public class PayCallBack {

  /** Result of one pay call: payResult 1 = paid, 2 = failed, 3 = cancelled. */
  public interface IPayCallback {
    void onResult(int payResult, String statusCode, String statusDesc);
  }
}
