/*
 * Binds a list of Food items to single-line list rows, and reuses recycled rows through a view
 * holder kept in each row's tag.
 */
package com.fenrinor.manyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Food;

import java.util.ArrayList;

public class AddFoodAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Food> foods;

	public AddFoodAdapter(Context context, ArrayList<Food> item) {
		this.context = context;
		this.foods = item;
	}

	@Override
	public int getCount() {
		return foods.size();
	}

	@Override
	public Object getItem(int position) {
		return foods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id only identifies an item while the list keeps
		// its order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddFoodViewHolder holder = null;
		if (convertView == null) {
			// With a null parent the layout's root layout params are not applied; the list view
			// gives the row its own.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.food_item, null);
			holder = new AddFoodViewHolder(this);
			holder.textView = (TextView) convertView
					.findViewById(R.id.food_item_text);

			// Keeping the holder in the tag lets a recycled row skip findViewById on later calls.
			convertView.setTag(holder);
		} else
			holder = (AddFoodViewHolder) convertView.getTag();

		Food f = foods.get(position);
		// Name, a full-width colon, getQyt and getMaund are joined with no spaces: name "A",
		// getQyt 2 and getMaund "g" show as "A：2g".
		holder.textView.setText(f.getName() + "：" + f.getQyt() + f.getMaund());

		return convertView;
	}

}
