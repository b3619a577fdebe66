/*
 * Holds one goal item's icon view and unread-mark text, together with the GoalAdapter that owns
 * the item.
 */
package com.fenrinor.manyi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GoalViewHolder {
	public ImageView iconImage;
	public TextView unreadMark;
	final GoalAdapter goalAdapter;

	GoalViewHolder(GoalAdapter goalAdapter) {
		this.goalAdapter = goalAdapter;
	}
}
