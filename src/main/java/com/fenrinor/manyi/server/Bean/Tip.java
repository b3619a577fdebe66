/*
 * Name and text of one tip, readable only; there are no setters.
 */
package com.fenrinor.manyi.server.Bean;

public class Tip {
	String tips_name;
	String context;

	public String getTips_name() {
		return tips_name;
	}

	public String getContext() {
		return context;
	}

}
