/*
 * Plain holder for per-user extras: a path string, an unread count, a long money amount, an int
 * VIP flag and a long VIP time. Each setter stores its value unchanged, and each getter returns it
 * unchanged.
 */
package com.fenrinor.manyi.server.Bean;

public class UserMoreInfo {
	String path;
	int unread_count;
	long money;
	int isVip;
	long vipTime;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getUnread_count() {
		return unread_count;
	}

	public void setUnread_count(int unread_count) {
		this.unread_count = unread_count;
	}

	public long getMoney() {
		return money;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public long getVipTime() {
		return vipTime;
	}

	public void setVipTime(long vipTime) {
		this.vipTime = vipTime;
	}

}
