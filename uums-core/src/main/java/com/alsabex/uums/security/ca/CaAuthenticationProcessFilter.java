/*
 * Handles CA certificate logins in the Spring Security filter chain and writes an audit record for
 * each login attempt. doFilterHttp chooses the route. In single sign-on mode, or for requests that
 * need no authentication, it simply delegates to the parent filter; otherwise it wraps the
 * parent's processing in a log entry. The parent calls back into attemptAuthentication, which
 * reads the signed request package and its original text from two request parameters, packs them
 * into a CaAuthenticationToken and hands it to the authentication manager. Success or failure is
 * then read back from the session and the security context, and the log is saved on every path
 * through that branch.
 */
package com.alsabex.uums.security.ca;

import com.alsabex.uums.baselog.IBaseLogManager;
import com.alsabex.uums.bo.TUumsBaseLog;
import com.alsabex.uums.security.ApplicationConfig;
import com.alsabex.uums.security.UserInfo;
import com.alsabex.uums.util.Const;
import com.alsabex.uums.util.IpUtil;
import com.alsabex.uums.util.TimeKit;

import java.io.IOException;
import java.util.Date;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.context.SecurityContext;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.ui.AbstractProcessingFilter;
import org.springframework.security.util.TextUtils;

/**
 * CA认证方式的过滤器
 */

public class CaAuthenticationProcessFilter extends AbstractProcessingFilter{

    //~ Static fields/initializers =============================================

    public static final String SPRING_SECURITY_FORM_CA_KEY = "signed_data";
    /**
     * Request parameter that carries the original text which was signed; obtainValidInfo reads it.
     */
    public static final String SPRING_SECURITY_FORM_VALID_INFO = "original_jsp";
    /**
     * Session key under which attemptAuthentication stores the HTML-escaped signed package for
     * views.
     */
    public static final String SPRING_SECURITY_LAST_USERNAME_KEY = "SPRING_SECURITY_LAST_USERNAME";
    //~ Instance fields ========================================================

    private String caKeyParameter = SPRING_SECURITY_FORM_CA_KEY;
    private String validInfoParameter = SPRING_SECURITY_FORM_VALID_INFO;

    //~ Methods ================================================================
    public void doFilterHttp(HttpServletRequest request,
                             HttpServletResponse response,
                             FilterChain chain)
        throws IOException, ServletException {
   	
	    //如果采用了单点登录就不再进行密码校验过滤器
	    boolean ssoModeEnabled=ApplicationConfig.isSsoModeEnabled();
		// In single sign-on mode no audit record is written here and the parent filter handles the
		// request as is.
		if(ssoModeEnabled){
      	   	super.doFilterHttp(request, response, chain);
			return;
		}
		
        // 判断是否需要 Spring Security CA authentication
    	if (requiresAuthentication(request, response)) {
  		  	// Audit record for this attempt; it is filled in along the way and saved in the
  		  	// finally block whatever the outcome.
  		  	TUumsBaseLog uumsLog=new TUumsBaseLog();
  		  	uumsLog.setLogStartDate(new Date());//操作开始时间
  			uumsLog.setLogOpip(IpUtil.getIpFromHttpRequest(request));//操作IP		  	
  		  	uumsLog.setLogGrade("2");//操作种类
  		  	// The operator name comes from the j_username parameter, not from the certificate data
  		  	// this filter authenticates with.
  		  	uumsLog.setLogOpname(request.getParameter("j_username"));//操作人名称
  		  	uumsLog.setLogOpMethod("MyAuthenticationProcessingFilter.doFilterHttp");//操作方法
         	try {
         		//super.doFilterHttp()为进入用户身份认证和授权的过程
         		//那么经过这一步后如果有异常，则表明登录失败
         		request.getSession().removeAttribute("SPRING_SECURITY_LAST_EXCEPTION");//清除上次的错误信息
         		super.doFilterHttp(request, response, chain);
      	   	 	// A failed attempt is detected by reading an exception back from the session, not
      	   	 	// by a thrown exception.
      	   	 	AuthenticationException e=(AuthenticationException) request.getSession().getAttribute("SPRING_SECURITY_LAST_EXCEPTION");
      	   	 	if(e==null){
      	   	 		uumsLog.setLogOpresult("1");//操作状态成功
      	   	 		
      	   	 		UserInfo user=null;
       	   	 		// On success the principal is cast to UserInfo, stamped with login time and
       	   	 		// IP, and registered in Const.userMap under the session id.
       	   	 		SecurityContext sc=SecurityContextHolder.getContext();
       	   	 		if(sc!=null){
       	   	 			Authentication auth=sc.getAuthentication();
       	   	 			if(auth!=null){
       	   	 				user=(UserInfo)auth.getPrincipal();
       	   	 			}
       	   	 		}
       	   	 		String nowDate = TimeKit.now("long");
        			user.setLoginDate(nowDate);
          			user.setLoginIp(IpUtil.getIpFromHttpRequest(request));
          			Const.userMap.put(request.getSession().getId(), user);
      	   	 	}else{//认证失败
      	   	 		String eStr=e.getMessage();
      	   	 		uumsLog.setLogOpresult("0");//操作状态失败
      	   	 		uumsLog.setLogErrMsg(eStr);//失败原因
      	   	 	}
         	} catch (Exception e) {
     			// The exception is recorded as a failure with its message and then rethrown
     			// wrapped in a ServletException; the finally block saves the log before it
     			// propagates.
     			String eStr=e.getMessage();
     			uumsLog.setLogOpresult("0");//操作状态失败
     			uumsLog.setLogErrMsg(eStr);//失败原因
         		throw new ServletException(e.getMessage(), e);
         	} finally{
         		uumsLog.setLogOpcontent("用户登录。");//操作说明
         		uumsLog.setLogEndDate(new Date());//操作结束时间
         		uumsLog.setLogId(null);
         		// The log manager is looked up by service name on every attempt and saves the
         		// record on success, on failure and on exception alike.
         		IBaseLogManager logManager = (IBaseLogManager)com.strongmvc.service.ServiceLocator.getService("baseLogManager");
         		logManager.saveBaseLog(uumsLog); 
         	}	
 	    } else {

            // Requests that do not target the CA processing URL pass through without an audit
            // record.
            super.doFilterHttp(request, response, chain);

        }

    }

    /**
     * 尝试认证
     * @param request {@link HttpServletRequest}
     * @return {@link org.springframework.security.Authentication}
     * @throws org.springframework.security.AuthenticationException
     */
    public Authentication attemptAuthentication(HttpServletRequest request)
        throws AuthenticationException {
        // Missing parameters become empty strings and both values are trimmed, so the token never
        // holds null; for example, a package sent as " abc " is authenticated as "abc".
        String cakey = obtainCaKey(request);
        String validInfo = obtainValidInfo(request);

        if (cakey == null) {
            cakey = "";
        }

        if (validInfo == null) {
            validInfo = "";
        }

        cakey = cakey.trim();
        validInfo = validInfo.trim();

        CaAuthenticationToken authRequest = new CaAuthenticationToken(cakey, validInfo);

        // Place the last username attempted into HttpSession for views
        HttpSession session = request.getSession(false);

        // The escaped package is stored only when a session already exists or the filter may
        // create one, so this step never forces a session on its own.
        if ((session != null) || getAllowSessionCreation()) {
            request.getSession().setAttribute(SPRING_SECURITY_LAST_USERNAME_KEY,
                                              TextUtils.escapeEntities(cakey));
        }

        // Allow subclasses to set the "details" property
        setDetails(request, authRequest);

        // The manager decides the outcome; an AuthenticationException thrown here goes to the
        // parent filter's failure handling.
        return this.getAuthenticationManager().authenticate(authRequest);
    }

    /**
     * Default path that makes requiresAuthentication true, and with it triggers
     * attemptAuthentication, unless another URL is configured.
     */
    public String getDefaultFilterProcessesUrl() {
        return "/j_spring_security_ca_check";
    }

     public int getOrder() {
        return -1;
    }

    /**
     * 读取请求中传递来的CA认证请求包字段
     * @param request{@link javax.servlet.http.HttpServletRequest}
     * @return 认证请求包内容{@link String}
     */
    protected String obtainCaKey(HttpServletRequest request) {
        return request.getParameter(caKeyParameter);
    }

    /**
     * 读取请求中传递来的CA认证原文
     * @param request{@link javax.servlet.http.HttpServletRequest}
     * @return CA认证原文
     */
    protected String obtainValidInfo(HttpServletRequest request) {
        return request.getParameter(validInfoParameter);
    }

    /**
     * 读取请求上下文，传递到CA认证Token中
     * @param request {javax.servlet.http.HttpServletRequest}
     * @param authRequest {{@link CaAuthenticationToken}
     */
    protected void setDetails(HttpServletRequest request,CaAuthenticationToken authRequest) {
        // Details are built by the inherited authenticationDetailsSource, so whatever it records
        // from the request travels with the token to the manager.
        authRequest.setDetails(authenticationDetailsSource.buildDetails(request));
    }
}
