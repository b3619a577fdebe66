/*
 * Streams a Comment out of JSON for Gson by walking the object's names, copying known keys through
 * setters and skipping every other value. The reply_info key is read the same way into a nested
 * Comment.
 */
package com.fenrinor.manyi.server.common.utils;

import com.fenrinor.manyi.server.Bean.Comment;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a Comment field by field. The values of names not listed here are skipped.
 */
final class CommentTypeAdapter extends TypeAdapter<Comment> {
	@Override
	public void write(JsonWriter out, Comment value) throws IOException {
	}

	@Override
	public Comment read(JsonReader in) throws IOException {
		Comment comment=new Comment();
		in.beginObject();
		while (in.hasNext()) {
			// Names are matched exactly, so a key in different case falls to default and is
			// skipped.
			String name = in.nextName();
			switch (name) {
			case "id":
				comment.setId(in.nextString());
				break;
			case "create_time":
				comment.setCreate_time(in.nextString());
				break;
			case "context":
				comment.setContext(in.nextString());
				break;
			case "thumb_url":
				comment.setThumb_url(in.nextString());
				break;
			case "nickname":
				comment.setNickname(in.nextString());
				break;
			case "ip_address":
				comment.setIp_address(in.nextString());
				break;
			case "uid":
				comment.setUid(in.nextString());
				break;
			case "comment_id":
				comment.setComment_id(in.nextString());
				break;
			case "support_count":
				comment.setSupport_count(in.nextString());
				break;
			case "is_support":
				// Only is_support is read with nextInt; the other fields use nextString, which
				// also accepts JSON numbers. A JSON null in any of these fields makes nextString
				// or nextInt throw, since neither accepts a null token.
				comment.setIs_support(in.nextInt());
				break;
			case "reply_info":
				Comment replyInfo = null;
				// The server can send reply_info as a string or null instead of an object; those
				// cases and an empty object all leave the reply null.
				if (in.peek() == JsonToken.STRING) {
					in.nextString();
				} else if (in.peek() == JsonToken.BEGIN_OBJECT) {
					in.beginObject();
					// An empty object makes hasNext false, so no reply is created, but endObject
					// below still runs to consume the closing brace.
					if (in.hasNext()) {
						replyInfo = new Comment();
						while (in.hasNext()) {
							String replyName = in.nextName();
							switch (replyName) {
							// Reply keys mirror the outer ones except reply_info itself, which
							// falls to default and is skipped, so replies never nest past one
							// level.
							case "id":
								replyInfo.setId(in.nextString());
								break;
							case "create_time":
								replyInfo.setCreate_time(in.nextString());
								break;
							case "context":
								replyInfo.setContext(in.nextString());
								break;
							case "thumb_url":
								replyInfo.setThumb_url(in.nextString());
								break;
							case "nickname":
								replyInfo.setNickname(in.nextString());
								break;
							case "ip_address":
								replyInfo.setIp_address(in.nextString());
								break;
							case "uid":
								replyInfo.setUid(in.nextString());
								break;
							case "comment_id":
								replyInfo.setComment_id(in.nextString());
								break;
							case "support_count":
								replyInfo.setSupport_count(in.nextString());
								break;
							case "is_support":
								replyInfo.setIs_support(in.nextInt());
								break;
							default:
								in.skipValue();
							}
						}
					}
					in.endObject();
				} else {
					// Arrays, numbers and booleans land here too; skipValue consumes the whole
					// value so the outer loop stays in step.
					in.skipValue();
				}
				// This is called for every reply_info key, so a later reply_info in the same
				// object overwrites an earlier one, even with null.
				comment.setReply_info(replyInfo);
				break;
			default:
				in.skipValue();
			}
		}
		in.endObject();
		return comment;
	}

}
