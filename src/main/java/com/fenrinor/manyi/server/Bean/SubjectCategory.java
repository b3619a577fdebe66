/*
 * Id and name pair, both readable and writable, with no other logic.
 */
package com.fenrinor.manyi.server.Bean;

public class SubjectCategory {
	int id;
	String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
