/*
 * Immutable result of a push-service bind. The constructor sets every final field once, and the
 * getters only read them back. An errorCode of 0 means success, and requestId identifies the
 * request.
 */
package com.fenrinor.manyi.pushservice;

public class BindResponse {

		/**
		 * 0 成功
		 */
		private final int errorCode;

		private final String appid;
		private final String userId;
		private final String channelId;

		/**
		 * 请求的唯一标识
		 */
		private final String requestId;

		public BindResponse(int errorCode, String appid, String userId,
				String channelId, String requestId) {
			this.errorCode = errorCode;
			this.appid = appid;
			this.userId = userId;
			this.channelId = channelId;
			this.requestId = requestId;
		}

		public int getErrorCode() {
			return errorCode;
		}

		public String getAppid() {
			return appid;
		}

		public String getUserId() {
			return userId;
		}

		public String getChannelId() {
			return channelId;
		}

		public String getRequestId() {
			return requestId;
		}
}
