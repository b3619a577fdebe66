/*
 * Shows a list of drinking times, pairing each position with one of eight fixed cup labels and a
 * matching health tip. The caller's list supplies only the time text for each row, and getView
 * joins it to the label at the same index and puts the tip on a second line. Rows are recycled
 * through a holder stored as the view's tag, so the two text views are looked up only once per
 * inflated row.
 */
package com.fenrinor.manyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrinor.manyi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class DrinkTimeListAdapter extends BaseAdapter {
	/**
	 * Labels and tips are parallel arrays indexed by list position, so the item list must hold no
	 * more than eight entries or getView runs past the arrays.
	 */
	private String[] drinkTimes = { "第一杯水", "第二杯水", "第三杯水", "第四杯水",
			"第五杯水", "第六杯水", "第七杯水", "第八杯水" };
	private String[] drinkTips = {
			"晨起别马上吃早餐，喝220毫升的淡盐水或白水，等待半小时让水融入每个细胞，进行新陈代谢，可帮助肾脏及肝脏解毒并补充夜晚流失的水分！",
			"到公司/学校的过程，时间总是特别紧凑，情绪也较紧张，身体无形中会出现脱水现象，所以工作/学习前，给自己一杯220毫升的白水，补充身体所需要的水份！",
			"工作/学习一段时间后，一定得趁起身运动的时候，再给自己一天里的第三杯220毫升的白水，补充流失的水份，有助于放松紧张的工作情绪！",
			"用完午餐半小时后，喝220毫升的白水，取代让您发胖的人工饮料，可以加强身体的消化功能，不仅对健康有益，也能帮您维持身材。",
			"以一杯220毫升的白水代替午茶与咖啡等提神饮料吧！喝上一大杯能量水，除了补充流失的水份之外，还能帮助头脑清醒。",
			"离开公司/学校前，再喝一杯220毫升的白水。想要运用喝能量水减肥的，可以多喝几杯，增加饱腹感，待吃晚餐时，自然不会暴饮暴食。",
			"用完晚餐半小时后，喝220毫升的白水，取代让您发胖的人工饮料，可以加强身体的消化功能，不仅对健康有益，也能帮您维持身材。",
			"入睡1小时前喝杯白水可预防血稠，此时不要超过150毫升，以免夜间频繁上洗手间影响睡眠质量。处于生理期的美眉可喝两杯，睡前2小时不喝水可避免第二天水肿。" };
	private LayoutInflater inflater;
	private List<String> items;
	private Context context;
	private final DisplayImageOptions options;

	public DrinkTimeListAdapter(Context context, List<String> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	public int getCount() {
		// A null item list is treated as empty: no rows are shown, and getItem returns null.
		return this.items == null ? 0 : this.items.size();
	}

	public Object getItem(int id) {
		return this.items == null ? null : this.items.get(id);
	}

	public long getItemId(int arg0) {
		return items.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TwoTextHolder holder;

		String timeStr = items.get(position);

		if (convertView == null) {
			holder = new TwoTextHolder();
			convertView = inflater.inflate(R.layout.drinktime_list_item, null);
			holder.firstText = (TextView) convertView
					.findViewById(R.id.firstText);
			holder.secondText = (TextView) convertView
					.findViewById(R.id.secondText);
			convertView.setTag(holder);
		} else {
			holder = (TwoTextHolder) convertView.getTag();
		}

		// The row title is the cup label, a space, then the caller's time string for that
		// position.
		holder.firstText.setText(new StringBuilder(drinkTimes[position])
				.append(" ").append(timeStr));
		holder.secondText.setText(drinkTips[position]);

		return convertView;
	}
}
