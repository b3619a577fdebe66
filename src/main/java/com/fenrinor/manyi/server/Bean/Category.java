/*
 * Tree-shaped: cate_list holds further categories that can have their own lists, so the nesting
 * depth comes from the data.
 */
package com.fenrinor.manyi.server.Bean;

import java.util.List;

/**
 * Plan category with its sub-categories.
 */
public class Category {
	int id;
	String title;
	List<Category> cate_list;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public List<Category> getCateList() {
		return cate_list;
	}

}
