/*
 * Binds a list of Food objects to grid cells that show each food's name, coloured to mark whether
 * the food is selected. Cells are recycled through a holder kept in the view tag, and the colour
 * is set on every bind so a reused cell never keeps the previous food's state.
 */
package com.fenrinor.manyi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Food;

import java.util.ArrayList;

public class FoodAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Food> foods;

	public FoodAdapter(Context context, ArrayList<Food> item) {
		this.context = context;
		this.foods = item;
	}

	public int getCount() {
		return foods.size();
	}

	public Object getItem(int id) {
		return foods.get(id);
	}

	public long getItemId(int id) {
		return id;
	}

	public View getView(int position, View view, ViewGroup viewGroup) {

		FoodViewHolder holder;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.food_grid_item,
					null);
			holder = new FoodViewHolder(this);
			holder.nameText = (TextView) view.findViewById(R.id.nameText);
			view.setTag(holder);
		} else {
			holder = (FoodViewHolder) view.getTag();
		}

		Food food = foods.get(position);
		holder.nameText.setText(food.getName());

		// Blue text marks a selected food and white text an unselected one.
		if (food.getIsSelected()) {
			holder.nameText.setTextColor(Color.rgb(29, 165, 244));
		} else {
			holder.nameText.setTextColor(Color.rgb(255, 255, 255));
		}

		return view;
	}

}
