/*
 * Plain holder with public mError and muid ints and a username string.
 */
package com.fenrinor.manyi.ui.model;

public class LoginModel {

	public int mError;
	public int muid;
	public String username;
}
