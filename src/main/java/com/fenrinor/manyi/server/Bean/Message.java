/*
 * Four string fields with getters. is_read is the only one with a setter, the single value the
 * client changes after parsing.
 */
package com.fenrinor.manyi.server.Bean;

/**
 * User message; is_read is the string "1" once read.
 */
public class Message {
	String id;
	String title;
	String context;
	String is_read;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContext() {
		return context;
	}

	public String getIs_read() {
		return is_read;
	}

	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}

}
