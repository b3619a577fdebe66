/*
 * Scans the whole reply with an XmlPullParser, keeps the text of the ReturnCode and OrderId
 * elements wherever they occur, logs both, and stores the order id only when the reply is
 * accepted.
 */
package com.renlania.miguplug.net;

import android.util.Xml;

import com.renlania.miguplug.MiguPlug;
import com.renlania.miguplug.log.LogUtil;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reply of the order-id server:
 * <Response><MsgType>GetOrderIdResp</MsgType><ReturnCode>0</ReturnCode><OrderId>...</OrderId></Response>.
 * Accepted when ReturnCode is 0 and OrderId is not empty; the order id is stored in MiguPlug.
 */
public class GetOrderIdResp extends Response {

  private static final String TAG = GetOrderIdResp.class.getSimpleName();

  public GetOrderIdResp() {
  }

  @Override
  public boolean parse(String response) throws Exception {
    // A missing reply, such as the null from getResponseStringNoNetwork, is rejected before
    // parsing.
    if (response == null) {
      return false;
    }
    XmlPullParser parser = Xml.newPullParser();
    parser.setInput(new StringReader(response));
    String returnCode = null;
    String orderId = null;
    // A later element with the same name overwrites an earlier one; malformed XML makes the parser
    // throw out of parse.
    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
      if (event == XmlPullParser.START_TAG) {
        if ("ReturnCode".equals(parser.getName())) {
          returnCode = parser.nextText();
        } else if ("OrderId".equals(parser.getName())) {
          orderId = parser.nextText();
        }
      }
    }
    LogUtil.d(TAG, "ReturnCode = " + returnCode + ", OrderId = " + orderId);
    // The code must be exactly "0"; " 0" or a missing element is rejected.
    if (!"0".equals(returnCode) || orderId == null || orderId.length() == 0) {
      return false;
    }
    MiguPlug.setOrderId(orderId);
    return true;
  }
}
