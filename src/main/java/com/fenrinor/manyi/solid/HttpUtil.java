/*
 * Sends HTTP GET and POST requests with Apache HttpClient and returns the response body as text.
 * Each helper builds a client with a 10-second connect timeout and a 60-second read timeout and
 * sends one request. It reads the body through readStream only when the status is 200. The JSON,
 * plain-string and GET helpers log any failure and return null, and they shut the client down in
 * finally. get returns the raw response and keeps its client in the shared field. The form-post
 * variant cuts the body down to its JSON object or returns a fixed text.
 */
package com.fenrinor.manyi.solid;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

	/**
	 * Client of the last get(); the other helpers make and shut down a client of their own.
	 */
	private static HttpClient httpClient = null;
	
	/**
	 * TimeUnit turns 10 seconds into 10000, the milliseconds that HttpConnectionParams expects;
	 * the read timeout below is 60000.
	 */
	@SuppressWarnings("deprecation")
	private static final int connectTimeout = (int) TimeUnit.SECONDS.toMillis(10);
	@SuppressWarnings("deprecation")
	private static final int socketTimeout = (int) TimeUnit.SECONDS.toMillis(60);

	/**
	 * Sends the object's JSON text as a UTF-8 body; a null input returns null before any client is
	 * made.
	 */
	public static String getInfoByPost(String relativePath, JSONObject input) {
		
		String output = null;
		if (input == null)
			return output;

		// 创建HttpParams以用来设置HTTP参数
		HttpParams httpParams = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
		HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);
		HttpClient httpClient = new DefaultHttpClient(httpParams);

		HttpPost post = new HttpPost(relativePath);
		try {
			StringEntity reqEntity = new StringEntity(input.toString(), "UTF-8");
			post.setEntity(reqEntity);

			HttpResponse response = httpClient.execute(post);
			if (response == null) {
				Log.i("Asset", "get url failed, response is empty.");
			} else {
				// Any status other than 200, even another 2xx code, leaves the output null.
				if (response.getStatusLine().getStatusCode() != 200) {
					Log.i("Asset", "get url failed, status code is not 200");
				} else {
					HttpEntity entity = response.getEntity();
					if (entity == null) {
						Log.i("Asset", "get url failed, entity is null");
					} else {
						InputStream instreams = entity.getContent();
						output = readStream(instreams);
						instreams.close();
					}
				}
			}
		} catch (Exception e) {
			Log.e("Asset", "Exception = " + e.toString());
			
		}finally{
			// close connection
			ClientConnectionManager mgr = httpClient.getConnectionManager();
			mgr.closeExpiredConnections();
			mgr.shutdown();
		}

		return output;
	}
	
	/**
	 * Same flow as the JSON overload, but the given string is sent as the body unchanged.
	 */
	public static String getInfoByPost(String relativePath, String input) {
		
		String output = null;
		if (input == null)
			return output;

		// 创建HttpParams以用来设置HTTP参数
		HttpParams httpParams = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
		HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);
		HttpClient httpClient = new DefaultHttpClient(httpParams);

		HttpPost post = new HttpPost(relativePath);
		try {
			StringEntity reqEntity = new StringEntity(input.toString(), "UTF-8");
			post.setEntity(reqEntity);

			HttpResponse response = httpClient.execute(post);
			if (response == null) {
				Log.i("Asset", "get url failed, response is empty.");
			} else {
				if (response.getStatusLine().getStatusCode() != 200) {
					Log.i("Asset", "get url failed, status code is not 200");
				} else {
					HttpEntity entity = response.getEntity();
					if (entity == null) {
						Log.i("Asset", "get url failed, entity is null");
					} else {
						InputStream instreams = entity.getContent();
						output = readStream(instreams);
						instreams.close();
					}
				}
			}
		} catch (Exception e) {
			Log.e("Asset", "Exception = " + e.toString());
			
		}finally{
			// close connection
			ClientConnectionManager mgr = httpClient.getConnectionManager();
			mgr.closeExpiredConnections();
			mgr.shutdown();
		}

		return output;
	}	

	/**
	 * Exceptions propagate, and the client is not shut down, so the caller can still read the
	 * response entity; the next call replaces the stored client.
	 */
	public static HttpResponse get(String relativePath) throws Exception{
		HttpResponse response = null;
		
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				connectTimeout);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);
		httpClient = new DefaultHttpClient(httpParameters);
		HttpGet get = new HttpGet(relativePath);
		response = httpClient.execute(get);
		
		return response;
	}
	
	public static String getInfoByGet(String relativePath) {
		String output = null;

		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(httpParameters, connectTimeout);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);

		HttpGet get = new HttpGet(relativePath);

		try {
			HttpResponse response = httpClient.execute(get);
			if (response == null) {
				Log.i("Asset", "get url failed, response is empty.");
			} else {
				if (response.getStatusLine().getStatusCode() != 200) {
					Log.i("Asset", "get url failed, status code is not 200");
				} else {
					HttpEntity entity = response.getEntity();
					if (entity == null) {
						Log.i("Asset", "get url failed, entity is null");
					} else {
						InputStream instreams = entity.getContent();
						output = readStream(instreams);
						instreams.close();
					}
				}
			}
		} catch (Exception e) {
			Log.e("Asset", "Exception = " + e.toString());
		} finally {
			// close connection
			ClientConnectionManager mgr = httpClient.getConnectionManager();
			mgr.closeExpiredConnections();
			mgr.shutdown();
		}

		return output;

	}

	private static String readStream(InputStream inputStream) {
		BufferedReader reader = null;
		try {
			// readLine drops each line ending and the loop puts "\n" back, so "a\r\nb" becomes
			// "a\nb\n"; the stream is closed in finally even on a read error.
			reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"), 8);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Form-encodes the pairs as a UTF-8 POST body; a null list returns null without sending.
	 */
	public static String getInfoByPost(String url, List<NameValuePair> params) {
		
		String result = null;
		if (params == null)
			return result;

		// 创建HttpParams以用来设置HTTP参数
		HttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, connectTimeout);
		HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);
		
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

		// 创建一个HTTP POST请求
		HttpPost post = new HttpPost(url);

		try {
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			post.setEntity(entity);

			HttpResponse response = httpClient.execute(post);

			if (response == null) {
				Log.i("Asset", "get url failed, response is empty.");
			} else {
				if (response.getStatusLine().getStatusCode() != 200) {
					Log.i("Asset", "get url failed, status code is not 200");
				} else {
					HttpEntity mEntity = response.getEntity();

					if (mEntity == null) {
						Log.i("Asset", "get url failed, entity is null");
					} else {
						InputStream in = mEntity.getContent();
						result = readStream(in);
						in.close();
					}
				}
			}
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// A null or non-JSON result yields the fixed text; otherwise it keeps the span from the
		// first '{' to the last '}', so "{\"ok\":1}\n" from readStream becomes "{\"ok\":1}".
		return isJson(result) ? result.substring(result.indexOf("{"),result.lastIndexOf("}") + 1): "None Json String Returned";
	}
	
	/**
	 * True only for a non-empty string that org.json parses as a JSONObject; null, empty text or a
	 * JSON array give false.
	 */
	public static Boolean isJson(String string) {
		Boolean isJson = false;
		try {
			if (string != null && string.length() > 0) {
				new JSONObject(string);
				isJson = true;
			}
		} catch (JSONException e) {
			return false;
		}
		return isJson;
	}
	
}
