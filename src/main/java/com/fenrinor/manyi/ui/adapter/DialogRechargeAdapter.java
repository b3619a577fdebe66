/*
 * Lists recharge options and runs the coin purchase that follows a click. getView inflates or
 * reuses a row, shows the bean's name and tags the recharge button with its position.
 * RechargeItemClickListener reads that tag, copies the option's price and coin count into
 * toolPrice and toolCoin, and opens confirmDialog. The add-coin request (RechargeHttpTask, or
 * GetListInfo.onPreExecute) stores its reply in rechargeResult and calls updateCoinInfo. That
 * method posts UPDATE_COIN to the UI thread so updateUI can credit the coins. toolCoin must be set
 * before the request runs, and rechargeResult before updateUI reads it.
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
import android.widget.TextView;

import com.fenrinor.manyi.ManyiHttp;
import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.layout.ManEImageView;
import com.fenrinor.manyi.ui.model.DialogRechargeBean;
import com.fenrinor.manyi.utils.ToastManager;
import com.fenrinor.manyi.server.common.Constants;
import com.migu.sdk.api.PayCallBack;

import java.util.List;

public class DialogRechargeAdapter extends BaseAdapter {

	/**
	 * Value of CUR_NET that makes GetListInfo send the add-coin request.
	 */
	public static final int BUY_COIN = 0x0;
	private List<DialogRechargeBean> rechargeBeans;

	/**
	 * Price and coin count of the option last clicked, copied from ManyiData by
	 * RechargeItemClickListener; toolCoin is sent as the coin parameter of the request.
	 */
	String toolPrice;
	String toolCoin;
	/**
	 * Reply of the add-coin request after "null" text and newlines are stripped; updateUI parses
	 * it as the number of coins to add and treats null or empty as failure.
	 */
	String rechargeResult;
	/**
	 * Static, so it is shared by every adapter; both GetListInfo callbacks switch on it and act
	 * only for BUY_COIN.
	 */
	public static int CUR_NET;
	Context hostContext;
	public static final int UPDATE_COIN = 0x0;
	/**
	 * Non-null while a confirmation dialog is open, which stops a second click from building
	 * another; both dialog listeners reset it to null.
	 */
	AlertDialog confirmDialog;

	Handler resultHandler = new RechargeHandler(this);

	Runnable httpTask = new RechargeHttpTask(this);

	/********************** migu **********************/

	PayCallBack.IPayCallback payCallback = new RechargePayCallback(this);
	Runnable emptyTask = new RechargeEmptyTask(this);

	/**
	 * Does its work in onPreExecute, which runs before doInBackground on the thread that calls
	 * execute; doInBackground returns null and onPostExecute does nothing for BUY_COIN.
	 */
	public static class GetListInfo extends AsyncTask<Void, Void, String> {

		final DialogRechargeAdapter owner;

		public GetListInfo(DialogRechargeAdapter adapter) {
			super();
			owner = adapter;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			switch (CUR_NET) {
			case BUY_COIN:

				break;
			}
		}

		@Override
		protected void onPreExecute() {
			switch (CUR_NET) {
			case BUY_COIN:
				Log.v("getInfo", "getInfo:::::::::::BUY_COIN------------------");

				owner.rechargeResult = ManyiHttp.getInstance().sendGET(Constants.COIN_URL + "/manyiaddcoin?userid="
						+ MyApplication.getInstance().getUserInfo().getUid()
						+ "&coin="
						+ owner.toolCoin);
				// Every "null" substring and newline is removed so that, for example, a reply of
				// "100\n" becomes "100" for Long.parseLong in updateUI.
				owner.rechargeResult = owner.rechargeResult.replaceAll("null",
						"");
				owner.rechargeResult = owner.rechargeResult.replaceAll("\n", "");
				Log.v("manyi", "manyi:" + Constants.COIN_URL + "/manyiaddcoin?userid="
						+ MyApplication.getInstance().getUserInfo().getUid()
						+ "&coin="
						+ DialogBuyVipAdapter.curIndex);
				Log.v("manyi", "BuyCoinReasult:" + owner.rechargeResult);
				owner.updateCoinInfo();
				break;
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			return null;
		}

	}

	/**
	 * hostContext must be an Activity, because sendUpdateUI casts it to reach runOnUiThread; the
	 * list is held by reference and its size drives getCount.
	 */
	public DialogRechargeAdapter(Context context, List<DialogRechargeBean> beans) {
		hostContext = context;
		rechargeBeans = beans;
	}

	public int getCount() {
		return rechargeBeans.size();
	}

	/**
	 * Items are not exposed: getItem returns null and getItemId returns 0 for every position, and
	 * getView reads rechargeBeans directly.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are inflated and looked up only when no recycled row is passed in; otherwise the
		// holder saved in the row's tag is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder(this);
			convertView = LayoutInflater.from(hostContext).inflate(
					R.layout.dialog_recharge_item, null);
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.txt_coins);
			viewHolder.imageView = (ManEImageView) convertView
					.findViewById(R.id.btn_recharge);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DialogRechargeBean rechargeBean = rechargeBeans.get(position);
		viewHolder.textView.setText(rechargeBean.name);
		// The position tag lets the click listener index ManyiData's toolPrice and toolCoin
		// arrays, so bean order must match those arrays.
		viewHolder.imageView.setTag(position);
		viewHolder.imageView
				.setOnClickListener(new RechargeItemClickListener(this));
		return convertView;
	}

	public void updateCoinInfo() {
		Message uiMessage = new Message();
		uiMessage.what = UPDATE_COIN;
		sendUpdateUI(uiMessage);
	}

	/**
	 * Casts hostContext to Activity, so another context type throws ClassCastException here.
	 */
	public void sendUpdateUI(Message message) {
		((Activity) hostContext).runOnUiThread(new UiUpdateTask(this, message));
	}

	public void updateUI(Message message) {
		switch (message.what) {
		case UPDATE_COIN:
			Log.v("getInfo", "getinfo updateUI----coin--------------");
			// A non-empty reply is the coin amount: with a balance of 50 and reply "100", the new
			// balance is 150. The user info is then saved, a success toast is shown and the
			// Activity finishes with RESULT_OK. A non-numeric reply makes parseLong throw
			// NumberFormatException.
			if (rechargeResult != null && rechargeResult.length() != 0) {
				MyApplication.getInstance().getUserInfo()
						.setMoney(MyApplication.getInstance().getUserInfo()
								.getMoney()
								+ Long.parseLong(rechargeResult));
				MyApplication.getInstance().saveUserInfo();

				ToastManager.getInstance().showToast(hostContext,
						hostContext.getString(R.string.msg_manyi_buy_success));
				if (hostContext instanceof Activity) {
					((Activity) hostContext).setResult(Activity.RESULT_OK);
					((Activity) hostContext).finish();
				}
			} else {
				// A null or empty reply shows a purchase-failed toast and leaves the balance
				// unchanged.
				ToastManager.getInstance().showToast(hostContext, "购买失败");
			}
			break;
		}
	}

}
