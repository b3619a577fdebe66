/*
 * List adapter for plan rows that inflates the update layout or the plain one depending on isHigh.
 * Each row always shows the name and hides the price. When the layout has a date view, a project
 * for which ProjectHelper.isBuy is true shows a VIP-needed label; otherwise the row shows a buy
 * badge with the project's money value. Every clickable view carries the Project in its tag for
 * its listener.
 */
package com.fenrinor.manyi.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Project;
import com.fenrinor.manyi.utils.ProjectHelper;

import java.util.List;

public class DialogPlanAdapter extends BaseAdapter {
	Context context;
	private List<Project> projects;
	PlanBuyTask buyTask;
	boolean isHigh;

	public DialogPlanAdapter(Context context, List<Project> projects,
			boolean isHigh) {
		super();
		this.context = context;
		this.projects = projects;
		this.isHigh = isHigh;
	}

	@Override
	public int getCount() {
		return projects.size();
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
		Log.v("getInfo", "DialogPlanActivity............getView");
		PlanViewHolder holder;

		if (view == null) {
			holder = new PlanViewHolder(this);
			if (isHigh) {
				view = LayoutInflater.from(context).inflate(
						R.layout.list_item_plan_update, null);
			} else {
				view = LayoutInflater.from(context).inflate(
						R.layout.list_item_plan, null);
			}
			holder.nameView = (TextView) view
					.findViewById(R.id.plan_list_name);
			holder.priceView = (TextView) view
					.findViewById(R.id.plan_list_price);
			holder.dateView = (TextView) view
					.findViewById(R.id.plan_list_update_date);
			holder.statusView = (TextView) view
					.findViewById(R.id.plan_list_status);
			holder.dividerView = view
					.findViewById(R.id.plan_list_price_divider);

			view.setTag(holder);
		} else {
			holder = (PlanViewHolder) view.getTag();
		}

		Project bean = projects.get(position);

		// Listeners are created anew on each bind and read the project from the tag, so a recycled
		// row always acts on its current bean.
		holder.dividerView.setTag(bean);
		holder.dividerView
				.setOnClickListener(new PlanItemClickListener(this));
		// The date view may be missing from the inflated layout; in that case the VIP and buy
		// views are left as they are.
		if (holder.dateView != null) {
			holder.dateView.setTag(bean);

			if (ProjectHelper.isBuy(bean)) {
				holder.dateView.setVisibility(View.VISIBLE);
				holder.statusView.setVisibility(View.GONE);

				// Background 0 removes any background the date view had.
				holder.dateView.setBackgroundResource(0);
				holder.dateView.setText(R.string.vip_need);

				holder.dateView.setOnClickListener(new PlanVipClickListener(this));
			} else {
				holder.dateView.setVisibility(View.GONE);
				holder.statusView.setVisibility(View.VISIBLE);

				holder.statusView
						.setBackgroundResource(R.drawable.ic_item_buy_plan);
				// Appending an empty string makes the money value text instead of a resource id.
				holder.statusView.setText(bean.getMoney() + "");
				holder.statusView.setTag(bean);
				holder.statusView
						.setOnClickListener(new PlanBuyClickListener(this));
			}
		}
		holder.nameView.setText(bean.getTitle());
		holder.priceView.setVisibility(View.GONE);

		return view;
	}
}
