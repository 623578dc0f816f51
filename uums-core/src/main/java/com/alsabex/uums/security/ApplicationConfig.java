/*
 * Reads settings once from uums.properties on the class path, and lets a JVM system property with
 * the same key override each one.
 */
package com.alsabex.uums.security;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 应用配置，读自类路径上的uums.properties：本系统的编码、选择系统的地址、单点登录模式及其在线用户地址。
 */
public class ApplicationConfig {

	private static final Properties props = new Properties();

	static {
		InputStream in = ApplicationConfig.class.getClassLoader().getResourceAsStream("uums.properties");
		try {
			// A missing file is not an error: every getter then returns null and SSO mode is off,
			// unless a system property supplies the key.
			if (in != null) {
				try {
					props.load(in);
				} finally {
					in.close();
				}
			}
		} catch (IOException e) {
			// A read failure fails class initialisation, so every later use of this class fails
			// too.
			throw new ExceptionInInitializerError(e);
		}
	}

	private static String get(String key) {
		// The file value is only the default, and the result is trimmed, so -Duums.sso.enabled="
		// TRUE " still switches SSO on.
		String value = System.getProperty(key, props.getProperty(key));
		return value == null ? null : value.trim();
	}

	/** 本系统的编码(uums.system.code) */
	public static String getSystemCode() {
		return get("uums.system.code");
	}

	/** 用户没有本系统的权限时转向的选择系统地址(uums.system.select.url) */
	public static String getSystemSelectUrl() {
		return get("uums.system.select.url");
	}

	/** 是否启用单点登录模式(uums.sso.enabled) */
	public static boolean isSsoModeEnabled() {
		return "true".equalsIgnoreCase(get("uums.sso.enabled"));
	}

	/** 单点登录模式下取在线用户列表的地址(uums.sso.online.user.url) */
	public static String getOnlineUserUrl() {
		return get("uums.sso.online.user.url");
	}
}
