/*
 * Caches the image, badge, count and title views of a RecommendAdapter row.
 */
package com.fenrinor.manyi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RecommendViewHolder {
	ImageView image;
	TextView badge;
	TextView count;
	TextView title;
}
