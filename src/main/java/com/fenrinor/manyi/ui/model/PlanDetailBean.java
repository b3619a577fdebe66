/*
 * Plain holder that carries only a public int id.
 */
package com.fenrinor.manyi.ui.model;

public class PlanDetailBean {
	public int id;
	
	
	
}
