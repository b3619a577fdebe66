/*
 * List adapter for message rows plus one trailing footer row. Views are reused through a holder in
 * the tag, so each bind sets the visibility of every part it uses. Message rows hide the subtitle
 * and show the title and content, while the footer shows only the subtitle text.
 */
package com.fenrinor.manyi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Message;

import java.util.List;

public class DialogMsgAdapter extends BaseAdapter {
	private Context context;
	private List<Message> messages;

	public DialogMsgAdapter(Context context, List<Message> messages) {
		this.context = context;
		this.messages = messages;
	}

	// one extra row at the end for the "no more" footer
	@Override
	public int getCount() {
		return messages.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DialogMsgViewHolder holder;
		if (view == null) {
			holder = new DialogMsgViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.list_item_dialog_msg, null);
			holder.titleView = (TextView) view
					.findViewById(R.id.dialog_msg_title);
			holder.subtitleView = (TextView) view
					.findViewById(R.id.dialog_msg_subtitle);
			holder.iconView = view.findViewById(R.id.dialog_msg_flag_icon);
			holder.contentView = (TextView) view
					.findViewById(R.id.dialog_msg_content);

			view.setTag(holder);
		} else {
			holder = (DialogMsgViewHolder) view.getTag();
		}

		// A position equal to the list size is the footer. With an empty list, position 0 is the
		// footer, so the list shows exactly one row.
		if (position == messages.size()) {
			holder.subtitleView.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.GONE);

			holder.subtitleView.setText("没有更多了");
			holder.iconView.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.GONE);
		} else {
			holder.subtitleView.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.VISIBLE);

			Message bean = messages.get(position);
			holder.titleView.setText(bean.getTitle());
			holder.contentView.setText(bean.getContext());
			// An is_read value of "1" makes the flag icon invisible while keeping its space; any
			// other value shows it. A null is_read would throw here.
			holder.iconView
					.setVisibility(bean.getIs_read().equals("1") ? View.INVISIBLE
							: View.VISIBLE);
		}

		return view;
	}
}
