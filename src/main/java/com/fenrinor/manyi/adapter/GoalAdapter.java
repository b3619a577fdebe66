/*
 * Shows goals as icons, each with an unread marker. The icon is a drawable resolved by name at
 * bind time from the goal's image and sort fields. The marker's visibility follows the goal's read
 * flag. Views are reused through a holder kept in the view tag.
 */
package com.fenrinor.manyi.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Goal;

import java.util.ArrayList;

public class GoalAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Goal> goals;

	public GoalAdapter(Context context, ArrayList<Goal> item) {
		this.context = context;
		this.goals = item;
	}

	public int getCount() {
		return goals.size();
	}

	public Object getItem(int id) {
		return goals.get(id);
	}

	public long getItemId(int id) {
		return id;
	}

	public View getView(int position, View view, ViewGroup viewGroup) {

		GoalViewHolder holder;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.goal_item,
					null);
			holder = new GoalViewHolder(this);
			holder.iconImage = (ImageView) view.findViewById(R.id.iconImage);
			// unread marker
			holder.unreadMark = (TextView) view.findViewById(2131427796);
			view.setTag(holder);
		} else {
			holder = (GoalViewHolder) view.getTag();
		}

		Goal goal = goals.get(position);

		Resources r = context.getResources();
		// The drawable name is image, underscore, sort: for image "goal" and sort 3 the lookup is
		// "goal_3" among this package's drawables, and getIdentifier returns 0 when no such
		// drawable exists.
		int imageId = r.getIdentifier(new StringBuilder()
				.append(goal.getImage()).append("_").append(goal.getSort())
				.toString(), "drawable", context.getPackageName());
		Bitmap mBitmap = BitmapFactory.decodeResource(r, imageId);
		holder.iconImage.setImageBitmap(mBitmap);

		// The marker shows only for unread goals with a positive sort, and INVISIBLE rather than
		// GONE keeps the cell layout the same either way.
		if (goal.getIs_read() == 0 && goal.getSort() > 0) {
			holder.unreadMark.setVisibility(View.VISIBLE);
		} else {
			holder.unreadMark.setVisibility(View.INVISIBLE);
		}

		return view;
	}
}
