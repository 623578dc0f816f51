package com.alsabex.uums.useronline;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.alsabex.uums.stubs.SsoServer;
import com.sun.net.httpserver.HttpServer;

/**
 * SSO mode (uums.sso.enabled, as a JVM system property): the online-user list is the one the SSO server at
 * uums.sso.online.user.url answers, here its stand-in, filtered by the name asked for.
 */
public class UserOnlineActionSsoTest {

	@Test
	public void listIsTheSsoServersUsers() throws Exception {
		File users = File.createTempFile("sso-users", ".txt");
		Files.write(users.toPath(), ("u1 | 张三 | 127.0.0.2 | 2026-01-05 10:12:45\n"
				+ "u2 | 李四 | 127.0.0.3 | 2026-01-05 11:00:00\n").getBytes("UTF-8"));
		HttpServer sso = SsoServer.start(0, users);
		System.setProperty("uums.sso.enabled", "true");
		System.setProperty("uums.sso.online.user.url", "http://127.0.0.1:" + sso.getAddress().getPort() + "/online-users");
		try {
			UserOnlineAction action = new UserOnlineAction();
			action.setUsername("李");
			assertEquals("success", action.list());
			assertEquals(1, action.getPage().getTotalCount());
			assertEquals("u2", action.getPage().getResult().get(0).getUserId());
			assertEquals("127.0.0.3", action.getPage().getResult().get(0).getLoginIp());
		} finally {
			System.clearProperty("uums.sso.enabled");
			System.clearProperty("uums.sso.online.user.url");
			sso.stop(0);
		}
	}
}
