/*
 * Carries a single path string, readable only through its getter.
 */
package com.fenrinor.manyi.server.Bean;

public class Avatar {
	String path;

	public String getPath() {
		return path;
	}

	
}
