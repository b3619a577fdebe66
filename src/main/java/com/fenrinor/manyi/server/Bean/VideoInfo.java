/*
 * Read-only pair of strings: a video path and an image path.
 */
package com.fenrinor.manyi.server.Bean;

public class VideoInfo {
	String video_path;
	String img_path;

	public String getVideo_path() {
		return video_path;
	}

	public String getImg_path() {
		return img_path;
	}

}
