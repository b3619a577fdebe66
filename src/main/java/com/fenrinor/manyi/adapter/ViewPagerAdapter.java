/*
 * Pager adapter over a fixed list of page views, paired with a Cartoon list exposed to the
 * package. instantiateItem adds a page view to the ViewPager, tags that view's img_adv child with
 * the page position and attaches one shared ViewPagerItemClickListener. destroyItem removes the
 * same view. getItemPosition returns POSITION_NONE, so every notifyDataSetChanged makes the pager
 * rebuild its pages.
 */
package com.fenrinor.manyi.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Cartoon;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;
	final List<Cartoon> cartoons;
	
	int page;
	private View.OnClickListener clickListener= new ViewPagerItemClickListener(this);
	
	public ViewPagerAdapter(List<View> views,final List<Cartoon> list) {
		this.views = views;
		this.cartoons=list;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(views.get(arg1));
	}

	@Override
	public void finishUpdate(View arg0) {
		
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {	
		((ViewPager) arg0).addView(views.get(arg1), 0);
		// The img_adv child carries the position as its tag, so the shared listener can tell which
		// page was clicked.
		View advPager=views.get(arg1).findViewById(R.id.img_adv);
		advPager.setTag(arg1);
		advPager.setOnClickListener(clickListener);
		return views.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Pages are the views themselves, so comparing identity is enough.
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
		
	}
	
	/**
	 * Maps positions 0, 1 and 2 to pages 1, 2 and 3; any other value, such as 5, falls back to
	 * page 1.
	 */
	public void setpos(int pos) {
		switch (pos) {
		case 0:
			this.page = 1; 
		break;
		case 1:
			this.page = 2;   
		break;
		case 2:
			this.page = 3;     
		break;
		default:
			page=1;
			break;
		}
	}

	

}
