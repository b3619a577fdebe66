/*
 * List adapter that shows bought cartoons as rows with a title, a support count and a thumbnail
 * loaded by Universal Image Loader. Rows are inflated once and reused through a view holder kept
 * in the view's tag, and each bind rewrites all three fields.
 */
package com.fenrinor.manyi.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class DialogBoughtComicAdapter extends BaseAdapter {
	private Context context;
	private List<Cartoon> cartoons;
	private final DisplayImageOptions displayOptions;

	public DialogBoughtComicAdapter(Context context, ArrayList<Cartoon> beans) {
		this.context = context;
		this.cartoons = beans;
		// One options object serves every thumbnail: images are cached in memory and on disk,
		// decoded as RGB_565 and scaled exactly, with the placeholder shown while loading and on
		// failure. Resetting before each load stops a recycled row from briefly showing the
		// previous cartoon's image.
		this.displayOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.placeholder)
				.showImageOnFail(R.drawable.placeholder)
				.resetViewBeforeLoading(true).build();
	}

	@Override
	public int getCount() {
		return cartoons.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the Cartoon, so callers of getItem get an
		// Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		BoughtComicViewHolder holder;
		if (view == null) {
			holder = new BoughtComicViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.list_item_bought_comic, null);
			holder.countView = (TextView) view
					.findViewById(R.id.dialog_bought_count);
			holder.nameView = (TextView) view
					.findViewById(R.id.dialog_bought_title);
			holder.iconView = (ImageView) view.findViewById(R.id.comic_item_image);
			view.setTag(holder);
		} else {
			holder = (BoughtComicViewHolder) view.getTag();
		}

		Cartoon bean = cartoons.get(position);
		holder.nameView.setText(bean.getTitle());
		// Appending an empty string turns the count into text; passing the bare int to setText
		// would be treated as a resource id.
		holder.countView.setText(bean.getSupportCount() + "");
		ImageLoader.getInstance().displayImage(bean.getThumbPath(),
				holder.iconView, displayOptions);

		return view;
	}

}
