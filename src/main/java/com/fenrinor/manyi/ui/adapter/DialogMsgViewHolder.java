/*
 * Holds the content, title, subtitle and icon views of one message row, tied to its
 * DialogMsgAdapter.
 */
package com.fenrinor.manyi.ui.adapter;

import android.view.View;
import android.widget.TextView;

final class DialogMsgViewHolder {

	final DialogMsgAdapter owner;
	public TextView contentView;
	TextView titleView;
	TextView subtitleView;
	public View iconView;

	DialogMsgViewHolder(DialogMsgAdapter adapter) {
		owner = adapter;
	}
}
