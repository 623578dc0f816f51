/*
 * Creates two systems and, logged in as a super manager, makes a user their manager through
 * saveSystemAdminInfo. It then checks the system codes stored on the user, the lookups by system
 * and the manager flag as the systems are deleted one by one. logOut after each test clears the
 * login set through ManagerTestContext.
 */
package com.alsabex.uums;

import static com.alsabex.uums.ManagerTestContext.bean;
import static com.alsabex.uums.ManagerTestContext.newOrg;
import static com.alsabex.uums.ManagerTestContext.newSystem;
import static com.alsabex.uums.ManagerTestContext.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alsabex.uums.basesystem.IBaseSystemManager;
import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBaseSystem;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.usermanage.IUserManager;

import org.junit.After;
import org.junit.Test;

public class BaseSystemManagerTest {

	@After
	public void logOut() {
		ManagerTestContext.logOut();
	}

	/**
	 * A super manager makes a user the manager (type "2") of a system: the user is then a manager
	 * and sees the system as his; deleting the system takes it out of his system codes.
	 */
	@Test
	public void systemsAndTheirManagers() {
		IBaseSystemManager systemManager = bean(IBaseSystemManager.class);
		IUserManager userManager = bean(IUserManager.class);
		TUumsBaseSystem system = newSystem("SYSM");
		TUumsBaseSystem kept = newSystem("SYSK");
		assertEquals(system.getSysId(), systemManager.getSystemBySystemCode("SYSM").getSysId());
		assertEquals(2, systemManager.getSystemBySystemCodes("SYSM,SYSK").size());

		TUumsBaseOrg org = newOrg("Systems Unit");
		TUumsBaseUser user = newUser(org, "ivy");
		assertFalse(userManager.checkUserIsManager(user.getUserId()));
		ManagerTestContext.logIn(newUser(org, "admin"), "1");
		// The argument lists system id and type pairs, all separated by commas. The test expects
		// an empty string back.
		assertEquals("", userManager.saveSystemAdminInfo(user.getUserId(),
				kept.getSysId() + ",3," + system.getSysId() + ",2", org.getOrgId()));

		String codes = userManager.getUserInfoByUserId(user.getUserId()).getUserSystemCodes();
		// The stored codes are ",SYSK,3," and ",SYSM,2," sharing one comma, which makes 15
		// characters in either order, so the check uses contains.
		assertTrue(codes, codes.length() == 15 && codes.contains(",SYSK,3,") && codes.contains(",SYSM,2,"));
		assertEquals(user.getUserId(), systemManager.getSystemUserBySysId(system.getSysId()).get(0).getUserId());
		assertEquals(user.getUserId(), systemManager.getUserIdsBySysId(system.getSysId()).get(0));
		assertTrue(userManager.checkUserIsManager(user.getUserId()));
		// The login switches to the user himself, with "0" where the admin had "1", and both of
		// his systems are then returned.
		ManagerTestContext.logIn(user, "0");
		assertEquals(2, systemManager.getCurrentUserSystems("1").size());

		systemManager.deleteSystems(system.getSysId());
		assertNull(systemManager.getSystemBySystemId(system.getSysId()));
		// Deleting the type-2 system removes its code, and the user stops being a manager even
		// though the type-3 entry remains.
		assertEquals(",SYSK,3,", userManager.getUserInfoByUserId(user.getUserId()).getUserSystemCodes());
		assertFalse(userManager.checkUserIsManager(user.getUserId()));
		// his last system gone, "," is left
		systemManager.deleteSystems(kept.getSysId());
		// With only the leftover comma in his codes, he is still not a manager.
		assertFalse(userManager.checkUserIsManager(user.getUserId()));
	}
}
