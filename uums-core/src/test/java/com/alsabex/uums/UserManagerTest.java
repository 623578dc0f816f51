/*
 * Runs the user manager through saving, lookup, search, soft deletion, code numbering, copying
 * rights by organisation, and the uniformity call that reaches other systems over SOAP. Fixtures
 * come from ManagerTestContext. Link rows the managers have no call for are written directly with
 * insert. The uniformity test starts a small HttpServer on the loopback address that records the
 * request body and answers with a prepared string, so the outbound call and the reading of its
 * reply both run locally. One test logs a user into the security context, so logOut runs after
 * every test.
 */
package com.alsabex.uums;

import static com.alsabex.uums.ManagerTestContext.bean;
import static com.alsabex.uums.ManagerTestContext.newOrg;
import static com.alsabex.uums.ManagerTestContext.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alsabex.uums.basesystem.IBaseSystemManager;
import com.alsabex.uums.bo.TUumsBaseGroup;
import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBasePost;
import com.alsabex.uums.bo.TUumsBasePrivil;
import com.alsabex.uums.bo.TUumsBaseRole;
import com.alsabex.uums.bo.TUumsBaseSysmanager;
import com.alsabex.uums.bo.TUumsBaseSystem;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.bo.TUumsBaseUserPrivil;
import com.alsabex.uums.postmanage.IPostManager;
import com.alsabex.uums.privilmanage.IPrivilManager;
import com.alsabex.uums.rolemanage.IRoleManager;
import com.alsabex.uums.usergroup.IGroupManager;
import com.alsabex.uums.usermanage.IUserManager;
import com.alsabex.uums.util.WebserviceResponseStrUtil;
import com.alsabex.uums.vo.SystemUniformityResponseVo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class UserManagerTest {

	private final IUserManager userManager = bean(IUserManager.class);

	/**
	 * Clears the security context after each test so that the super manager logged in below cannot
	 * affect later tests on the same thread.
	 */
	@After
	public void logOut() {
		ManagerTestContext.logOut();
	}

	@Test
	public void usersAreSavedFoundByPostAndOrgAndDeleted() {
		TUumsBaseOrg org = newOrg("Users Unit");
		TUumsBaseUser user = newUser(org, "ann");
		TUumsBasePost post = new TUumsBasePost();
		post.setPostName("Clerk");
		bean(IPostManager.class).savePost(post);
		userManager.saveUserPosts(user.getUserId(), post.getPostId());
		// The string is read back unchanged below, so updateUserPassword stores the value exactly
		// as given.
		userManager.updateUserPassword(user.getUserId(), "5eb65d433a752f20d1da4eb86c784c8a");

		TUumsBaseUser saved = userManager.getUserInfoByLoginname(user.getUserLoginname());
		// For a user of a top-level unit, supOrgCode is the unit's code wrapped in commas. For
		// example, org code 105 gives ",105,".
		assertEquals("," + org.getOrgSyscode() + ",", saved.getSupOrgCode());
		assertEquals("5eb65d433a752f20d1da4eb86c784c8a", saved.getUserPassword());
		assertEquals(user.getUserId(), userManager.getUserInfosByPostId(post.getPostId(), "1", "0").get(0).getUserId());
		// The post is found from the org id alone, through the user who belongs to that org and
		// holds the post.
		assertEquals(user.getUserId(), bean(IPostManager.class).getPostUsersdByOrgIds(org.getOrgId()).get(0).getUserId());
		assertEquals(user.getUserId(), userManager.getUserInfoByOrgId(org.getOrgId(), "1", "0").get(0).getUserId());
		// a post two users hold is listed for each of them
		TUumsBaseUser colleague = newUser(newOrg("Colleagues Unit"), "amy");
		userManager.saveUserPosts(colleague.getUserId(), post.getPostId());
		// One post held by two users is returned once per user, giving 2 rows.
		assertEquals(2, bean(IPostManager.class).getPostUsersByUserIds(Arrays.asList(user.getUserId(), colleague.getUserId())).size());
		// with HA off the HA queries see every user
		assertTrue(ids(userManager.queryUsersByHa("0", "1", org.getOrgId())).contains(user.getUserId()));
		// the searches without paging match part of the name and of the login name
		String part = user.getUserLoginname().substring(1);
		assertEquals(user.getUserId(), userManager.queryUsers(null, part, null, "0", "1").get(0).getUserId());
		assertEquals(1, userManager.queryUsersOfSystemByHa("an", part, null, "0", "1", null, org.getOrgId()).size());
		// an edit keeps a disabled user disabled
		saved.setUserIsactive("0");
		// Saving an edit with active flag "0" must keep it at "0".
		userManager.saveUser(saved);
		assertEquals("0", userManager.getUserInfoByUserId(user.getUserId()).getUserIsactive());

		// Deletion is soft. The row stays, with isdel set to "1", but it drops out of the org's
		// user list.
		userManager.deleteUsers(user.getUserId());
		assertEquals("1", userManager.getUserInfoByUserId(user.getUserId()).getUserIsdel());
		assertTrue(userManager.getUserInfoByOrgId(org.getOrgId(), "1", "0").isEmpty());
	}

	/**
	 * Uniformity here drops a user's links; uniformity asked of another system reads its reply,
	 * and a user the other system still holds keeps access to it.
	 */
	@Test
	public void systemUniformityClearsLinksHereAndReadsOtherSystemsReplies() throws Exception {
		TUumsBaseOrg org = newOrg("Uniformity Unit");
		TUumsBaseUser user = newUser(org, "ben");
		TUumsBaseSystem system = ManagerTestContext.newSystem("UNI");
		TUumsBasePrivil privil = ManagerTestContext.newPrivil(system, "Uniform Privilege");
		TUumsBaseRole role = new TUumsBaseRole();
		role.setRoleName("Uniform Role");
		role.setRoleSyscode("UR" + ManagerTestContext.unique());
		role.setRoleIsactive("1");
		bean(IRoleManager.class).saveRole(role);
		bean(IRoleManager.class).saveRoleUsers(role.getRoleId(), user.getUserId());
		TUumsBaseGroup group = new TUumsBaseGroup();
		group.setGroupName("Uniform Group");
		group.setGroupSyscode(String.valueOf(ManagerTestContext.unique()));
		group.setGroupIsactive("1");
		bean(IGroupManager.class).saveGroup(group, "0");
		bean(IGroupManager.class).saveGroupUsers(group.getGroupId(), user.getUserId());
		userManager.saveUserPrivilsByPrivilIds(user.getUserId(), privil.getPrivilId());
		// This links the user to the system as a user ("3"), so uniformity has a system link to
		// clear as well.
		usesSystem(user, system);

		// Null means nothing was refused. After the call, the user's roles, groups, privileges and
		// system links are all gone.
		assertNull(userManager.systemUniformity(Collections.singletonList(user.getUserId())));
		assertTrue(bean(IRoleManager.class).getUserRoleInfosByUserId(user.getUserId(), "%").isEmpty());
		assertTrue(bean(IGroupManager.class).getGroupInfosByUserId(user.getUserId(), "%").isEmpty());
		assertNull(bean(IPrivilManager.class).getPrivilInfosByUserId(user.getUserId(), "%", "%", "%"));
		assertTrue(bean(IBaseSystemManager.class).getSystemUserBySysId(system.getSysId()).isEmpty());

		// Another system whose uniformity service, on this machine, still holds the user.
		SystemUniformityResponseVo refusal = new SystemUniformityResponseVo();
		// The refusal carries the user's id and a message. Below it is wrapped as a success
		// response with a count of 1, as a remote system would send it.
		refusal.setUserId(user.getUserId());
		refusal.setResponse("ben still has open cases");
		StringBuffer request = new StringBuffer();
		HttpServer remote = remote(WebserviceResponseStrUtil.getInstance().createSuccessResponse(
				Collections.singletonList(refusal), 1, null), request);
		try {
			TUumsBaseSystem other = ManagerTestContext.newSystem("OTH");
			// The server was bound to port 0, so the operating system chose the port, and it is
			// read back here to build the URL.
			other.setSysUniformityUrl("http://127.0.0.1:" + remote.getAddress().getPort() + "/services/UserService");
			// The system is saved a second time so that the uniformity URL set just above is
			// stored.
			bean(IBaseSystemManager.class).saveSystem(other, "1");
			usesSystem(user, other);

			// a super manager takes every user off the system
			ManagerTestContext.logIn(newUser(org, "root"), "1");
			// A super manager ("1") must be logged in for this call to take every user off the
			// system.
			String response = userManager.systemAuthorizationByHa(other.getSysId(), "", org.getOrgId());

			// The request must name the operation and carry the user's id. The request text
			// becomes the failure message so it can be inspected.
			assertTrue(request.toString(), request.indexOf("systemUniformity") > 0 && request.indexOf(user.getUserId()) > 0);
			// "\\n" in Java source is a backslash followed by n. The expected reply is the refusal
			// text with those two characters appended, not a line break.
			assertEquals("ben still has open cases\\n", response);
			// The remote system still holds the user, so the user's link to it remains: one row.
			assertEquals(1, bean(IBaseSystemManager.class).getSystemUserBySysId(other.getSysId()).size());
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			remote.stop(0);
		}
	}

	/** The next code of a level follows its largest code, also when that one has a higher tens digit. */
	@Test
	public void nextUserCodeFollowsTheLargestCodeOfItsLevel() {
		TUumsBaseOrg org = newOrg("Codes Unit");
		// With the codes 90000009 and 90000010 on one level, asking from 90000009 must give one
		// more than the largest code, 90000010 + 1 = 90000011. A result of 90000010 would mean
		// only the given code was stepped.
		for (String code : new String[] { "90000009", "90000010" }) {
			TUumsBaseUser user = newUser(org, "coded");
			// This replaces the code newUser generated (10000000 + unique()).
			user.setUserSyscode(code);
			userManager.saveUser(user);
		}
		assertEquals("90000011", userManager.getNextUserCode("90000009"));
	}

	/** Copying rights by organisation takes the rights each source user holds there. */
	@Test
	public void rightsAreCopiedByOrgFromEverySourceUser() {
		TUumsBaseOrg org = newOrg("Copy Unit");
		TUumsBaseSystem system = ManagerTestContext.newSystem("CPY");
		TUumsBaseUser first = newUser(org, "first");
		TUumsBaseUser second = newUser(org, "second");
		TUumsBaseUser dest = newUser(org, "dest");
		// The rights-by-organisation rows are written directly, one for each source user, each
		// carrying the org id.
		ManagerTestContext.insert(orgPrivil(first, org, ManagerTestContext.newPrivil(system, "Copy One")),
				orgPrivil(second, org, ManagerTestContext.newPrivil(system, "Copy Two")));

		// The source users are passed as ids joined by commas. Each target entry is
		// "orgId,userId".
		userManager.copyUserPrivilsByOrgId(first.getUserId() + "," + second.getUserId(),
				new String[] { org.getOrgId() + "," + dest.getUserId() });
		// The target user gets both sources' rights, so the count is 2.
		assertEquals(2, bean(IPrivilManager.class).getAllUserPrivilsByUserId(dest.getUserId()).size());
	}

	/** The user's right in the organisation, as the rights-by-organisation screen gives one. */
	private static TUumsBaseUserPrivil orgPrivil(TUumsBaseUser user, TUumsBaseOrg org, TUumsBasePrivil privil) {
		// Only the user, the org and the privilege are set. Nothing else is needed for the copy to
		// pick the row up.
		TUumsBaseUserPrivil link = new TUumsBaseUserPrivil();
		link.setUserId(user.getUserId());
		link.setOrgId(org.getOrgId());
		link.setBasePrivil(privil);
		return link;
	}

	/** A user ("3") of the system, as the system screens make one. */
	private static void usesSystem(TUumsBaseUser user, TUumsBaseSystem system) {
		TUumsBaseSysmanager link = new TUumsBaseSysmanager();
		link.setUserId(user.getUserId());
		link.setBaseSystem(system);
		// "3" is the user type of a plain system user, as the javadoc above says.
		link.setSmUserType("3");
		ManagerTestContext.insert(link);
	}

	private static List<String> ids(List<TUumsBaseUser> users) {
		List<String> ids = new ArrayList<String>();
		for (TUumsBaseUser user : users) {
			ids.add(user.getUserId());
		}
		return ids;
	}

	/** A SOAP service on the loopback address answering every call with one return string. */
	private static HttpServer remote(final String answer, final StringBuffer request) throws IOException {
		// Port 0 asks for any free port, and a backlog of 0 leaves the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				InputStream in = exchange.getRequestBody();
				// The body is read to the end and each byte is taken as one char, which keeps
				// ASCII request text intact.
				for (int c; (c = in.read()) != -1;) {
					request.append((char) c);
				}
				// The answer is placed inside CDATA so that its markup reaches the client as the
				// return string instead of being parsed as XML.
				byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
						+ "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
						+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
						+ "<soapenv:Body><ns1:systemUniformityResponse xmlns:ns1=\"urn:uums\">"
						+ "<systemUniformityReturn xsi:type=\"xsd:string\"><![CDATA[" + answer + "]]></systemUniformityReturn>"
						+ "</ns1:systemUniformityResponse></soapenv:Body></soapenv:Envelope>").getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
				// The content length is the exact byte count, and exchange.close() then ends the
				// exchange.
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		return server;
	}
}
