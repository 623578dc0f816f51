/*
 * Extends Spring Security's exception translation filter to keep a display message for the last
 * authentication failure in the session under AUTHENTICATION_EXCEPTION_MESSAGE. Before the chain
 * runs, a message left from an earlier request is removed. Afterwards, in a finally block that
 * also runs when the chain throws, SPRING_SECURITY_LAST_EXCEPTION is read and mapped to a message.
 * Credentials-expired, bad-credentials and concurrent-login failures get fixed texts; all other
 * types keep the exception's own message.
 */
package com.alsabex.uums.security;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.security.AccountExpiredException;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationServiceException;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.CredentialsExpiredException;
import org.springframework.security.DisabledException;
import org.springframework.security.LockedException;
import org.springframework.security.concurrent.ConcurrentLoginException;
import org.springframework.security.providers.ProviderNotFoundException;
import org.springframework.security.ui.ExceptionTranslationFilter;
import org.springframework.security.userdetails.UsernameNotFoundException;

/**
 * @Class Name MyExceptionTranslationFilter
 *
 * 该异常转换 filter 在 ExceptionTranslationFilter 的基础上添加了对异常分析的功能，
 * 将各种类型的验证失败的异常信息放入session 中，可在 page 中读出打印对应的信息
 */
public class MyExceptionTranslationFilter extends ExceptionTranslationFilter {
	/**
	 * Session attribute holding the translated message; it is cleared at the start of each pass
	 * through this filter.
	 */
	public static final String AUTHENTICATION_EXCEPTION_MESSAGE = "AUTHENTICATION_EXCEPTION_MESSAGE";
	/* (non-Javadoc)
	 * @see org.springframework.security.ui.ExceptionTranslationFilter#doFilterHttp(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, javax.servlet.FilterChain)
	 */
	@Override
	public void doFilterHttp(HttpServletRequest request,
			HttpServletResponse response, FilterChain chain) throws IOException,
			ServletException {
		try {
			//清除错误信息
			HttpSession sessionRmv=request.getSession(false);			
			// getSession(false) avoids creating a session just to clear the message; with no
			// session there is nothing to clear.
			if(sessionRmv!=null)sessionRmv.removeAttribute(AUTHENTICATION_EXCEPTION_MESSAGE);
			super.doFilterHttp(request, response, chain);
		}finally{
			// get last security exception
			HttpSession session = request.getSession(false);
			if (session != null) {
				// The session is looked up again because the chain may have created one during
				// this request.
				Object obj = session
						.getAttribute("SPRING_SECURITY_LAST_EXCEPTION");
				if (obj != null) {
					// The cast has no type check, so the attribute must hold an
					// AuthenticationException.
					AuthenticationException exception = ((AuthenticationException) obj);

					// UsernameNotFoundException is tested before BadCredentialsException, its
					// parent type in this Spring Security line, so a missing user keeps its own
					// message rather than the generic wrong-name-or-password text.
					if (exception instanceof UsernameNotFoundException) {
						// 用户名不存在
						session.setAttribute(AUTHENTICATION_EXCEPTION_MESSAGE,
								exception.getMessage());
					} else if(exception instanceof CredentialsExpiredException){
						// 密码过期 
						session.setAttribute(AUTHENTICATION_EXCEPTION_MESSAGE,
								"您使用的证书已过期！");
					}else if (exception instanceof BadCredentialsException) {
						// 用户名或密码错误
						session.setAttribute(AUTHENTICATION_EXCEPTION_MESSAGE,
								"您输入的用户名或密码不正确！");
					} else if (exception instanceof ConcurrentLoginException) {
						// 重复登录错误
						session.setAttribute(AUTHENTICATION_EXCEPTION_MESSAGE,
								"您输入的用户当前已登录到系统，不允许重复登录！");
					} else if (exception instanceof AccountExpiredException) {
						// 用户已过期 
						session.setAttribute(AUTHENTICATION_EXCEPTION_MESSAGE,
								exception.getMessage());
					} else if (exception instanceof DisabledException){
						// 用户未启用
						session.setAttribute(AUTHENTICATION_EXCEPTION_MESSAGE,
								exception.getMessage());
					}else if (exception instanceof AuthenticationServiceException){
						// 认证服务器异常 
						session.setAttribute(AUTHENTICATION_EXCEPTION_MESSAGE,
								exception.getMessage());
					}else if(exception instanceof LockedException){
						// 用户已锁定
						session.setAttribute(AUTHENTICATION_EXCEPTION_MESSAGE,
								exception.getMessage());
					}else if(exception instanceof ProviderNotFoundException){
						// 未找到认证提供者
						session.setAttribute(AUTHENTICATION_EXCEPTION_MESSAGE,
								exception.getMessage());	
					} else {
						// Unlisted failure types fall back to their own message, so the attribute
						// is set whenever a last exception exists.
						session.setAttribute(AUTHENTICATION_EXCEPTION_MESSAGE,
								exception.getMessage());
					}
				}
			}
			
		}

	}

}
