/*
 * Inserts an active user and logs it in in one session, then queries the online-user list as admin
 * in another session, filtered by that user's display name. The list must show the login name,
 * today's date and a loopback address, and must stop showing the user once its session logs out.
 */
package com.alsabex.uums.useronline;

import static com.alsabex.uums.WebClient.sql;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import com.alsabex.uums.WebClient;

/**
 * The online-user list as admin: a user who logs in is listed, found by name, and gone after logging out.
 */
public class UserOnlineIT {

	@Test
	public void loggedInUserIsListedWithTimeAndIpUntilLogout() throws Exception {
		sql("INSERT INTO T_UUMS_BASE_USER (USER_ID, USER_NAME, USER_LOGINNAME, USER_PASSWORD, USER_ISACTIVE, USER_ISDEL,"
				+ " USER_IS_SUP_MANAGER, USER_SYSTEM_CODES, ORG_ID, ORG_IDS, SUP_ORG_CODE) VALUES ('00000000000000000000000000000082',"
				+ " '在线甲', 'onliner', '21232f297a57a5a743894a0e4a801fc3', '1', '0', '0', ',UUMS,3,',"
				+ " '00000000000000000000000000000001', ',00000000000000000000000000000001,', ',001,')");
		WebClient onliner = new WebClient();
		onliner.login("onliner", "admin");
		WebClient admin = new WebClient();
		admin.login("admin", "admin");

		String list = admin.post("/useronline/userOnline!list.action", "username", "在线甲").body;
		assertTrue(list.contains("<td>onliner</td>"));
		assertTrue(list.contains("<td>" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		// The recorded address is loopback in IPv4 or IPv6 form, depending on how the client
		// connected.
		assertTrue(list.contains("<td>127.0.0.1</td>") || list.contains("<td>0:0:0:0:0:0:0:1</td>"));
		// admin is online as well, yet the name filter keeps it out of the list.
		assertFalse(list.contains("<td>admin</td>"));
		// A page past the last one is empty.
		assertFalse(admin.post("/useronline/userOnline!list.action", "username", "在线甲", "page.pageNo", "2").body
				.contains("<td>onliner</td>"));

		// Logging out removes the user from the list the admin session reads next.
		onliner.get("/j_spring_security_logout");
		assertFalse(admin.post("/useronline/userOnline!list.action", "username", "在线甲").body.contains("<td>onliner</td>"));
	}
}
