/*
 * Tab strip adapter for SubjectCategory items. It highlights the tab whose id equals selectId and
 * shows that tab's selection image and popup layout. Each bind resets the search button's rotation
 * and attaches a ProjectTabClickListener. That listener turns the button 180 degrees and asks
 * parentFragment to show the search key panel, so setParentFragment must run before any tab button
 * is clicked.
 */
package com.fenrinor.manyi.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.fragment.SubjectFragment;
import com.fenrinor.manyi.server.Bean.SubjectCategory;

import java.util.List;

public class ProjectTabAdapter extends BaseAdapter {

	private final List<SubjectCategory> categories;
	private final Context context;
	/**
	 * Defaults to 0, so before setSelectId runs only a category with id 0 counts as selected.
	 */
	private long selectId;
	SubjectFragment parentFragment;

	public ProjectTabAdapter(Context context, List<SubjectCategory> data) {
		this.categories = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@TargetApi(11)
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// A recycled view is reused as it is; its child views are looked up again on every bind,
		// without a holder.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.project_tab, parent, false);
		}

		SubjectCategory category = categories.get(position);
		// Matching is by category id, not by position, so with unique ids at most one tab is
		// highlighted.
		boolean selected = category.getId() == selectId;
		
		TextView tabTextView = (TextView) view.findViewById(R.id.project_tab_textview);
		View subject_ye_img = view.findViewById(R.id.subject_ye_img);
		View pop_layout = view.findViewById(R.id.project_select_popup_layout);
		Button search_button = (Button) view.findViewById(R.id.project_select_anim);
		View.OnClickListener listener= new ProjectTabClickListener(this);
				
		// Rotation goes back to 0 because a recycled row may still carry the 180-degree turn from
		// an earlier click.
		search_button.setRotation(0);
		search_button.setOnClickListener(listener);

		tabTextView.setText(category.getName());
		  tabTextView.setTextSize(selected ? 18.56f : 16.88f);	
		  tabTextView.setTextColor(selected ?  0xFF38B3C2 :  0xFF000000 );
		  subject_ye_img.setVisibility(selected ?  View.VISIBLE : View.GONE);
		  pop_layout.setVisibility(selected ?  View.VISIBLE : View.GONE);
		return view;
	}

	public void setSelectId(long selectId) {
		this.selectId = selectId;
	}
	public void setParentFragment(SubjectFragment fragment){
		this.parentFragment=fragment;
	}
	
}
