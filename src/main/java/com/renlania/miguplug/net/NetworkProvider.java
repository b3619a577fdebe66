/*
 * Posts a request's XML to a URL and hands the reply to a Response parser. doRequest checks
 * connectivity and gets an HttpClient, then makes up to three attempts, each rebuilding the body
 * with makeRequest. An HTTP 200 ends the loop with either the reply string or null; other statuses
 * and most exceptions move on to the next attempt. Failures are reported through status codes set
 * on PayCode and PurchaseCode and through SimPayException codes. doRequestNotDoNetwork follows the
 * same build-and-parse path, but the reply comes from the Response itself.
 */
package com.renlania.miguplug.net;

import com.renlania.miguplug.MiguPlug;
import com.renlania.miguplug.PayCode;
import com.renlania.miguplug.PurchaseCode;
import com.renlania.miguplug.SimPayException;
import com.renlania.miguplug.dataprovider.DataProvider;
import com.renlania.miguplug.log.LogUtil;
import com.renlania.miguplug.util.NetworkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class NetworkProvider implements DataProvider {

	private static final String TAG = NetworkProvider.class.getSimpleName();

	public NetworkProvider() {
	}

	/**
	 * Returns the reply only when the status is 200 and resp.parse accepts it. Returns null when
	 * the body can't be built or encoded, or when parse rejects it. Throws SimPayException with
	 * 110 when no connection is reported, with 122 when no client is available or a matching
	 * exception message is seen, and with 115 when all three attempts pass without a result.
	 */
	public static String doRequest(Request request, String url, Response resp)
			throws SimPayException {
		HttpClient client = null;
		LogUtil.e(TAG, "enter doRequest");
		if (!NetworkUtil.hasNetworkConnection()) {

			LogUtil.e(TAG, " 检查网络:无连接！");

			PayCode.setStatusCode(110);
			throw new SimPayException(110);
		}

		client = NetworkUtil.getHttpClient(MiguPlug.getContext());

		if (client == null) {
			LogUtil.e(TAG, "doRequest PurchaseException ：client == null");
			PayCode.setStatusCode(122);
			throw new SimPayException(122);
		}

		LogUtil.d(TAG, "请求地址: " + url);

		HttpPost hpost = new HttpPost(url);
		int status = -1;

		String reqStr = null;
		// A 500, then an exception, then a 200 that parses returns on the third pass; three
		// non-200 replies fall through to code 115.
		for (int i = 0; i < 3; i++) {
			try {
				reqStr = request.makeRequest();
				LogUtil.d(TAG, "i = " + i + " "  + "reqstr = " + reqStr);
				if (reqStr == null) {
					LogUtil.e(TAG, "failed to make query request.code=");
					return null;
				}
			} catch (Exception e) {
				LogUtil.e(TAG, "failed to make query request.exception."
						+ "code=", e);
				return null;
			}
			StringEntity entity;
			try {
				// Encoded in the UTF-8 that the XML declares.
				entity = new StringEntity(reqStr, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			}
			hpost.setEntity(entity);
			
			try {
				long startQueryTime = System.currentTimeMillis();

				HttpResponse httpresp = client.execute(hpost);

				long responseQueryTime = System.currentTimeMillis()
						- startQueryTime;

				LogUtil.d(TAG, "Req/Resp Time: " + responseQueryTime);

				status = httpresp.getStatusLine().getStatusCode();
				LogUtil.d(TAG, status + "");

				if (status == HttpStatus.SC_OK) {
					String responseString = EntityUtils.toString(
							httpresp.getEntity(), "utf-8");
					LogUtil.d(TAG, "响应长度:" + responseString.length());
					LogUtil.d(TAG, "str = " + responseString);
					// A 200 whose body parse rejects is not retried: codes 2001 and 119 are set
					// and null is returned.
					if (resp.parse(responseString)) {
						LogUtil.e(TAG, "xml is suceess");
						return responseString;
					} else {
						PurchaseCode
								.setStatusCode(2001);
						PayCode.setStatusCode(119);
						return null;
					}
				} else if (httpresp.getEntity() != null) {
					// Frees the client's connection for the next attempt.
					httpresp.getEntity().consumeContent();
				}
			} catch (Exception ee) {
				String e_msg = ee.getMessage();
				LogUtil.e(TAG, "e_msg = " + e_msg);
				if (e_msg != null) {
					// Only these two word sets stop the loop with 122. Each needs every listed
					// word to appear somewhere in the message, in any order. A null message or any
					// other exception is logged, and the loop goes on.
					if ((e_msg.indexOf("Unable") >= 0)
							&& (e_msg.indexOf("to") >= 0)
							&& (e_msg.indexOf("resolve") >= 0)
							&& (e_msg.indexOf("host") >= 0)
							&& (e_msg.indexOf("No") >= 0)
							&& (e_msg.indexOf("address") >= 0)
							&& (e_msg.indexOf("associated") >= 0)
							&& (e_msg.indexOf("with") >= 0)
							&& (e_msg.indexOf("hostname") >= 0)) {
						PayCode.setStatusCode(122);
						throw new SimPayException(122);
					} else if ((e_msg.indexOf("network") >= 0)
							&& (e_msg.indexOf("parse") >= 0)
							&& (e_msg.indexOf("failed") >= 0)
							&& (e_msg.indexOf("refused") >= 0)) {
						PayCode.setStatusCode(122);
						throw new SimPayException(122);
					}
				}
				ee.printStackTrace();
				LogUtil.e(TAG, "network parse failed e.msg:"
						+ ee.getMessage(), ee);
			}
		}
		LogUtil.e(TAG, "http response network timeout");
		LogUtil.e(TAG, " 抛出异常 PurchaseException");
		throw new SimPayException(115);
	}

	/**
	 * Reads the stream to its end in chunks of up to 10200 bytes, turning each chunk into text
	 * with the platform's default charset.
	 */
	public static String inputStream2String(InputStream in) throws IOException {
		StringBuffer out = new StringBuffer();
		byte[] b = new byte[10200];
		int n;
		while ((n = in.read(b)) != -1) {
			out.append(new String(b, 0, n));

		}
		LogUtil.d("String的长度", String.valueOf(out.length()));
		return out.toString();
	}

	public static String doRequestNotDoNetwork(Request request, String url,
			Response resp) throws SimPayException {

		LogUtil.e(TAG, "进入虚拟数据返回方法(doRequestNotDoNetwork)");

		int count = 0;
		count++;
		if (count == 100) {
			LogUtil.e(TAG, "throw new PurchaseException(PayCode.NONE_NETWORK);");
			throw new SimPayException(110);
		}
		LogUtil.d(TAG, "d url=" + url);

		String reqStr = null;
		try {
			reqStr = request.makeRequest();
			if (reqStr == null) {
				LogUtil.e(TAG, "failed to make query request.code=");
				return null;
			} else {
				LogUtil.d(TAG, "request : code = " + reqStr);
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "e.msg:" + e.getMessage());
			LogUtil.e(TAG, "failed to make query request.exception." + "code=", e);

			return null;
		}
		
		// The reply comes from the Response object, so no connection check or HTTP call is made.
		String responseStr = resp.getResponseStringNoNetwork();
		try {
			if (resp.parse(responseStr)) {
				return responseStr;
			} else {
				PayCode.setStatusCode(119);
				return null;
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "e.msg:" + e.getMessage());
			LogUtil.e(TAG, "parse failed", e);
			LogUtil.d(TAG, "非正常返回");
			LogUtil.e(TAG, " 抛出异常 PurchaseException");
			throw new SimPayException(115);
		}
	}

	@Override
	public String getProductInfo() throws SimPayException {
		return null;
	}

}
