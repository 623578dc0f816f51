package com.alsabex.uums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.alsabex.uums.appconfig.AppConfig;
import com.alsabex.uums.appconfig.IAppConfigManager;
import com.alsabex.uums.basesystem.IBaseSystemManager;
import com.alsabex.uums.bo.TUumsBaseAppConfig;
import com.alsabex.uums.bo.TUumsBaseGroup;
import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBasePost;
import com.alsabex.uums.bo.TUumsBaseRole;
import com.alsabex.uums.bo.TUumsBaseSystem;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.organisemanage.IOrgManager;
import com.alsabex.uums.postmanage.IPostManager;
import com.alsabex.uums.rolemanage.IRoleManager;
import com.alsabex.uums.usergroup.IGroupManager;
import com.alsabex.uums.usermanage.IUserManager;

/**
 * Each manager's named queries bind and run through its own public methods, and the HA methods
 * filter as the app-config row says. Top units A (001) and B (002) and the unit A1 (001001) under A
 * each hold one user, role, group and post named after the org; the HA org is always A.
 */
public class ManagerQueriesTest {

	private static ClassPathXmlApplicationContext context;
	private static String orgA;

	@BeforeClass
	public static void createOrgsWithTheirUsersRolesGroupsAndPosts() {
		System.setProperty("uums.jdbc.url", "jdbc:h2:mem:managerqueries;DB_CLOSE_DELAY=-1");
		System.setProperty("uums.hibernate.hbm2ddl", "create");
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		bean("appConfigManager", IAppConfigManager.class).saveAppConfig(new TUumsBaseAppConfig());
		for (String[] o : new String[][] { { "A", "001" }, { "A1", "001001" }, { "B", "002" } }) {
			// Units ("1") are their own supOrgCode, so A1 is HA-visible only with view-child.
			TUumsBaseOrg org = new TUumsBaseOrg();
			org.setOrgName(o[0]);
			org.setOrgSyscode(o[1]);
			org.setIsOrg("1");
			bean("orgManager", IOrgManager.class).saveOrg(org);

			TUumsBaseUser user = new TUumsBaseUser();
			user.setUserName(o[0]);
			user.setUserLoginname("user" + o[0]);
			user.setOrgId(org.getOrgId());
			user.setOrgIds("," + org.getOrgId() + ",");
			bean("userManager", IUserManager.class).saveUser(user);

			TUumsBaseRole role = new TUumsBaseRole();
			role.setRoleName(o[0]);
			role.setRoleSyscode(o[1]);
			role.setRoleIsactive("1");
			bean("baseRoleManager", IRoleManager.class).saveRoleByHa(role, org.getOrgId());

			TUumsBaseGroup group = new TUumsBaseGroup();
			group.setGroupName(o[0]);
			group.setGroupSyscode(o[1]);
			group.setGroupIsactive("1");
			bean("baseGroupManager", IGroupManager.class).saveGroupByHa(group, "0", org.getOrgId());

			TUumsBasePost post = new TUumsBasePost();
			post.setPostName(o[0]);
			post.setPostIsoverall("0");
			bean("postContentManager", IPostManager.class).savePost(post);
			bean("orgManager", IOrgManager.class).saveOrgPost(org.getOrgId(), post.getPostId());

			if ("A".equals(o[0])) {
				orgA = org.getOrgId();
			}
		}
	}

	@AfterClass
	public static void closeContext() {
		// The HA cache is static: leave it to be reloaded from the next context's database.
		AppConfig.setConfigHa(null);
		AppConfig.setConfigViewChild(null);
		context.close();
	}

	@Test
	public void haOffSeesEveryOrg() {
		assertHaManagersSee("0", "0", "A", "A1", "B");
	}

	@Test
	public void haSeesOnlyTheHaOrgItself() {
		assertHaManagersSee("1", "0", "A");
	}

	@Test
	public void haWithViewChildSeesTheHaOrgAndItsChildren() {
		assertHaManagersSee("1", "1", "A", "A1");
	}

	/** Switches the mode as the app-config screen does, then runs one HA method of each manager. */
	private static void assertHaManagersSee(String configHa, String configViewChild, String... orgNames) {
		IAppConfigManager appConfigManager = bean("appConfigManager", IAppConfigManager.class);
		TUumsBaseAppConfig config = appConfigManager.getAppConfig();
		config.setConfigHa(configHa);
		config.setConfigViewChild(configViewChild);
		appConfigManager.saveAppConfig(config);

		List<String> expected = Arrays.asList(orgNames);
		assertEquals("orgs", expected, names(bean("orgManager", IOrgManager.class).queryOrgsByHa("0", orgA),
				TUumsBaseOrg::getOrgName));
		assertEquals("users", expected, names(bean("userManager", IUserManager.class).getAllUserInfosByHa(orgA),
				TUumsBaseUser::getUserName));
		assertEquals("roles", expected, names(bean("baseRoleManager", IRoleManager.class).getAllRoleInfosByHa(orgA),
				TUumsBaseRole::getRoleName));
		assertEquals("groups", expected, names(
				bean("baseGroupManager", IGroupManager.class).getAllGroupInfosByHa(orgA), TUumsBaseGroup::getGroupName));
		assertEquals("posts", expected, names(
				bean("postContentManager", IPostManager.class).getOrgPostInfoByHa("0", orgA), TUumsBasePost::getPostName));
	}

	/** An unknown user has no organisations in the HA scope. */
	@Test
	public void unknownUserHasNoHaOrgs() {
		assertNull(bean("orgManager", IOrgManager.class).getOrgInfosByUserIdByHa("no-such-user", orgA));
	}

	/** A system is found by part of its code. */
	@Test
	public void systemIsFoundByCode() {
		TUumsBaseSystem system = new TUumsBaseSystem();
		system.setSysSyscode("SYS1");
		system.setSysName("system one");
		system.setSysIsactive("1");
		IBaseSystemManager systemManager = bean("baseSystemManager", IBaseSystemManager.class);
		system.setSysSequence(systemManager.getNextSequenceCode());
		systemManager.saveSystem(system, "1");
		assertEquals(1, systemManager.querySystems("SYS", null, "1", null, null).size());
	}

	private static <T> T bean(String name, Class<T> type) {
		return context.getBean(name, type);
	}

	/** The sorted names, duplicates kept. */
	private static <E> List<String> names(List<E> entities, Function<E, String> name) {
		List<String> names = new ArrayList<String>();
		for (E entity : entities) {
			names.add(name.apply(entity));
		}
		Collections.sort(names);
		return names;
	}
}
