/*
 * Supplies product information as a string, failing with SimPayException.
 */
package com.renlania.miguplug.dataprovider;

import com.renlania.miguplug.SimPayException;

public interface DataProvider {

  String getProductInfo() throws SimPayException;
}
