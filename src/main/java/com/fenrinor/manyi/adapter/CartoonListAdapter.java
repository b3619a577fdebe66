/*
 * Feeds a list view with Cartoon rows. Each row shows a cover loaded asynchronously by Universal
 * Image Loader, a capped support count, a disabled button labelled with the search key, and the
 * title. Rows are recycled through a ViewPagerHolder kept in the view's tag, so child views are
 * looked up once for each inflated row.
 */
package com.fenrinor.manyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Cartoon;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CartoonListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;

	private final DisplayImageOptions imageOptions;

	// 数据缓存
	private List<Cartoon> cartoons;

	public CartoonListAdapter(Context context, List<Cartoon> list) {
		inflater = LayoutInflater.from(context);
		this.cartoons = list;
		this.context = context;
		// Covers are cached in memory and on disk, so a row scrolled back into view reuses the
		// image instead of fetching it again.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of failing.
		return cartoons == null ? 0 : cartoons.size();
	}

	@Override
	public Object getItem(int arg0) {
		return cartoons == null ? null : cartoons.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Cartoon cartoon = cartoons.get(position);

		ViewPagerHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewPagerHolder();
			convertView = inflater.inflate(R.layout.cartoon_item, null);
			viewHolder.coverImage = (ImageView) convertView
					.findViewById(R.id.cartoon_item_cover);
			viewHolder.actionButton = (Button) convertView
					.findViewById(R.id.cartoon_item_action);
			// The button is disabled once, when the row is inflated, and after that it only shows
			// text.
			viewHolder.actionButton.setEnabled(false);
			viewHolder.titleText = (TextView) convertView
					.findViewById(R.id.cartoon_item_title);
			viewHolder.authorText = (TextView) convertView
					.findViewById(R.id.cartoon_item_author);
			viewHolder.infoText = (TextView) convertView
					.findViewById(R.id.cartoon_item_info);
			viewHolder.timeText = (TextView) convertView
					.findViewById(R.id.wan_time);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewPagerHolder) convertView.getTag();
		}

		// 支持数量
		long supportCount = cartoon.getSupportCount();
		// Counts of 1000 and above collapse to a fixed label: 999 shows as "999" and 1000 as
		// "999+".
		if (supportCount >= 1000)
			viewHolder.infoText.setText("999+");
		else
			viewHolder.infoText.setText(supportCount + "");

		// coverImage
		String preUrl = cartoon.getThumbPath();

		ImageLoader.getInstance().displayImage(preUrl, viewHolder.coverImage,
				imageOptions);

		viewHolder.actionButton.setText(cartoon.getSearch_key());

		// The title goes into the view found by wan_time.
		viewHolder.timeText.setText(cartoon.getTitle());
		return convertView;
	}

}
