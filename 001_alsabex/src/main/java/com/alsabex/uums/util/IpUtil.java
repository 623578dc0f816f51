package com.alsabex.uums.util;

import javax.servlet.http.HttpServletRequest;

/**
 * 获取客户端IP
 */
public class IpUtil {

	/**
	 * Behind a proxy the first address of X-Forwarded-For is the client's; otherwise the remote
	 * address is.
	 */
	public static String getIpFromHttpRequest(HttpServletRequest request) {
		String ip = request.getHeader("X-Forwarded-For");
		if (ip != null && ip.length() > 0 && !"unknown".equalsIgnoreCase(ip)) {
			return ip.split(",")[0].trim();
		}
		return request.getRemoteAddr();
	}
}
