package com.renlania.miguplug.net;

/**
 * A request body; makeRequest returns null when the body cannot be built.
 */
public abstract class Request {

  public Request() {
  }

  public abstract String makeRequest();
}
