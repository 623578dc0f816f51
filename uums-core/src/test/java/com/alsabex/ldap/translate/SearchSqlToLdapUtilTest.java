/*
 * Exercises SearchSqlToLdapUtil on the Person mapping. It covers the from-class, the scope suffix,
 * the selected and sorted properties, and the LDAP filter built from where clauses with bound or
 * inline values. It also lists the inputs that must be rejected with SQLException. The mapping is
 * reinstalled before each test because it lives in a shared singleton.
 */
package com.alsabex.ldap.translate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.alsabex.ldap.LdapTestMapping;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;

import javax.naming.directory.SearchControls;

import org.junit.Before;
import org.junit.Test;

public class SearchSqlToLdapUtilTest {

	private static final String PERSON = LdapTestMapping.Person.class.getName();

	@Before
	public void setUp() {
		LdapTestMapping.install();
	}

	private SearchSqlToLdapUtil translate(String query, Object... args) throws SQLException {
		SearchSqlToLdapUtil util = new SearchSqlToLdapUtil();
		util.translate(query, args);
		return util;
	}

	@Test
	public void selectFromScopeAndOrderBy() throws SQLException {
		SearchSqlToLdapUtil util = translate("select * from " + PERSON);
		assertEquals(PERSON, util.getFrom());
		assertEquals(SearchControls.SUBTREE_SCOPE, util.getScope());
		// With no where clause the filter matches everything, and select * gives an empty
		// attribute list rather than every mapped attribute.
		assertEquals("(objectClass=*)", util.getWhere());
		assertArrayEquals(new String[0], util.getSearchAttributes());
		assertNull(util.getSortBy());

		util = translate("SELECT loginName, userName FROM " + PERSON
				+ ";oneLevelScope ORDER BY familyName, userName asc", (Object[]) null);
		assertEquals(PERSON, util.getFrom());
		assertEquals(SearchControls.ONELEVEL_SCOPE, util.getScope());
		assertArrayEquals(new String[] {"loginName", "userName"}, util.getSearchAttributes());
		assertArrayEquals(new String[] {"familyName", "userName"}, util.getSortBy());
		assertEquals(SearchControls.OBJECT_SCOPE, translate("select * from " + PERSON + ";objectScope").getScope());
	}

	/** The forms LdapDaoImpl.ldapQueryStrConstructor and uums-ldap-query.xml build, values bound and escaped. */
	@Test
	public void boundValues() throws SQLException {
		SearchSqlToLdapUtil util = translate("select * from " + PERSON
				+ " where loginName=? and userName like ? and not userId=? and mail like ?"
				+ " and not userId in ? and familyName in ? and userId>=? and userId<=?",
				"a*(b)\\", "%Sm(i%%th", 5, "x%", Arrays.asList("1", "2"), new String[] {"Lee"}, 9L, 10L);
		// Bound strings are escaped as filter hex codes: * becomes \2a, ( becomes \28, ) becomes
		// \29 and \ becomes \5c. In like patterns % becomes *, and %% collapses to a single *.
		// Numbers use their toString, and "not ... in" over a list becomes a negated or.
		assertEquals("(&(uid=a\\2a\\28b\\29\\5c)(cn=*Sm\\28i*th)(!(employeeNumber=5))(mail=x*)"
				+ "(!(|(employeeNumber=1)(employeeNumber=2)))(sn=Lee)(employeeNumber>=9)(employeeNumber<=10))", util.getWhere());
		// An empty list given to in can match nothing, so it yields a filter that is never true.
		assertEquals("(!(objectClass=*))",
				translate("select * from " + PERSON + " where userId in ?", Collections.emptyList()).getWhere());
		assertEquals("(mail=*)", translate("select * from " + PERSON + " where mail like ?", "%").getWhere());
	}

	/** The forms LdapHibernateDaoImpl builds, values inline and already escaped. */
	@Test
	public void inlineValues() throws SQLException {
		assertEquals("(|(uid=a\\2ab)(cn=Ann Lee))",
				translate("select loginName from " + PERSON + " where loginName=a\\2ab or userName=Ann Lee").getWhere());
		// != becomes a negated equality, and parentheses group an or inside the and. An empty
		// value gives (mail=) with nothing after the equals sign.
		assertEquals("(&(!(employeeNumber=7))(|(uid=x)(mail=)))",
				translate("select loginName from " + PERSON + " where userId!=7 and (loginName=x or mail=)", new Object[] {}).getWhere());
	}

	@Test
	public void nullTestsAndPrecedence() throws SQLException {
		// and binds tighter than or, and not applies to the whole parenthesised group. "is null"
		// becomes a negated presence test and "is not null" a presence test. order by does not
		// change the filter.
		assertEquals("(|(!(mail=*))(&(!(&(cn=*)(uid=x)))(sn=y*)))",
				translate("select * from " + PERSON + " where mail is null or not (userName is not null"
						+ " AND loginName=x) and familyName like y% order by userName").getWhere());
	}

	@Test
	public void rejectsWhatCannotBeTranslated() {
		String[] queries = {
				"select * from java.lang.String",
				"select * from no.such.Class",
				"select * from " + PERSON + ";deepScope",
				"select nickName from " + PERSON,
				"select * from " + PERSON + " where nickName=?",
				"select * from " + PERSON + " order by userName desc",
				"select * from " + PERSON + " where userName=? and mail=?",
				"select * from " + PERSON + " where userName=? and",
				"select * from " + PERSON + " where (userName=x",
				"select * from " + PERSON + " where userName>?",
				"from " + PERSON,
				null};
		// The list covers an unmapped class, an unknown class, an unknown scope, unmapped
		// properties, desc sorting, too few arguments, a dangling and, an unclosed parenthesis,
		// the > operator, a missing select and a null query.
		for (String query : queries) {
			try {
				translate(query, "x");
				fail("accepted: " + query);
			} catch (SQLException expected) {
			}
		}
		// A single placeholder must fail with no argument, with two arguments, or with a null
		// value.
		for (Object[] args : new Object[][] {{}, {"x", "y"}, {(Object) null}}) {
			try {
				translate("select * from " + PERSON + " where userName=?", args);
				fail("accepted " + Arrays.toString(args));
			} catch (SQLException expected) {
			}
		}
	}
}
