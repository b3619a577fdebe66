/*
 * Tab strip adapter for SubjectCategory items that inflates the activity_advurl_tab layout. It
 * enlarges and colours the tab whose id equals selectId and shows that tab's selection image.
 * Child views are found again on every bind, without a holder. setSelectId changes the highlight
 * only after the list rebinds, for example after notifyDataSetChanged.
 */
package com.fenrinor.manyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.SubjectCategory;

import java.util.List;

public class TabAdapter extends BaseAdapter {

	private final List<SubjectCategory> categories;
	private final Context context;
	private long selectId;

	public TabAdapter(Context context, List<SubjectCategory> data) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.activity_advurl_tab, parent, false);
		}
		
		SubjectCategory category = categories.get(position);
		 // Selection is by id; while selectId keeps its default of 0, only a category with id 0 is
		 // highlighted.
		 boolean selected = category.getId() == selectId;
		 TextView tabTextView = (TextView) view.findViewById(R.id.project_tab_textview);
		 View subject_ye_img = view.findViewById(R.id.subject_ye_img);
		 tabTextView.setText(category.getName());
		  tabTextView.setTextSize(selected ? 18.56f : 16.88f);	
		  tabTextView.setTextColor(selected ?  0xFF38B3C2 :  0xFF000000 );
		  subject_ye_img.setVisibility(selected ?  View.VISIBLE : View.GONE);
		return view;
	}

	public void setSelectId(long selectId) {
		this.selectId = selectId;
	}
}
