package com.alsabex.uums.webservice;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * DepartmentService through Axis in the started application.
 */
public class DepartmentServiceIT {

	@Test
	public void parentOfADepartmentAndDepartmentsByMail() throws Exception {
		Soap.org("wsdorg", "001903", "wsd@example.com");
		assertTrue(Soap.call("DepartmentService", "getParentDepartmentBySyscode", "sessionId", "", "orgSyscode", "001903")
				.contains("<property name=\"OrgId\"><item type=\"string\" value=\"00000000000000000000000000000001\"/></property>"));
		assertTrue(Soap.call("DepartmentService", "getOrgsByOrgEmail", "sessionId", "", "orgEmail", "wsd@example.com",
				"emailField", "rest1").contains("<property name=\"OrgId\"><item type=\"string\" value=\"wsdorg\"/></property>"));
		// The field name goes into the query, so only a property name is taken.
		assertTrue(Soap.call("DepartmentService", "getOrgsByOrgEmail", "sessionId", "", "orgEmail", "x",
				"emailField", "rest1 = rest1 or 1").contains("<status>0</status><fail-reason>部门数据不存在</fail-reason>"));
	}
}
