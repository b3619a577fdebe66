/*
 * Handles a tap on a cartoon chapter's buy control. The tapped chapter and its price are first
 * written to the shared adapter's buyPos and buyPrice, before any branch runs. The purchase is
 * then gated by login, then by membership tier, then by coin balance. Logged-out users go to the
 * login screen. Users without enough money see their balance in a toast and are sent to recharge.
 * Otherwise the tapped view is stored and the adapter's buy dialog is shown.
 */
package com.fenrinor.manyi.adapter;

import android.content.Intent;
import android.view.View;

import com.fenrinor.manyi.ManyiData;
import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.UserInfo;
import com.fenrinor.manyi.ui.DialogRechargeActivity;
import com.fenrinor.manyi.ui.LoginActivity;
import com.fenrinor.manyi.utils.MyToast;

final class CartoonBuyClickListener implements View.OnClickListener {
	final CartoonPageAdapter cartoonPageAdapter;

	// 购买功能实现类
	CartoonBuyClickListener(CartoonPageAdapter cartoonPageAdapter) {
		this.cartoonPageAdapter = cartoonPageAdapter;
	}

	@Override
	public final void onClick(View view) {
		Intent intent;
		// The tag must be an Integer chapter index that also indexes curCartoonData, whose entry
		// must parse as an int, else parseInt throws; tag 3 with curCartoonData[3] = "20" gives
		// buyPos 3 and buyPrice 20.
		Integer pos = (Integer) view.getTag();
		cartoonPageAdapter.buyPos = pos.intValue();
		cartoonPageAdapter.buyPrice = Integer
				.parseInt(ManyiData.getInstance().curCartoonData[pos]);
		if (!MyApplication.getInstance().isLogin()) {
			intent = new Intent(cartoonPageAdapter.context, LoginActivity.class);
			cartoonPageAdapter.context.startActivity(intent);
		} else {
			UserInfo info = MyApplication.getInstance().getUserInfo();
			// A book that isneiKe accepts only vipType 2, and a book that isWaike accepts only
			// vipType 1; a book matching neither check passes for any user.
			if (!ManyiData.getInstance().isneiKe(
					ManyiData.getInstance().curBookId)
					|| info.getVipType() == 2) {
				if (!ManyiData.getInstance().isWaike(
						ManyiData.getInstance().curBookId)
						|| info.getVipType() == 1) {
					// With money 15 and price 20 the toast shows "15" and the recharge screen
					// opens; money equal to the price goes on to the dialog.
					if (info.getMoney() < cartoonPageAdapter.buyPrice) {
						MyToast.show(cartoonPageAdapter.context, String.format(
								view.getContext().getString(
										R.string.dialog_ranking_info_buy),
								new StringBuilder(String.valueOf(info
										.getMoney())).toString()));
						intent = new Intent(cartoonPageAdapter.context,
								DialogRechargeActivity.class);
						cartoonPageAdapter.context.startActivity(intent);
					} else {
						// Stored on the adapter before the dialog opens, so the adapter holds the
						// tapped view while the purchase is pending.
						cartoonPageAdapter.buyView = view;
						CartoonPageAdapter.showBuyDialog(cartoonPageAdapter, cartoonPageAdapter.buyPrice);
					}
				} else {
					MyToast.show(cartoonPageAdapter.context, "此商品只能超级会员才能购买,您暂时无法购买");
				}
			} else {
				MyToast.show(cartoonPageAdapter.context, "此商品只能尊贵会员才能购买,您暂时无法购买");
			}
		}
	}
}
