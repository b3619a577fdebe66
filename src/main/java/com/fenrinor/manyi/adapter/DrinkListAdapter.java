/*
 * Lists drink records with one text line each: a morning or afternoon marker, a zero-padded time
 * and the volume in ml. Recycled rows are reused through a SingleTextHolder kept in the view tag.
 */
package com.fenrinor.manyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.DrinkRecord;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class DrinkListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;

	private final DisplayImageOptions imageOptions;

	// 数据缓存
	private List<DrinkRecord> records;

	public DrinkListAdapter(Context context, List<DrinkRecord> list) {
		inflater = LayoutInflater.from(context);
		this.records = list;
		this.context = context;
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int arg0) {
		return records == null ? null : records.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrinkRecord model = records.get(position);

		SingleTextHolder viewHolder;
		if (convertView == null) {
			viewHolder = new SingleTextHolder();
			convertView = inflater.inflate(R.layout.time_item, null);
			
			viewHolder.textView= (TextView) convertView
					.findViewById(R.id.time_item_title);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SingleTextHolder) convertView.getTag();
		}

		String str = "";
		int hour = model.getHour();
		// Hours 12 and above get "下午" and 0 to 11 get "上午"; the hour itself stays in 24-hour form.
		if (hour >= 12) {
			str += "下午";
		} else {
			str += "上午";
		}
		
		// For example hour 14, minute 5 and ml 250 give "下午14:05 250ml".
		str += String.format("%02d", model.getHour())+ ":" +String.format("%02d", model.getMinute());
		str += " " + model.getMl()+"ml";

		viewHolder.textView.setText(str);
		return convertView;
	}

}
