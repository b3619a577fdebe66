/*
 * Carries a single result code, where 0 means success.
 */
package com.fenrinor.manyi.model;

public class CommModel {
	public int mError;//0是正确,其他都是错误的
}
