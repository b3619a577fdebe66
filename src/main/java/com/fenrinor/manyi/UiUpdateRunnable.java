/*
 * Runnable that waits one millisecond and then passes its message to http.updateUI. If the wait is
 * interrupted, the exception is printed and the update still runs.
 */
package com.fenrinor.manyi;

import android.os.Message;

final class UiUpdateRunnable implements Runnable {

  final ManyiHttp http;
  private final Message message;

  UiUpdateRunnable(ManyiHttp http, Message message) {
    this.http = http;
    this.message = message;
  }

  public final void run() {
    try {
      Thread.sleep(1);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    this.http.updateUI(this.message);
  }

}
