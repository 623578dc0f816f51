/*
 * Checks that the PostService WSDL lists getUsersByPositionId. It then inserts an organisation, a
 * user, a post, and link rows joining the post to the organisation and the user to the post, and
 * calls two operations over SOAP. The answers must contain the post with its nested organisation
 * link, and the linked user.
 */
package com.alsabex.uums.webservice;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.alsabex.uums.WebClient;

/**
 * PostService through Axis in the started application, and its WSDL.
 */
public class PostServiceIT {

	@Test
	public void postsWithTheirDepartmentsAndUsersOfAPost() throws Exception {
		assertTrue(new WebClient().get("/services/PostService?wsdl").body.contains("<wsdl:operation name=\"getUsersByPositionId\">"));
		Soap.org("wsporg", "001904", null);
		Soap.user("wspuser", "wspuser", "wsporg");
		WebClient.sql("INSERT INTO T_UUMS_BASE_POST (POST_ID, POST_NAME, POST_ISOVERALL, POST_SEQUENCE) VALUES ('wsppost', 'clerk', '0', 1)");
		WebClient.sql("INSERT INTO T_UUMS_BASE_POSTORG (ID, POST_ID, ORG_ID) VALUES ('wsppo', 'wsppost', 'wsporg')");
		WebClient.sql("INSERT INTO T_UUMS_BASE_POSTUSER (ID, POST_ID, USER_ID, ORG_ID) VALUES ('wsppu', 'wsppost', 'wspuser', 'wsporg')");
		// The post's organisations are a lazy collection, written at the second layer.
		String posts = Soap.call("PostService", "getAllPostInfo", "sessionId", "");
		assertTrue(posts.contains("<property name=\"PostId\"><item type=\"string\" value=\"wsppost\"/></property>"));
		// The organisation links appear as a nested bean list, and the one inside must be the link
		// row wsppo.
		assertTrue(posts.contains("<property name=\"BasePostOrgs\"><list><bean>"));
		assertTrue(posts.contains("<property name=\"Id\"><item type=\"string\" value=\"wsppo\"/></property>"));
		assertTrue(Soap.call("PostService", "getUsersByPositionId", "sessionId", "", "postId", "wsppost")
				.contains("<property name=\"UserId\"><item type=\"string\" value=\"wspuser\"/></property>"));
	}
}
