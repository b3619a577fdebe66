package com.fenrinor.manyi.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.server.Bean.Project;

/**
 * Same routing as the paid list, but positions index freeProjects instead of proProjects.
 */
final class PlanListItemClickListener implements AdapterView.OnItemClickListener {
    final DialogPlanActivity activity;
    
    PlanListItemClickListener(DialogPlanActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> arg0, View view, int position, long position1) {
        if (MyApplication.getInstance().isLogin()) {
            // The adapter behind this list must be backed by freeProjects in matching order.
            Project mProject = activity.freeProjects.get(position);
            if (MyApplication.getInstance().getUserInfo().getIsVip()) {
                Intent intent = new Intent(activity, DetailPlanActivity.class);
                intent.putExtra("project_id", mProject.getId());
                intent.putExtra("project_entity", mProject);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, AdvActivity.class);
                intent.putExtra("AdvActivity", true);
                intent.putExtra("project_id", mProject.getId());
                intent.putExtra("project_entity", mProject);
                activity.startActivity(intent);
            }
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }
}
