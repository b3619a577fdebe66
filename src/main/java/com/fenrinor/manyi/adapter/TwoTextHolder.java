/*
 * Holds the two TextViews of a list row that shows two lines of text.
 */
package com.fenrinor.manyi.adapter;

import android.widget.TextView;

final class TwoTextHolder {
	TextView firstText; /** 文字 */
	TextView secondText; /** 文字 */
}
