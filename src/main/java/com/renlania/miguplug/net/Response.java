package com.renlania.miguplug.net;

/**
 * A server reply; parse returns true when the reply is accepted.
 */
public abstract class Response {

  public abstract boolean parse(String response) throws Exception;

  /**
   * The reply to use without a network call: there is none, so this is null (parse rejects it).
   */
  public String getResponseStringNoNetwork() {
    return null;
  }
}
