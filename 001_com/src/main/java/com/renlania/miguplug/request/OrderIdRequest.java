package com.renlania.miguplug.request;

import android.util.Xml;

import com.renlania.miguplug.PayConfig;
import com.renlania.miguplug.log.MiguLog;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * Builds the GetOrderIdReq XML body from values already stored in PayConfig. build() returns null
 * if serialization fails.
 */
public class OrderIdRequest extends RequestBuilder {
    private final String tag = OrderIdRequest.class.getSimpleName();

    @Override
    public final String build() {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
       
        String PayCode = "";
        PayCode = PayConfig.getPayCode();
        MiguLog.debug(tag, "alex appId = " + PayConfig.getAppId());
        String appId = "";
        appId = PayConfig.getAppId();

        String timestamp = "";
        // Unix time in whole seconds; e.g. 1234567 ms gives 1234.
        timestamp = Long.toString(System.currentTimeMillis() / 1000);
        String channelId = "";
        channelId = PayConfig.getChannelId();

        try {
            xmlSerializer.setOutput(writer);
            // The declaration says UTF-8. RequestSender wraps the text in StringEntity(String),
            // which encodes with the library's default charset.
            xmlSerializer.startDocument("UTF-8", true);

            // Elements are written in a fixed order with an empty namespace: MsgType, PayCode,
            // AppId, Timestamp, ChannelId.
            xmlSerializer.startTag("", "Request");

            xmlSerializer.startTag("", "MsgType");
            xmlSerializer.text("GetOrderIdReq");
            xmlSerializer.endTag("", "MsgType");

            xmlSerializer.startTag("", "PayCode");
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
            MiguLog.error(tag, "create GetOrderIdReq xml file failed!!", e);
            return null;
        }
        return writer.toString();
    }
}
