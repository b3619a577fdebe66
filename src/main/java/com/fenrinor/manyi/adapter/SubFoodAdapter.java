/*
 * List adapter for Food items that shows an image, a name and a selection mark on each row. Images
 * are fetched through an ImageDownloader built from the constructor's context. Rows reuse a
 * SubFoodViewHolder stored in the view's tag. The mark reflects each Food's getIsSelected() at
 * bind time, so a change to that flag appears only after the list rebinds.
 */
package com.fenrinor.manyi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Food;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.wangxinrong.ImageCache.ImageDownloader;

import java.util.ArrayList;

public class SubFoodAdapter extends BaseAdapter{
	private Context context;

	private DisplayImageOptions displayOptions;
	private final ImageDownloader imageDownloader;

	private ArrayList<Food> foods;
	
	public SubFoodAdapter(Context context, ArrayList<Food> item) {
		this.context=context;
		this.foods=item;
		
		displayOptions = new DisplayImageOptions.Builder().
				imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).
				cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).
				showImageOnLoading(0).
				build();
		imageDownloader = new ImageDownloader(context);
	}
	
	@Override
	public int getCount() {
		// Precondition: foods is non-null, because it is read directly.
		return foods.size();
	}

	@Override
	public Object getItem(int position) {
		return foods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubFoodViewHolder data = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.subfood_item, null);
			data = new SubFoodViewHolder(this);
			data.image=(ImageView) convertView.findViewById(R.id.subfood_image);
			data.title=(TextView) convertView.findViewById(R.id.subfood_title);
			data.selectedMark = (ImageView) convertView.findViewById(R.id.subfood_right);
			convertView.setTag(data);
		}else {
			data = (SubFoodViewHolder) convertView.getTag();
		}
		Food f=foods.get(position);
		
		// Clears any background resource the image view holds before this row's download starts.
		data.image.setBackgroundResource(0);
		imageDownloader.download(f.getImage(), data.image);
		
		data.title.setText(f.getName());
		// INVISIBLE rather than GONE keeps the mark's space, so the row layout does not shift
		// between selected and unselected items.
		if (f.getIsSelected()) {
			data.selectedMark.setVisibility(View.VISIBLE);
		} else {
			data.selectedMark.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
}
