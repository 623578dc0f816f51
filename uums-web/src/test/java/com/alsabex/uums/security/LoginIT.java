/*
 * Exercises form login, refused logins, logout and the system-code redirect of the running
 * application through WebClient sessions. It checks redirect locations, page text and the number
 * of matching rows in T_UUMS_BASE_LOG. Tests that need extra users insert them directly with
 * WebClient.sql before logging in. Each logging check reads the count before the action and
 * expects one more row after it. count binds values to placeholders, so assertRefused can match
 * rows by the attempted login name.
 */
package com.alsabex.uums.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.alsabex.uums.WebClient;

/**
 * Login, logout and the system-code check, against the started application and its seed data.
 */
public class LoginIT {

	@Test
	public void loginPageThenAdminLandsOnMainPage() throws Exception {
		// Grade '2' with result '1' selects admin's successful login rows.
		String loggedIn = "LOG_OPNAME = 'admin' AND LOG_GRADE = '2' AND LOG_OPRESULT = '1' AND LOG_OPCONTENT = '用户登录。'";
		int before = count(loggedIn);
		WebClient browser = new WebClient();
		// An anonymous request to the root redirects to the login page, whose form has a
		// j_password field.
		assertTrue(browser.get("/").location.contains("/login.jsp"));
		assertTrue(browser.get("/login.jsp").body.contains("j_password"));
		assertTrue(browser.login("admin", "admin").location.endsWith("/index.jsp"));
		String main = browser.get("/index.jsp").body;
		assertTrue(main.contains("系统管理员"));
		assertTrue(main.contains("/organisemanage/orgmanage-content.jsp"));
		assertEquals(before + 1, count(loggedIn));
	}

	/** A wrong password, an empty name and a deleted user each end on the login page and write a failed login row. */
	@Test
	public void refusedLoginsShowTheLoginPageAndAreLogged() throws Exception {
		// USER_ISDEL '1' marks this user deleted, so a login with the password the other tests use
		// still fails, with a different message than a wrong password gives.
		WebClient.sql("INSERT INTO T_UUMS_BASE_USER (USER_ID, USER_NAME, USER_LOGINNAME, USER_PASSWORD, USER_ISACTIVE, USER_ISDEL,"
				+ " USER_IS_SUP_MANAGER, USER_SYSTEM_CODES, ORG_ID, ORG_IDS, SUP_ORG_CODE) VALUES ('00000000000000000000000000000097',"
				+ " 'Deleted', 'deleted', '21232f297a57a5a743894a0e4a801fc3', '1', '1', '0', ',UUMS,3,',"
				+ " '00000000000000000000000000000001', ',00000000000000000000000000000001,', ',001,')");
		assertRefused("admin", "wrong", "您输入的用户名或密码不正确！");
		// An empty login name gets the wrong-name-or-password message, and its failed row is
		// counted under the empty name.
		assertRefused("", "admin", "您输入的用户名或密码不正确！");
		assertRefused("deleted", "admin", "User is disabled");
	}

	/**
	 * Uses a fresh session per attempt, so an earlier attempt cannot affect the next one.
	 */
	private static void assertRefused(String user, String password, String message) throws Exception {
		String failed = "LOG_OPNAME = ? AND LOG_GRADE = '2' AND LOG_OPRESULT = '0'";
		int before = count(failed, user);
		WebClient browser = new WebClient();
		browser.login(user, password);
		browser.get(browser.location.replaceFirst("^.*/uums", "").replaceFirst(";jsessionid=.*$", ""));
		assertTrue(browser.location.endsWith("/login.jsp"));
		String page = browser.get("/login.jsp").body;
		assertTrue(page, page.contains(message));
		assertEquals(before + 1, count(failed, user));
	}

	@Test
	public void logoutWritesTheLogoutRow() throws Exception {
		String loggedOut = "LOG_OPNAME = 'admin' AND LOG_OPCONTENT = '用户退出。' AND LOG_OPRESULT = '1'";
		int before = count(loggedOut);
		WebClient browser = new WebClient();
		browser.login("admin", "admin");
		// Logout redirects to login.jsp and writes one logout row; afterwards the same session is
		// sent back to login from index.jsp.
		assertTrue(browser.get("/j_spring_security_logout").location.endsWith("/login.jsp"));
		assertEquals(before + 1, count(loggedOut));
		assertTrue(browser.get("/index.jsp").location.contains("/login.jsp"));
	}

	@Test
	public void userWithoutThisSystemIsSentToSystemSelect() throws Exception {
		// USER_SYSTEM_CODES lists OTHER but not UUMS, so after login index.jsp redirects to
		// systemselect.html instead of rendering.
		WebClient.sql("INSERT INTO T_UUMS_BASE_USER (USER_ID, USER_NAME, USER_LOGINNAME, USER_PASSWORD,"
				+ " USER_ISACTIVE, USER_ISDEL, USER_IS_SUP_MANAGER, USER_SYSTEM_CODES, ORG_ID, ORG_IDS, SUP_ORG_CODE)"
				+ " VALUES ('00000000000000000000000000000099', 'Other', 'other', '21232f297a57a5a743894a0e4a801fc3',"
				+ " '1', '0', '0', ',OTHER,3,', '00000000000000000000000000000001', ',00000000000000000000000000000001,', ',001,')");
		WebClient browser = new WebClient();
		browser.login("other", "admin");
		assertEquals("/uums/systemselect.html", browser.get("/index.jsp").location.replaceFirst("^http://[^/]+", ""));
	}

	/**
	 * Values bind in order to the ? placeholders in where.
	 */
	private static int count(String where, Object... values) throws Exception {
		return Integer.parseInt(WebClient.sql("SELECT COUNT(*) FROM T_UUMS_BASE_LOG WHERE " + where, values));
	}
}
