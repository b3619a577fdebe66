/*
 * Switches the home page to the category id held in the tapped tab's tag, then reloads the cartoon
 * list from the first page with the key filter and search text cleared.
 */
package com.fenrinor.manyi.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class HomePageTabClickListener implements OnClickListener {
	final HomePageFragment fragment;
	HomePageTabClickListener(HomePageFragment fragment) {
		this.fragment = fragment;
	}
	/**
	 * tag为点击的类别id
	 */
	@Override
	public final void onClick(View v) {
		// The tag must be an Integer: a missing tag fails on unboxing and a tag of another type
		// fails the cast.
		int tag = (Integer) v.getTag();
		fragment.categoryId = tag;
		fragment.tabAdapter.setSelectId(fragment.categoryId);
		fragment.refreshTabs();
		HomePageFragment.resetPage(fragment);
		fragment.keyFilter = "";
		fragment.searchText = "";
		fragment.cartoons.clear();
		fragment.loadCartoons();
	}
}
