package com.renlania.miguplug;

/**
 * A pay request failure with its status code (110, 115, 122).
 */
public class SimPayException extends Exception {

  private static final long serialVersionUID = 1L;

  public SimPayException(int code) {
    // The code is kept only in the message text; there is no getter for it.
    super("status code " + code);
  }
}
