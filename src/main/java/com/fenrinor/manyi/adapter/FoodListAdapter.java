/*
 * Lists chosen foods with name, quantity and unit, plus minus and plus buttons that change the
 * quantity. Each bind attaches fresh click listeners carrying the adapter, the row's food, its
 * holder and the hosting DialogFoodList, so a recycled row always acts on the food it currently
 * shows.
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
import com.fenrinor.manyi.ui.DialogFoodList;

import java.util.ArrayList;

public class FoodListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Food> foods;

	public FoodListAdapter(Context context, ArrayList<Food> item) {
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

		FoodListViewHolder holder;

		if (view == null) {

			view = LayoutInflater.from(context).inflate(
					R.layout.food_selection_item, null);

			holder = new FoodListViewHolder(this);
			holder.nameText = (TextView) view.findViewById(R.id.nameText);
			holder.countText = (TextView) view.findViewById(R.id.countText);
			holder.unitText = (TextView) view.findViewById(R.id.unitText);

			holder.minusButton = view.findViewById(R.id.minusButton);
			holder.plusButton = view.findViewById(R.id.plusButton);

			view.setTag(holder);
		} else {
			holder = (FoodListViewHolder) view.getTag();
		}

		Food food = foods.get(position);

		holder.nameText.setText(food.getName());
		holder.countText.setText(new StringBuilder().append(food.getQyt())
				.toString());
		holder.unitText.setText(food.getMaund());

		// The context given to the constructor must be a DialogFoodList, otherwise this cast
		// throws ClassCastException as soon as the first row is bound.
		DialogFoodList parentActivity = (DialogFoodList) context;
		// Listeners are replaced on every bind rather than once per inflated view, because the
		// food behind a recycled row changes.
		holder.minusButton.setOnClickListener(new FoodMinusClickListener(this,
				food, holder, parentActivity));
		holder.plusButton.setOnClickListener(new FoodPlusClickListener(this,
				food, holder, parentActivity));

		return view;
	}

}
