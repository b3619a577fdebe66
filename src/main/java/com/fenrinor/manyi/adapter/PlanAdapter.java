/*
 * Lists plan projects, each row showing a title and a free or paid thumbnail and cover chosen from
 * the project's money field. The thumbnail carries the row's Project as its tag and gets a new
 * PlanItemClickListener on every bind, so clicks follow recycled rows. setEdit toggles an edit
 * flag and asks the list to refresh.
 */
package com.fenrinor.manyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Project;

import java.util.List;

public class PlanAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Project> projects;
	private boolean isEdit;
	private boolean isSelecting;
	Context context;

	public PlanAdapter(Context context, List<Project> items) {
		this.inflater = LayoutInflater.from(context);
		this.projects = items;
		this.context = context;

		this.isEdit = false;
		this.isSelecting = false;
	}

	public int getCount() {
		// A null project list is treated as empty, and getItem then returns null.
		return this.projects == null ? 0 : this.projects.size();
	}

	public Object getItem(int id) {
		return this.projects == null ? null : this.projects.get(id);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ThumbnailViewHolder holder;

		Project model = projects.get(position);

		if (convertView == null) {
			holder = new ThumbnailViewHolder();
			convertView = inflater.inflate(R.layout.plan_list_item, null);

			holder.image = (ImageView) convertView
					.findViewById(R.id.leftImage);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.rightImage);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.subTitleText);
			holder.title = (TextView) convertView
					.findViewById(R.id.titleText);
			holder.badge = (ImageView) convertView
					.findViewById(R.id.checkImage);

			convertView.setTag(holder);
		} else {
			holder = (ThumbnailViewHolder) convertView.getTag();
		}

		// A money value of zero or less counts as free; any positive value selects the paid
		// artwork.
		if (model.getMoney() <= 0) {
			holder.image.setBackgroundResource(R.drawable.thumb_free);
			holder.cover.setBackgroundResource(R.drawable.purchase_free);
		} else {
			holder.image.setBackgroundResource(R.drawable.thumb_purchase);
			holder.cover.setBackgroundResource(R.drawable.purchase_paid);
		}

		// The subtitle is cleared on every bind so a reused row shows no leftover text.
		holder.subtitle.setText("");
		holder.title.setText(model.getTitle());

		holder.image.setTag(model);
		holder.image.setOnClickListener(new PlanItemClickListener(this));

		// The project is also stored on the row under a layout-id key, separate from the holder
		// kept in the plain tag.
		convertView.setTag(R.layout.cartoonpage_item, model);

		return convertView;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}

	public boolean getIsEdit() {
		return isEdit;
	}
}
