// Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi): a plain stand-in for the WeChat app.
// sendReq keeps the last request it was handed (lastReq, for tests) and answers true; handleIntent hands the
// handler a response built from the intent's "_wxapi_baseresp_errcode" extra, if the intent has one.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
  public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

  /** The last request any IWXAPI from this factory was handed. */
  public static volatile BaseReq lastReq;

  public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
    return new StandInWXAPI();
  }

  static class StandInWXAPI implements IWXAPI {
    @Override
    public boolean registerApp(String appId) {
      return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
      lastReq = req;
      // Always true in this stub; the WeChat SDK answers false when a request is not sent.
      return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
      if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
        return false;
      }
      BaseResp resp = new BaseResp() {
      };
      resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
      handler.onResp(resp);
      return true;
    }
  }
}
