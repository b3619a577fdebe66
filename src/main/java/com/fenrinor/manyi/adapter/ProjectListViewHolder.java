/*
 * Caches the four views of a project list row so ProjectListAdapter does not look them up again.
 */
package com.fenrinor.manyi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ProjectListViewHolder {
	ImageView image;
	TextView count;
	TextView title;
	TextView category;
}
