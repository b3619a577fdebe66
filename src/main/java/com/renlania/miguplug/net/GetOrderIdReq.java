/*
 * Builds the XML body of an order id request. makeRequest reads the pay code, app id and channel
 * id from MiguPlug's static settings, adds the current time, and writes them as child elements of
 * a Request element. NetworkProvider.doRequest calls it once per send attempt, so each attempt
 * carries a fresh timestamp. The fields with getters and setters hold the same kinds of values,
 * plus a status code that makeRequest sets when serialization fails.
 */
package com.renlania.miguplug.net;

import android.util.Xml;

import com.renlania.miguplug.MiguPlug;
import com.renlania.miguplug.log.LogUtil;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class GetOrderIdReq extends Request {
	
	private final String TAG = GetOrderIdReq.class.getSimpleName();

	private String MsgType;

	private String PayCode;

	private String AppId;

	private String Timestamp;
	
	private String ChannelId;

	/**
	 * @return the msgType
	 */
	public String getMsgType() {
		return MsgType;
	}

	/**
	 * @param msgType
	 *            the msgType to set
	 */
	public void setMsgType(String msgType) {
		MsgType = msgType;
	}

	/**
	 * @return the payCode
	 */
	public String getPayCode() {
		return PayCode;
	}

	/**
	 * @param payCode
	 *            the payCode to set
	 */
	public void setPayCode(String payCode) {
		PayCode = payCode;
	}

	
	public String getChannelId() {
		return ChannelId;
	}
	
	
	public void setChannelId(String channelId) {
		ChannelId = channelId;
	}

	/**
	 * @return the appid
	 */
	public String getAppId() {
		return AppId;
	}

	/**
	 * @param appId
	 *            the appid to set
	 */
	public void setAppId(String appId) {
		AppId = appId;
	}

	/**
	 * @return the timestamp
	 */
	public String getTimestamp() {
		return Timestamp;
	}

	/**
	 * @param timestamp
	 *            the timestamp to set
	 */
	public void setTimestamp(String timestamp) {
		Timestamp = timestamp;
	}

	/**
	 * makeRequest sets this to 117 when building the XML fails; otherwise it stays 0 unless
	 * setStatusCode is called.
	 */
	private int statusCode;

	/**
	 * @return the statusCode
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * @param statusCode
	 *            the statusCode to set
	 */
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	@Override
	public String makeRequest() {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		String payCode = MiguPlug.getPaycode();
		LogUtil.d(TAG, "tester appId = " + MiguPlug.getAppID());
		String appId = MiguPlug.getAppID();

		// Whole seconds, cut by integer division: 1234567 ms gives "1234".
		String timestamp = Long.toString(System.currentTimeMillis() / 1000);
		
		String channelId = MiguPlug.getChannelID();

		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "Request");
			serializer.startTag("", "MsgType");
			serializer.text("GetOrderIdReq");
			serializer.endTag("", "MsgType");
			serializer.startTag("", "PayCode");
			serializer.text(payCode);
			serializer.endTag("", "PayCode");
			serializer.startTag("", "AppId");
			serializer.text(appId);
			serializer.endTag("", "AppId");
			serializer.startTag("", "Timestamp");
			serializer.text(timestamp);
			serializer.endTag("", "Timestamp");
			serializer.startTag("", "ChannelId");
			serializer.text(channelId);
			serializer.endTag("", "ChannelId");
			serializer.endTag("", "Request");
			serializer.endDocument();

		} catch (Exception e) {
			LogUtil.e(TAG, "create GetOrderIdReq xml file failed!!", e);
			setStatusCode(117);
			return null;
		}
		return writer.toString();
	}

}
