/*
 * Handles a tap on the pro-plan list. Guests are sent to login, logged-in VIP users go to the plan
 * detail screen, and other logged-in users go to the advert screen with the project attached. The
 * tapped position indexes proProjects, so that list must be in the adapter's order.
 */
package com.fenrinor.manyi.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.server.Bean.Project;

final class ProPlanItemClickListener implements AdapterView.OnItemClickListener {
    final DialogPlanActivity activity;
    
    ProPlanItemClickListener(DialogPlanActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (MyApplication.getInstance().isLogin()) {
            // The project is looked up only after the login check, so a guest's tap never indexes
            // the list.
            Project project = activity.proProjects.get(position);
            if (MyApplication.getInstance().getUserInfo().getIsVip()) {
                Intent intent = new Intent(activity, DetailPlanActivity.class);
                intent.putExtra("project_id", project.getId());
                intent.putExtra("project_entity", project);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, AdvActivity.class);
                // The flag and extras here match the free-plan listener, so the advert screen
                // treats both plan lists the same way.
                intent.putExtra("AdvActivity", true);
                intent.putExtra("project_id", project.getId());
                intent.putExtra("project_entity", project);
                activity.startActivity(intent);
            }
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }
}
