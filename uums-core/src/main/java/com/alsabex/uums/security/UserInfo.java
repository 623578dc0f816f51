/*
 * Extends Spring Security's User with the user's id, org, superior org codes, manager flag, system
 * grades, real name, and login address and time, all set after construction through plain setters.
 */
package com.alsabex.uums.security;

import org.springframework.security.GrantedAuthority;
import org.springframework.security.userdetails.User;

/**
 * 登录用户：Spring Security的主体，并保存用户所在机构、系统权限等级和登录信息；
 * 在线用户列表(Const.userMap)中保存的也是它。
 */
public class UserInfo extends User {

	private static final long serialVersionUID = 1L;

	private String userId;

	private String orgId;

	private String supOrgCode;

	/** 用户可访问的应用系统及权限等级：",系统编码,等级,系统编码,等级," */
	private String systemCodes;

	private String userIsSupManager;

	private String userRealName;

	/**
	 * UserDetailsServiceImpl leaves this and loginDate null.
	 */
	private String loginIp;

	private String loginDate;

	/**
	 * The expiry and lock flags are not passed, so Spring's User sets them all to true, and only
	 * enabled can block login.
	 */
	public UserInfo(String username, String password, boolean enabled, GrantedAuthority[] authorities) {
		super(username, password, enabled, authorities);
	}

	/**
	 * 修改用户的权限
	 */
	public void setSupAuthorities(GrantedAuthority[] authorities) {
		// Exposes User's protected setAuthorities so that the authorities of an already built
		// principal, such as one held in Const.userMap, can be replaced.
		setAuthorities(authorities);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getSupOrgCode() {
		return supOrgCode;
	}

	public void setSupOrgCode(String supOrgCode) {
		this.supOrgCode = supOrgCode;
	}

	public String getSystemCodes() {
		return systemCodes;
	}

	public void setSystemCodes(String systemCodes) {
		this.systemCodes = systemCodes;
	}

	public String getUserIsSupManager() {
		return userIsSupManager;
	}

	public void setUserIsSupManager(String userIsSupManager) {
		this.userIsSupManager = userIsSupManager;
	}

	public String getUserRealName() {
		return userRealName;
	}

	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}

	public String getLoginIp() {
		return loginIp;
	}

	public void setLoginIp(String loginIp) {
		this.loginIp = loginIp;
	}

	public String getLoginDate() {
		return loginDate;
	}

	public void setLoginDate(String loginDate) {
		this.loginDate = loginDate;
	}
}
