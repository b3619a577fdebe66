/*
 * Plain data holder for one comment: nickname, address, text, time, praise count and state, plus
 * the nickname, content and address of an optional reply.
 */
package com.fenrinor.manyi.model;

public class CommentModel {
	public String nickname;
	public String addresses;
	public String content;
	public String time;
	public int praiseCount;
	public boolean ispraise;
	public String replynickname;
	public String replyContent;//回复的内容
	public String replyaddress;
	public boolean isreply;
}
