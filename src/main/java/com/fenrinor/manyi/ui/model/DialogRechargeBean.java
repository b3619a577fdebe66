/*
 * Plain data holder with public name and price fields, both stored as strings.
 */
package com.fenrinor.manyi.ui.model;

public class DialogRechargeBean {
	public String name;
	public String price;
}
