package com.alsabex.uums.security.usbkey;

import com.alsabex.uums.baselog.IBaseLogManager;
import com.alsabex.uums.bo.TUumsBaseLog;
import com.alsabex.uums.security.ApplicationConfig;
import com.alsabex.uums.security.UserInfo;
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
import javax.servlet.http.HttpSession;

import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.context.SecurityContext;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.ui.AbstractProcessingFilter;
import org.springframework.security.util.TextUtils;

/**
 * U盾认证过滤器，因为U盾认证器不需要输入
 * 用户名、密码，所以需要将SPRING默认过滤器
 * 中的doFilterHttp方法修改。
 *
 */
public class UsbkeyAuthenticationProcessingFilter extends AbstractProcessingFilter {
    //~ Static fields/initializers =============================================

    public static final String SPRING_SECURITY_FORM_USBKEY_KEY = "j_usbkey";
    public static final String SPRING_SECURITY_LAST_USERNAME_KEY = "SPRING_SECURITY_LAST_USERNAME";

    //~ Instance fields ========================================================

    private String usbKeyParameter = SPRING_SECURITY_FORM_USBKEY_KEY;

    //~ Methods ================================================================

    /**
     * 将该过滤器放到所有过滤器之前执行。
     *
     * @see org.springframework.core.Ordered#getOrder()
     */
    public int getOrder() {
        // Returns -1 so this filter sorts ahead of any filter with order 0 or higher, matching the
        // class note that it runs first.
        return -1;
    }

    /**
     * Performs actual authentication.
     * <p>
     * The implementation should do one of the following:
     * <ol>
     * <li>Return a populated authentication token for the authenticated user, indicating
     * successful authentication</li>
     * <li>Return null, indicating that the authentication process is still in progress.
     * Before returning, the implementation should perform any additional work required to
     * complete the process.</li>
     * <li>Throw an <tt>AuthenticationException</tt> if the authentication process
     * fails</li>
     * </ol>
     *
     * @param request from which to extract parameters and perform the authentication
     * @return the authenticated user, or null if authentication is incomplete.
     * @throws org.springframework.security.AuthenticationException
     *          if authentication fails.
     */
    public Authentication attemptAuthentication(HttpServletRequest request)
        throws AuthenticationException {
        String usbkey = obtainUsbKey(request);

        // A missing parameter becomes the empty string and is then trimmed, so neither the token
        // nor the session attribute ever receives null.
        if (usbkey == null) {
            usbkey = "";
        }

        usbkey = usbkey.trim();

        UsbkeyAuthenticationToken authRequest = new UsbkeyAuthenticationToken(usbkey);

        // Place the last username attempted into HttpSession for views
        HttpSession session = request.getSession(false);

        // getSession(false) only checks for an existing session. A new session is created here
        // only when session creation is allowed.
        if ((session != null) || getAllowSessionCreation()) {
            // The key is entity-escaped because views display it. It is stored under the
            // last-username key so views that read that key still work.
            request.getSession().setAttribute(SPRING_SECURITY_LAST_USERNAME_KEY,
                TextUtils.escapeEntities(usbkey));
        }

        // Allow subclasses to set the "details" property
        setDetails(request, authRequest);

        // The manager's result, or its exception, goes back to the parent filter, which runs the
        // success or failure handling.
        return this.getAuthenticationManager().authenticate(authRequest);
    }

    /*
     * (non-Javadoc)
     * @see org.springframework.security.ui.AbstractProcessingFilter#getDefaultFilterProcessesUrl()
     */
    public String getDefaultFilterProcessesUrl() {
        // This is the URL the filter intercepts unless filterProcessesUrl is configured to
        // something else.
        return "/j_spring_security_usbkey_check";
    }

    /**
     * Enables subclasses to override the composition of the usbkey, such as by
     * including additional values and a separator.<p>This might be used for example if a
     * postcode/zipcode was required in addition to the usbkey before authentication would be
     * permitted.  Alternatively, this could be the single value obtained from a single
     * input textbox.</p>
     *
     * @param request that an authentication request is being created for
     * @return the usbkey that will be presented in the <code>Authentication</code>
     *         request token to the <code>AuthenticationManager</code>
     */
    protected String obtainUsbKey(HttpServletRequest request) {
        // This returns null when the parameter is absent; attemptAuthentication turns that into
        // the empty string.
        return request.getParameter(usbKeyParameter);
    }

    /**
     * Provided so that subclasses may configure what is put into the authentication
     * request's details property.
     *
     * @param request     that an authentication request is being created for
     * @param authRequest the authentication request object that should have its
     *                    details set
     */
    protected void setDetails(HttpServletRequest request,
                              UsbkeyAuthenticationToken authRequest) {
        // authenticationDetailsSource is inherited from AbstractProcessingFilter.
        authRequest.setDetails(authenticationDetailsSource.buildDetails(request));
    }

    /* (non-Javadoc)
     * @see org.springframework.security.ui.AbstractProcessingFilter#doFilterHttp(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, javax.servlet.FilterChain)
     */
    public void doFilterHttp(HttpServletRequest request,
                             HttpServletResponse response, FilterChain chain)
        throws IOException, ServletException {
        /**
         * 如果配置了单点登录，则直接执行父类的doFilter方法
         */
        if (ApplicationConfig.isSsoModeEnabled()
            || (!requiresAuthentication(request, response))) {
            // In single sign-on mode, or for URLs outside the processing URL, the parent handles
            // the request and no login record is written.
            super.doFilterHttp(request, response, chain);
            return;
        }

        /**
         * 用于保存系统日志的对象
         */
        TUumsBaseLog uumsLog = new TUumsBaseLog();
        // Start time and client IP are recorded before authentication, so they are kept even when
        // it throws.
        uumsLog.setLogStartDate(new Date());
        uumsLog.setLogOpip(IpUtil.getIpFromHttpRequest(request));
        uumsLog.setLogGrade("2");

        // The operator name comes from the j_username request parameter, not from the usbkey
        // parameter.
        uumsLog.setLogOpname(request.getParameter("j_username"));
        uumsLog.setLogOpMethod("MyAuthenticationProcessingFilter.doFilterHttp");
        try {
        	// The parent performs authentication and its success or failure handling; the outcome
        	// is only read afterwards.
        	request.getSession().removeAttribute("SPRING_SECURITY_LAST_EXCEPTION");
        	super.doFilterHttp(request, response, chain);        	
            // 判断是否登录成功
            AuthenticationException failed = (AuthenticationException) request
                    .getSession().getAttribute("SPRING_SECURITY_LAST_EXCEPTION");
            // Success is inferred from the absence of SPRING_SECURITY_LAST_EXCEPTION in the
            // session. Result "1" marks success and "0" marks failure.
            if (failed == null) {
                uumsLog.setLogOpresult("1");                
                // 获取用户对象、用户ID、用户姓名、用户编码等唯一标识
                UserInfo user = null;

                SecurityContext context = SecurityContextHolder.getContext();
                if (context != null) {
                	Authentication authentication = context.getAuthentication();
                	if (authentication != null) {
                		// The principal must be a UserInfo. Any other type throws
                		// ClassCastException, which the catch below records as a failure and
                		// rethrows.
                		user = (UserInfo) authentication.getPrincipal();
                	}
                }

                String nowDate = TimeKit.now("long");
                user.setLoginDate(nowDate);
                user.setLoginIp(IpUtil.getIpFromHttpRequest(request));

                // The logged-in user is registered in Const.userMap, keyed by the session id.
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
            // The failure is recorded before the exception is wrapped, so the finally block saves
            // it too.
            throw new ServletException(ex.getMessage(), ex);
        } finally {
            // The finally block saves the record on every path. If saving throws, that exception
            // replaces any exception from the try block.
            uumsLog.setLogOpcontent("用户登录。");
            uumsLog.setLogEndDate(new Date());
            // The id is cleared so the record is saved without a preset id.
            uumsLog.setLogId(null);

            IBaseLogManager logManager = (IBaseLogManager) ServiceLocator
                    .getService("baseLogManager");
            logManager.saveBaseLog(uumsLog);
        }
    }
}
