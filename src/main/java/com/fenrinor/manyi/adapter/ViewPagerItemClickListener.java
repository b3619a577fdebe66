/*
 * Opens a cartoon when a pager item is tapped. Only a user who is logged in and a VIP goes to
 * ManHuaActivity with the tapped cartoon's id as "cartoon_id". Everyone else is sent to
 * AdvActivity. Both intents carry the adapter's current page as "pos".
 */
package com.fenrinor.manyi.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.server.Bean.Cartoon;
import com.fenrinor.manyi.ui.AdvActivity;
import com.fenrinor.manyi.ui.ManHuaActivity;

/**
 * 漫画点击功能实现类 	
 * 
 */
final class ViewPagerItemClickListener implements View.OnClickListener {
	/**漫画适配器*/
	final ViewPagerAdapter viewPagerAdapter;
	
	/**
	 * 构造方法
	 * @param viewPagerAdapter
	 */
	ViewPagerItemClickListener(ViewPagerAdapter viewPagerAdapter) {
		this.viewPagerAdapter = viewPagerAdapter;
	}

	/**
	 * 点击事件
	 */
	@Override
	public final void onClick(View v) {
		// True only when the user is logged in and getIsVip returns true, so a logged-in non-VIP
		// takes the same path as a guest.
		boolean isLogin = (MyApplication.getInstance().isLogin() && MyApplication.getInstance().getUserInfo().getIsVip());
		if (!isLogin) {
			Intent intent = new Intent(v.getContext(), AdvActivity.class);
			intent.putExtra("pos", viewPagerAdapter.page);
			v.getContext().startActivity(intent);
		} else{
			Log.v("getInfo", "getInfo;;;;;;ViewPagerAdapter");
			// The tag must be an Integer index into cartoons; tag 2 sends cartoons.get(2).getId()
			// as cartoon_id.
			Integer pos = (Integer) v.getTag();
		
			Intent intent = new Intent(v.getContext(), ManHuaActivity.class);
			int id = viewPagerAdapter.cartoons.get(pos).getId();
			intent.putExtra("cartoon_id", id);
			intent.putExtra("pos", viewPagerAdapter.page);
			v.getContext().startActivity(intent);
		}
		
	}
}
