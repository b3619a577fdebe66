package com.fenrinor.manyi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GoalViewHolder {
	public ImageView iconImage;
	public TextView titleText;
	final GoalAdapter goalAdapter;

	private GoalViewHolder(GoalAdapter goalAdapter) {
		this.goalAdapter = goalAdapter;
	}

	// Package-level entry used by the adapter; the one-argument constructor stays private.
	GoalViewHolder(GoalAdapter goalAdapter, byte marker) {
		this(goalAdapter);
	}
}
