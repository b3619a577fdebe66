package com.renlania.miguplug.request;

import com.renlania.miguplug.ErrorReporter;
import com.renlania.miguplug.PayConfig;
import com.renlania.miguplug.PurchaseException;
import com.renlania.miguplug.log.MiguLog;
import com.renlania.miguplug.http.HttpClientHolder;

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
     * Returns the body only when it passes responseCheck. A build failure or a failed check
     * returns null, and a failed check also sets error code 2001. Throws 122 for no client or a
     * matched network message, and 115 after three attempts.
     */
    public static String doRequest(RequestBuilder requestBuilder, String url,
            ResponseCheck responseCheck) throws PurchaseException {
        MiguLog.info(TAG, "enter doRequest");
        HttpClientHolder.init();
        HttpClient client = null;
        PayConfig.init();
        client = HttpClientHolder.getHttpClient();
        if (client == null) {
            MiguLog
                    .info(TAG, "doRequest PurchaseException ：client == null");
            throw (new PurchaseException(122));
        }
        
        String str = null;
       
        MiguLog.debug(TAG, "请求地址: " + url);
        
        // One HttpPost is reused across attempts; its entity is replaced on every pass.
        HttpPost httpPost = new HttpPost(url);
        // up to three attempts; non-200 responses and unmatched errors retry
        for (int i = 0; i < 3; ++i) {
            String reqstr = "";
            try {
                // The body is rebuilt on every attempt, so each try carries a fresh timestamp.
                reqstr = requestBuilder.build();
                MiguLog.debug(TAG, "i = " + i + " reqstr = " + reqstr);
                if (reqstr == null) {

                    MiguLog.info(TAG, "failed to make query request.code=");
                    return str;
                }
            } catch (Exception e) {
                MiguLog.error(TAG,
                        "failed to make query request.exception.code=", e);
                return str;
            }


            StringEntity localStringEntity = null;
            try {
                // StringEntity(String) encodes with the library's default charset, whatever the
                // XML declaration says.
                localStringEntity = new StringEntity(reqstr);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                return str;
            }
            httpPost.setEntity(localStringEntity);
            HttpResponse respon = null;
            try {
                long reqstart = System.currentTimeMillis();
                respon = client.execute(httpPost);
                MiguLog.debug(TAG, "Req/Resp Time: "
                        + (System.currentTimeMillis() - reqstart));

                int respcode = respon.getStatusLine().getStatusCode();
                MiguLog.debug(TAG, respcode + "");

                // A non-200 status is not read or reported; the loop simply tries again.
                if (respcode == HttpStatus.SC_OK) {
                    str = EntityUtils.toString(respon.getEntity(), "utf-8");
                   
                    MiguLog.debug(TAG, "响应长度:" + str.length());
                    MiguLog.debug(TAG, "str = " + str);
                    if (responseCheck.isValid(str)) {
                        MiguLog.info(TAG, "xml is suceess");
                        return str;
                    } else {
                        // A 200 response that fails validation ends the retries at once, unlike a
                        // non-200 status.
                        ErrorReporter.setErrorCode(2001);
                        return null;
                    }
                }
            } catch (Exception e2) {
                // 连接失败, 抛出异常
                String e_msg = e2.getMessage();
                MiguLog.info(TAG, "e_msg = " + e_msg);
                if (e_msg != null) {
                    // Each word is matched separately anywhere in the message, so word order is
                    // not checked. A match stops retrying with error 122.
                    if ((e_msg.indexOf("Unable") >= 0)
                            && (e_msg.indexOf("to") >= 0)
                            && (e_msg.indexOf("resolve") >= 0)
                            && (e_msg.indexOf("host") >= 0)
                            && (e_msg.indexOf("No") >= 0)
                            && (e_msg.indexOf("address") >= 0)
                            && (e_msg.indexOf("associated") >= 0)
                            && (e_msg.indexOf("with") >= 0)
                            && (e_msg.indexOf("hostname") >= 0)) {
                        throw new PurchaseException(122);
                    }

                    if ((e_msg.indexOf("network") >= 0)
                            && (e_msg.indexOf("parse") >= 0)
                            && (e_msg.indexOf("failed") >= 0)
                            && (e_msg.indexOf("refused") >= 0)) {
                        throw new PurchaseException(122);
                    }
                }
                e2.printStackTrace();
                MiguLog.error(TAG, "network parse failed e.msg:"
                        + e2.getMessage(), e2);
            }
        }
        MiguLog.info(TAG, "http response network timeout");
        MiguLog.info(TAG, " 抛出异常 PurchaseException");
        // Reached only after all three attempts gave a non-200 status or an unmatched exception.
        throw new PurchaseException(115);
    }
}
