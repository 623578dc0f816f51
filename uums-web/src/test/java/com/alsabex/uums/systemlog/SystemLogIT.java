/*
 * Logs admin in and out to produce a logout row. In a second admin session it finds that row
 * through the list action, exports it as a GBK text file, and then deletes it. The row's LOG_ID
 * links the three steps and is checked in each response and finally in the database.
 */
package com.alsabex.uums.systemlog;

import static com.alsabex.uums.WebClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import com.alsabex.uums.WebClient;

/**
 * The system log as admin: the logout row a user leaves is found, exported as log.txt and deleted.
 */
public class SystemLogIT {

	@Test
	public void logoutRowIsFoundExportedAndDeleted() throws Exception {
		WebClient user = new WebClient();
		user.login("admin", "admin");
		user.get("/j_spring_security_logout");
		// The newest logout row by LOG_START_DATE is taken as the one the logout above wrote.
		String row = sql("SELECT LOG_ID FROM T_UUMS_BASE_LOG WHERE LOG_OPCONTENT = '用户退出。' ORDER BY LOG_START_DATE DESC LIMIT 1");
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		String today = day.format(new Date());
		// The search window runs from midnight today to midnight of the day 24 hours later.
		String tomorrow = day.format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));

		WebClient admin = new WebClient();
		admin.login("admin", "admin");
		String list = admin.post("/systemlog/systemLog!list.action", "logGrade", "2", "logOpresult", "1", "logOpip", "%",
				"logOpcontent", "%退出%", "logOpStartdate", today + "T00:00:00", "logOpEnddate", tomorrow + "T00:00:00").body;
		assertTrue(list.contains(row));
		assertTrue(list.contains("name=\"voSystemLog.logOpdate1\" value=\"" + today + "\""));

		admin.post("/systemlog/systemLog!export.action", "voSystemLog.logGrade", "2", "voSystemLog.logOpcontent", "用户退出。",
				"voSystemLog.logOpdate1", today);
		// The export is decoded as GBK; its fields are tab-separated and its lines end in CRLF.
		String file = new String(admin.bytes, "GBK");
		assertTrue(file.contains(row + "\tadmin\t" + today));
		assertTrue(file.contains("\t安全日志\t用户退出。\t成功\t\r\n"));
		// An export that matches no row answers with an alert script instead of a file.
		assertTrue(admin.post("/systemlog/systemLog!export.action", "voSystemLog.logOpcontent", "no such row").body
				.contains("alert('没有满足条件的日志信息')"));

		admin.post("/systemlog/systemLog!delete.action", "logId", row);
		// Deleting redirects back to the list action and removes the row from the table.
		assertTrue(admin.location.endsWith("/systemlog/systemLog.action"));
		assertEquals("0", sql("SELECT COUNT(*) FROM T_UUMS_BASE_LOG WHERE LOG_ID = ?", row));
	}
}
