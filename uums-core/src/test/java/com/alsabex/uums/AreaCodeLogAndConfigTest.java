/*
 * Tests three managers against the shared test context. Area codes are inserted directly and read
 * by code and by parent. A base log is saved, then found by id, by a paged text query and by a
 * system-log query before it is deleted. The application config row is saved, and the test checks
 * that saving changes the HA settings read elsewhere.
 */
package com.alsabex.uums;

import static com.alsabex.uums.ManagerTestContext.bean;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alsabex.uums.appconfig.AppConfig;
import com.alsabex.uums.appconfig.IAppConfigManager;
import com.alsabex.uums.areacodemanage.IAreaCodeManager;
import com.alsabex.uums.baselog.IBaseLogManager;
import com.alsabex.uums.bo.TUumsBaseAppConfig;
import com.alsabex.uums.bo.TUumsBaseAreacode;
import com.alsabex.uums.bo.TUumsBaseLog;
import com.alsabex.uums.systemlog.ISystemLogManager;
import com.alsabex.uums.systemlog.VoSystemLogQueryParameter;
import com.alsabex.uums.uumsinterface.IUumsInterface;
import com.strongmvc.orm.hibernate.Page;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * Area codes, the base and system logs, and the application's config row.
 */
public class AreaCodeLogAndConfigTest {

	/** Codes follow the area rule of coderule.properties: 2 digits, then 2 more, ... */
	@Test
	public void areaCodesAreFoundByCodeAndByParent() {
		// Children are found by parent prefix: 3601 and 3602 fall under 36, while 42 has none.
		ManagerTestContext.insert(area("36", "Jiangxi"), area("3601", "Nanchang"), area("3602", "Jingdezhen"),
				area("42", "Hubei"));
		IAreaCodeManager areaCodeManager = bean(IAreaCodeManager.class);

		assertEquals("Nanchang", ((IUumsInterface) bean("uumsInterface")).getAreaInfoByAreacode("3601").getAcName());
		// getAllAreaCodes returns only the two-digit top-level codes, not their children. An
		// unknown code gives null rather than an exception.
		assertEquals("[Jiangxi, Hubei]", names(areaCodeManager.getAllAreaCodes()).toString());
		assertEquals("[Nanchang, Jingdezhen]", names(areaCodeManager.getChildAreaCodes("36")).toString());
		assertNull(areaCodeManager.getAreaInfoByAreaCode("99"));
	}

	@Test
	public void logsAreSavedQueriedAndDeleted() {
		IBaseLogManager baseLogManager = bean(IBaseLogManager.class);
		ISystemLogManager systemLogManager = bean(ISystemLogManager.class);
		TUumsBaseLog log = new TUumsBaseLog();
		log.setLogOpname("joe");
		log.setLogOpid("joe-id");
		log.setLogOpcontent("joe logged in");
		log.setLogOpresult("1");
		log.setLogGrade("1");
		log.setLogStartDate(new Date());
		baseLogManager.saveBaseLog(log);

		assertEquals("joe logged in", baseLogManager.getLogInfoById(log.getLogId()).getLogOpcontent());
		// The page holds 10 rows and counts the total. The name and content arguments are only
		// fragments of the saved values, yet the saved log is expected first.
		Page<TUumsBaseLog> page = baseLogManager.queryBaseLog(new Page<TUumsBaseLog>(10, true), "jo", "logged", "1");
		assertEquals(log.getLogId(), page.getResult().get(0).getLogId());
		VoSystemLogQueryParameter query = new VoSystemLogQueryParameter();
		// The query uses the operator id and the grade, both of which were set on the saved log.
		query.setLogOpIds("joe-id");
		query.setLogGrade("1");
		assertEquals(log.getLogId(), systemLogManager.getSystemLogs(query).get(0).getLogId());

		systemLogManager.deleteSystemLogs(log.getLogId());
		// After deletion the lookup returns null instead of throwing.
		assertNull(baseLogManager.getLogInfoById(log.getLogId()));
	}

	/** The first save inserts the row; saving it again updates it and the HA settings in use. */
	@Test
	public void theConfigRowSetsTheHaModes() {
		IAppConfigManager appConfigManager = bean(IAppConfigManager.class);
		IUumsInterface uums = (IUumsInterface) bean("uumsInterface");
		TUumsBaseAppConfig config = new TUumsBaseAppConfig();
		config.setConfigHa("0");
		config.setConfigViewChild("0");
		appConfigManager.saveAppConfig(config);
		// The save assigns an id to the passed object, and getAppConfig then returns that same
		// row.
		assertEquals(config.getConfigId(), appConfigManager.getAppConfig().getConfigId());
		// The finally block saves the zeros back, so a failed assertion does not leave HA mode on
		// for other tests that share the context.
		try {
			config.setConfigHa("1");
			config.setConfigViewChild("1");
			appConfigManager.saveAppConfig(config);
			assertEquals("1", appConfigManager.getAppConfig().getConfigHa());
			assertEquals("1", uums.getConfigViewChild());
			// With both flags at 1, the suffix built for HA query names is _1_1.
			assertEquals("_1_1", BaseManager.buildHaQueryNameTail());
		} finally {
			config.setConfigHa("0");
			config.setConfigViewChild("0");
			appConfigManager.saveAppConfig(config);
		}
		// The static AppConfig value follows the restored row, which shows that saving also
		// updates the setting held in memory.
		assertEquals("0", AppConfig.getConfigHa());
	}

	private static TUumsBaseAreacode area(String code, String name) {
		TUumsBaseAreacode area = new TUumsBaseAreacode();
		area.setAcCode(code);
		area.setAcName(name);
		return area;
	}

	private static List<String> names(List<TUumsBaseAreacode> areas) {
		List<String> names = new ArrayList<String>();
		for (TUumsBaseAreacode area : areas) {
			names.add(area.getAcName());
		}
		return names;
	}
}
