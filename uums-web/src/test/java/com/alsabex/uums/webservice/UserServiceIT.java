/*
 * Calls UserService over SOAP against data inserted once for the class. The data is organisation
 * wsuorg with syscode 001902 and user wsubob; system WSCRM with one privilege type and one
 * privilege linked directly to wsubob; and a role held by wsubob. Answers are service-response
 * XML: status 1 with data, or status 0 with a fail reason. One test also adds a second user and
 * checks the database after two update operations.
 */
package com.alsabex.uums.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.alsabex.uums.WebClient;

/**
 * UserService through Axis in the started application: a department '001902' with user wsbob, who holds
 * the privilege 'ws.orders' of system WSCRM directly and the role wsrole.
 */
public class UserServiceIT {

	/**
	 * Runs once before every test in the class, and each test relies on these rows; the ids are
	 * fixed strings.
	 */
	@BeforeClass
	public static void createDepartmentUserAndPrivilege() throws Exception {
		Soap.org("wsuorg", "001902", null);
		Soap.user("wsubob", "wsbob", "wsuorg");
		WebClient.sql("INSERT INTO T_UUMS_BASE_SYSTEM (SYS_ID, SYS_SYSCODE, SYS_NAME, SYS_ISACTIVE, SYS_SEQUENCE) VALUES ('wsusys', 'WSCRM', 'crm', '1', 9)");
		WebClient.sql("INSERT INTO T_UUMS_BASE_PRIV_TYPE (TYPE_ID, SYS_ID, TYPE_NAME, TYPE_SEQUENCE) VALUES ('wsutype', 'wsusys', 'crm menus', 1)");
		WebClient.sql("INSERT INTO T_UUMS_BASE_PRIVIL (PRIVIL_ID, PRIVIL_TYPE, PRIVIL_SYSCODE, PRIVIL_NAME, PRIVIL_CODE, PRIVIL_ISACTIVE,"
				+ " PRIVIL_SEQUENCE) VALUES ('wsupriv', 'wsutype', '901', 'orders', 'ws.orders', '1', 1)");
		WebClient.sql("INSERT INTO T_UUMS_BASE_USERPRIVIL (ID, PRIVIL_ID, USER_ID, ORG_ID) VALUES ('wsuup', 'wsupriv', 'wsubob', 'wsuorg')");
		WebClient.sql("INSERT INTO T_UUMS_BASE_ROLE (ROLE_ID, ROLE_NAME, ROLE_ISACTIVE, ORG_ID) VALUES ('wsurole', 'wsrole', '1', 'wsuorg')");
		WebClient.sql("INSERT INTO T_UUMS_BASE_ROLEUSER (ID, ROLE_ID, USER_ID, ORG_ID) VALUES ('wsuru', 'wsurole', 'wsubob', 'wsuorg')");
	}

	@Test
	public void usersOfADepartmentAndPrivilegesOfASystem() throws Exception {
		String bob = "<property name=\"UserLoginname\"><item type=\"string\" value=\"wsbob\"/></property>";
		// wsbob is found both by organisation id and by organisation syscode.
		assertTrue(Soap.call("UserService", "getUserInfoByOrgId", "sessionId", "", "orgId", "wsuorg").contains(bob));
		assertTrue(Soap.call("UserService", "getUsersByOrgSyscode", "sessionId", "", "orgSyscode", "001902").contains(bob));
		// The privilege's type and system are lazy: they load while the answer is written.
		String privils = Soap.call("UserService", "getUserPrivilsByUserIdAndSystemCode", "userId", "wsubob", "systemCode", "WSCRM");
		// The answer starts with an XML declaration and a status 1 with an empty fail-reason.
		assertTrue(privils.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<service-response><status>1</status><fail-reason/>"));
		assertTrue(privils.contains("<property name=\"PrivilCode\"><item type=\"string\" value=\"ws.orders\"/></property>"));
		assertTrue(privils.contains("<property name=\"TypeName\"><item type=\"string\" value=\"crm menus\"/></property>"));
		// The user holds no privileges in system UUMS, so success comes with an empty list.
		assertTrue(Soap.call("UserService", "getUserPrivilsByUserIdAndSystemCode", "userId", "wsubob", "systemCode", "UUMS")
				.contains("<status>1</status><fail-reason/><data><list/></data>"));
	}

	@Test
	public void unknownUserAndDeprecatedOperationAnswerTheirFailure() throws Exception {
		// An unknown user id answers status 0 with the no-user-data message and empty data.
		assertTrue(Soap.call("UserService", "getUserInfoByUserId", "sessionId", "", "userId", "nobody")
				.endsWith("<service-response><status>0</status><fail-reason>用户数据不存在</fail-reason><data/></service-response>"));
		// This operation always answers status 0 with a message naming the two replacement
		// operations.
		assertTrue(Soap.call("UserService", "getCurrentUser", "sessionId", "").contains("<status>0</status><fail-reason>"
				+ "Web Service接口已经失效，请使用getUserInfoByLoginName()或getUserInfoByUserId()接口代替。</fail-reason>"));
	}

	@Test
	public void systemUniformityClearsTheLinksAndThePasswordIsStoredAsGiven() throws Exception {
		// wscarol gets the same privilege and role links as wsbob, under its own link ids, so
		// clearing them leaves wsbob's links in place.
		Soap.user("wsucarol", "wscarol", "wsuorg");
		WebClient.sql("INSERT INTO T_UUMS_BASE_USERPRIVIL (ID, PRIVIL_ID, USER_ID, ORG_ID) VALUES ('wsuup2', 'wsupriv', 'wsucarol', 'wsuorg')");
		WebClient.sql("INSERT INTO T_UUMS_BASE_ROLEUSER (ID, ROLE_ID, USER_ID, ORG_ID) VALUES ('wsuru2', 'wsurole', 'wsucarol', 'wsuorg')");
		// The ids are comma-separated and include an unknown one, and the call still answers
		// status 1.
		assertTrue(Soap.call("UserService", "systemUniformity", "userIds", "wsucarol,nobody")
				.contains("<status>1</status><fail-reason/><data/>"));
		// || joins the two counts with a space, so '0 0' means no privilege link and no role link
		// remain for wscarol.
		assertEquals("0 0", WebClient.sql("SELECT (SELECT COUNT(*) FROM T_UUMS_BASE_USERPRIVIL WHERE USER_ID = 'wsucarol') || ' ' ||"
				+ " (SELECT COUNT(*) FROM T_UUMS_BASE_ROLEUSER WHERE USER_ID = 'wsucarol')"));
		assertTrue(Soap.call("UserService", "updateUserPassword", "userId", "wsucarol", "newPassword", "new-secret")
				.contains("<status>1</status>"));
		// The column holds exactly the text that was sent.
		assertEquals("new-secret", WebClient.sql("SELECT USER_PASSWORD FROM T_UUMS_BASE_USER WHERE USER_ID = 'wsucarol'"));
	}
}
