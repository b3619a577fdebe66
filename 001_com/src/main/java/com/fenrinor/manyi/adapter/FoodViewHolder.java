package com.fenrinor.manyi.adapter;

import android.widget.TextView;

final class FoodViewHolder {
    public TextView nameText;
    final FoodAdapter foodAdapter;

    private FoodViewHolder(FoodAdapter foodAdapter) {
        this.foodAdapter = foodAdapter;
    }

    // Package-level entry used by the adapter; the one-argument constructor stays private.
    FoodViewHolder(FoodAdapter foodAdapter, byte marker) {
        this(foodAdapter);
    }
}
