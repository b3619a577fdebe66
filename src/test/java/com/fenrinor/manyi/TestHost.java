package com.fenrinor.manyi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrinor.manyi.standin.StandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the stand-in server once per JVM, points the app's settings at it, and lets the app's work settle. */
public final class TestHost {
  /**
   * One server for the whole JVM, shared by every test class.
   */
  private static StandIn server;

  public static synchronized StandIn server() {
    if (server == null) {
      try {
        server = StandIn.start(0);
      } catch (java.io.IOException e) {
        throw new IllegalStateException(e);
      }
      // The properties are set only on the first start; later calls return the same server.
      System.setProperty("manyi.base_url", server.baseUrl());
      System.setProperty("manyi.coin_url", server.coinUrl());
      System.setProperty("manyi.order_url", server.orderUrl());
    }
    return server;
  }

  /** Runs the main looper (and so the app's task results) until the condition holds, or fails after 30 s. */
  public static void until(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 30000;
    while (true) {
      // Idling first delivers results that background work posted to the main thread before each
      // check.
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("the app did not get there in time");
      }
      try {
        // The short sleep lets background threads make progress between checks.
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  /** The texts of the visible TextViews under a view, in layout order: what the user reads there. */
  public static List<String> texts(View view) {
    List<String> texts = new ArrayList<String>();
    // Hidden views are skipped with all their children; empty texts are left out.
    if (view.getVisibility() == View.VISIBLE) {
      if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
        texts.add(((TextView) view).getText().toString());
      }
      if (view instanceof ViewGroup) {
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
          texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
      }
    }
    return texts;
  }
}
