/*
 * Holds the name, price, date, status and divider views of one plan row for a DialogPlanAdapter.
 */
package com.fenrinor.manyi.ui.adapter;

import android.view.View;
import android.widget.TextView;

final class PlanViewHolder {

	final DialogPlanAdapter owner;

	TextView nameView;
	TextView priceView;
	TextView dateView;
	public TextView statusView;
	View dividerView;

	PlanViewHolder(DialogPlanAdapter adapter) {
		owner = adapter;
	}
}
