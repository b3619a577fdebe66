/*
 * Holds the name text of one food row, together with the FoodAdapter that owns the row.
 */
package com.fenrinor.manyi.adapter;

import android.widget.TextView;

final class FoodViewHolder {
    public TextView nameText;
    final FoodAdapter foodAdapter;

    FoodViewHolder(FoodAdapter foodAdapter) {
        this.foodAdapter = foodAdapter;
    }
}
