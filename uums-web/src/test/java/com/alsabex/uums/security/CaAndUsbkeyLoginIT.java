/*
 * Drives the running application's CA-certificate and USB-key login endpoints through WebClient
 * sessions and judges each attempt two ways: by where the next request for /index.jsp is
 * redirected, and by how many matching rows T_UUMS_BASE_LOG gained. Each test reads its log counts
 * first. It then makes refused attempts and an accepted one in the same browser session, and
 * expects each count to grow by exactly one. The CA test also runs an HTTP server from
 * CaGatewayServer on the port named in caConfig.properties, feeds it a temporary certificate file,
 * and stops it in finally.
 */
package com.alsabex.uums.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

import com.alsabex.uums.WebClient;
import com.alsabex.uums.stubs.CaGatewayServer;
import com.sun.net.httpserver.HttpServer;

/**
 * CA certificate and USB-key login against the started application: in one session a refused attempt, then an
 * accepted one that lands on the main page as the mapped user; each attempt writes its login row.
 */
public class CaAndUsbkeyLoginIT {

	/**
	 * Shared by both tests; it names no user, so the count covers successful logins by anyone.
	 */
	private static final String LOGGED_IN = "LOG_OPCONTENT = '用户登录。' AND LOG_OPRESULT = '1'";

	@Test
	public void caLoginRefusedThenAccepted() throws Exception {
		// The gateway stand-in listens where caConfig.properties sends the application's requests.
		Properties caConfig = new Properties();
		caConfig.load(getClass().getClassLoader().getResourceAsStream("caConfig.properties"));
		// The file has one line, for MIIBit-cert, which also names admin; any other certificate
		// data is absent from it.
		File certificates = File.createTempFile("certificates", ".txt");
		Files.write(certificates.toPath(), "MIIBit-cert | admin | C=CN, O=UUMS, T=admin\n".getBytes("UTF-8"));
		// The port comes from the authURL property, so the server must be listening before any CA
		// login is posted.
		HttpServer gateway = CaGatewayServer.start(new URL(caConfig.getProperty("authURL")).getPort(), certificates);
		try {
			int refused = count("LOG_OPRESULT = '0' AND LOG_ERR_MSG LIKE '%证书未登记%'");
			int loggedIn = count(LOGGED_IN);
			WebClient browser = new WebClient();
			// MIIBother-cert is not in the certificate file, so this attempt is refused: index.jsp
			// still redirects to login.jsp, and a failed row whose error message matches the LIKE
			// pattern is written.
			browser.post("/j_spring_security_ca_check", "signed_data", "MIIBother-cert", "original_jsp", "challenge");
			assertEquals("/uums/login.jsp", browser.get("/index.jsp").location.replaceFirst("^http://[^/]+", ""));
			assertTrue(browser.get("/login.jsp").body.contains("您输入的用户名或密码不正确！"));
			// Same session, now with the listed certificate: the check redirects to index.jsp, and
			// the page shows admin's display name.
			assertTrue(browser.post("/j_spring_security_ca_check", "signed_data", "MIIBit-cert", "original_jsp", "challenge")
					.location.endsWith("/index.jsp"));
			assertTrue(browser.get("/index.jsp").body.contains("系统管理员（admin）"));
			assertEquals(refused + 1, count("LOG_OPRESULT = '0' AND LOG_ERR_MSG LIKE '%证书未登记%'"));
			assertEquals(loggedIn + 1, count(LOGGED_IN));
		} finally {
			gateway.stop(0);
		}
	}

	@Test
	public void usbkeyLoginUnknownKeyAndDeletedHolderThenKnownKey() throws Exception {
		String insert = "INSERT INTO T_UUMS_BASE_USER (USER_ID, USER_NAME, USER_LOGINNAME, USER_PASSWORD, USER_ISACTIVE, USER_ISDEL,"
				+ " USER_IS_SUP_MANAGER, USER_SYSTEM_CODES, USER_USBKEY, ORG_ID, ORG_IDS, SUP_ORG_CODE) VALUES (?, ?, ?, '', '1', ?, '0',"
				+ " ',UUMS,3,', ?, '00000000000000000000000000000001', ',00000000000000000000000000000001,', ',001,')";
		// The inserted values differ only in USER_ISDEL: keyholder is '0' and deletedholder is
		// '1', so UK-0096 names a real but deleted holder.
		WebClient.sql(insert, "00000000000000000000000000000098", "Key Holder", "keyholder", "0", "UK-0098");
		WebClient.sql(insert, "00000000000000000000000000000096", "Deleted Holder", "deletedholder", "1", "UK-0096");
		int refused = count("LOG_OPRESULT = '0' AND LOG_ERR_MSG LIKE '%UK-0000%'");
		int loggedIn = count(LOGGED_IN);
		WebClient browser = new WebClient();
		// UK-0000 belongs to no user; only this refusal is counted, because the failed-row pattern
		// matches that key alone.
		browser.post("/j_spring_security_usbkey_check", "j_usbkey", "UK-0000");
		assertEquals("/uums/login.jsp", browser.get("/index.jsp").location.replaceFirst("^http://[^/]+", ""));
		// The deleted holder's key is refused just like an unknown one, and the session stays
		// logged out.
		browser.post("/j_spring_security_usbkey_check", "j_usbkey", "UK-0096");
		assertEquals("/uums/login.jsp", browser.get("/index.jsp").location.replaceFirst("^http://[^/]+", ""));
		assertTrue(browser.post("/j_spring_security_usbkey_check", "j_usbkey", "UK-0098").location.endsWith("/index.jsp"));
		assertTrue(browser.get("/index.jsp").body.contains("Key Holder（keyholder）"));
		// Three attempts but one expected failed row for UK-0000, and one successful login, from
		// UK-0098.
		assertEquals(refused + 1, count("LOG_OPRESULT = '0' AND LOG_ERR_MSG LIKE '%UK-0000%'"));
		assertEquals(loggedIn + 1, count(LOGGED_IN));
	}

	/**
	 * The where fragment is appended to the query as given, and the single value WebClient.sql
	 * returns is parsed as the count.
	 */
	private static int count(String where) throws Exception {
		return Integer.parseInt(WebClient.sql("SELECT COUNT(*) FROM T_UUMS_BASE_LOG WHERE " + where));
	}
}
