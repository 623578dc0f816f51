/*
 * Returns getRemoteAddr, which behind a proxy is the proxy's address rather than the client's.
 */
package com.alsabex.uums.util;

import javax.servlet.http.HttpServletRequest;

/**
 * 获取客户端IP
 */
public class IpUtil {

	public static String getIpFromHttpRequest(HttpServletRequest request) {
		return request.getRemoteAddr();
	}
}
