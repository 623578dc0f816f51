package com.alsabex.uums.appconfig;

import static com.alsabex.uums.WebClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.alsabex.uums.WebClient;

/**
 * The app-config screen as admin: the HA flags are shown, saved, and change the HA queries at once.
 */
public class AppConfigIT {

	private static final String CONFIG = "00000000000000000000000000000001";

	@Test
	public void savedHaFlagTakesEffectAtOnce() throws Exception {
		// A unit of its own (not under admin's unit 001), and an overall post linked to every organisation.
		sql("INSERT INTO T_UUMS_BASE_ORG (ORG_ID, ORG_NAME, ORG_CODE, ORG_SYSCODE, ORG_SEQUENCE, ORG_ISDEL, IS_ORG, SUP_ORG_CODE)"
				+ " VALUES ('00000000000000000000000000000071', '外单位', '071', '071', 71, '0', '1', '071')");
		WebClient admin = new WebClient();
		admin.login("admin", "admin");
		admin.post("/postmanage/postmanage!save.action", "postName", "HA岗", "postSequence", "71", "postIsoverall", "1");
		String post = sql("SELECT POST_ID FROM T_UUMS_BASE_POST WHERE POST_NAME = 'HA岗'");
		String tree = "/postmanage/postmanage!adduser.action?wpId=" + post;
		assertTrue(admin.get(tree).body.contains("外单位"));
		try {
			assertTrue(admin.get("/appconfig/appConfig!input.action").body.contains("value=\"" + CONFIG + "\""));
			admin.post("/appconfig/appConfig!save.action", "configId", CONFIG, "configHa", "1", "configViewChild", "0");
			assertTrue(admin.body.contains("alert('保存成功')"));
			assertEquals("1", sql("SELECT CONFIG_HA FROM T_UUMS_BASE_APPCONFIG"));
			assertTrue(admin.get("/appconfig/appConfig!input.action").body.contains("<option value=\"1\" selected>"));
			assertFalse(admin.get(tree).body.contains("外单位"));
		} finally {
			admin.post("/appconfig/appConfig!save.action", "configId", CONFIG, "configHa", "0", "configViewChild", "0");
			admin.post("/postmanage/postmanage!delete.action", "wpId", post);
			sql("DELETE FROM T_UUMS_BASE_ORG WHERE ORG_ID = '00000000000000000000000000000071'");
		}
	}

	@Test
	public void failedSaveShowsTheFormAgain() throws Exception {
		WebClient admin = new WebClient();
		admin.login("admin", "admin");
		// A config id that names no row: the update fails and the form comes back instead of the alert.
		String page = admin.post("/appconfig/appConfig!save.action", "configId", "no-such-row", "configHa", "0",
				"configViewChild", "0").body;
		assertTrue(page.contains("name=\"configHa\""));
		assertFalse(page.contains("保存成功"));
		assertEquals(CONFIG, sql("SELECT CONFIG_ID FROM T_UUMS_BASE_APPCONFIG"));
	}
}
