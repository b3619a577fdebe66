/*
 * Holds one row's image view and text view, plus the DialogRechargeAdapter that owns it.
 */
package com.fenrinor.manyi.ui.adapter;

import android.widget.TextView;

import com.fenrinor.manyi.layout.ManEImageView;

final class ViewHolder {
	final DialogRechargeAdapter adapter;
	ManEImageView imageView;
	TextView textView;

	ViewHolder(DialogRechargeAdapter adapter) {
		this.adapter = adapter;
	}
}
