/*
 * Carries one CA login through the gateway. The provider fills caKey and validInfo, and the
 * gateway reports success, error details and the certificate attributes.
 */
package com.alsabex.uums.security.ca;

import java.util.Map;

/**
 * CA认证的请求与结果：证书认证请求包(caKey)和认证原文(validInfo)，认证后是否成功、错误码、错误描述和证书中的用户属性。
 */
public class CaAuthenticationInfo {

	private String caKey;

	private String validInfo;

	/**
	 * False until the gateway sets it, so an untouched object counts as a rejected certificate.
	 */
	private boolean success;

	private String errorCode;

	private String errorMsg;

	/**
	 * CaAuthenticationProvider reads the keys "UMS.UserID" and "personID" from this map as
	 * strings.
	 */
	private Map attrMap;

	public String getCaKey() {
		return caKey;
	}

	public void setCaKey(String caKey) {
		this.caKey = caKey;
	}

	public String getValidInfo() {
		return validInfo;
	}

	public void setValidInfo(String validInfo) {
		this.validInfo = validInfo;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public Map getAttrMap() {
		return attrMap;
	}

	public void setAttrMap(Map attrMap) {
		this.attrMap = attrMap;
	}
}
