/*
 * install replaces the whole mapping list of the LdapMappingConfig singleton, so mappings set
 * earlier are discarded. Tests call it before translating queries that name Person.
 */
package com.alsabex.ldap;

import com.alsabex.ldap.configuration.LdapMapping;
import com.alsabex.ldap.configuration.LdapMappingConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Test fixture: maps the entity Person under ou=people to inetOrgPerson attributes.
 */
public class LdapTestMapping {

	/**
	 * Empty class whose name is used only as the entity in query from-clauses.
	 */
	public static class Person {
	}

	public static void install() {
		Map<String, String> mappers = new HashMap<String, String>();
		mappers.put("userId", "employeeNumber");
		mappers.put("loginName", "uid");
		mappers.put("userName", "cn");
		mappers.put("familyName", "sn");
		mappers.put("mail", "mail");
		LdapMapping mapping = new LdapMapping();
		mapping.setEntryClass(Person.class);
		mapping.setDn("ou=people");
		mapping.setLdapAttributeMappers(mappers);
		LdapMappingConfig.getInstance().setLdapMappingList(Collections.singletonList(mapping));
	}
}
