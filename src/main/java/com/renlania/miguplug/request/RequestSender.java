/*
 * Posts a request body to a URL and returns the response text once it passes the given check. It
 * makes at most three attempts with one HttpPost and rebuilds the body each time. A missing client
 * or unreachable host throws SimPayException 122, and running out of attempts throws 115. A failed
 * check sets status 2001 and returns null. A body that cannot be built or encoded returns null
 * without a retry.
 */
package com.renlania.miguplug.request;

import com.renlania.miguplug.PurchaseCode;
import com.renlania.miguplug.MiguPlug;
import com.renlania.miguplug.SimPayException;
import com.renlania.miguplug.log.LogUtil;
import com.renlania.miguplug.util.NetworkUtil;
import com.renlania.miguplug.net.Request;
import com.renlania.miguplug.net.Response;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class RequestSender {
    private static final String TAG = RequestSender.class.getSimpleName();

    
    /**
     * Callers must handle three results: checked response text, null, or a thrown SimPayException.
     */
    public static String doRequest(Request requestBuilder, String url,
            Response responseCheck) throws SimPayException {
        LogUtil.i(TAG, "enter doRequest");
        NetworkUtil.init();
        HttpClient client = null;
        MiguPlug.init();
        client = NetworkUtil.getHttpClient(MiguPlug.getContext());
        if (client == null) {
            LogUtil
                    .i(TAG, "doRequest PurchaseException ：client == null");
            throw (new SimPayException(122));
        }
        
        String str = null;
       
        LogUtil.d(TAG, "请求地址: " + url);
        
        // One HttpPost serves every attempt; setEntity replaces its body each time.
        HttpPost httpPost = new HttpPost(url);
        // up to three attempts; non-200 responses and unmatched errors retry
        for (int i = 0; i < 3; ++i) {
            String reqstr = "";
            try {
                // The body is rebuilt on each attempt, so OrderIdRequest sends a fresh timestamp
                // every time.
                reqstr = requestBuilder.makeRequest();
                LogUtil.d(TAG, "i = " + i + " reqstr = " + reqstr);
                if (reqstr == null) {

                    LogUtil.i(TAG, "failed to make query request.code=");
                    // str is still null here because it is set only just before a return.
                    return str;
                }
            } catch (Exception e) {
                LogUtil.e(TAG,
                        "failed to make query request.exception.code=", e);
                return str;
            }


            StringEntity localStringEntity = null;
            try {
                // Encoded in the UTF-8 that the XML declaration says.
                localStringEntity = new StringEntity(reqstr, "utf-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                return str;
            }
            httpPost.setEntity(localStringEntity);
            HttpResponse respon = null;
            try {
                long reqstart = System.currentTimeMillis();
                respon = client.execute(httpPost);
                LogUtil.d(TAG, "Req/Resp Time: "
                        + (System.currentTimeMillis() - reqstart));

                int respcode = respon.getStatusLine().getStatusCode();
                LogUtil.d(TAG, respcode + "");

                // A non-200 status is not reported; its body is discarded, freeing the client's
                // connection, and the loop simply tries again.
                if (respcode == HttpStatus.SC_OK) {
                    str = EntityUtils.toString(respon.getEntity(), "utf-8");
                   
                    LogUtil.d(TAG, "响应长度:" + str.length());
                    LogUtil.d(TAG, "str = " + str);
                    // A failed check ends the loop at once with status 2001 rather than trying
                    // again.
                    if (responseCheck.parse(str)) {
                        LogUtil.i(TAG, "xml is suceess");
                        return str;
                    } else {
                        PurchaseCode.setStatusCode(2001);
                        return null;
                    }
                } else if (respon.getEntity() != null) {
                    respon.getEntity().consumeContent();
                }
            } catch (Exception e2) {
                // 连接失败, 抛出异常
                String e_msg = e2.getMessage();
                LogUtil.i(TAG, "e_msg = " + e_msg);
                // A host-resolution or refused-connection failure is found from words in the
                // message and stops retries with 122; any other exception is logged and the loop
                // goes on.
                if (e_msg != null) {
                    // All nine words must appear, in any order; for example, "Unable to resolve
                    // host "x": No address associated with hostname" matches.
                    if ((e_msg.indexOf("Unable") >= 0)
                            && (e_msg.indexOf("to") >= 0)
                            && (e_msg.indexOf("resolve") >= 0)
                            && (e_msg.indexOf("host") >= 0)
                            && (e_msg.indexOf("No") >= 0)
                            && (e_msg.indexOf("address") >= 0)
                            && (e_msg.indexOf("associated") >= 0)
                            && (e_msg.indexOf("with") >= 0)
                            && (e_msg.indexOf("hostname") >= 0)) {
                        throw new SimPayException(122);
                    }

                    // All four words are needed; a message that lacks any one of them leads to
                    // logging and another attempt.
                    if ((e_msg.indexOf("network") >= 0)
                            && (e_msg.indexOf("parse") >= 0)
                            && (e_msg.indexOf("failed") >= 0)
                            && (e_msg.indexOf("refused") >= 0)) {
                        throw new SimPayException(122);
                    }
                }
                e2.printStackTrace();
                LogUtil.e(TAG, "network parse failed e.msg:"
                        + e2.getMessage(), e2);
            }
        }
        LogUtil.i(TAG, "http response network timeout");
        LogUtil.i(TAG, " 抛出异常 PurchaseException");
        // Reached after three attempts that each ended with a non-200 status or an unmatched
        // exception.
        throw new SimPayException(115);
    }
}
