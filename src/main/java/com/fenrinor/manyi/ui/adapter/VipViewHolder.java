/*
 * Holds the title text and buy button of one VIP option row.
 */
package com.fenrinor.manyi.ui.adapter;

import android.widget.Button;
import android.widget.TextView;

final class VipViewHolder {

	final DialogBuyVipAdapter owner;

	TextView titleView;
	Button buyButton;

	VipViewHolder(DialogBuyVipAdapter adapter) {
		owner = adapter;
	}
}
