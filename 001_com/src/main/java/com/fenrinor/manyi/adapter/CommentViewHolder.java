package com.fenrinor.manyi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CommentViewHolder {
	ImageView avatarImage;
	ImageView praiseIcon;
	LinearLayout bgLayout;
	LinearLayout replyLayout;
	LinearLayout toolsLayout;
	TextView dateText;
	TextView timeText;
	TextView supportText;
	TextView replyCountText;
	TextView praiseText;
	TextView contentText;
	TextView nameText;
	TextView floorText;
	TextView supportCountText;
	TextView praiseCountText;
}
