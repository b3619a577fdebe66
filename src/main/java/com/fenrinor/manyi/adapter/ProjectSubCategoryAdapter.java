/*
 * List adapter that shows each sub-category Category as a button labelled with its title. It
 * reuses a ProjectSubCategoryViewHolder kept in the row's tag. ProjectCategoryAdapter creates one
 * of these for each category row to fill that row's nested list.
 */
package com.fenrinor.manyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Category;

import java.util.List;

public class ProjectSubCategoryAdapter extends BaseAdapter{
	
	private Context context;
	private List<Category> categories;
	
	public ProjectSubCategoryAdapter(Context context, List<Category> item) {
		this.context=context;
		this.categories=item;
	}
	
	@Override
	public int getCount() {
		// Precondition: categories is non-null; the list from the constructor is kept by reference
		// and read directly.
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
		ProjectSubCategoryViewHolder data = null;
		if (convertView == null) {
			data = new ProjectSubCategoryViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.project_subcategory_item, null);
			data.button=(Button) convertView.findViewById(R.id.project_subcategory_button);
			convertView.setTag(data);
		}else {
			data = (ProjectSubCategoryViewHolder) convertView.getTag();
		}
		Category category=categories.get(position);
		// Only the title is bound here; no click handler is set on the button in this adapter.
		data.button.setText(category.getTitle());
		return convertView;
	}
	
	public void freshdata() {
		notifyDataSetChanged();
	}
}
