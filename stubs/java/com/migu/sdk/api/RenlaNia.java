// Stand-in for the Migu billing SDK's com.migu.sdk.api.RenlaNia (the pay entry point the app calls).
// No money can be taken here: every pay call answers "failed" (unpaid) unless a test itself has
// marked that order id paid with standin.Billing.markPaid, which nothing in the app calls.
package com.migu.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenrinor.manyi.standin.Billing;

public class RenlaNia {

  public static final int PAY_RESULT_SUCCESS = 1;
  public static final int PAY_RESULT_FAILED = 2;

  /**
   * Starts a payment for orderId / payCode; the callback gets the result later on the main thread,
   * as the SDK's pay dialog would deliver it.
   */
  public static void pay(Context context, final String orderId, final String payCode,
      final String amount, String key, String extra, final PayCallBack.IPayCallback callback) {
    final boolean success = Billing.consume(orderId);
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (success) {
          callback.onResult(PAY_RESULT_SUCCESS, "0", "paid " + payCode + " for order " + orderId);
        } else {
          callback.onResult(PAY_RESULT_FAILED, "-1", "not paid: " + payCode + " (" + amount + ")");
        }
      }
    });
  }
}
