/*
 * List adapter for search keyword strings that colours the row at selectedPosition differently
 * from the rest. The selected position is fixed at construction. freshdata only calls
 * notifyDataSetChanged, so rows redraw against the same keywords list and the same selection.
 */
package com.fenrinor.manyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrinor.manyi.R;

import java.util.ArrayList;

public class SearchKeyAdapter extends BaseAdapter{
	
	private Context context;
	private int selectedPosition;
	private ArrayList<String> keywords;
	
	public SearchKeyAdapter(Context context, ArrayList<String> item,int selectid) {
		this.context=context;
		this.keywords=item;
		this.selectedPosition=selectid;
	}
	
	@Override
	public int getCount() {
		return keywords.size();
	}

	@Override
	public Object getItem(int position) {
		return keywords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchKeyViewHolder data = null;
		if (convertView == null) {
			data = new SearchKeyViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.search_keyword_item, null);
			data.textView=(TextView) convertView.findViewById(R.id.search_keyword);
			convertView.setTag(data);
		}else {
			data = (SearchKeyViewHolder) convertView.getTag();
		}
		data.textView.setText(keywords.get(position));
		// Colour is set on both branches, so a recycled row that was highlighted returns to black.
		// A selectid outside 0 to count-1 highlights no row.
		if (selectedPosition == position) {
			data.textView.setTextColor(0xFF1398A7);
		} else {
			data.textView.setTextColor(0xFF000000);
		}
		return convertView;
	}
	
	public void freshdata() {
		notifyDataSetChanged();
	}
}
