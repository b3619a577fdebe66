/*
 * List adapter that shows each Category as a button titled with its name above a nested ListView
 * of its sub-categories. getView reuses a row's ProjectCategoryViewHolder through the view tag
 * and, on every bind, builds a fresh ProjectSubCategoryAdapter from category.getCateList().
 * freshdata only calls notifyDataSetChanged, so the outer list rebinds against the same categories
 * list.
 */
package com.fenrinor.manyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Category;

import java.util.List;

public class ProjectCategoryAdapter extends BaseAdapter{
	
	private Context context;
	private List<Category> categories;
	
	private int selectId;
	
	public ProjectCategoryAdapter(Context context, List<Category> item,int selectid) {
		this.context=context;
		this.categories=item;
		this.selectId=selectid;
	}
	
	@Override
	public int getCount() {
		// Precondition: categories must be non-null, because size() is called on it directly.
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay tied to an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectCategoryViewHolder data = null;
		if (convertView == null) {
			data = new ProjectCategoryViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.project_category_item, null);
			data.button=(Button) convertView.findViewById(R.id.project_category_button);
			data.listView=(ListView) convertView.findViewById(R.id.project_category_list);
			convertView.setTag(data);
		}else {
			data = (ProjectCategoryViewHolder) convertView.getTag();
		}
		Category category=categories.get(position);
		data.button.setText(category.getTitle());
		// A new sub-adapter is built on each bind, so a recycled row always shows the current
		// category's sub-list and not the one it showed before.
		ProjectSubCategoryAdapter subCategoryAdapter = new ProjectSubCategoryAdapter(context, category.getCateList());
		data.listView.setAdapter(subCategoryAdapter);
		subCategoryAdapter.notifyDataSetChanged();
		return convertView;
	}
	
	public void freshdata() {
		notifyDataSetChanged();
	}
}
