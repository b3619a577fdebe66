package com.fenrinor.manyi;

import android.os.AsyncTask;
import android.util.Log;

public class ManyiHttp$GetListInfo extends AsyncTask<Void, Void, String> {
    final ManyiHttp http;
    
    public ManyiHttp$GetListInfo(ManyiHttp http)
    {
      super();
      this.http = http;
    }
    
    @Override
    protected String doInBackground(Void... paramArrayOfVoid)
    {
      return "";
    }
    
    @Override
    protected void onPostExecute(String paramString)
    {
      super.onPostExecute(paramString);
      switch (ManyiHttp.CUR_NET)
      {
      default: 
        return;
      case 0: 
    	  http.parserUserInfo();
      }
    }
    
    @Override
    protected void onPreExecute()
    {
      super.onPreExecute();
      switch (ManyiHttp.CUR_NET)
      {
      default: 
        return;
      case 0: 
        this.http.userInfoJson = this.http.sendGET("http://203.0.113.10:3001/manyireg?userid=" + MyApplication.getInstance().getUserInfo().getUid());
        Log.v("manyi","manyi:http://203.0.113.10:3001/manyireg?userid="+MyApplication.getInstance().getUserInfo()
				.getUid());
        Log.v("manyi", "userInfo:"+ http.userInfoJson);
      }
    }
  }
