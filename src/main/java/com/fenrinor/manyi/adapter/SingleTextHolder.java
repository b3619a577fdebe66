/*
 * Holds the only TextView of a list row that shows one line of text.
 */
package com.fenrinor.manyi.adapter;

import android.widget.TextView;

final class SingleTextHolder {
	TextView textView;
}
