/*
 * Holds the child views of one comment row; the tools click listener reaches toolsLayout through a
 * CommentViewHolder stored as the tapped view's tag.
 */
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
	TextView replyButton;
	TextView timeText;
	TextView replyNameText;
	TextView replyIpText;
	TextView contentText;
	TextView supportCountText;
	TextView nameText;
	TextView praiseButton;
	TextView copyButton;
	TextView replyContentText;
}
