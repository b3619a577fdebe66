/*
 * Lowers a food's quantity by one step and reports the new value to the dialog. Foods measured in
 * 克 or 毫升 step by 10 with a floor of 10, and all other foods step by 1 with a floor of 1.
 */
package com.fenrinor.manyi.adapter;

import android.view.View;

import com.fenrinor.manyi.server.Bean.Food;
import com.fenrinor.manyi.ui.DialogFoodList;

final class FoodMinusClickListener implements View.OnClickListener {
    final FoodListAdapter foodListAdapter;
    private final Food food;
    private final FoodListViewHolder holder;
    private final DialogFoodList foodListDialog;

    FoodMinusClickListener(FoodListAdapter foodListAdapter, Food food,
                           FoodListViewHolder holder, DialogFoodList foodListDialog) {
        this.foodListAdapter = foodListAdapter;
        this.food = food;
        this.holder = holder;
        this.foodListDialog = foodListDialog;
    }

    @Override
    public final void onClick(View view) {
        int minNum;
        int addNum;
        if (this.food.getMaund().equals("克") || this.food.getMaund().equals("毫升")) {
            minNum = 10;
            addNum = 10;
        } else {
            minNum = 1;
            addNum = 1;
        }
        // The displayed count text is the only record of the current value here and must parse as
        // an int.
        int num = Integer.parseInt((String) holder.countText.getText());
        // Lowers the count only when it is above the floor: 30 becomes 20 and 10 stays 10 for the
        // 10-step units; 2 becomes 1 and 1 stays 1 for the others.
        if (num > minNum) {
            num -= addNum;
        }
        holder.countText.setText(new StringBuilder(String.valueOf(num)).toString());
        // updateFoodQuantity is called even when the value did not change.
        foodListDialog.updateFoodQuantity(this.food.getId(), num);
    }
}
