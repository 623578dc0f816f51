/*
 * Starts an in-memory directory holding four people, translates an SQL-like query into an LDAP
 * filter, and runs it through Spring LDAP with a sort processor. The test checks that the results
 * come back ordered by surname and then by common name, not in the server's DN order. setUp and
 * tearDown start and stop a fresh server for each test.
 */
package com.alsabex.ldap.dao;

import static org.junit.Assert.assertEquals;

import com.alsabex.ldap.LdapTestMapping;
import com.alsabex.ldap.translate.SearchSqlToLdapUtil;

import java.util.Arrays;
import java.util.List;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.ldap.core.AttributesMapper;
import org.springframework.ldap.core.LdapTemplate;
import org.springframework.ldap.core.support.LdapContextSource;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;

public class MultiSortControlDirContextProcessorTest {

	private InMemoryDirectoryServer server;

	@Before
	public void setUp() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
		config.addAdditionalBindCredentials("cn=admin", "secret");
		server = new InMemoryDirectoryServer(config);
		server.startListening();
		server.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
		server.add("dn: ou=people,dc=example,dc=com", "objectClass: organizationalUnit", "ou: people");
		// The server returns entries in DN order: Bob, Zoe, Amy, Cy.
		String[][] people = {{"1", "Bob", "Brown", "example.com"}, {"2", "Zoe", "Adams", "example.com"},
				{"3", "Amy", "Adams", "example.com"}, {"4", "Cy", "Adams", "other.org"}};
		for (String[] p : people) {
			server.add("dn: uid=" + p[0] + ",ou=people,dc=example,dc=com", "objectClass: inetOrgPerson",
					"uid: " + p[0], "cn: " + p[1], "sn: " + p[2], "mail: " + p[1] + "@" + p[3]);
		}
		// The translation in the test resolves Person and its properties through this mapping.
		LdapTestMapping.install();
	}

	@After
	public void tearDown() {
		server.shutDown(true);
	}

	/** As LdapDaoImpl.findByQueryStr runs a sorted query when the server supports sorting. */
	@Test
	public void sortsByEveryKeyInOrder() throws Exception {
		SearchSqlToLdapUtil sqlToLdap = new SearchSqlToLdapUtil();
		// The like pattern becomes a mail filter ending in a wildcard, so only the three people in
		// the first mail domain match and the fourth is dropped.
		sqlToLdap.translate("select * from " + LdapTestMapping.Person.class.getName()
				+ " where mail like ? order by familyName, userName", new Object[] {"%@example.com"});

		LdapContextSource contextSource = new LdapContextSource();
		contextSource.setUrl("ldap://localhost:" + server.getListenPort());
		contextSource.setBase("dc=example,dc=com");
		contextSource.setUserDn("cn=admin");
		contextSource.setPassword("secret");
		// This call must come after the URL, base and credentials are set, because it builds the
		// context source that the template uses.
		contextSource.afterPropertiesSet();
		SearchControls controls = new SearchControls();
		controls.setSearchScope(sqlToLdap.getScope());

		List<?> names = new LdapTemplate(contextSource).search("ou=people", sqlToLdap.getWhere(), controls,
				new AttributesMapper() {
					public Object mapFromAttributes(Attributes attrs) throws NamingException {
						return attrs.get("cn").get();
					}
				}, new MultiSortControlDirContextProcessor(new String[] {"sn", "cn"}));
		// Adams sorts before Brown, and within Adams Amy comes before Zoe. This replaces the
		// server's DN order of Bob, Zoe, Amy.
		assertEquals(Arrays.asList("Amy", "Zoe", "Bob"), names);
	}
}
