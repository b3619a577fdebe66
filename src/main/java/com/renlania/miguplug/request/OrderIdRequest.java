/*
 * Builds the body of an order ID request as an XML string: a Request element that holds the
 * message type, pay code, app ID, timestamp and channel ID read from MiguPlug. RequestSender calls
 * makeRequest before each send and stops when it returns null, which happens when serializing
 * throws.
 */
package com.renlania.miguplug.request;

import android.util.Xml;

import com.renlania.miguplug.MiguPlug;
import com.renlania.miguplug.log.LogUtil;
import com.renlania.miguplug.net.Request;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class OrderIdRequest extends Request {
    private final String tag = OrderIdRequest.class.getSimpleName();

    @Override
    public final String makeRequest() {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
       
        String PayCode = "";
        PayCode = MiguPlug.getPaycode();
        LogUtil.d(tag, "alex appId = " + MiguPlug.getAppID());
        String appId = "";
        appId = MiguPlug.getAppID();

        String timestamp = "";
        // The timestamp is whole seconds; for example, 1500000000123 ms becomes "1500000000".
        timestamp = Long.toString(System.currentTimeMillis() / 1000);
        String channelId = "";
        channelId = MiguPlug.getChannelID();

        try {
            xmlSerializer.setOutput(writer);
            // The declaration says UTF-8, the charset RequestSender encodes the text in.
            xmlSerializer.startDocument("UTF-8", true);

            // Empty namespace strings give unprefixed tags; each start tag has a matching end tag
            // so the document stays well formed.
            xmlSerializer.startTag("", "Request");

            xmlSerializer.startTag("", "MsgType");
            xmlSerializer.text("GetOrderIdReq");
            xmlSerializer.endTag("", "MsgType");

            xmlSerializer.startTag("", "PayCode");
            // XmlSerializer escapes text, so values that contain & or < still give valid XML.
            xmlSerializer.text(PayCode);
            xmlSerializer.endTag("", "PayCode");

            xmlSerializer.startTag("", "AppId");
            xmlSerializer.text(appId);
            xmlSerializer.endTag("", "AppId");

            xmlSerializer.startTag("", "Timestamp");
            xmlSerializer.text(timestamp);
            xmlSerializer.endTag("", "Timestamp");

            xmlSerializer.startTag("", "ChannelId");
            xmlSerializer.text(channelId);
            xmlSerializer.endTag("", "ChannelId");

            xmlSerializer.endTag("", "Request");

            xmlSerializer.endDocument();
        } catch (Exception e) {
            LogUtil.e(tag, "create GetOrderIdReq xml file failed!!", e);
            return null;
        }
        // endDocument has flushed the serializer, so the writer now holds the whole document.
        return writer.toString();
    }
}
