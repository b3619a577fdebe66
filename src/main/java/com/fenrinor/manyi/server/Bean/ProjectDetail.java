/*
 * Holds a plan's detail together with its comments and related plans (search_list). The getters
 * return the stored lists themselves, so a caller's changes show up in this object.
 */
package com.fenrinor.manyi.server.Bean;

import java.util.List;

/**
 * Plan detail record; support_count is stored as a string but exposed as an int.
 */
public class ProjectDetail {
	long id;
	String title;
	String create_time;
	String category_a_name;
	String support_count;
	int fav_count;
	int share_count;
	int is_support;
	String comment_number;
	int cartoon_type;
	List<String> img_list;
	List<String> audio_list;
	List<Comment> comment_list;
	List<Project> search_list;

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getCategory_a_name() {
		return category_a_name;
	}

	public int getSupport_count() {
		// Parses the string on every call. "12" gives 12, while null or non-numeric text throws
		// NumberFormatException.
		return Integer.valueOf(support_count);
	}

	/**
	 * Takes a string, so an updated count must be written back as text, for example
	 * String.valueOf(n + 1).
	 */
	public void setSupport_count(String support_count) {
		this.support_count = support_count;
	}

	public int getFav_count() {
		return fav_count;
	}

	public int getShare_count() {
		return share_count;
	}

	public int getIs_support() {
		return is_support;
	}

	public void setIs_support(int is_support) {
		this.is_support = is_support;
	}

	public String getComment_number() {
		return comment_number;
	}

	public int getCartoon_type() {
		return cartoon_type;
	}

	public List<String> getImg_list() {
		return img_list;
	}

	public List<String> getAudio_list() {
		return audio_list;
	}

	public List<Comment> getComment_list() {
		return comment_list;
	}

	public List<Project> getSearchList() {
		return search_list;
	}

}
