/*
 * Lists a copy of CookActivity.mFoodData in an XListView with pull-to-refresh and load-more both
 * turned off. Both buttons simply close the screen. updateFoodQuantity keeps the shown list in
 * step with quantity changes.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.adapter.FoodListAdapter;
import com.fenrinor.manyi.server.Bean.Food;
import com.wangxinrong.ListView.XListView.XListView;

import java.util.ArrayList;

public class DialogFoodList extends Activity implements View.OnClickListener {

	private Button btnBack;
	private View btnClose;
	private TextView titleView;
	private FoodListAdapter adapter;
	private XListView listView;
	private ArrayList<Food> foods = new ArrayList<Food>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_show_food);
		
		btnBack = (Button)findViewById(R.id.btn_negative_close);
		btnBack.setOnClickListener(this);
		btnClose = findViewById(R.id.btn_positive_close);
		btnClose.setOnClickListener(this);
		
		titleView = (TextView)findViewById(R.id.title_text);
		
		// Copies the references into this screen's own list, so removals here leave mFoodData
		// unchanged, though both lists share the same Food objects.
		foods.addAll(CookActivity.mFoodData);
		
		listView = (XListView)findViewById(R.id.foodlist);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);

		adapter = new FoodListAdapter(this, foods);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			finish();
		} else if (v == btnClose) {
			finish();
		}
	}

	/**
	 * Finds the first food with the given foodId. A quantity of zero or less removes it; any other
	 * value is stored. For example, (5, 0) drops food 5, while (5, 3) sets its quantity to 3. An
	 * unknown id changes nothing, but the list still redraws.
	 */
	public void updateFoodQuantity(int foodId, int qyt) {
		Food f = null;
		for (int i = 0; i < foods.size(); i++) {
			Food food = foods.get(i);
			if (food.getId() == foodId) {
				f = food;
				break;
			}
		}
		if ( f != null) {
			if (qyt <= 0) {
				foods.remove(f);
			} else {
				f.setQyt(qyt);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
