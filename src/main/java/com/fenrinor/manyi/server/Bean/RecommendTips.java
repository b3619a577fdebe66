package com.fenrinor.manyi.server.Bean;

import java.util.List;

/**
 * Recommendation for the user's fitness data: a title, tips and videos.
 */
public class RecommendTips {
	String title;
	/**
	 * Either list is null when the response omits it.
	 */
	List<Tip> tips_list;
	List<VideoInfo> video_list;

	public String getTitle() {
		return title;
	}

	public List<Tip> getTips_list() {
		return tips_list;
	}

	public List<VideoInfo> getVideo_list() {
		return video_list;
	}

}
