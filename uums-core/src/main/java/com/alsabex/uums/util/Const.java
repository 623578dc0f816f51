package com.alsabex.uums.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 系统常量
 */
public class Const {

	/** 编码规则的键(coderule.properties)：组织机构 */
	public static final String RULE_CODE_ORG = "org";

	/** 编码规则的键：用户 */
	public static final String RULE_CODE_USER = "user";

	/** 编码规则的键：用户组 */
	public static final String RULE_CODE_GROUP = "group";

	/** 编码规则的键：权限 */
	public static final String RULE_CODE_PRIVIL = "privil";

	/** 编码规则的键：区划代码 */
	public static final String RULE_CODE_AREA = "area";

	/**
	 * 用户在应用系统中的权限等级，写在用户的systemCodes中(",系统编码,等级,")。
	 * A smaller value is a higher grade: system administrator, then manager, then user.
	 */
	public static final String USER_TYPE_SYSTEM = "1";

	public static final String USER_TYPE_MANAGER = "2";

	public static final String USER_TYPE_USER = "3";

	/** 在线用户：会话ID -> UserInfo */
	public static Map<String, Object> userMap = new ConcurrentHashMap<String, Object>();
}
