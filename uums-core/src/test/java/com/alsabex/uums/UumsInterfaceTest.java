/*
 * Drives the in-JVM API end to end. It saves an organisation and a user through the API, then
 * gives the user a post and a privilege through the post and user managers taken from the same
 * test context. Finally it reads all of them back through the API's lookups by login name and user
 * id. Later steps read getOrgId(), getUserId() and getPostId() from objects that earlier saves
 * were given, so the saves must run first.
 */
package com.alsabex.uums;

import static com.alsabex.uums.ManagerTestContext.bean;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBasePost;
import com.alsabex.uums.bo.TUumsBasePrivil;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.postmanage.IPostManager;
import com.alsabex.uums.usermanage.IUserManager;
import com.alsabex.uums.uumsinterface.IUumsInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The in-JVM API, bean "uumsInterface", over the application's own context.
 */
public class UumsInterfaceTest {

	@Test
	public void createsAnOrgAndAUserAndReadsThemBack() {
		IUumsInterface uums = (IUumsInterface) bean("uumsInterface");
		TUumsBaseOrg org = new TUumsBaseOrg();
		org.setOrgName("Api Unit");
		// ManagerTestContext.unique() supplies the syscode, so each run saves the organisation
		// under a fresh code.
		org.setOrgSyscode(String.valueOf(ManagerTestContext.unique()));
		org.setIsOrg("1");
		assertTrue(uums.saveOrgInfo(org));
		TUumsBaseUser user = new TUumsBaseUser();
		user.setUserName("Api User");
		user.setUserLoginname("apiuser");
		user.setOrgId(org.getOrgId());
		// orgIds lists every organisation of the user fenced by commas, here only the main one:
		// ",<orgId>,".
		user.setOrgIds("," + org.getOrgId() + ",");
		assertTrue(uums.saveUserInfo(user));

		// a post and a privilege for the user, given through the managers behind the API
		TUumsBasePost post = new TUumsBasePost();
		post.setPostName("Api Post");
		bean(IPostManager.class).savePost(post);
		// The post must already be saved, because the link is made from the id that savePost
		// leaves on it.
		bean(IUserManager.class).saveUserPosts(user.getUserId(), post.getPostId());
		TUumsBasePrivil privil = ManagerTestContext.newPrivil(ManagerTestContext.newSystem("APISYS"), "Api Privilege");
		// The privilege is made under a new system named "APISYS" and given to the user by its id.
		bean(IUserManager.class).saveUserPrivilsByPrivilIds(user.getUserId(), privil.getPrivilId());

		TUumsBaseUser found = uums.getUserInfoByLoginName("apiuser");
		assertEquals("Api User", found.getUserName());
		// userIsactive was never set on the saved user, so reading "1" shows that the save marked
		// the user active.
		assertEquals("1", found.getUserIsactive());
		assertEquals("Api Unit", uums.getOrgInfoByUserId(found.getUserId()).getOrgName());
		assertEquals("Api Unit", uums.getOrgInfoByLoginName("apiuser").getOrgName());
		// get(0) expects the user's post list to hold exactly the one post linked above.
		assertEquals("Api Post", uums.getPostInfoByUserId(found.getUserId()).get(0).getPostName());
		assertEquals("Api Privilege", uums.getPrivilInfoByLoginName("apiuser").get(0).getPrivilName());
		assertTrue(names(uums.getAllOrgInfo()).contains("Api Unit"));
	}

	/**
	 * Turns the organisations into their names, so the last assertion can look for one by name.
	 */
	private static List<String> names(List<TUumsBaseOrg> orgs) {
		List<String> names = new ArrayList<String>();
		for (TUumsBaseOrg org : orgs) {
			names.add(org.getOrgName());
		}
		return names;
	}
}
