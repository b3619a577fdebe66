/*
 * Raises a food's quantity by one step and reports it to the dialog: 克 and 毫升 foods step by 10 up
 * to 2000, and all other foods step by 1 up to 20.
 */
package com.fenrinor.manyi.adapter;

import android.view.View;

import com.fenrinor.manyi.server.Bean.Food;
import com.fenrinor.manyi.ui.DialogFoodList;

final class FoodPlusClickListener implements View.OnClickListener {
    final FoodListAdapter foodListAdapter;
    private final Food food;
    private final FoodListViewHolder holder;
    private final DialogFoodList foodListDialog;

    FoodPlusClickListener(FoodListAdapter foodListAdapter, Food food,
                          FoodListViewHolder foodListViewHolder, DialogFoodList foodListDialog) {
        this.foodListAdapter = foodListAdapter;
        this.food = food;
        this.holder = foodListViewHolder;
        this.foodListDialog = foodListDialog;
    }

    @Override
    public final void onClick(View view) {
        int maxNum;
        int addNum;
        if (this.food.getMaund().equals("克") || this.food.getMaund().equals("毫升")) {
            maxNum = 2000;
            addNum = 10;
        } else {
            maxNum = 20;
            addNum = 1;
        }
        int num = Integer.parseInt((String) holder.countText.getText());
        // Raises the count only when it is below the cap: 1990 becomes 2000 and 2000 stays 2000;
        // 19 becomes 20 and 20 stays 20.
        if (num < maxNum) {
            num += addNum;
        }
        holder.countText.setText(new StringBuilder(String.valueOf(num)).toString());
        // As in the minus listener, the dialog is told the value even when the cap left it
        // unchanged.
        foodListDialog.updateFoodQuantity(this.food.getId(), num);
    }
}
