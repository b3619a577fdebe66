package com.renlania.miguplug;

import android.os.Handler;

import com.renlania.miguplug.log.MiguLog;
import com.renlania.miguplug.request.OrderIdRequest;
import com.renlania.miguplug.request.RequestSender;
import com.renlania.miguplug.request.ResponseValidator;

public class MiguPlugHandler {
 
    private static MiguPlugHandler instance = null;

    /**
     * Created on the first call and reused afterwards.
     */
    public static MiguPlugHandler getInstance() {
        if (instance == null)
            instance = new MiguPlugHandler();
        return instance;
    }
    
    public static void main(String[] args){
        System.out.println(new MiguPlugHandler().getOrderId("YOUR_PAY_CODE", "YOUR_APP_ID", "YOUR_CHANNEL_ID"));
    }

    /**
     * The ids are stored in PayConfig first because OrderIdRequest reads them from there. Returns
     * null when the response is null or a PurchaseException is caught.
     */
    public String getOrderId(String paycode, String appId, String channelId) {
        String ret = null;
        MiguLog.debug("LeDouSimPayHandler", "enter getchargeinfo...");
        MiguLog.debug("LeDouSimPayHandler", "appId = " + appId);
        PayConfig.setAppId(appId);
        PayConfig.setPayCode(paycode);
        PayConfig.setChannelId(channelId);

        OrderIdRequest oRequest = new OrderIdRequest();
        ResponseValidator responseValidator = new ResponseValidator();

        try {
            PayConfig.init();
            String respStr = RequestSender.doRequest(oRequest,
                    PayConfig.getServerUrl(), responseValidator);
            if (respStr == null) {
                MiguLog.info("LeDouSimPayHandler",
                        "AuthManager dorequest ret = null.code="
                                + ErrorReporter.getErrorCode());
            } else {
                MiguLog.debug("LeDouSimPayHandler",
                        "respStr is not null respStr...");
                // The order id is read back from PayConfig, not parsed from respStr here.
                ret = PayConfig.getOrderId();

            }
        } catch (PurchaseException e1) {
           e1.printStackTrace();
        }
        return ret;
    }

   Handler responseHandler;

    public void setResponseHandler(Handler handler) {
        responseHandler = handler;
    }

}
