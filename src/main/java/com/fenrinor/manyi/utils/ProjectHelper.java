/*
 * Keeps process-wide static lists of bought and collected projects plus one custom item, with
 * membership decided by Project's equals. Buying and setting the custom item stamp the current
 * time, while collecting stamps 0. getNewList merges both lists, newest first, and returns at most
 * four.
 */
package com.fenrinor.manyi.utils;

import com.fenrinor.manyi.server.Bean.Project;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProjectHelper {
	static ArrayList<Project> collectList=new ArrayList<Project>();
	static ArrayList<Project> buyList=new ArrayList<Project>();
	private static Project customItem;
	
	/**
	 * 
	 * 功能：将该项目加入已购项目
	 * @param pro
	 * @return true,加入项目成功;false,已经购买这个项目
	 */
	public static boolean buy(Project pro){
		if(buyList.contains(pro))
			return false;
		else{
			pro.setTime(System.currentTimeMillis());
			buyList.add(pro);
			return true;
		}
	}
	/**
	 * 
	 * 功能：判断该项目已经被购买
	 * @param pro
	 * @return true,已经购买该项目
	 */
	public static boolean isBuy(Project pro){
		if(buyList.contains(pro)){
			return true;
		}else{
			// The custom item counts as bought when its id matches, even though it is never added
			// to buyList.
			if(customItem != null && customItem.getId() == pro.getId()){
				return true;
			}
			return false;
		}
	}
	
	/**
	 * 
	 * 功能：将该项目加入收藏列表
	 * @param pro
	 * @return true,收藏成功；false,已收藏，取消收藏成功
	 */
	public static boolean collect(Project pro){
		if(collectList.contains(pro)){
			collectList.remove(pro);
			return false;
		}else{
			// A time of 0 sorts collected items after any entry stamped with a real time in
			// getNewList.
			pro.setTime(0);
			collectList.add(pro);
			return true;
			
		}
	}
	/**
	 * 
	 * 功能：判断该项目已经收藏
	 * @param pro
	 * @return true，已收藏
	 */
	public static boolean isCollect(Project pro){
		if(collectList.contains(pro)){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 
	 * 功能：最近使用的4个项目
	 */
	public static List<Project> getNewList(){
		// Sorting a fresh copy leaves the stored lists' order alone; a project in both lists
		// appears twice. With three entries, end becomes 3.
		List<Project> list=new ArrayList<Project>();
		list.addAll(collectList);
		list.addAll(buyList);
		Collections.sort(list, new ProjectTimeComparator());
		int end=4;
		if(list.size()<4){
			end=list.size();
		}
		return list.subList(0, end);
	}
	
	public static Project getDingzhiItem() {
		return customItem;
	}
	public static void setDingzhiItem(Project dingzhiItem) {
		ProjectHelper.customItem = dingzhiItem;
		customItem.setTime(System.currentTimeMillis());
	}

	/**
	 * Returns the live list, so a caller's changes alter the stored state.
	 */
	public static ArrayList<Project> getBuyList() {
		return buyList;
	}

	public static ArrayList<Project> getCollectList() {
		return collectList;
	}

	public static void clearBuyList() {
		buyList.clear();
	}

	public static void clearCollectList() {
		collectList.clear();
	}
}
