package com.fenrinor.manyi.server.Bean;

/**
 * One drink; two records are equal when their ids match.
 */
public class DrinkRecord {
	int id;
	int ml;
	int hour;
	int minute;

	public int getMl() {
		return ml;
	}

	/**
	 * 0 to 23.
	 */
	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	/**
	 * Identity is the id alone. ml, hour and minute are ignored, so an edited record still matches
	 * its old copy.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof DrinkRecord)) {
			return false;
		}
		DrinkRecord temp = (DrinkRecord) o;
		return temp.id == this.id;
	}

	@Override
	public int hashCode() {
		// Consistent with equals: equal ids give equal hashes.
		return this.id;
	}

}
