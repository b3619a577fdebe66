package com.fenrinor.manyi.utils;

import java.util.ArrayList;

/**
 * Holds a list of alarm times as millisecond values; the list passed in is kept as is.
 */
public class AlertManager$AlarmInfo {
	private ArrayList<Long> alarmTimeList;

	public AlertManager$AlarmInfo(ArrayList<Long> mAlarmTimeList) {
		this.alarmTimeList = mAlarmTimeList;
	}

	public ArrayList<Long> getAlarmTimeList() {
		return this.alarmTimeList;
	}
}
