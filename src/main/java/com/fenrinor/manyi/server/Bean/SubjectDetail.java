/*
 * Holds the details of one subject: text fields, counters, image and audio string lists, comments
 * and a list of related Cartoon items. Most getters and setters store and return fields as they
 * are. A few convert or default values: the support count is kept as a string but exposed as an
 * int, and the comment count falls back to "0". Setting the id also writes a verbose log entry.
 */
package com.fenrinor.manyi.server.Bean;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class SubjectDetail {
	long id;
	String title;
	String create_time;
	String hospital;
	String office;
	String doctor;
	String duty;
	String support_count;
	int fav_count;
	int share_count;
	int is_support;
	List<String> img_list;
	List<String> audio_list;
	List<Comment> comment_list;
	List<Cartoon> search_list;
	String category_name; // "精选主题",
	/**
	 * Reads and writes the field named money, declared below; there is no field called money_list.
	 */
	public List<String> getMoney_list() {
		return money;
	}

	public void setMoney_list(List<String> money_list) {
		this.money = money_list;
	}

	List<String> money;
	String comment_number;



	int cartoon_type;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
		// Logs each id assigned, at verbose level, under the tag getInfo.
		Log.v("getInfo", "id:..................."+id);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCartoon_type(int cartoon_type) {
		this.cartoon_type = cartoon_type;
	}

	public int getCartoonType() {
		return this.cartoon_type;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getOffice() {
		return office;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	public String getDoctor() {
		return doctor;
	}

	public void setDoctor(String doctor) {
		this.doctor = doctor;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	/**
	 * Parses the stored string with Integer.valueOf, so support_count must hold a decimal integer
	 * when read; a value set through setSupportCount always does.
	 */
	public int getSupportCount() {
		return Integer.valueOf(support_count);
	}

	public void setSupportCount(int support_count) {
		this.support_count = String.valueOf(support_count);
	}

	public int getFavCount() {
		return fav_count;
	}

	public void setFav_count(int fav_count) {
		this.fav_count = fav_count;
	}

	public int getShareCount() {
		return share_count;
	}

	public void setShare_count(int share_count) {
		this.share_count = share_count;
	}

	/**
	 * Returns the raw int flag rather than a boolean, so callers compare it themselves.
	 */
	public int isSupport() {
		return is_support;
	}

	public void setIsSupport(int is_support) {
		this.is_support = is_support;
	}

	public List<String> getImgList() {
		return img_list;
	}

	public void setImg_list(List<String> img_list) {
		this.img_list = img_list;
	}

	public List<String> getAudioList() {
		return audio_list;
	}

	public void setAudio_list(List<String> audio_list) {
		this.audio_list = audio_list;
	}
	
	public List<Comment> getCommentList() {
		return comment_list;
	}

	public void setComment_list(List<Comment> comment_list) {
		this.comment_list = comment_list;
	}
	
	public List<Cartoon> getSearchList() {
		return search_list;
	}

	public void 	setSearch_list(List<Cartoon> search_list) {
		this.search_list = search_list;
	}

	/**
	 * Returns "0" when comment_number is null or empty, otherwise the string as stored, with no
	 * numeric check.
	 */
	public String getCommentCount() {
		return TextUtils.isEmpty(comment_number) ? "0":comment_number;
	}

}
