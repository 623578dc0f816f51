/*
 * Lists online users as a paged result for a Struts2 action. list() picks the source: outside SSO
 * mode it reads each UserInfo held in the shared Const.userMap; in SSO mode it fetches XML from
 * the configured online-user URL through getSsoOnlineUser, which passes the body to
 * parseOnlineUser to build UserInfo objects. Either way the list is narrowed to users whose real
 * name contains username when that is set. It is then sliced by the page number and size and
 * stored in page with the total count.
 */
package com.alsabex.uums.useronline;

import com.alsabex.uums.security.ApplicationConfig;
import com.alsabex.uums.security.UserInfo;
import com.alsabex.uums.util.Const;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.Page;
import com.strongmvc.webapp.action.BaseActionSupport;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.struts2.config.ParentPackage;
import org.apache.struts2.config.Result;
import org.apache.struts2.config.Results;
import org.apache.struts2.dispatcher.ServletActionRedirectResult;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.security.GrantedAuthority;

/**
 * 用户动态管理Action
 */
@ParentPackage("default")
@Results( { @Result(name = "reload", value = "userOnline.action", type = ServletActionRedirectResult.class) })
public class UserOnlineAction extends BaseActionSupport {
	
	//分页参数
	private Page<UserInfo> page = new Page<UserInfo>(10, true);

	// Filter text bound from the request; an empty or null value means no filtering.
	private String username;

	private String logindate;

	public Page<UserInfo> getPage() {
		return page;
	}

	public void setPage(Page<UserInfo> page) {
		this.page = page;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getLogindate() {
		return logindate;
	}

	public void setLogindate(String logindate) {
		this.logindate = logindate;
	}

	public String delete() throws Exception {
		return null;
	}

	public String input() throws Exception {
		return null;
	}

	// 列出在线用户信息（非单点登录模式取自Const.userMap，否则取自单点登录服务），可按用户名过滤
	@SuppressWarnings("unchecked")
	public String list() throws Exception {
		List<UserInfo> userList = new ArrayList<UserInfo>();
		if (!ApplicationConfig.isSsoModeEnabled()) {
			Map<String, Object> userMap = Const.userMap;
			if (username == null || "".equals(username)) {
				for (Iterator iterator = userMap.keySet().iterator(); iterator.hasNext();) {
					String sessionId = (String) iterator.next();
					userList.add((UserInfo) userMap.get(sessionId));
				}
			} else {
				for (Iterator iterator = userMap.keySet().iterator(); iterator.hasNext();) {
					String sessionId = (String) iterator.next();
					UserInfo user = (UserInfo) userMap.get(sessionId);
					// Matches by substring of the real name, not the login name, so "li" keeps
					// both "li" and "lily".
					if (user.getUserRealName().contains(username)) {
						userList.add(user);
					}
				}
			}
		} else {
			// With SSO on but no URL configured, no request is made and the page stays empty.
			if (ApplicationConfig.getOnlineUserUrl() != null && !"".equals(ApplicationConfig.getOnlineUserUrl())) {
				userList = getSsoOnlineUser();
				// parseOnlineUser returns null when the response has no user elements, so an empty
				// list replaces it before sizing and slicing.
				if (userList == null) {
					userList = new ArrayList<UserInfo>();
				}
				if (userList != null && userList.size() > 0) {
					if (username != null && !"".equals(username)) {
						for (Iterator iterator = userList.iterator(); iterator.hasNext();) {
							UserInfo userInfo = (UserInfo) iterator.next();
							if (!userInfo.getUserRealName().contains(username)) {
								iterator.remove();
							}
						}
					}
				}
			}
		}
		// 分页
		int current = page.getPageNo();
		int size = page.getPageSize();
		List<UserInfo> newList = new ArrayList<UserInfo>();
		// Page beyond the data or only partly filled: e.g. page 3, size 10, 25 users gives 30 >
		// 25, so the slice is items 20 to 24; a page far past the end yields an empty slice via
		// Math.min.
		if (current * size > userList.size()) {
			// 最后一页（不足一页）的数据
			newList = userList.subList(Math.min((current - 1) * size, userList.size()), userList.size());
		} else if (current < 1) {
			// A page number below 1 returns the whole list unsliced.
			newList = userList;
		}else if (current == 1) {
			newList = userList.subList(0, size);
		} else {
			// A full middle page, e.g. page 2, size 10, 25 users gives subList(10, 20).
			newList = userList.subList((current - 1) * size, (current - 1)
					* size + size);
		}
		page.setResult(newList);
		// The total is the filtered count, not the slice size, so the pager can work out the
		// number of pages.
		page.setTotalCount(userList.size());
		return "success";
	}

	private List<UserInfo> getSsoOnlineUser() throws Exception {
		// 获取用户信息
		List<UserInfo> usrLst = null;
		HttpClient httpClient = new HttpClient();

		GetMethod getMethod = new GetMethod(ApplicationConfig.getOnlineUserUrl());
		// Zero retries, so a failed request is not sent again.
		DefaultHttpMethodRetryHandler defaultHttpMethodRetryHandler = new DefaultHttpMethodRetryHandler(0, true);
		getMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, defaultHttpMethodRetryHandler);
		// Read timeout in milliseconds, so a slow SSO server blocks the request for at most 30
		// seconds per read.
		getMethod.getParams().setParameter(HttpMethodParams.SO_TIMEOUT, 30000);
		getMethod.getParams().setContentCharset("utf-8");

		int httpStatus = httpClient.executeMethod(getMethod);
		// Any status other than 200, or an empty body, becomes a SystemException that leaves
		// list() without setting the page.
		if (HttpStatus.SC_OK == httpStatus) {
			String responseXml = getMethod.getResponseBodyAsString();
			if (responseXml != null && !"".equals(responseXml)) {
				usrLst = parseOnlineUser(responseXml);
			} else {
				throw new SystemException("没有接收到响应信息。");
			}
		} else {
			getMethod.releaseConnection();
			throw new SystemException("发送请求失败(HTTP Status Code " + httpStatus + " - "
											+ HttpStatus.getStatusText(httpStatus) + ")。");
		}
		return usrLst;
	}

	private List<UserInfo> parseOnlineUser(String responseXml)
			throws Exception {
		List<UserInfo> usrLst = null;
		String userId = "";
		String userName = "";
		String ip = "";
		String loginDate = "";
		// 解析接收到的xml
		SAXReader reader = new SAXReader();
		// 禁止加载外部实体和外部DTD
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		StringReader in = new StringReader(responseXml);
		Document responseDoc = reader.read(in);
		Element rootElement = responseDoc.getRootElement();
		// Only direct children of the root named user are read; elementText gives null for a
		// missing child.
		List<Element> usrElements = rootElement.elements("user");
		if (usrElements != null && usrElements.size() > 0) {
			usrLst = new ArrayList<UserInfo>(0);
			for (Element element : usrElements) {
				userId = element.elementText("user-id");
				userName = element.elementText("user-name");
				ip = element.elementText("ip");
				loginDate = element.elementText("login-date");

				// The name, a fixed "1", true and an empty authority array go to the constructor;
				// id, real name, IP and login date are then copied from the XML as plain strings.
				UserInfo userInfo = new UserInfo(userName, "1", true,
						new GrantedAuthority[0]);
				userInfo.setUserId(userId);
				userInfo.setUserRealName(userName);
				userInfo.setLoginIp(ip);
				userInfo.setLoginDate(loginDate);
				usrLst.add(userInfo);
			}
		}
		return usrLst;
	}

	protected void prepareModel() throws Exception {
	}

	public String save() throws Exception {
		return null;
	}

	@Override
	public Object getModel() {
		return null;
	}

}
