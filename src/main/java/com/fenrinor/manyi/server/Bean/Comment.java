/*
 * Plain holder with getters and setters. Even counts such as support_count are stored as strings,
 * so callers must parse them. uid and comment_id have setters only. reply_info is itself a
 * Comment, so a chain of replies can nest to any depth.
 */
package com.fenrinor.manyi.server.Bean;

/**
 * Comment record, filled field by field by CommentTypeAdapter; reply_info is the comment replied
 * to, or null.
 */
public class Comment {
	String id;
	String create_time;
	String context;
	String thumb_url;
	String nickname;
	String ip_address;
	String uid;
	String comment_id;
	/**
	 * Text, not a number. A caller that changes the count must write it back as a string.
	 */
	String support_count;
	/**
	 * Raw flag from the server; isSupport returns it without conversion.
	 */
	int is_support;
	Comment reply_info;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getThumb_url() {
		return thumb_url;
	}

	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getIp_address() {
		return ip_address;
	}

	public void setIp_address(String ip_address) {
		this.ip_address = ip_address;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getSupport_count() {
		return support_count;
	}

	public void setSupport_count(String support_count) {
		this.support_count = support_count;
	}

	/**
	 * Returns the raw int; 1 means supported.
	 */
	public int isSupport() {
		return is_support;
	}

	public void setIs_support(int is_support) {
		this.is_support = is_support;
	}

	public Comment getReplyInfo() {
		return reply_info;
	}

	public void setReply_info(Comment reply_info) {
		this.reply_info = reply_info;
	}

}
