// Stand-in for the billing back end behind the Migu SDK (com.migu.sdk.api.RenlaNia) and the coin server's paid calls: nothing is paid unless a test's own call says so.
package com.fenrinor.manyi.standin;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Billing {
  private static final Map<String, String> orders = new ConcurrentHashMap<String, String>();
  private static final Set<String> paid = ConcurrentHashMap.<String>newKeySet();
  private static final AtomicLong seq = new AtomicLong();

  /** A test's own call: marks an order id (RenlaNia.pay) or a user id (that user's next /manyibuyvip or bought /manyiaddcoin) paid. */
  public static void markPaid(String key) {
    paid.add(key);
  }

  public static boolean isPaid(String key) {
    return key != null && paid.contains(key);
  }

  /** Uses up one paid mark; true only if the key was marked paid. */
  public static boolean consume(String key) {
    return key != null && paid.remove(key);
  }

  /** Issues a new order id for a pay code, recorded unpaid. */
  public static String newOrder(String payCode) {
    String id = "SO" + System.currentTimeMillis() + seq.incrementAndGet();
    orders.put(id, payCode);
    return id;
  }

  /** The pay code an order id was issued for, or null for an unknown order. */
  public static String payCode(String orderId) {
    return orderId == null ? null : orders.get(orderId);
  }

  public static void reset() {
    paid.clear();
    orders.clear();
  }
}
