/*
 * Servlet filter that sends a logged-in user to the system-selection page unless their system
 * codes include this application's code. doFilter reads the security context from the session and
 * checks its UserInfo principal against ApplicationConfig. Requests under /services/, and sessions
 * with no context or user, go straight down the chain. saveLoginLog stamps the user's login time
 * and IP, stores the user in Const.userMap by session id, and saves a login log through
 * baseLogManager.
 */
package com.alsabex.uums.security;

import com.alsabex.uums.baselog.IBaseLogManager;
import com.alsabex.uums.bo.TUumsBaseLog;
import com.alsabex.uums.util.Const;
import com.alsabex.uums.util.IpUtil;
import com.alsabex.uums.util.TimeKit;
import com.strongmvc.service.ServiceLocator;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.security.Authentication;
import org.springframework.security.context.SecurityContext;

public class SystemAuthenticationFilter implements Filter  {

	public SystemAuthenticationFilter() {
	}

	public void destroy() {
	}
    
	public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest)servletRequest;
		HttpServletResponse response = (HttpServletResponse)servletResponse;
		HttpSession session = request.getSession();
		String requestUrl = request.getRequestURI();
		// Any URI containing /services/ skips the system-code check entirely.
		if (requestUrl.indexOf("/services/")==-1&&session!=null){
			Object obj = session.getAttribute("SPRING_SECURITY_CONTEXT");
			if (obj!=null){
				Authentication currentUser = ((SecurityContext)obj).getAuthentication();
				UserInfo user = null;
				if (currentUser!=null) {
					// The principal is cast to UserInfo, so any other principal type fails here
					// with a ClassCastException.
					user = (UserInfo)currentUser.getPrincipal();
				}
				if (user!=null){
					//判断系统标识是否存在于用户拥有的系统标识串
					String localSystemCode = ApplicationConfig.getSystemCode();
					String usrSystemCodes = user.getSystemCodes();
					// Codes are matched with commas around them, so the user string needs leading
					// and trailing commas: local code A matches ",A,B," but not "A,B" or ",AB,".
					if (localSystemCode==null
							||usrSystemCodes==null
							||usrSystemCodes.indexOf(","+localSystemCode+",")==-1){
						//重定向到用户选择系统的标识选择页面
						response.sendRedirect(ApplicationConfig.getSystemSelectUrl());
						// Returning right after the redirect keeps the request from also reaching
						// the chain.
						return;
					}
				}
			}
		}
		chain.doFilter(servletRequest, servletResponse);
	}

	public void init(FilterConfig filterConfig) throws ServletException {
	}

	/**
	 * 保存用户登录日志
	 */
	private void saveLoginLog(HttpServletRequest request,UserInfo user){
		TUumsBaseLog baseLog = new TUumsBaseLog();
		baseLog.setLogId(null);
		baseLog.setRest1(TimeKit.now("long"));
		// ====== 设置用户登录信息 ======
		String nowDate = TimeKit.now("long");
		user.setLoginDate(nowDate);
		user.setLoginIp(IpUtil.getIpFromHttpRequest(request));
		// 将对象记录到 SessionMap 中
		HttpSession session = request.getSession();
		// The shared map is keyed by session id, so a second login in the same session replaces
		// the earlier entry.
		Const.userMap.put(session.getId(), user);
		baseLog.setLogOpresult("1");
		baseLog.setLogGrade("2");
		baseLog.setLogOpip(IpUtil.getIpFromHttpRequest(request));
		baseLog.setRest4("UserLoginAction.list");
		baseLog.setRest3("用户登陆");
		if(user!=null){
			baseLog.setLogOpname(user.getUsername());
		}
		baseLog.setRest2(TimeKit.now("long"));
		//保存日志信息
		IBaseLogManager baseLogManager = (IBaseLogManager)ServiceLocator.getService("baseLogManager");
		baseLogManager.saveBaseLog(baseLog);
	}
}
