/*
 * Holds the name, count and unit texts and the minus and plus buttons of one food row; the step
 * listeners parse the current count from countText.
 */
package com.fenrinor.manyi.adapter;

import android.view.View;
import android.widget.TextView;

final class FoodListViewHolder {

    public TextView nameText; //名称
    public TextView countText; //数量
    public TextView unitText; //单位

    public View minusButton;

    public View plusButton;
    final FoodListAdapter foodListAdapter;

    FoodListViewHolder(FoodListAdapter foodListAdapter) {
        this.foodListAdapter = foodListAdapter;
    }
}
