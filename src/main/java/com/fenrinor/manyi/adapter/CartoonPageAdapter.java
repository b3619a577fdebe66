/*
 * Pages through comic images in a ViewPager, showing each page directly or behind a lock with a
 * buy button, depending on a per-page price string in ManyiData. Each buy button carries its
 * page's image view, buy layout and URL as tags, so after a purchase updateBuyResult can reveal
 * that page without looking it up again. A purchase result comes back through updateCartoonPage,
 * which hops to the UI thread and lands in updateUI. There a non-empty coinResult becomes the
 * user's new balance and triggers updateBuyResult with buyPrice and buyPos.
 */
package com.fenrinor.manyi.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.fenrinor.manyi.ManyiData;
import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.UserInfo;
import com.fenrinor.manyi.ui.ManHuaActivity;
import com.fenrinor.manyi.utils.CartoonPicHelper;
import com.fenrinor.manyi.utils.MyToast;
import com.fenrinor.manyi.utils.ToastManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class CartoonPageAdapter extends PagerAdapter {

	private final LayoutInflater inflater;

	private final DisplayImageOptions imageOptions;

	private final ArrayList<String> cartoonImgs;
	private ArrayList<String> moneyList;
	final Context context;

	public CartoonPageAdapter(Context context, ArrayList<String> cartoonImgList,
			ArrayList<String> mMoneyList, long cartoonCoinPrice) {

		inflater = LayoutInflater.from(context);
		this.cartoonImgs = cartoonImgList;
		this.moneyList = mMoneyList;
		this.context = context;

		// EXACTLY scaling and RGB_565 bitmaps (two bytes per pixel instead of four) keep full-page
		// images smaller in memory, and results are cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(0)
				.build();

	}

	@Override
	public int getCount() {
		return cartoonImgs.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated page itself as the key object, so an identity check
		// is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		String model = cartoonImgs.get(position);
		Log.v("", "model:" + model);
		String money;
		// When curBookId is 0 every page is free. Otherwise the price comes from curCartoonData at
		// the image's index, so that array must be at least as long as cartoonImgs.
		if (ManyiData.getInstance().curBookId == 0) {
			money = "0";
		} else {
			money = ManyiData.getInstance().curCartoonData[position] + "";
		}

		View convertView = inflater.inflate(R.layout.cartoon_item_pass, null);
		container.addView(convertView);
		ImageView picView = (ImageView) convertView
				.findViewById(R.id.cartoon_item_ImageView);
		Button moneyBtn = (Button) convertView
				.findViewById(R.id.cartoon_item_buy);
		View buy_layout = convertView.findViewById(R.id.buy_layout);

		// The plain tag holds the position, and the keyed tags pass the image view, buy layout and
		// image URL to the click listener and later to updateBuyResult.
		moneyBtn.setTag(position);
		moneyBtn.setOnClickListener(buyClickListener);
		moneyBtn.setTag(R.id.cartoon_item_ImageView, picView);
		moneyBtn.setTag(R.id.buy_layout, buy_layout);
		moneyBtn.setTag(R.id.cartoon_item_buy, model);
		// A price of "0" needs no purchase. A priced page is still shown if CartoonPicHelper
		// records its URL as bought; otherwise the lock icon and price button appear.
		if ("0".equals(money)) {
			buy_layout.setVisibility(View.GONE);
			picView.setBackgroundResource(0);
			ImageLoader.getInstance().displayImage(model, picView, imageOptions);
		} else {
			boolean isBuy = CartoonPicHelper.isBuy(model);
			if (isBuy) {
				buy_layout.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(model, picView,
						imageOptions);
			} else {
				picView.setImageResource(R.drawable.icon_lock);
				moneyBtn.setText(money + "");
				buy_layout.setVisibility(View.VISIBLE);
			}
		}

		convertView.setTag(R.layout.cartoon_page_item, model);
		return convertView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
		// changed prices and lock states are redrawn.
		return POSITION_NONE;
	}

	// Asks the user to confirm buying a page for the given price
	static void showBuyDialog(CartoonPageAdapter adapter, int price) {
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
		builder.setMessage("尊敬的用户，购买该页漫画将花费" + price
				+ "医币，\n点击确认按钮确认购买");
		builder.setTitle("温馨提示");
		builder.setPositiveButton("确认", new CartoonBuyConfirmListener(adapter));
		builder.setNegativeButton("取消", new DismissDialogListener(adapter));
		builder.create().show();
	}

	public void updateCartoonPage() {
		Message msg = new Message();
		msg.what = UPDATE_CARTOONPAGE;
		sendUpdateUI(msg);
	}

	public void sendUpdateUI(Message msg) {
		((Activity) context).runOnUiThread(new CartoonUiUpdateRunnable(this, msg));
	}

	String coinResult;
	Runnable updateRunnable = new CartoonBuyRunnable(this);

	public void updateUI(Message msg) {
		switch (msg.what) {
		case UPDATE_CARTOONPAGE:
			Log.v("getInfo", "getinfo updateUI----coin--------------");
			// A null or empty coinResult counts as a failed purchase. Otherwise it must parse as a
			// long (for example "120"), or parseLong throws NumberFormatException.
			if (coinResult == null || coinResult.length() == 0) {
				ToastManager.getInstance().showToast(context, "购买失败");
			} else {
				MyApplication.getInstance().getUserInfo()
						.setMoney(Long.parseLong(coinResult));
				MyApplication.getInstance().saveUserInfo();
				updateBuyResult(buyPrice, buyPos);
			}
			break;
		}
	}

	/**
	 * Package-private purchase state that updateUI and updateBuyResult read; no method in this
	 * class assigns it.
	 */
	int buyPrice;
	int buyPos;
	View buyView;

	public void updateBuyResult(int price, int pos) {
		// Without a buyView there is no page to unlock, so no toast is shown and no state changes.
		if (buyView != null) {
			UserInfo mUserInfo = MyApplication.getInstance().getUserInfo();
			View v = buyView;
			MyToast.show(
					context,
					String.format(v.getContext().getString(
							R.string.prise_toast), price + "", mUserInfo
							.getMoney() + ""));

			ImageView imageview = (ImageView) v.getTag(R.id.cartoon_item_ImageView);
			String imgUrl = (String) v.getTag(R.id.cartoon_item_buy);
			ImageLoader.getInstance().displayImage(imgUrl, imageview,
					imageOptions);
			// Recording the URL as bought and setting the price at buyPos to "0" make a rebuilt
			// page render unlocked. pos goes to ManHuaActivity while buyPos indexes the price
			// array; updateUI passes buyPos as pos, so on that path they match.
			CartoonPicHelper.buy(imgUrl);
			if (context instanceof ManHuaActivity) {
				((ManHuaActivity) context).buy(pos);
			}
			ManyiData.getInstance().curCartoonData[buyPos] = "0";
			View layout = (View) v.getTag(R.id.buy_layout);
			layout.setVisibility(View.GONE);
		}
	}

	private View.OnClickListener buyClickListener = new CartoonBuyClickListener(this);

	public static final int UPDATE_CARTOONPAGE = 0;
}
