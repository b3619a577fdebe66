/*
 * Asks for an order id for a pay code, app id and channel id. The three values are stored as
 * static settings on MiguPlug, GetOrderIdReq reads them to build the XML body that
 * NetworkProvider.doRequest posts, and the id is then read back from MiguPlug. getInstance lazily
 * hands out one shared instance.
 */
package com.renlania.miguplug;

import android.os.Handler;

import com.renlania.miguplug.log.LogUtil;
import com.renlania.miguplug.net.GetOrderIdReq;
import com.renlania.miguplug.net.GetOrderIdResp;
import com.renlania.miguplug.net.NetworkProvider;

public class MiguPlugHandler {

    private final static String TAG = "LeDouSimPayHandler";

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static MiguPlugHandler mPurchase = null;

    Handler mRespHandler;

    Handler mReqHandler;

    public static MiguPlugHandler getInstance()
    {
        if (mPurchase == null)
        {
            mPurchase = new MiguPlugHandler();
        }
        return mPurchase;
    }

    public void setResponseHandler(Handler a_Handler)
    {
        mRespHandler = a_Handler;
    }
    
    
    
    /**
     * The three setters must run before doRequest, because the request body is built from them.
     * Returns null when doRequest returns null or throws SimPayException.
     */
    public String getOrderId (String payCode,String appId,String channelId) {
    	String orderID = null;
    	LogUtil.d(TAG, "enter getchargeinfo...");
		LogUtil.d(TAG, "appId = " + appId);
		MiguPlug.setAppID(appId);
		MiguPlug.setPaycode(payCode);
		MiguPlug.setChannelID(channelId);
		GetOrderIdReq request = new GetOrderIdReq();
		GetOrderIdResp response = new GetOrderIdResp();
		try {
			String respStr = NetworkProvider.doRequest(request,
					MiguPlug.getURIV3(MiguPlug.getContext()), response); 
			if (respStr != null) {
				LogUtil.d(TAG, "respStr is not null respStr...");
				// The id is taken from MiguPlug, not from respStr, once a non-null reply has come
				// back.
				orderID = MiguPlug.getOrderId(); 
			} else {
				orderID = null;
				LogUtil.e(TAG,
						"AuthManager dorequest ret = null.code="
								+ PurchaseCode.getStatusCode());
			}
		} catch (SimPayException e) {
			orderID = null;
			e.printStackTrace();
		}
    	return orderID;
    }

    public static void main(String args[])
    {
    	MiguPlugHandler purchase = new MiguPlugHandler();
        System.out.println(purchase.getOrderId("YOUR_PAY_CODE","YOUR_APP_ID","YOUR_CHANNEL_ID"));
    }
    
    
   
}
