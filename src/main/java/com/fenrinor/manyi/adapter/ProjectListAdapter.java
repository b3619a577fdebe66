/*
 * List adapter that renders Project rows with a thumbnail, a capped support count, a title and a
 * three-part category path. Rows are recycled through a ProjectListViewHolder stored as the view's
 * tag. Thumbnails load through the shared Universal Image Loader instance, using options that
 * cache both in memory and on disk.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProjectListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Project> projects;
	/**
	 * Built once in the constructor and reused for every row, so each displayImage call uses the
	 * same caching settings.
	 */
	private final DisplayImageOptions displayOptions;

	public ProjectListAdapter(Context context, List<Project> list) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.projects=list;
		this.context = context;
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getView indexes projects directly, so it only runs while
		// getCount is positive.
		return projects == null ? 0 : projects.size();
	}

	@Override
	public Object getItem(int position) {
		return projects == null ? null : projects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectListViewHolder holder;
		Project project = projects.get(position);
		if (convertView == null) {
			holder = new ProjectListViewHolder();

			convertView = inflater.inflate(R.layout.project_list_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.center_img);
			holder.count = (TextView) convertView.findViewById(R.id.project_list_count);
			holder.title = (TextView) convertView.findViewById(R.id.project_list_title);
			holder.category = (TextView) convertView.findViewById(R.id.project_list_category);
			convertView.setTag(holder);
		} else {
			holder = (ProjectListViewHolder) convertView.getTag();
		}
		long count = project.getSupportCount();
		// Counts of 1000 or more show "999+". For example, 999 shows "999" and 1000 shows "999+".
		if (count >= 1000) {
			holder.count.setText("999+");
		} else {
			holder.count.setText(count + "");
		}

		String thumbPath = project.getThumbPath();
		ImageLoader.getInstance().displayImage(thumbPath, holder.image, displayOptions);
		holder.title.setText(project.getTitle());
		// Names are joined with " - ", so A, B and C give "A - B - C"; a null name appears as the
		// text "null".
		holder.category.setText(project.getCatename1() + " - " + project.getCatename2() + " - " + project.getCatename3());

		return convertView;

	}
	  
}
