/*
 * List adapter that renders Cartoon items with a thumbnail, a category badge, a capped support
 * count and a title. The hot flag is fixed at construction and decides whether the badge shows the
 * category name or is hidden; the two-argument constructor sets it to false. Rows are recycled
 * through a RecommendViewHolder in the view's tag. Images load through the shared Universal Image
 * Loader with memory and disk caching.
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
import com.fenrinor.manyi.server.Bean.Cartoon;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Cartoon> cartoons;
	private final boolean hot;
	private final DisplayImageOptions displayOptions;

	public RecommendAdapter(Context context, List<Cartoon> list, boolean hot) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.cartoons = list;
		this.context = context;
		this.hot = hot;
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	public RecommendAdapter(Context context, List<Cartoon> list) {
		this(context, list, false);
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getView indexes cartoons directly, so it only runs while
		// getCount is positive.
		return cartoons == null ? 0 : cartoons.size();
	}

	@Override
	public Object getItem(int position) {
		return cartoons == null ? null : cartoons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendViewHolder holder;
		Cartoon cartoon = cartoons.get(position);
		if (convertView == null) {
			holder = new RecommendViewHolder();

			convertView = inflater.inflate(R.layout.banner_center_item, null);
			holder.badge = (TextView) convertView.findViewById(R.id.hot_tag);
			holder.image = (ImageView) convertView.findViewById(R.id.center_img);
			holder.count = (TextView) convertView.findViewById(R.id.praise_count);
			holder.title = (TextView) convertView.findViewById(R.id.center_title);
			convertView.setTag(holder);
		} else {
			holder = (RecommendViewHolder) convertView.getTag();
		}
		long category = cartoon.getCategoryId();
		// Category ids 1, 2 and 3 each pick a badge background. Any other id sets none, so a
		// recycled row keeps the background it had before.
		if (category == 1) {
			holder.badge.setBackgroundResource(R.drawable.homepage_list_mh);
		} else if (category == 2) {
			holder.badge.setBackgroundResource(R.drawable.homepage_list_model);
		} else if (category == 3) {
			holder.badge.setBackgroundResource(R.drawable.homepage_list_xzj);
		}

		// Visibility is set on both branches, so a recycled row does not keep the badge state of
		// its earlier item.
		if (hot) {
			holder.badge.setText(cartoon.getCategory_name());
			holder.badge.setVisibility(View.VISIBLE);
		} else {
			holder.badge.setVisibility(View.GONE);
		}

		long count = cartoon.getSupportCount();
		// The same cap as the project list applies: 1000 or more shows "999+", while 42 shows
		// "42".
		if (count >= 1000) {
			holder.count.setText("999+");
		} else {
			holder.count.setText(count + "");
		}

		String thumbPath = cartoon.getThumbPath();
		ImageLoader.getInstance().displayImage(thumbPath, holder.image, displayOptions);
		holder.title.setText(cartoon.getTitle());

		return convertView;

	}

}
