package com.fenrinor.manyi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenrinor.manyi.standin.StandIn;

import java.util.function.BooleanSupplier;

/** Starts the stand-in server once per JVM, points the app's settings at it, and lets the app's work settle. */
public final class TestHost {
  private static StandIn server;

  public static synchronized StandIn server() {
    if (server == null) {
      try {
        server = StandIn.start(0);
      } catch (java.io.IOException e) {
        throw new IllegalStateException(e);
      }
      System.setProperty("manyi.base_url", server.baseUrl());
      System.setProperty("manyi.coin_url", server.coinUrl());
      System.setProperty("manyi.order_url", server.orderUrl());
    }
    return server;
  }

  /** Runs the main looper (and so the app's task results) until the condition holds, or fails after 10 s. */
  public static void until(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("the app did not get there in time");
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    }
  }
}
