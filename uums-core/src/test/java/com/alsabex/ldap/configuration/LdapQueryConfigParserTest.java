/*
 * Checks that the parser stores each named query in the LdapQueryConfig singleton, keyed by its
 * name attribute exactly as written.
 */
package com.alsabex.ldap.configuration;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class LdapQueryConfigParserTest {

	@Test
	public void readsEveryQueryByName() throws Exception {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<queries>\n"
				+ "\t<query name=\"OrgManager.getOrg.byOrgId\">\n\t\tselect * from a.Org\n\t\twhere orgId=?\n\t</query>\n"
				+ "\t<query name=\" PostManager.getPostsByUserIds\"><![CDATA[select * from a.Post where n<?]]></query>\n"
				+ "</queries>";
		new LdapQueryConfigParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));

		Map<String, String> expected = new HashMap<String, String>();
		// The query text is trimmed at both ends but keeps its inner line break and tabs. The
		// leading space in the name is kept, and CDATA lets < appear unescaped.
		expected.put("OrgManager.getOrg.byOrgId", "select * from a.Org\n\t\twhere orgId=?");
		expected.put(" PostManager.getPostsByUserIds", "select * from a.Post where n<?");
		assertEquals(expected, LdapQueryConfig.getInstance().getLdapQueryConfig());
	}
}
