package com.fenrinor.manyi.server.Bean;

/**
 * Logged-in user. isVip holds the VIP level (0 none, 1 or 2); getIsVip tells only whether it is
 * non-zero.
 */
public class UserInfo {
	String uid;
	String username;
	long money;
	int isVip;
	long vipTime;

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public long getMoney() {
		return money;
	}

	/**
	 * Setters change only this local copy. Nothing is sent to the server.
	 */
	public void setMoney(long money) {
		this.money = money;
	}

	public boolean getIsVip() {
		return isVip > 0;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public int getVipType() {
		return isVip;
	}

	/**
	 * VIP expiry in seconds.
	 */
	public long getVipTime() {
		return vipTime;
	}

	public void setVipTime(long vipTime) {
		this.vipTime = vipTime;
	}

}
