/*
 * Same shape as DialogBoughtBean: public name and num strings and no behaviour.
 */
package com.fenrinor.manyi.ui.model;

public class DialogPlanBean {
	public String name;
	public String num;
}
