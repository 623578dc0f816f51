/*
 * Plain holder that pairs a user ID with the failure text reported for that user. It has no
 * behaviour beyond its getters and setters.
 */
package com.alsabex.uums.vo;

/**
 * 应用系统一致性webservice对一个用户的处理结果
 */
public class SystemUniformityResponseVo {

	private String userId;

	/** 处理失败的原因 */
	private String response;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}
}
