package com.fenrinor.manyi;

import android.os.Message;

final class UiUpdateRunnable implements Runnable {

  final ManyiHttp http;
  private final Message message;

  UiUpdateRunnable(ManyiHttp http2, Message message2) {
    this.http = http2;
    this.message = message2;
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
