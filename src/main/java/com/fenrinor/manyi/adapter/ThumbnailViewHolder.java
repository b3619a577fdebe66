/*
 * Plain field holder for a thumbnail row's image, cover, title, subtitle and badge views.
 */
package com.fenrinor.manyi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ThumbnailViewHolder {
	ImageView image;
	ImageView cover;
	TextView title;
	TextView subtitle;
	ImageView badge;

}
