/*
 * Runs once per timer tick. It moves the pedometer's pending steps into the current 15-minute slot
 * of the "step" preferences and sums today's slots into a calorie total. It then starts a
 * CommitGoalTask for each goal reached today whose goalTime stamp is older than midnight. Each
 * stamp is written before the login check, so a logged-out tick still marks the goal as done for
 * the day. The peak daily calorie total is tracked in max_calorie once fitness info exists and
 * createTime is more than ten days old. The "stand" file's 24 slot stamps are counted toward a
 * goal of twelve.
 */
package com.fenrinor.manyi.steps;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrinor.manyi.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimerTask;

final class StepRecordTask extends TimerTask {

	final SensorService service;

	StepRecordTask(SensorService service) {
		super();
		this.service = service;
	}

	@Override
	public final void run() {
		int step = service.pedometer.getDetectCount();
		// Formatting to a date-only pattern and parsing the result back gives today's local
		// midnight, which serves as startTime.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy:MM:dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String timeStr = formatter.format(curDate);
		try {
			curDate = formatter.parse(timeStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long startTime = curDate.getTime();
		long nowTime = System.currentTimeMillis();
		// The slot number is the 900-second period since midnight, plus one, so it ranges from 1
		// to 96. For example, 08:20 is 30000 s, and 30000 / 900 = 33, plus 1 gives slot 34.
		long id = (nowTime - startTime) / 1000 / 900 + 1;
		SharedPreferences sharedata = service.getSharedPreferences("step", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = service.getSharedPreferences("step", Context.MODE_PRIVATE).edit();

		int stepValue = sharedata.getInt("stepValue" + id, 0);
		long updateTime = sharedata.getLong("updateTime" + id, 0);
		// A slot last written more than 15 minutes ago holds an earlier day's value, so it is
		// overwritten; otherwise the new steps are added to it.
		if (nowTime - updateTime > 15 * 60 * 1000) {
			editor.putInt("stepValue" + id, step);
			editor.putLong("updateTime" + id, nowTime);
		} else {
			editor.putInt("stepValue" + id, stepValue + step);
			editor.putLong("updateTime" + id, nowTime);
		}
		editor.commit();
		// Resetting the count stops the same steps from being added again on the next tick.
		service.pedometer.setDetectCount(0);
		String year = new SimpleDateFormat("yy", Locale.CHINESE).format(new Date());
		String month = new SimpleDateFormat("MM", Locale.CHINESE).format(new Date());
		String day = new SimpleDateFormat("dd", Locale.CHINESE).format(new Date());
		long totalStep = 0;
		// 当天步数达标
		for (int i = 0; i < 96; i++) {
			id = i + 1;
			stepValue = sharedata.getInt("stepValue" + id, 0);
			// Only slots written after midnight count, which skips slots left over from earlier
			// days.
			if (sharedata.getLong("updateTime" + id, 0) > startTime) {
				totalStep += stepValue;
			}
		}
		// The factor turns steps into calories; 10000 steps gives about 262.5.
		double calorie = 0.026251312565628283 * totalStep;
		int target_calorie = sharedata.getInt("target_calorie", 450);
		// The goal fires at most once per day: the stamp is set to now before the report, so later
		// ticks see it as newer than midnight.
		if (sharedata.getLong("goalTime1", 0) < startTime && calorie >= target_calorie) {
			editor.putLong("goalTime1", nowTime);
			editor.commit();
			if (MyApplication.getInstance().isLogin()) {
				String tips = "最近一次：" + year + "/" + month + "/" + day + "消耗" + ((int) calorie) + "卡路里";
				// Only one report runs at a time, so a later goal reached in the same tick cancels
				// the earlier report.
				if (service.goalTask != null) {
					service.goalTask.cancel(true);
				}
				service.goalTask = new CommitGoalTask(service, 1, 1, tips);
				service.goalTask.execute();
			}
		}
		// 最大消耗十天后才有效
		if (MyApplication.getInstance().getFitnessInfo() != null) {
			// 当前时间创建时间间隔超过十天
			long createTime = sharedata.getLong("createTime", 0);
			// Ten days is 864,000,000 ms, which fits in an int, so the int product does not
			// overflow.
			if (nowTime - createTime > 10 * 24 * 60 * 60 * 1000) {
				int max_calorie_local = sharedata.getInt("max_calorie", 0);
				// 判断是否更新时间过期
				if (sharedata.getLong("maxUpdateTime", 0) <= startTime) {
					// On the first tick of a day (stamp at or before midnight), a stored local
					// peak above the server's max_calorie is reported as goal 2, at most once per
					// day.
					int max_calorie_server = MyApplication.getInstance().getFitnessInfo().getMax_calorie();

					// 上报最大卡路里消耗
					if (max_calorie_local > max_calorie_server) {
						// 判断是否已经上报过最大卡路里消耗
						if (sharedata.getLong("goalTime2", 0) < startTime) {
							editor.putLong("goalTime2", nowTime);
							editor.commit();
							String tips = "最近一次：" + year + "/" + month + "/" + day + "消耗" + max_calorie_local + "卡路里";
							if (service.goalTask != null) {
								service.goalTask.cancel(true);
							}
							service.goalTask = new CommitGoalTask(service, 2, 1, tips);
							service.goalTask.execute();
						}
					}
					// Stamping the first tick of the day sends the rest of today's ticks to the update
					// below.
					editor.putLong("maxUpdateTime", nowTime);
					editor.commit();
				} else {
					// 更新最大卡路里消耗以及更新时间
					if (calorie > max_calorie_local) {
						// During the rest of the day, the stored peak is raised whenever today's
						// running total passes it.
						editor.putInt("max_calorie", (int) calorie);
						editor.putLong("maxUpdateTime", nowTime);
						editor.commit();
					}
				}
			}
		}

		// 当天步数达标两倍
		if (sharedata.getLong("goalTime3", 0) < startTime && calorie >= target_calorie * 2) {
			// Goals 3, 4 and 5 follow the same once-per-day pattern at two, three and four times
			// the target. With the default target of 450 they fire at 900, 1350 and 1800 calories.
			editor.putLong("goalTime3", nowTime);
			editor.commit();
			if (MyApplication.getInstance().isLogin()) {
				String tips = "最近一次：" + year + "/" + month + "/" + day + "消耗" + ((int) calorie) + "卡路里";
				if (service.goalTask != null) {
					service.goalTask.cancel(true);
				}
				service.goalTask = new CommitGoalTask(service, 3, 1, tips);
				service.goalTask.execute();
			}
		}
		// 当天步数达标三倍
		if (sharedata.getLong("goalTime4", 0) < startTime && calorie >= target_calorie * 3) {
			editor.putLong("goalTime4", nowTime);
			editor.commit();
			if (MyApplication.getInstance().isLogin()) {
				String tips = "最近一次：" + year + "/" + month + "/" + day + "消耗" + ((int) calorie) + "卡路里";
				if (service.goalTask != null) {
					service.goalTask.cancel(true);
				}
				service.goalTask = new CommitGoalTask(service, 4, 1, tips);
				service.goalTask.execute();
			}
		}
		// 当天步数达标四倍
		if (sharedata.getLong("goalTime5", 0) < startTime && calorie >= target_calorie * 4) {
			editor.putLong("goalTime5", nowTime);
			editor.commit();
			if (MyApplication.getInstance().isLogin()) {
				String tips = "最近一次：" + year + "/" + month + "/" + day + "消耗" + ((int) calorie) + "卡路里";
				if (service.goalTask != null) {
					service.goalTask.cancel(true);
				}
				service.goalTask = new CommitGoalTask(service, 5, 1, tips);
				service.goalTask.execute();
			}
		}
		long totalStand = 0;

		// 当天久坐目标达标
		SharedPreferences standData = service.getSharedPreferences("stand", Context.MODE_PRIVATE);
		// Counts how many of the 24 stand slots were written since midnight.
		SharedPreferences.Editor standEditor = standData.edit();
		for (int i = 0; i < 24; i++) {
			id = i + 1;
			if (standData.getLong("updateTime" + id, 0) > startTime) {
				totalStand++;
			}
		}
		// Twelve slots written today meets the stand goal, which is reported with sort 2 and
		// without a calorie figure.
		if (standData.getLong("goalTime1", 0) < startTime && totalStand >= 12) {
			standEditor.putLong("goalTime1", nowTime);
			standEditor.commit();
			if (MyApplication.getInstance().isLogin()) {
				String tips = "最近一次：" + year + "/" + month + "/" + day;
				if (service.goalTask != null) {
					service.goalTask.cancel(true);
				}
				service.goalTask = new CommitGoalTask(service, 1, 2, tips);
				service.goalTask.execute();
			}
		}
	}
}
