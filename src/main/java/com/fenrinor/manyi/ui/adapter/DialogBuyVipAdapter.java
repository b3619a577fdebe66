/*
 * Adapter for the buy-VIP dialog list that also drives the purchase flow. Each row shows a
 * recharge option's name and gets a VipItemClickListener bound to its position. showConfirmDialog
 * builds its message from ManyiData's arrays, indexed by the static curIndex. GetListInfo, started
 * from either runnable, sends the buy request when CUR_NET is BUY_VIP. It then posts
 * UPDATE_VIPINFO through sendUpdateUI onto the UI thread, where updateUI checks buyResult. CUR_NET
 * and curIndex are static, so every adapter instance shares them.
 */
package com.fenrinor.manyi.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.manyi.ManyiData;
import com.fenrinor.manyi.ManyiHttp;
import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.ui.model.DialogRechargeBean;
import com.fenrinor.manyi.utils.MyToast;
import com.fenrinor.manyi.server.common.Constants;
import com.migu.sdk.api.PayCallBack;

import java.util.List;

public class DialogBuyVipAdapter extends BaseAdapter {
	Context context;
	private List<DialogRechargeBean> rechargeBeans;
	/**
	 * Raw response of the last buy request; updateUI treats null or empty as a failed purchase.
	 */
	String buyResult;

	public static final int BUY_VIP = 0;
	public static final int BUY_COIN = 1;
	/**
	 * Static and mutable; it selects which branch GetListInfo takes in both of its callbacks.
	 */
	public static int CUR_NET = BUY_VIP;

	public static final int UPDATE_VIPINFO = 0;
	public static final int UPDATE_COIN = 1;
	public static final int UPDATE_UI = 2;

	public DialogBuyVipAdapter(Context context,
			List<DialogRechargeBean> rechargeBeans) {
		this.context = context;
		this.rechargeBeans = rechargeBeans;
	}

	@Override
	public int getCount() {
		return rechargeBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		VipViewHolder holder;
		if (view == null) {
			holder = new VipViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.list_item_dialog_buy_vip, null);
			holder.titleView = (TextView) view
					.findViewById(R.id.dialog_buyvip_price);
			holder.buyButton = (Button) view
					.findViewById(R.id.dialog_buyvip_listitem_buy_button);

			view.setTag(holder);
		} else {
			holder = (VipViewHolder) view.getTag();
		}

		DialogRechargeBean bean = rechargeBeans.get(position);
		holder.titleView.setText(bean.name);
		// The price is stored in the button's tag and the listener gets the position, so a
		// recycled row is rebound to the current option on every getView call.
		holder.buyButton.setTag(bean.price);
		holder.buyButton.setOnClickListener(new VipItemClickListener(this, position));

		return view;
	}

	public class GetListInfo extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			switch (CUR_NET) {
			case BUY_VIP:
				Log.v("getInfo", "getInfo:::::::::::BUY_VIP------------------");
				// The order type sent is curIndex + 1, so index 0 requests order type 1.
				buyResult = ManyiHttp
						.getInstance()
						.sendGET(
								Constants.COIN_URL + "/manyibuyvip?userid="
										+ MyApplication.getInstance()
												.getUserInfo().getUid()
										+ "&ordertype=" + (curIndex + 1));
				Log.v("manyi",
						"manyi:"
								+ Constants.COIN_URL + "/manyibuyvip?userid="
								+ MyApplication.getInstance().getUserInfo()
										.getUid());
				Log.v("manyi", "BuyVipReasult:" + buyResult);
				break;
			case BUY_COIN:
				break;
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			// Only BUY_VIP leads to a UI update; BUY_COIN does nothing after the request.
			switch (CUR_NET) {
			case BUY_VIP:
				updateVipInfo();
				break;
			case BUY_COIN:
				break;
			}
		}
	}

	String defaultAmount = "1000";
	/**
	 * Selected option index shared by all adapters; it sets both the order type and the
	 * confirmation text.
	 */
	public static int curIndex = 0;

	Runnable vipInfoRunnable = new Runnable() {
		public void run() {
			new GetListInfo().execute();
		}
	};

	private int payState = 0;
	String payOrderId;
	String payInfo;
	AlertDialog confirmDialog;

	// 支付结果回调
	PayCallBack.IPayCallback payCallback = new VipPayCallback(this);

	Handler uiHandler = new VipPayHandler(this);

	Runnable coinInfoRunnable = new Runnable() {
		public void run() {
			new GetListInfo().execute();
		}
	};

	// Shows the purchase confirmation once; the dialog is kept afterwards
	static void showConfirmDialog(DialogBuyVipAdapter adapter) {
		if (adapter.confirmDialog == null) {
			// The message joins the name, price and detail taken from ManyiData's parallel arrays
			// at curIndex, so all three arrays need an entry at that index.
			adapter.confirmDialog = new AlertDialog.Builder(adapter.context)
					.setTitle("提示")
					.setMessage("购买" + ManyiData.getInstance().vipStr[curIndex]
							+ "将花费" + ManyiData.getInstance().vipPrice[curIndex]
							+ "元人民币," + ManyiData.getInstance().vipDetail[curIndex]
							+ ",是否购买?客服电话：4001234567")
					.setCancelable(false)
					.setPositiveButton("确定", new VipConfirmListener(adapter))
					.setNegativeButton("取消", new VipCancelListener(adapter))
					.show();
		}
	}

	public void updateVipInfo() {
		Message msg = new Message();
		msg.what = UPDATE_VIPINFO;
		sendUpdateUI(msg);
	}

	public void updateCoinInfo() {
		Message msg = new Message();
		msg.what = UPDATE_COIN;
		sendUpdateUI(msg);
	}

	/**
	 * Requires context to be an Activity, because the cast posts a VipMessageTask carrying the
	 * message onto that activity's UI thread.
	 */
	public void sendUpdateUI(Message msg) {
		((Activity) context).runOnUiThread(new VipMessageTask(this, msg));
	}

	public void updateUI(Message msg) {

		switch (msg.what) {
		case UPDATE_VIPINFO:
			// A missing or empty response counts as failure: it shows a toast and returns, with no
			// finish and no user-info refresh.
			if (buyResult == null || buyResult.length() == 0) {
				Toast.makeText(context, "购买失败", Toast.LENGTH_SHORT).show();
				return;
			}
			MyToast.show(context, context.getString(R.string.buy_successfully));

			// The activity is finished only when context is one, and the user info is then fetched
			// again.
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
			ManyiHttp.getInstance().getUserInfo();
			break;
		}

	}
}
