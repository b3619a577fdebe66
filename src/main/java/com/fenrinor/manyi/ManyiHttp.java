/*
 * Singleton that fetches the logged-in user's account data over HTTP GET and applies it to the
 * user held by MyApplication and to ManyiData. The fields userInfoJson, giveCoin and extraCoin
 * carry state between the steps. userInfoJson stores the raw response before parserUserInfo reads
 * it. parserUserInfo records giveCoin and, when it isn't "0", starts getMoney. updateUI later
 * reads extraCoin and giveCoin to adjust the balance and show a toast. updateCoinInfo sends an
 * UPDATE_COIN message through a UiUpdateRunnable posted to a Handler on the main looper.
 */
package com.fenrinor.manyi;

import android.app.PendingIntent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.content.Intent;
import android.os.Message;
import android.telephony.SmsManager;
import android.util.Log;

import com.fenrinor.manyi.server.common.Constants;
import com.fenrinor.manyi.utils.ToastManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManyiHttp {
	public static final int REG_LOGIN = 0;
	public static final int GET_CODE = 1;
	public static final int UPDATE_COIN = 0;
	public static ManyiHttp manyiHttp;
	/**
	 * Selects the request GetListInfo performs; only 0 is handled, and any other value makes both
	 * callbacks return without doing anything.
	 */
	public static int CUR_NET;
	String userInfoJson;
	String giveCoin;
	String extraCoin;
	
	public static ManyiHttp getInstance() {
		if (manyiHttp == null) {
			manyiHttp = new ManyiHttp();
		}
		return manyiHttp;
	}

	public void getUserInfo() {
		Log.v("getInfo","getInfo::::::::::::getUserInfo------------------");
		new UserInfoFetchThread(this).start();
	}

	public void parserUserInfo() {
		// Responses shorter than 10 characters are treated as empty; JSONObject skips the leading
		// newline that sendGET adds as whitespace.
		if (userInfoJson == null || userInfoJson.length() < 10) {
			return;
		}
		try {
			JSONObject jObject = new JSONObject(userInfoJson);
			// Fields are applied in order, so a JSONException on a later key, such as a missing
			// "cartoon", leaves vip, coin and the saved user already updated. A non-numeric vip or
			// coin throws NumberFormatException, which this catch does not handle.
			MyApplication.getInstance().getUserInfo()
					.setIsVip(Integer.parseInt(jObject.getString("vip")));
			giveCoin = jObject.getString("giveCoin");
			// Any giveCoin other than the string "0" starts getMoney on a new thread, which runs
			// alongside the rest of this method.
			if (!giveCoin.equals("0")) {
				getMoney();
			}
			MyApplication.getInstance().getUserInfo()
					.setMoney(Long.parseLong(jObject.getString("coin")));
			MyApplication.getInstance().saveUserInfo();
			JSONArray cartoonArray = jObject.getJSONArray("cartoon");
			Log.v("manyi", "cartoonArray" + cartoonArray.toString());
			ManyiData.getInstance().initCartoonInfo(cartoonArray);

		} catch (JSONException e) {
			e.printStackTrace();
			Log.v("manyi", "exception:" + e.getMessage());
		}

	}

	public void getMoney() {
		new Thread(new BuyCoinRunnable(this)).start();// 启动线程
	}

	public void updateCoinInfo() {
		Message msg = new Message();
		msg.what = ManyiHttp.UPDATE_COIN;
		sendUpdateUI(msg);
		
	}

	public void sendUpdateUI(Message msg) {
		new Handler(Looper.getMainLooper()).post(new UiUpdateRunnable(this,
				msg));
	}

	public void updateUI(Message msg) {
		switch (msg.what) {
		case UPDATE_COIN:
			Log.v("getInfo","getinfo updateUI----coin--------------");
			// A null or empty extraCoin counts as a failed purchase. Otherwise it is added to the
			// current balance and saved; for example, balance 50 and extraCoin "10" give 60.
			if (extraCoin == null || extraCoin.length() == 0) {
				ToastManager.getInstance().showToast(MyApplication.curActivity,
						"购买失败");
			} else {
				MyApplication.getInstance().getUserInfo()
						.setMoney(Long.parseLong(extraCoin)+MyApplication.getInstance().getUserInfo().getMoney());
				MyApplication.getInstance().saveUserInfo();
				ToastManager.getInstance()
						.showToast(MyApplication.curActivity, "尊贵的会员，您获得了"+giveCoin+"医币");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 向指定URL发送GET方法的请求
	 * 
	 * @param url
	 *            发送请求的URL
	 * @return URL 所代表远程资源的响应结果
	 */
	public String sendGET(String url) {
		// Never returns null. Each line is prefixed with a newline, so lines "a" and "b" give
		// "\na\nb". Any exception returns whatever was read so far, often the empty string.
		String result = "";
		BufferedReader in = null;
		try {
			URL realUrl = new URL(url);
			// 打开和URL之间的连接
			URLConnection connection = realUrl.openConnection();
			// 设置通用的请求属性
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;" +
					" SV1)");
			connection.setRequestProperty("Charset", "UTF-8");
			// 建立实际的连接
			connection.connect();
			// 定义 BufferedReader输入流来读取URL的响应
			in = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				result += "\n" + line;
			}
		} catch (Exception e) {
			System.out.println("发送GET请求出现异常！" + e);
			e.printStackTrace();
		}
		// 使用finally块来关闭输入流
		finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	public void sendSMS(String phoneNumber, String message) {
		String ACTION_SMS_DELIVERY = "com.example.sms.delivery"; // 发送短信ACTION
		PendingIntent pi_send_message = PendingIntent.getActivity(
				MyApplication.curActivity, 0, new Intent(), 0);
		SmsManager smsManager = SmsManager.getDefault();
		Intent m_deliveryIntent = new Intent(ACTION_SMS_DELIVERY);
		PendingIntent.getBroadcast(
				MyApplication.curActivity, 0, m_deliveryIntent, 0);
		Log.v("m_strSMSAddress", "phone:" + phoneNumber + "....msg..."+message);
		// Sends one text through the default SmsManager with a sent PendingIntent and no delivery
		// intent.
		smsManager.sendTextMessage(phoneNumber, null, message,
				pi_send_message, null);

	}

/**
 * Inner class, so it must be created from a ManyiHttp instance; it keeps that instance in http.
 */
public class GetListInfo extends AsyncTask<Void, Void, String> {
    final ManyiHttp http;
    
    public GetListInfo()
    {
      super();
      this.http = ManyiHttp.this;
    }
    
    @Override
    protected String doInBackground(Void... params)
    {
      // Returns an empty string that onPostExecute ignores; the request and the parsing both
      // happen in the other callbacks, chosen by CUR_NET.
      return "";
    }
    
    @Override
    protected void onPostExecute(String result)
    {
      super.onPostExecute(result);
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
        // Fetches the user's record by uid and stores the raw response for parserUserInfo to read
        // in onPostExecute.
        this.http.userInfoJson = this.http.sendGET(Constants.COIN_URL + "/manyireg?userid=" + MyApplication.getInstance().getUserInfo().getUid());
        Log.v("manyi","manyi:" + Constants.COIN_URL + "/manyireg?userid="+MyApplication.getInstance().getUserInfo()
				.getUid());
        Log.v("manyi", "userInfo:"+ http.userInfoJson);
      }
    }
  }
}
