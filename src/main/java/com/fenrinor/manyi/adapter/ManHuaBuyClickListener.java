/*
 * Click handler for a chapter's buy button. It records the clicked chapter index and that
 * chapter's price on the shared adapter, and then picks one outcome. A user who is not logged in
 * is sent to the login screen. A logged-in user whose VIP type does not fit the book's category
 * gets a refusal toast. A user with enough money gets the adapter's buy dialog. Anyone else gets a
 * not-enough-money toast, and the recharge screen opens.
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

final class ManHuaBuyClickListener implements View.OnClickListener {
	final ManHuaAdapter adapter;

    ManHuaBuyClickListener(ManHuaAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        // The view's tag must hold the chapter index as an Integer, because that index is used
        // below to read curCartoonData.
        int position = (Integer) v.getTag();
        this.adapter.position = position;
        // The price is found by turning the array entry into text and parsing it back, so the
        // entry must print as a plain integer or parseInt throws.
        String priceStr = new StringBuilder(String.valueOf(ManyiData.getInstance().curCartoonData[position])).toString();
        this.adapter.price = Integer.parseInt(priceStr);
        if (MyApplication.getInstance().isLogin()) {
        	UserInfo info= MyApplication.getInstance().getUserInfo();
        	
        	if (ManyiData.getInstance().isneiKe(ManyiData.getInstance().curBookId)&&info.getVipType()!= 2) {
        		MyToast.show(this.adapter.context, "此商品只能尊贵会员才能购买,您暂时无法购买");
			}else 	if (ManyiData.getInstance().isWaike(ManyiData.getInstance().curBookId)&&info.getVipType()!= 1) {
				MyToast.show(this.adapter.context, "此商品只能超级会员才能购买,您暂时无法购买");
			} else {
        	// Equal amounts are enough: money 10 and price 10 opens the dialog.
        	if( info.getMoney() >= this.adapter.price ){
        		ManHuaAdapter manHuaAdapter = this.adapter;
                // The clicked view is stored on the adapter with position and price before the
                // dialog opens.
                manHuaAdapter.clickedView = v;
                ManHuaAdapter.showBuyDialog(manHuaAdapter, this.adapter.price);
        	}else{
        		MyToast.show(this.adapter.context, String.format(v.getContext().getString(R.string.notEnoughAllert), new StringBuilder(String
                     .valueOf(info.getMoney())).toString()));
        		Intent intent = new Intent(this.adapter.context, DialogRechargeActivity.class);
        		this.adapter.context.startActivity(intent);
        	}
			}
        } else {
            
            Intent intent= new Intent(this.adapter.context, LoginActivity.class);
            this.adapter.context.startActivity(intent);
            
        }
    }
}
