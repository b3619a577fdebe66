/*
 * Activity that registers the app with the WeChat SDK using Constant.WX_APP_ID, passes the
 * launching intent to the SDK, and handles the response callback by showing a result toast and
 * finishing.
 */
package com.fenrinor.manyi.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.fenrinor.manyi.utils.Constant;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;
    
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			wxApi = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, false);
			wxApi.registerApp(Constant.WX_APP_ID);
			wxApi.handleIntent(getIntent(), this);
		}
	
	
		@Override
		public void onReq(BaseReq baseReq) {
	
		}
	
		@Override
		public void onResp(BaseResp baseResp) {
			String result = "";
			// Success, user cancel and authorization denial each get their own message, and any
			// other code gets a generic one; the activity closes in every case.
			switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				result = "分享成功";
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = "分享取消";
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = "分享被拒绝";
				break;
			default:
				result = "分享返回";
				break;
			}
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
			this.finish();
		}
}
