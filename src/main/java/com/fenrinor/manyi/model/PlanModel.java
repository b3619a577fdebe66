package com.fenrinor.manyi.model;

/**
 * An unset mark reads 0, which is the menu-bar value.
 */
public class PlanModel {
	public String title;
	public int num;
	/**
	 * mark=0 菜单栏
	 * mark=1 进入下一页
	 * mark=2 确认
	 * mark=3 取消  
	 */
	public int mark;
}
