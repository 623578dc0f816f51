/*
 * Checks that a role and a group each pass their privileges to their member users, and that
 * deleting them removes those links. Each test builds its own org, user, system and privilege
 * through ManagerTestContext. It then saves the role or group and adds the user and the privilege
 * to it. Next it reads the links back from each side (the user's roles or groups, the members, the
 * privileges) and through the privilege manager's per-user query. Finally it deletes the role or
 * group and expects every lookup to come back null or empty.
 */
package com.alsabex.uums;

import static com.alsabex.uums.ManagerTestContext.bean;
import static com.alsabex.uums.ManagerTestContext.newOrg;
import static com.alsabex.uums.ManagerTestContext.newPrivil;
import static com.alsabex.uums.ManagerTestContext.newSystem;
import static com.alsabex.uums.ManagerTestContext.newUser;
import static com.alsabex.uums.ManagerTestContext.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alsabex.uums.bo.TUumsBaseGroup;
import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBasePrivil;
import com.alsabex.uums.bo.TUumsBaseRole;
import com.alsabex.uums.bo.TUumsBaseSystem;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.privilmanage.IPrivilManager;
import com.alsabex.uums.rolemanage.IRoleManager;
import com.alsabex.uums.usergroup.IGroupManager;

import org.junit.Test;

public class RoleAndGroupManagerTest {

	/**
	 * JUnit 4 creates a new instance for each test method, so this field is fetched each time. On
	 * first use it also loads the shared context.
	 */
	private final IPrivilManager privilManager = bean(IPrivilManager.class);

	@Test
	public void aRoleGivesItsUsersItsPrivileges() {
		IRoleManager roleManager = bean(IRoleManager.class);
		TUumsBaseOrg org = newOrg("Roles Unit");
		TUumsBaseUser user = newUser(org, "carl");
		TUumsBaseSystem system = newSystem("ROL");
		TUumsBasePrivil privil = newPrivil(system, "Approve");
		TUumsBaseRole role = new TUumsBaseRole();
		role.setRoleName("Approver");
		// The "R" prefix plus a unique number keeps role codes apart in the shared database.
		role.setRoleSyscode("R" + unique());
		role.setRoleIsactive("1");
		role.setOrgId(org.getOrgId());
		roleManager.saveRole(role);
		roleManager.saveRoleUsers(role.getRoleId(), user.getUserId());
		roleManager.saveRolePrivilsByPrivilIds(role.getRoleId(), privil.getPrivilId());

		assertEquals("Approver", roleManager.getUserRoleInfosByUserId(user.getUserId(), "1").get(0).getRoleName());
		assertEquals(user.getUserId(), roleManager.getRoleUsersByRoleId(role.getRoleId(), "1", "0").get(0).getUserId());
		assertEquals("Approve", roleManager.getRolePrivilInfosByRoleId(role.getRoleId(), "1").get(0).getPrivilName());
		// No direct grant was made, so the user can hold this privilege only through the role.
		assertEquals("Approve", privilManager.getPrivilInfosByUserId(user.getUserId(), "1", "1", "1").get(0).getPrivilName());

		roleManager.deleteRoles(role.getRoleId());
		assertNull(roleManager.getRoleInfoByRoleId(role.getRoleId()));
		// This passes "%" where the lookup before deletion passed "1", so the empty result does
		// not depend on that argument being "1".
		assertTrue(roleManager.getUserRoleInfosByUserId(user.getUserId(), "%").isEmpty());
		// When the user has no privileges left, the per-user privilege query returns null, not an
		// empty list.
		assertNull(privilManager.getPrivilInfosByUserId(user.getUserId(), "1", "1", "1"));
	}

	@Test
	public void aGroupGivesItsUsersItsPrivileges() {
		IGroupManager groupManager = bean(IGroupManager.class);
		TUumsBaseOrg org = newOrg("Groups Unit");
		TUumsBaseUser user = newUser(org, "dora");
		TUumsBaseSystem system = newSystem("GRP");
		TUumsBasePrivil privil = newPrivil(system, "Read Reports");
		TUumsBaseGroup group = new TUumsBaseGroup();
		group.setGroupName("Readers");
		// The group code is a bare unique number, with no prefix.
		group.setGroupSyscode(String.valueOf(unique()));
		group.setGroupIsactive("1");
		group.setOrgId(org.getOrgId());
		groupManager.saveGroup(group, "0");
		groupManager.saveGroupUsers(group.getGroupId(), user.getUserId());
		groupManager.saveGroupPrivilsByPrivilIds(group.getGroupId(), privil.getPrivilId());

		assertEquals("Readers", groupManager.getGroupInfosByUserId(user.getUserId(), "1").get(0).getGroupName());
		assertEquals(user.getUserId(), groupManager.getGroupUsers(group.getGroupId(), "1", "0").get(0).getUserId());
		assertEquals("Read Reports", groupManager.getGroupPrivilInfos(group.getGroupId(), "1").get(0).getPrivilName());
		// As with the role, the user reaches the privilege only through group membership.
		assertEquals("Read Reports", privilManager.getPrivilInfosByUserId(user.getUserId(), "1", "1", "1").get(0).getPrivilName());

		groupManager.deleteGroups(group.getGroupId());
		assertNull(groupManager.getGroupInfoByGroupId(group.getGroupId()));
		// After deletion, neither the group itself nor a parent is found for its id.
		assertNull(groupManager.getParentGroupByGroupId(group.getGroupId()));
		// Even the self-and-children query starting from the deleted group's own id is empty. With
		// HA off, the org argument does not restrict the result.
		assertTrue(groupManager.getSelfAndChildGroupInfosByGroupIdByHa(group.getGroupId(), "1", org.getOrgId()).isEmpty());
		assertTrue(groupManager.getGroupInfosByUserId(user.getUserId(), "%").isEmpty());
		assertNull(privilManager.getPrivilInfosByUserId(user.getUserId(), "1", "1", "1"));
	}
}
