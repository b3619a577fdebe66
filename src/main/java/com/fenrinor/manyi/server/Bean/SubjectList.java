/*
 * Read-only holder for a top Cartoon, a list of Cartoon items and a list of key strings.
 */
package com.fenrinor.manyi.server.Bean;

import java.util.List;

public class SubjectList {
	Cartoon top_info;
	List<Cartoon> cartoon_list;
	List<String> key_list;

	public Cartoon getTopInfo() {
		return top_info;
	}

	public List<Cartoon> getCartoonList() {
		return cartoon_list;
	}

	public List<String> getKeyList() {
		return key_list;
	}

}
