/*
 * Runs the privilege manager against the shared in-memory context from ManagerTestContext. One
 * test builds a parent privilege in system PRV, a child whose code extends the parent's, and a
 * privilege of a second system PRV2. It then checks the lookups by type, by parent and by code
 * within a system, the grants to a plain user and to that system's manager, and deletion. All
 * fixtures are saved through the managers, and the two names helpers reduce results to sets of
 * names so that comparisons ignore order and which session loaded the entities.
 */
package com.alsabex.uums;

import static com.alsabex.uums.ManagerTestContext.bean;
import static com.alsabex.uums.ManagerTestContext.newOrg;
import static com.alsabex.uums.ManagerTestContext.newPrivil;
import static com.alsabex.uums.ManagerTestContext.newSystem;
import static com.alsabex.uums.ManagerTestContext.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBasePrivil;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.privilmanage.IPrivilManager;
import com.alsabex.uums.usermanage.IUserManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/**
 * The database lives for the whole JVM, so this test depends on the system codes PRV and PRV2
 * being used by no other test.
 */
public class PrivilManagerTest {

	/**
	 * A user holds what is granted to him; a system's own manager (type "1" in his system codes)
	 * holds every privilege of that system and none of another's.
	 */
	@Test
	public void privilegesAndTheirTypesByUserAndSystem() {
		IPrivilManager privilManager = bean(IPrivilManager.class);
		IUserManager userManager = bean(IUserManager.class);
		// newPrivil makes a new privilege type for the system, so the parent has a type of its
		// own, named "Type of Orders", which is checked below.
		TUumsBasePrivil parent = newPrivil(newSystem("PRV"), "Orders");
		TUumsBasePrivil child = new TUumsBasePrivil();
		child.setBasePrivilType(parent.getBasePrivilType());
		child.setPrivilName("Cancel Orders");
		// Appending "001" to the parent's code is what makes the pattern code + "%" below match
		// both privileges. For example, parent code 105 and child code 105001 are both matched by
		// "105%", giving the size of 2.
		child.setPrivilSyscode(parent.getPrivilSyscode() + "001");
		child.setPrivilIsactive("1");
		child.setPrivilSequence(privilManager.getNextSequenceCode());
		privilManager.savePrivil(child, "0");
		// This privilege belongs to PRV2. The same code pattern asked of PRV2 therefore returns an
		// empty list, which shows that the system argument filters the result.
		newPrivil(newSystem("PRV2"), "Invoices");

		assertEquals("Type of Orders", privilManager.getPrivilTypeById(parent.getBasePrivilType().getTypeId()).getTypeName());
		assertEquals(parent.getPrivilId(), privilManager.getParentPrivilByPrivilId(child.getPrivilId()).getPrivilId());
		// read again, in another session, it is the same member of a set
		assertTrue(new HashSet<TUumsBasePrivil>(Arrays.asList(child)).contains(privilManager.getPrivilInfoByPrivilId(child.getPrivilId())));
		assertEquals(2, privilManager.getPrivilInfosByPrivilCodeAndSystem(parent.getPrivilSyscode() + "%", "PRV", "1").size());
		assertTrue(privilManager.getPrivilInfosByPrivilCodeAndSystem(parent.getPrivilSyscode() + "%", "PRV2", "1").isEmpty());

		TUumsBaseOrg org = newOrg("Privileges Unit");
		TUumsBaseUser user = newUser(org, "emil");
		// Only the child is granted directly, and both per-user queries return the child alone, so
		// a direct grant does not bring its parent along.
		userManager.saveUserPrivilsByPrivilIds(user.getUserId(), child.getPrivilId());
		assertEquals(names(child), names(privilManager.getPrivilInfosByUserId(user.getUserId(), "1", "1", "1")));
		assertEquals(names(child), names(privilManager.getUserPrivilsByUserId(user.getUserId(), "1")));

		TUumsBaseUser manager = newUser(org, "fay");
		// ",PRV,1," makes fay PRV's own manager (type "1"). saveUser must be called again because
		// newUser has already saved her without it.
		manager.setUserSystemCodes(",PRV,1,");
		userManager.saveUser(manager);
		// As manager she gets both PRV privileges, found by login name, and not Invoices, which
		// belongs to PRV2.
		assertEquals(names(parent, child), names(privilManager.getPrivilInfosByUserLoginName(manager.getUserLoginname(), "1", "1", "1")));
		// asking by code and his system, he gets what the code names
		assertEquals(names(child), names(privilManager.getAdminPrivilInfosByUserAndPrivilAndSystem(manager.getUserId(), child.getPrivilSyscode(), "PRV", "1", "1", "1")));
		// "," is what is left when a user's last system is taken away
		manager.setUserSystemCodes(",");
		userManager.saveUser(manager);
		// With no systems left, these queries return null rather than an empty list.
		assertNull(privilManager.getAdminPrivilInfosByUserAndPrivil(manager.getUserId(), "", "1", "1", "1"));
		assertNull(privilManager.getInitDelegationPrivilInfoByUserId(manager.getUserId(), "1", "1", "1", "", "", ""));

		// deleting a privilege deletes those under it; then its type can go
		privilManager.deletePrivils(parent.getPrivilId());
		// Deleting the parent also removed the child, so looking up the child by id returns null.
		assertNull(privilManager.getPrivilInfoByPrivilId(child.getPrivilId()));
		// The type is deleted only after its privileges are gone.
		privilManager.delPrivilTypes(parent.getBasePrivilType().getTypeId());
		assertNull(privilManager.getPrivilTypeById(parent.getBasePrivilType().getTypeId()));
	}

	/**
	 * Names are compared as a set, so order and duplicate names are ignored.
	 */
	private static Set<String> names(TUumsBasePrivil... privils) {
		Set<String> names = new HashSet<String>();
		for (TUumsBasePrivil privil : privils) {
			names.add(privil.getPrivilName());
		}
		return names;
	}

	/**
	 * The list is passed on as varargs. A null list, which some queries return when nothing
	 * matches, would throw here, so this is used only where a result is expected.
	 */
	private static Set<String> names(List<TUumsBasePrivil> privils) {
		return names(privils.toArray(new TUumsBasePrivil[privils.size()]));
	}
}
