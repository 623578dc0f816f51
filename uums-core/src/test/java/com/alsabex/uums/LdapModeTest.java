/*
 * Starts an in-memory directory with the shipped schema and entries, and points the Spring context
 * at it through system properties. The tests cover saving, listing, moving and deleting
 * organisations; saving, finding and deleting users; a database role given to a directory user;
 * and password login. The directory and context are built once for the whole class and shared, so
 * entities saved by one test stay visible to the others.
 */
package com.alsabex.uums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

import com.alsabex.ldap.dao.LdapTemplateForSortPaged;
import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBasePost;
import com.alsabex.uums.bo.TUumsBaseRole;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.organisemanage.IOrgManager;
import com.alsabex.uums.postmanage.IPostManager;
import com.alsabex.uums.privilmanage.IPrivilManager;
import com.alsabex.uums.rolemanage.IRoleManager;
import com.alsabex.uums.security.MyDaoAuthenticationProvider;
import com.alsabex.uums.security.UserDetailsServiceImpl;
import com.alsabex.uums.usermanage.IUserManager;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;
import com.unboundid.ldap.sdk.schema.Schema;
import com.unboundid.ldif.LDIFReader;

/**
 * LDAP mode (uums.dao.mode=ldap) over an in-memory directory started as the README starts it, with
 * the shipped uums-ldap-schema.ldif and uums-ldap.ldif (top organisation 001 and admin):
 * organisations and users are entries under their parent organisation's entry, other entities stay
 * in the database, and the login checks the password by binding to the user's entry.
 */
public class LdapModeTest {

	/**
	 * Id of the top organisation loaded from the LDIF.
	 */
	private static final String TOP = "00000000000000000000000000000001";
	/**
	 * Tests build the DNs of new entries by putting orgId=... or cn=... in front of this DN.
	 */
	private static final String TOP_DN = "orgId=" + TOP + ",dc=alsabex,dc=com";

	private static InMemoryDirectoryServer directory;
	private static ClassPathXmlApplicationContext context;

	@BeforeClass
	public static void startDirectoryAndContext() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=alsabex,dc=com");
		config.setSchema(new Schema(new LDIFReader(LdapModeTest.class.getResourceAsStream("/uums-ldap-schema.ldif")).readEntry()));
		config.addAdditionalBindCredentials("cn=Directory Manager", "secret");
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 10391));
		directory = new InMemoryDirectoryServer(config);
		// The import runs before listening starts, and true clears any existing content first.
		directory.importFromLDIF(true, new LDIFReader(LdapModeTest.class.getResourceAsStream("/uums-ldap.ldif")));
		directory.startListening();
		// These properties are set before the context is built so that it picks them up.
		System.setProperty("uums.dao.mode", "ldap");
		System.setProperty("uums.ldap.url", "ldap://localhost:10391");
		// DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive until the JVM exits, not only
		// until its last connection closes.
		System.setProperty("uums.jdbc.url", "jdbc:h2:mem:ldapmode;DB_CLOSE_DELAY=-1");
		System.setProperty("uums.hibernate.hbm2ddl", "create");
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
	}

	@AfterClass
	public static void stopDirectoryAndContext() {
		System.clearProperty("uums.dao.mode");
		System.clearProperty("uums.ldap.url");
		// The context is closed while the directory is still running, before shutDown stops it.
		context.close();
		directory.shutDown(true);
	}

	@Test
	public void organisationsAreEntriesListedFoundAndDeleted() throws Exception {
		IOrgManager orgManager = context.getBean("orgManager", IOrgManager.class);
		TUumsBasePost post = new TUumsBasePost();
		post.setPostName("Manager");
		// The post is marked overall so that a new organisation gets it, as checked below.
		post.setPostIsoverall("1");
		context.getBean("postContentManager", IPostManager.class).savePost(post);

		TUumsBaseOrg child = saveOrg("Sales", "001001");
		TUumsBaseOrg grandchild = saveOrg("Sales 1", "001001001");
		String childDn = "orgId=" + child.getOrgId() + "," + TOP_DN;
		// Each organisation's entry sits under its parent's entry, so the grandchild's DN contains
		// the child's DN.
		assertNotNull(directory.getEntry(childDn));
		assertNotNull(directory.getEntry("orgId=" + grandchild.getOrgId() + "," + childDn));
		// Both new organisations appear together with the top one from the LDIF.
		assertEquals(Arrays.asList("001", "001001", "001001001"), syscodes(orgManager.queryOrgs("0")));
		assertEquals("Sales 1", orgManager.getOrgInfoByOrgId(grandchild.getOrgId()).getOrgName());
		// The overall post is linked to the new organisation in the database.
		assertEquals(post.getPostId(), context.getBean("postContentManager", IPostManager.class)
				.getPostInfoByOrgId(child.getOrgId()).get(0).getPostId());

		// Deleting the child also drops the grandchild from the list. The child's entry stays in
		// the directory with orgIsdel set to 1 instead of being removed.
		orgManager.deleteOrgs(child.getOrgId());
		assertEquals(Arrays.asList("001"), syscodes(orgManager.queryOrgs("0")));
		assertEquals("1", directory.getEntry(childDn).getAttributeValue("orgIsdel"));
	}

	@Test
	public void organisationsMoveDownAndUpAmongSiblings() throws Exception {
		IOrgManager orgManager = context.getBean("orgManager", IOrgManager.class);
		// saveOrg sets each sequence to the syscode length: 6 for the parent and 9 for both
		// children. The second child is then raised to 10 below to give them an order.
		TUumsBaseOrg parent = saveOrg("Moves", "001002");
		TUumsBaseOrg first = saveOrg("Moves 1", "001002001");
		TUumsBaseOrg second = saveOrg("Moves 2", "001002002");
		// Sequences 9 and 10: compared as numbers, as in the database, not as text.
		String parentDn = "orgId=" + parent.getOrgId() + "," + TOP_DN;
		String firstDn = "orgId=" + first.getOrgId() + "," + parentDn;
		String secondDn = "orgId=" + second.getOrgId() + "," + parentDn;
		directory.modify(secondDn, new Modification(ModificationType.REPLACE, "orgSequence", "10"));

		// Moving down swaps the two sequence values, so the first child takes 10 and the second
		// takes 9. The call returns an empty string on success.
		assertEquals("", orgManager.moveOrgPositionInTree(orgManager.getOrgInfoByOrgId(first.getOrgId()), "down"));
		assertEquals(Arrays.asList("001002", "001002002", "001002001"), syscodes(orgManager.getChildOrgByOrgSyscode("001002")));
		assertEquals("10 9", directory.getEntry(firstDn).getAttributeValue("orgSequence") + " "
				+ directory.getEntry(secondDn).getAttributeValue("orgSequence"));
		// The first child is now last among its siblings and cannot move down again. The message
		// returned says the node is already at the bottom.
		assertEquals("该节点已在最下层，无法下移",
				orgManager.moveOrgPositionInTree(orgManager.getOrgInfoByOrgId(first.getOrgId()), "down"));

		assertEquals("", orgManager.moveOrgPositionInTree(orgManager.getOrgInfoByOrgId(first.getOrgId()), "up"));
		assertEquals(Arrays.asList("001002", "001002001", "001002002"), syscodes(orgManager.getChildOrgByOrgSyscode("001002")));
		assertEquals("9 10", directory.getEntry(firstDn).getAttributeValue("orgSequence") + " "
				+ directory.getEntry(secondDn).getAttributeValue("orgSequence"));
		// Removes the parent so the organisations listed by other tests in this class stay as they
		// expect.
		orgManager.deleteOrgs(parent.getOrgId());
	}

	@Test
	public void usersAreEntriesFoundByLoginNameAndOrganisation() throws Exception {
		IUserManager userManager = context.getBean("userManager", IUserManager.class);
		TUumsBaseUser user = saveUser("jdoe");
		// Users are entries named cn=login name, directly under their organisation's entry.
		String dn = "cn=jdoe," + TOP_DN;
		assertNotNull(directory.getEntry(dn));
		assertEquals(user.getUserId(), userManager.getUserInfoByLoginname("jdoe").getUserId());
		// admin has sequence 0; jdoe, saved without one, sorts after it.
		List<String> loginNames = new ArrayList<String>();
		for (TUumsBaseUser each : userManager.getUserInfoByOrgId(TOP, "1", "0")) {
			loginNames.add(each.getUserLoginname());
		}
		// Only the first position and membership are checked, not the full order.
		assertEquals("admin", loginNames.get(0));
		assertTrue(loginNames.contains("jdoe"));

		user.setUserName("John Doe");
		// Calling save on an existing user rewrites its directory entry, as the read-back of
		// userName shows.
		userManager.save(user);
		assertEquals("John Doe", directory.getEntry(dn).getAttributeValue("userName"));
		// A role of the database given to a user kept only in the directory.
		IRoleManager roleManager = context.getBean("baseRoleManager", IRoleManager.class);
		TUumsBaseRole role = new TUumsBaseRole();
		role.setRoleName("Auditor");
		role.setRoleIsactive("1");
		roleManager.saveRole(role);
		// The link is made and read back by user id alone.
		roleManager.saveRoleUsers(role.getRoleId(), user.getUserId());
		assertEquals("Auditor", roleManager.getUserRoleInfosByUserId(user.getUserId(), "1").get(0).getRoleName());
		// Deleting a user removes its entry outright, unlike an organisation, which is only
		// flagged.
		userManager.deleteuser(Collections.singletonList(user));
		assertNull(directory.getEntry(dn));
	}

	@Test
	public void loginBindsWithTheDirectoryPassword() {
		// The bind must accept the password that saveUser stored.
		saveUser("jroe");
		// As daoAuthenticationProvider in applicationContext-web.xml with uums.dao.mode=ldap.
		MyDaoAuthenticationProvider provider = new MyDaoAuthenticationProvider();
		// The provider is built by hand instead of taken from the context. With "ldap" it checks
		// the password through the template passed next.
		provider.setAuthenticationType("ldap");
		provider.setLdapTemplate(context.getBean("ldapTemplate", LdapTemplateForSortPaged.class));
		UserDetailsServiceImpl userDetailsService = new UserDetailsServiceImpl();
		userDetailsService.setUserManager(context.getBean("userManager", IUserManager.class));
		userDetailsService.setPrivilManager(context.getBean("basePrivilManager", IPrivilManager.class));
		provider.setUserDetailsService(userDetailsService);

		assertTrue(provider.authenticate(new UsernamePasswordAuthenticationToken("jroe", "secret")).isAuthenticated());
		try {
			// A wrong password must end in BadCredentialsException; any other outcome fails the
			// test.
			provider.authenticate(new UsernamePasswordAuthenticationToken("jroe", "wrong"));
			fail("a wrong password was accepted");
		} catch (BadCredentialsException expected) {
		}
	}

	private static TUumsBaseOrg saveOrg(String name, String syscode) {
		TUumsBaseOrg org = new TUumsBaseOrg();
		org.setOrgName(name);
		org.setOrgSyscode(syscode);
		org.setIsOrg("1");
		// The sequence is set to the syscode length, so a nine-digit code gets 9. Tests that need
		// a different order change it in the directory.
		org.setOrgSequence(Long.valueOf(syscode.length()));
		context.getBean("orgManager", IOrgManager.class).saveOrg(org);
		return org;
	}

	private static TUumsBaseUser saveUser(String loginName) {
		TUumsBaseUser user = new TUumsBaseUser();
		user.setUserName(loginName);
		user.setUserLoginname(loginName);
		user.setUserPassword("secret");
		// The user gets both the single org id and the id list, which has a comma on each side of
		// every id.
		user.setOrgId(TOP);
		user.setOrgIds("," + TOP + ",");
		context.getBean("userManager", IUserManager.class).saveUser(user);
		return user;
	}

	private static List<String> syscodes(List<TUumsBaseOrg> orgs) {
		List<String> syscodes = new ArrayList<String>();
		for (TUumsBaseOrg org : orgs) {
			syscodes.add(org.getOrgSyscode());
		}
		return syscodes;
	}
}
