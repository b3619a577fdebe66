package com.fenrinor.manyi.model;

/**
 * lable defaults to 0, which matches neither LABLE_IS_COMIC nor LABLE_IS_ADV.
 */
public class MainHuaModel {
	public int lable;
	public static final int LABLE_IS_COMIC = 1;//为了和其他区分开,这个不做显示
	public static final int LABLE_IS_ADV = 2;//为了和其他区分开,这个需要显示一个广告图
	public int imageId;
	public String mUrl;
	public boolean isBuy;//是否已经购买 默认没有购买的状态 isBuy=false
	public boolean isFree;//是否免费 默认为付费 isFree=false
	public int money;//计算钱 默认是0
}
