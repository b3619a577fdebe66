/*
 * Static in-memory list of drink records that adds without duplicates, sums the millilitres and
 * keeps a fixed table of eight suggested drinking times.
 */
package com.fenrinor.manyi.utils;

import com.fenrinor.manyi.server.Bean.DrinkRecord;

import java.util.ArrayList;

public class DrinkHelper{
	static ArrayList<DrinkRecord> records = new ArrayList<DrinkRecord>();
	static String[] recommendTimes = { "07:00", "09:00", "11:00", "12:50",
			"15:00", "17:30", "19:00", "21:00" };

	public static boolean add(DrinkRecord record) {
		boolean result = false;
		// Duplicates are judged by DrinkRecord.equals; a duplicate returns false and is not added.
		if (!records.contains(record)) {
			result = true;
			records.add(record);
		}
		return result;
	}

	public static boolean addTop(DrinkRecord record) {
		boolean result = false;
		if (!records.contains(record)) {
			result = true;
			records.add(0, record);
		}
		return result;
	}

	public static ArrayList<DrinkRecord> getList() {
		return records;
	}

	public static void clearList() {
		records.clear();
	}

	public static long getTotalMl() {
		long total = 0;
		for (int i = 0; i < records.size(); i++) {
			total += records.get(i).getMl();
		}
		return total;
	}

	/**
	 * One-based: position 1 gives "07:00" and 8 gives "21:00", while 0 or 9 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getRecomDrinkTime(int position) {
		return recommendTimes[(position - 1)];
	}
}
