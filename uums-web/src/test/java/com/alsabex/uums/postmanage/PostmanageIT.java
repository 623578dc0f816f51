/*
 * Walks one post through the post screens as admin, checking the rows after each step. A user is
 * first inserted straight into the database under the top organisation. The post is then created
 * as overall, checked by name, given a new description, found in the filtered list, given that
 * user and deleted. Saving with empty wpId and postId creates a post, and passing the post's id
 * edits it.
 */
package com.alsabex.uums.postmanage;

import static com.alsabex.uums.WebClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.alsabex.uums.WebClient;

/**
 * The post screens as admin: add, find, edit, check a name, assign users and delete.
 */
public class PostmanageIT {

	private static final String TOP_ORG = "00000000000000000000000000000001";

	@Test
	public void overallPostIsAddedFoundEditedGivenAUserAndDeleted() throws Exception {
		String user = "00000000000000000000000000000081";
		sql("INSERT INTO T_UUMS_BASE_USER (USER_ID, USER_NAME, USER_LOGINNAME, USER_ISACTIVE, USER_ISDEL, USER_IS_SUP_MANAGER,"
				+ " ORG_ID, ORG_IDS, SUP_ORG_CODE) VALUES (?, '岗位用户', 'postuser', '1', '0', '0', ?, ?, ',001,')", user, TOP_ORG,
				"," + TOP_ORG + ",");
		WebClient admin = new WebClient();
		admin.login("admin", "admin");
		assertTrue(admin.get("/postmanage/postmanage!input.action").body.contains("name=\"postName\""));
		admin.post("/postmanage/postmanage!save.action", "wpId", "", "postId", "", "postName", "出纳岗",
				"postDescription", "管钱的岗位", "postSequence", "5", "postIsoverall", "1");
		assertTrue(admin.body.contains("/postmanage/postmanage!list.action"));
		String post = sql("SELECT POST_ID FROM T_UUMS_BASE_POST WHERE POST_NAME = '出纳岗'");
		// An overall post gets a T_UUMS_BASE_POSTORG link to every organisation not deleted, so
		// the two counts match.
		assertEquals(sql("SELECT COUNT(*) FROM T_UUMS_BASE_ORG WHERE ORG_ISDEL = '0'"),
				sql("SELECT COUNT(*) FROM T_UUMS_BASE_POSTORG WHERE POST_ID = ?", post));
		// checkPostName answers with a message for a used name and with an empty body for a free
		// one.
		assertEquals("岗位名称不唯一!", admin.get("/postmanage/postmanage!checkPostName.action?postName=出纳岗").body);
		assertEquals("", admin.get("/postmanage/postmanage!checkPostName.action?postName=会计岗").body);

		admin.post("/postmanage/postmanage!save.action", "wpId", post, "postId", post, "postName", "出纳岗",
				"postDescription", "管账的岗位", "postSequence", "5", "postIsoverall", "1");
		assertTrue(admin.post("/postmanage/postmanage!list.action", "postname", "出纳", "postdesc", "管账").body
				.contains("出纳岗"));

		String users = admin.get("/postmanage/postmanage!adduser.action?wpId=" + post).body;
		// Each choice is the user id and organisation id joined by '&', which the page escapes as
		// &amp;.
		assertTrue(users.contains("<h2>岗位用户：出纳岗</h2>") && users.contains(user + "&amp;" + TOP_ORG));
		// The pair is posted unescaped and saved as one T_UUMS_BASE_POSTUSER row.
		admin.post("/postmanage/postmanage!savePostUser.action", "wpId", post, "userOrgIds", user + "&" + TOP_ORG);
		assertEquals("1", sql("SELECT COUNT(*) FROM T_UUMS_BASE_POSTUSER WHERE POST_ID = ? AND USER_ID = ? AND ORG_ID = ?", post,
				user, TOP_ORG));

		// Deleting the post also removes its user links.
		admin.post("/postmanage/postmanage!delete.action", "wpId", post);
		assertEquals("0", sql("SELECT COUNT(*) FROM T_UUMS_BASE_POST WHERE POST_ID = ?", post));
		assertEquals("0", sql("SELECT COUNT(*) FROM T_UUMS_BASE_POSTUSER WHERE POST_ID = ?", post));
	}
}
