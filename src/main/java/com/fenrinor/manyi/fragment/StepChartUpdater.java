/*
 * Redraws MadeFragment's fitness panel from two SharedPreferences files. It sets 96 step bars, a
 * calorie, step and distance summary with a progress bar, and 24 stand markers counted toward a
 * 12-hour goal. Only entries whose saved timestamp is after today's local midnight count; older
 * entries become zero-height bars or hidden markers. It changes views directly, so it has to run
 * on the UI thread.
 */
package com.fenrinor.manyi.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.server.Bean.FitnessInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class StepChartUpdater implements Runnable {
    final MadeFragment fragment;

    StepChartUpdater(MadeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A detached fragment has no Activity to read preferences from, so the update is skipped.
        if (fragment.getActivity() == null) return;

        long steps = 0;
        SharedPreferences preferences = fragment.getActivity().getSharedPreferences("step", Context.MODE_PRIVATE);

        // get date start time
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy:MM:dd");
        Date curDate = new Date(System.currentTimeMillis());
        String strDate = formatter.format(curDate);
        try {
            // Formatting and then parsing drops the time of day and gives local midnight. If
            // parsing fails, curDate stays at the current instant, and only entries saved after
            // that instant would count.
            curDate = formatter.parse(strDate);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        long startTime = curDate.getTime();

        // the 96 step bars have consecutive view ids
        for (int i=0; i<96; ++i) {
            ImageView imageView = (ImageView) fragment.rootView.findViewById(2131427596+i);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Bar i reads stepValue(i+1) and updateTime(i+1). A missing key reads as 0, so a slot
            // that was never written is treated as old.
            int step = preferences.getInt("stepValue" + (i+1), 0);

            long saveTimeStamp = preferences.getLong("updateTime" + (i+1), 0);

            if (saveTimeStamp > startTime) {
                // today step
                steps += step;

                // For example, 156 steps gives 0.5, so the bar is drawn at half of barBaseHeight.
                float barHeightPercent = (float)step / 312.0f;
                if (barHeightPercent > 100.0) {
                    barHeightPercent = 100.0f;
                }

                layoutParams.height = (int)(fragment.barBaseHeight * barHeightPercent);
            } else {
                // old step, old date, no step
                layoutParams.height = 0;
            }

            imageView.setLayoutParams(layoutParams);
        }

        // calories burned per step
        double calorie = steps * 0.026251312565628283;

        // 450 is used only when no FitnessInfo has been loaded.
        int target_calorie = 450;

        FitnessInfo info = MyApplication.getInstance().getFitnessInfo();
        if (info != null) {
            target_calorie = info.getTarget_calorie();
        }


        // For example, 2000 steps gives 0.7 × 2000 / 1000 = 1.40, which is formatted with two
        // decimals.
        double dis = 0.7 * steps / 1000.0;

        String distance = String.format("%.2f", dis);
        fragment.hintText.setText(((int)calorie) + "/" + target_calorie + " 卡路里  " + steps + "步 " + distance + "公里");
        // For example, 1000 steps gives about 26.25 calories; against a target of 450 that is 5
        // percent.
        fragment.fitnessProgress.setProgress((int)(((float)calorie / (float)target_calorie) * 100f));


        //=====================站立时间============================
        long standTime = 0;
        SharedPreferences standTimePreferences = fragment.getActivity().getSharedPreferences("stand", Context.MODE_PRIVATE);
        for (int i=0; i<24; ++i) {
            final ImageView imageView = (ImageView) fragment.rootView.findViewById(2131427695+i);
            // Marker i reads updateTime(i+1) from the stand file, and each marker dated today adds
            // one to standTime.
            long saveTimeStamp = standTimePreferences.getLong("updateTime" + (i+1), 0);

            if (saveTimeStamp > startTime) {
                standTime++;
                imageView.setVisibility(View.VISIBLE);
            } else {
                // old step, old date, no step
                imageView.setVisibility(View.INVISIBLE);
            }
        }
        fragment.statText.setText("" + standTime + " / 12小时");
        // For example, 6 markers dated today give 6 / 12 × 100 = 50 percent.
        fragment.goalProgress.setProgress((int)(((float)standTime / (float)12) * 100f));
    }
}
