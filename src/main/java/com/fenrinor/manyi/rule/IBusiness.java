/*
 * Declares user actions: buying gold or VIP, browsing comics, showing collections and purchases,
 * and sending feedback.
 */
package com.fenrinor.manyi.rule;

public interface IBusiness {
	
	/**
	 * 购买金币
	 */
	public void buyGold();
	/**
	 * 购买Vip
	 */
	public void buyVip();
	
	/**
	 * 浏览漫画
	 */
	public void burCartoon();
	
	/**
	 * 我的收藏
	 */
	public void showMyCollect();
	
	/**
	 * 我的购买记录
	 */
	public void showMyBought();
	
	/**
	 * 意见反馈
	 */
	public void feedBack();
	
}
