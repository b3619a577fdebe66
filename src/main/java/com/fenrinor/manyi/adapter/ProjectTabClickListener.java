/*
 * Search button click handler that turns the clicked view 180 degrees and opens the search key
 * panel on the adapter's parentFragment.
 */
package com.fenrinor.manyi.adapter;

import android.view.View;

final class ProjectTabClickListener implements View.OnClickListener {
	final  ProjectTabAdapter adapter ;
	ProjectTabClickListener (ProjectTabAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		v.setRotation(180);
		adapter.parentFragment.showSearchKeyPanel();
	}


}
