package com.fenrinor.manyi.model;

/**
 * An unset lable reads 0, which shows no tag.
 */
public class InfoModel {
	public int icon;//图片的ID
	public int lable;//图片上的标签 1是txt 2 最是推广 0 什么都不显示
	public String title;//漫画标题
	public int praise; //评论数
}
