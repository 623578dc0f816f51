/*
 * Adds a login audit record around Spring Security's form-login processing when SSO mode is off.
 * The session's last-exception attribute is cleared, the parent filter runs, and the attribute is
 * read back to tell success from failure. On success the principal gets the login time and client
 * IP and is stored in Const.userMap. The finally block always saves the record through the
 * "baseLogManager" service, even when the parent throws.
 */
package com.alsabex.uums.security;

import com.alsabex.uums.baselog.IBaseLogManager;
import com.alsabex.uums.bo.TUumsBaseLog;
import com.alsabex.uums.util.Const;
import com.alsabex.uums.util.IpUtil;
import com.alsabex.uums.util.TimeKit;
import com.strongmvc.service.ServiceLocator;

import java.io.IOException;
import java.util.Date;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.context.SecurityContext;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.ui.webapp.AuthenticationProcessingFilter;

/**
 * @Class Name MyAuthenticationProcessingFilter
 * 
 * 该登陆用户 Filter 在AuthenticationProcessingFilter 的基础上添加了日志功能 该功能不对 acegi
 * 原本的功能造成影响。
 * 
 */
public class MyAuthenticationProcessingFilter extends
		AuthenticationProcessingFilter {

	@Override
	public void doFilterHttp(HttpServletRequest request,
			HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		// 只记录非SSO模式的用户登录
		if (!ApplicationConfig.isSsoModeEnabled()
				&& requiresAuthentication(request, response)) {
			// ----------- 日志部分 start ----------------------
			TUumsBaseLog uumsLog = new TUumsBaseLog();
			uumsLog.setLogStartDate(new Date());
			uumsLog.setLogOpip(IpUtil.getIpFromHttpRequest(request));
			uumsLog.setLogGrade("2");
			// The account name is taken from the raw request parameter before authentication, so
			// failed attempts still record which name was tried.
			uumsLog.setLogOpname(request.getParameter("j_username"));
			uumsLog.setLogOpMethod("MyAuthenticationProcessingFilter.doFilterHttp");
			// The parent stores a failure in this session attribute, so a stale one from an
			// earlier attempt would make a successful login look failed.
			try {
				// 清除错误信息
				request.getSession().removeAttribute(
						"SPRING_SECURITY_LAST_EXCEPTION");

				super.doFilterHttp(request, response, chain);

				AuthenticationException failed = (AuthenticationException) request
						.getSession()
						.getAttribute(
								"SPRING_SECURITY_LAST_EXCEPTION");
				if (failed == null) {
					uumsLog.setLogOpresult("1");
					// 获得用户的UserDetail实现
					UserInfo user = null;
					SecurityContext sc = SecurityContextHolder.getContext();
					if (sc != null) {
						Authentication au = sc.getAuthentication();
						if (au != null) {
							user = ((UserInfo) au.getPrincipal());
						}
					}
					String nowDate = TimeKit.now("long");
					user.setLoginDate(nowDate);
					user.setLoginIp(IpUtil.getIpFromHttpRequest(request));
					// The map is keyed by session id, so a second login in the same session
					// replaces the earlier entry.
					Const.userMap.put(request.getSession().getId(), user);
				} else {
					String eStr = failed.getMessage();
					uumsLog.setLogOpresult("0");
					uumsLog.setLogErrMsg(eStr);
				}
			} catch (Exception ex) {
				String eStr = ex.getMessage();
				uumsLog.setLogOpresult("0");
				uumsLog.setLogErrMsg(eStr);
				// The failure is recorded first, then rethrown as a ServletException with the
				// original kept as cause.
				throw new ServletException(ex.getMessage(), ex);
			} finally {
				String content = "用户登录。";
				uumsLog.setLogOpcontent(content);

				uumsLog.setLogEndDate(new Date());
				uumsLog.setLogId(null);
				IBaseLogManager logManager = (IBaseLogManager) ServiceLocator
						.getService("baseLogManager");

				// 保存日志
				logManager.saveBaseLog(uumsLog);
			}// end of try-catch-finally
			// ----------- 日志部分 end ----------------------
		} else
			// 调用原始行为
			super.doFilterHttp(request, response, chain);
	}

}
