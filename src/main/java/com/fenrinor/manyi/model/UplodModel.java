/*
 * Holds an upload response: a result code and, on success, the returned path.
 */
package com.fenrinor.manyi.model;

public class UplodModel {
	public int mError;
	public int result;
	public String path;
}
