/*
 * Shows comic pages as full-width images, locking pages that cost coins until they are bought.
 * getView either loads a page's image or shows a placeholder, a lock overlay and the price, and
 * stores the image view, lock view and page URL on the buy button as keyed tags. After a purchase,
 * updateCartoonPage posts a message to the UI thread, where updateUI saves the new coin balance
 * and updateBuyResult reads those tags back from clickedView to load the image and hide the lock.
 * updateUI shows a failure toast when coinValue is empty, and updateBuyResult does nothing when
 * clickedView is null.
 */
package com.fenrinor.manyi.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import java.util.List;

public class ManHuaAdapter extends BaseAdapter {

	/**
	 * One image URL per page; the same index selects that page's price in ManyiData's
	 * curCartoonData.
	 */
	private List<String> cartoonUrls;
	private LayoutInflater inflater;
	Context context;
	private DisplayImageOptions imageOptions;
	private ArrayList<String> moneyList;
	/**
	 * A single listener is shared by all buy buttons, which tell rows apart only through the tags
	 * set in getView.
	 */
	private View.OnClickListener buyClickListener = new ManHuaBuyClickListener(
			this);

	public static final int UPDATE_CARTOONPAGE = 0;
	/**
	 * New coin balance as text; updateUI parses it with Long.parseLong, so when non-empty it must
	 * be a plain integer.
	 */
	String coinValue;
	int position;
	int price;

	public ManHuaAdapter(Context context, ArrayList<String> items,
			ArrayList<String> mMoneyList) {
		this.inflater = LayoutInflater.from(context);
		this.cartoonUrls = items;
		this.context = context;
		// RGB_565 uses half the memory per pixel of ARGB_8888, EXACTLY scales images to the target
		// view size, and images are cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(0).build();
		this.moneyList = mMoneyList;
	}

	public int getCount() {
		return this.cartoonUrls == null ? 0 : this.cartoonUrls.size();
	}

	public Object getItem(int id) {
		return this.cartoonUrls == null ? null : this.cartoonUrls.get(id);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ManHuaViewHolder holder;

		String model = cartoonUrls.get(position);

		Log.v("", "position:" + position);
		// The price defaults to "0", meaning free, and curCartoonData is consulted only when
		// curBookId is non-zero.
		String money = "0";
		if (ManyiData.getInstance().curBookId != 0) {
			money = new StringBuilder()
					.append(ManyiData.getInstance().curCartoonData[position])
					.toString();
		}

		if (convertView == null) {
			holder = new ManHuaViewHolder(this);
			convertView = inflater.inflate(R.layout.cartoonpage_item, null);

			holder.imageView = (ImageView) convertView
					.findViewById(R.id.coverImage);
			holder.lockView = convertView.findViewById(R.id.lockView);
			holder.button = (Button) convertView.findViewById(R.id.buyButton);

			convertView.setTag(holder);
		} else {
			holder = (ManHuaViewHolder) convertView.getTag();
		}

		int width = MyApplication.getInstance().getScreenWidth();

		ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
		lp.width = width;
		// The height keeps a 1080 by 603 proportion to the screen width: a 720 px wide screen
		// gives 720 * 603 / 1080 = 402 px, with integer division rounding down.
		lp.height = width * 603 / 1080;
		holder.imageView.setLayoutParams(lp);

		// The plain tag holds the position, and the keyed tags below hold the image view, lock
		// view and URL that updateBuyResult reads back, so these keys must match there.
		holder.button.setTag(Integer.valueOf(position));
		holder.button.setOnClickListener(buyClickListener);

		holder.button.setTag(R.id.coverImage, holder.imageView);
		holder.button.setTag(R.id.lockView, holder.lockView);
		holder.button.setTag(R.id.buyButton, model);

		// Free pages load at once. A priced page loads only when CartoonPicHelper.isBuy reports
		// its URL as bought; otherwise the placeholder, the price and the lock overlay are shown.
		if ("0".equals(money)) {
			holder.lockView.setVisibility(View.GONE);
			holder.imageView.setBackgroundResource(0);
			ImageLoader.getInstance().displayImage(model, holder.imageView,
					imageOptions);
		} else if (CartoonPicHelper.isBuy(model)) {
			holder.lockView.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(model, holder.imageView,
					imageOptions);
		} else {
			holder.imageView.setImageResource(R.drawable.cartoon_bg);
			holder.button.setText(new StringBuilder().append(money)
					.toString());
			holder.lockView.setVisibility(View.VISIBLE);
		}

		// The page URL is also kept on the row under a layout-id key, separate from the holder in
		// the plain tag.
		convertView.setTag(R.layout.cartoonpage_item, model);

		return convertView;
	}

	// Asks the user to confirm buying a locked page for the given price.
	static void showBuyDialog(ManHuaAdapter adapter, int price) {
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
		builder.setMessage("尊敬的用户，购买该页漫画将花费" + price
				+ "医币，不含通讯费\n点击确认按钮确认购买");
		builder.setTitle("温馨提示");
		builder.setPositiveButton("确认", new ManHuaConfirmListener(adapter));
		builder.setNegativeButton("取消", new ManHuaCancelListener(adapter));
		builder.create().show();
	}

	public void updateCartoonPage() {
		// Only UPDATE_CARTOONPAGE is handled in updateUI; other codes are ignored.
		Message msg = new Message();
		msg.what = UPDATE_CARTOONPAGE;
		sendUpdateUI(msg);
	}

	public void sendUpdateUI(Message msg) {
		((Activity) this.context).runOnUiThread(new ManHuaUiUpdateTask(this,
				msg));
	}

	public void updateUI(Message msg) {
		switch (msg.what) {
		case UPDATE_CARTOONPAGE:
			Log.v("getInfo", "getinfo updateUI----coin--------------");
			// A null or empty coinValue means the purchase failed. Otherwise the parsed balance is
			// saved into the user info before the page is unlocked with the stored price and
			// position.
			if ((coinValue != null) && (coinValue.length() != 0)) {
				MyApplication.getInstance().getUserInfo()
						.setMoney(Long.parseLong(coinValue));
				MyApplication.getInstance().saveUserInfo();
				updateBuyResult(this.price, this.position);
			} else {
				ToastManager.getInstance().showToast(context, "购买失败");
			}
			break;
		}

	}

	public void updateBuyResult(int price, int clickposition) {

		// clickedView must carry the buy button's keyed tags, since they supply the image view,
		// URL and lock view used below.
		View v = clickedView;
		if (v != null) {
			UserInfo mUserInfo = MyApplication.getInstance().getUserInfo();

			// The success message formats the price and the newly saved balance into
			// pay_success_tip.
			MyToast.show(
					context,
					String.format(
							v.getContext()
									.getString(R.string.pay_success_tip), price
									+ "", mUserInfo.getMoney() + ""));

			ImageView imageview = (ImageView) v.getTag(R.id.coverImage);
			String url = (String) v.getTag(R.id.buyButton);

			ImageLoader.getInstance().displayImage(url, imageview,
					imageOptions);

			if (context instanceof ManHuaActivity) {
				((ManHuaActivity) context).buy(clickposition);
			}

			// Setting the price to "0", indexed by the position field, makes getView treat this
			// page as free on later binds.
			ManyiData.getInstance().curCartoonData[position] = "0";

			((View) v.getTag(R.id.lockView)).setVisibility(View.GONE);
		}
	}

	/**
	 * View from the last buy action, read by updateBuyResult for its keyed tags.
	 */
	View clickedView;
	Runnable chapterBuyTask = new ChapterBuyTask(this);

}
