/*
 * Builds an .xls workbook in memory with jxl and uploads it as admin to the user-import save
 * action. It checks the per-row report, the stored password and organisation link of the one valid
 * user, and that this user can then log in. The first sheet row is a header. The three data rows
 * are valid, missing a login name, and reusing admin's login name.
 */
package com.alsabex.uums.userimport;

import static com.alsabex.uums.WebClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;

import com.alsabex.uums.WebClient;

/**
 * Importing users from an .xls file as admin; an imported user then logs in with the file's password.
 */
public class UserImportIT {

	@Test
	public void goodRowsBecomeUsersWhoCanLogInAndBadRowsAreReported() throws Exception {
		byte[] file = workbook(new String[][] {
				{ "排序", "部门系统编码", "登录账号", "姓名", "用户编号", "密码", "用户类型", "电话", "兼职部门系统编码", "其他职务", "AD账号", "邮箱" },
				{ "1", "001", "importee", "导入用户", "IMP001", "file-pw", "0", "010-1234", "", "科员", "", "importee@example.org" },
				{ "2", "001", "", "无账号", "IMP002", "file-pw", "0", "", "", "", "", "" },
				{ "3", "001", "admin", "重名", "IMP003", "file-pw", "1", "", "", "", "", "" } });
		WebClient admin = new WebClient();
		admin.login("admin", "admin");
		assertTrue(admin.get("/userimport/userImport!list.action").body.contains("name=\"excelFile\""));
		String page = admin.upload("/userimport/userImport!save.action", "excelFile", file).body;
		// Report rows count the header as row 1, so the three data rows are reported as rows 2, 3
		// and 4.
		assertTrue(page, page.contains("第【2】行，【导入用户】用户信息保存成功！"));
		assertTrue(page.contains("错误：第【3】行登录账号不能为空！"));
		assertTrue(page.contains("错误：第【4】行存在相同的登录账号！"));

		// Expected stored value: the MD5 of the file's UTF-8 password as 32 lowercase hex digits;
		// %032x restores leading zeros that BigInteger drops.
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("file-pw".getBytes("UTF-8"))));
		assertEquals(md5, sql("SELECT USER_PASSWORD FROM T_UUMS_BASE_USER WHERE USER_LOGINNAME = 'importee'"));
		assertEquals("1", sql("SELECT COUNT(*) FROM T_UUMS_BASE_ORGUSER o JOIN T_UUMS_BASE_USER u ON u.USER_ID = o.USER_ID"
				+ " WHERE u.USER_LOGINNAME = 'importee' AND o.ORG_ID = '00000000000000000000000000000001'"));
		// Neither rejected row created a user, found by their user numbers.
		assertEquals("0", sql("SELECT COUNT(*) FROM T_UUMS_BASE_USER WHERE USER_SYSCODE IN ('IMP002', 'IMP003')"));

		// Logged in, the user has no UUMS system code and is sent on to the system choice (a failed login goes to the login page).
		WebClient importee = new WebClient();
		importee.login("importee", "file-pw");
		assertTrue(importee.get("/index.jsp").location.endsWith("/systemselect.html"));
	}

	/**
	 * Writes each string as a Label at its column and row on one sheet; write must come before
	 * close, and the bytes are read only after both.
	 */
	private static byte[] workbook(String[][] rows) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		WritableWorkbook book = Workbook.createWorkbook(bytes);
		WritableSheet sheet = book.createSheet("users", 0);
		for (int row = 0; row < rows.length; row++) {
			for (int column = 0; column < rows[row].length; column++) {
				sheet.addCell(new Label(column, row, rows[row][column]));
			}
		}
		book.write();
		book.close();
		return bytes.toByteArray();
	}
}
