/*
 * Shows two tabs that swap either HeightFragment or NormalFragment into create_plan_container,
 * highlighting the chosen tab in white and the other in dark blue; the close button finishes the
 * activity.
 */
package com.fenrinor.manyi.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.fragment.HeightFragment;
import com.fenrinor.manyi.fragment.NormalFragment;

public class PlanActivity extends FragmentActivity implements View.OnClickListener {
    private TextView heightTab;
    private TextView normalTab;
    private TextView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_first_diet_layout);
        heightTab = (TextView) findViewById(R.id.create_plan_height);
        normalTab = (TextView) findViewById(R.id.create_plan_normal);
        closeButton = (TextView) findViewById(R.id.mainpage_close_icon);
        heightTab.setOnClickListener(this);
        normalTab.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        showHeightFragment();
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity against the three stored views.
        if (v == heightTab) {
            showHeightFragment();
        } else if (v == normalTab) {
            // A new fragment is made on each click; replace with the same tag leaves only one
            // fragment in the container. commitAllowingStateLoss lets the commit go ahead even
            // after state has been saved, but such a commit can be lost on restore.
            Fragment normalFragment = new NormalFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.create_plan_container, normalFragment, "homepage_fragment")
                    .commitAllowingStateLoss();

            // ARGB colors: the selected tab turns opaque white and the other opaque 0x0d5672.
            heightTab.setTextColor(0xff0d5672);
            normalTab.setTextColor(0xffffffff);
        } else if (v == closeButton) {
            finish();
        }
    }

    /**
     * Also runs from onCreate, so the height tab is selected at start.
     */
    private void showHeightFragment() {
        Fragment heightFragment = new HeightFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.create_plan_container, heightFragment, "homepage_fragment")
                .commitAllowingStateLoss();

        heightTab.setTextColor(0xffffffff);
        normalTab.setTextColor(0xff0d5672);
    }
}
