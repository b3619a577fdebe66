package com.fenrinor.manyi.server.Bean;

import java.io.Serializable;

/**
 * Plan record; passed between screens as a Serializable extra. Two projects are equal when their
 * ids match.
 */
public class Project implements Serializable {
	/**
	 * Kept fixed so instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	long id;
	String title;
	int money;
	String thumb_path;
	long support_count;
	String catename1;
	String catename2;
	String catename3;
	long time;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getThumbPath() {
		return thumb_path;
	}

	public long getSupportCount() {
		return support_count;
	}

	public String getCatename1() {
		return catename1;
	}

	public String getCatename2() {
		return catename2;
	}

	public String getCatename3() {
		return catename3;
	}

	/**
	 * Local timestamp used for ordering; not sent by the server.
	 */
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * Identity is the id alone. Title, money and time are ignored.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof Project)) {
			return false;
		}
		Project temp = (Project) o;
		return temp.id == this.id;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits like Long.hashCode. For example, id 4294967297 gives 1
		// ^ 1 = 0.
		return (int) (this.id ^ (this.id >>> 32));
	}

}
