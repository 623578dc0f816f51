/*
 * Drives IABRoleManager and the uums interface bean through the enabled-state codes that one
 * delegation record takes. After each step it reads B's privileges to check that the state also
 * decides what B receives.
 */
package com.alsabex.uums;

import static com.alsabex.uums.ManagerTestContext.bean;
import static com.alsabex.uums.ManagerTestContext.newOrg;
import static com.alsabex.uums.ManagerTestContext.newPrivil;
import static com.alsabex.uums.ManagerTestContext.newSystem;
import static com.alsabex.uums.ManagerTestContext.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alsabex.uums.abrole.IABRoleManager;
import com.alsabex.uums.bo.TUumsBaseAbrole;
import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBasePrivil;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.uumsinterface.IUumsInterface;

import java.util.Date;

import org.junit.Test;

public class ABRoleManagerTest {

	/**
	 * Milliseconds in one hour, used to place the delegation window and the later login around
	 * now.
	 */
	private static final long HOUR = 3600 * 1000L;

	/**
	 * A delegates a privilege to B for a time; A's login in that time pauses it, and a login after
	 * it ends cancels it for good.
	 */
	@Test
	public void aDelegationGivesItsPrivilegesUntilPausedOrCancelled() {
		IABRoleManager abroleManager = bean(IABRoleManager.class);
		IUumsInterface uums = (IUumsInterface) bean("uumsInterface");
		TUumsBaseOrg org = newOrg("Delegation Unit");
		TUumsBaseUser a = newUser(org, "gil");
		TUumsBaseUser b = newUser(org, "hal");
		TUumsBasePrivil privil = newPrivil(newSystem("ABR"), "Sign Letters");
		Date now = new Date();

		// The window runs from one hour before now to one hour after, so now falls inside it.
		assertTrue(abroleManager.doAppoint(a.getUserId(), a.getUserName(), b.getUserId(), b.getUserName(),
				new Date(now.getTime() - HOUR), new Date(now.getTime() + HOUR), privil.getPrivilSyscode(), org.getOrgId()));
		TUumsBaseAbrole abrole = abroleManager.queryHistoryRecords(a.getUserId(), null, null, null, null, null).get(0);
		// Code "1" marks an active delegation. The test then expects "2" after a pause and "0"
		// after a cancel.
		assertEquals("1", abrole.getAbroleEnabled());
		assertEquals("Sign Letters", abroleManager.getAbrolePrivilByUserLoginname(b.getUserLoginname(), "1").get(0).getPrivilName());

		// A login at now falls inside the window, so it pauses the delegation rather than
		// cancelling it.
		uums.pauseAbroleBeforLogin(a.getUserId(), now);
		assertEquals("2", abroleManager.getAbroleById(abrole.getAbroleId()).getAbroleEnabled());
		assertTrue(abroleManager.getAbrolePrivilByUserLoginname(b.getUserLoginname(), "1").isEmpty());
		abroleManager.resumeAbroleAfterLogout(a.getUserId());
		assertEquals(1, abroleManager.getAbrolePrivilByUserLoginname(b.getUserLoginname(), "1").size());

		// Two hours after now lies past the window's end, so this login cancels the delegation.
		// The logout that follows no longer gives the privilege back to B.
		uums.cancelAbroleBeforLogin(a.getUserId(), new Date(now.getTime() + 2 * HOUR));
		assertEquals("0", abroleManager.getAbroleById(abrole.getAbroleId()).getAbroleEnabled());
		abroleManager.resumeAbroleAfterLogout(a.getUserId());
		assertTrue(abroleManager.getAbrolePrivilByUserLoginname(b.getUserLoginname(), "1").isEmpty());
	}
}
