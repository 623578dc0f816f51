/*
 * Holds one entry class's link to a directory entry: the DN, the key, id and DN attribute names,
 * whether the DN is mapped onto the entry, fixed attribute values, a property-to-attribute name
 * map and the list of attributes to synchronize. LdapMappingConfigParser fills one instance per
 * mapping element, and ConfigurableAttributesMapper reads the entry class and the name map.
 */
package com.alsabex.ldap.configuration;

import java.util.List;
import java.util.Map;

/**
 *@功能：LDAP和实体对象属性的映射关系
 */
public class LdapMapping {

	/**
	 * 目录项的DN
	 */
	private String dn;

	/**
	 * 实体对象类
	 */
	private Class entryClass;

	/**
	 * 对象和Ldap的共同唯一属性
	 */
	private String ldapKeyAttribute;
	
	/**
	 * 对应LDAP目录项的键名称
	 */
	private String ldapIdAttribute;
	
	/**
	 * 和entry对象的id或key对应的dn的属性字段
	 */
	private String dnAttribute;
	
	/**
	 * 是否需要将dn映射到entry中
	 */
	private boolean useDn;

	/**
	 * LDAP中同步到对象中的属性值
	 */
	private Map<String, Object> ldapAttributeValues;

	/**
	 * 对象属性和LDAP属性的映射, 在entry中使用的属性为key，在LDAP目录中使用的属性为value
	 */	
	private Map<String, String> ldapAttributeMappers;

	/**
	 * 需要同步到Ldap的属性集合
	 */
	private List<String> ldapSynchronizedAttrs;

	public String getDn() {
		return dn;
	}

	public void setDn(String dn) {
		this.dn = dn;
	}

	public Class getEntryClass() {
		return entryClass;
	}

	/**
	 * ConfigurableAttributesMapper creates this class with newInstance, so it needs an accessible
	 * no-argument constructor when whole entries are mapped.
	 */
	public void setEntryClass(Class entryClass) {
		this.entryClass = entryClass;
	}

	public String getLdapKeyAttribute() { 
		return ldapKeyAttribute;
	}

	public void setLdapKeyAttribute(String ldapKeyAttribute) {
		this.ldapKeyAttribute = ldapKeyAttribute;
	}

	/**
	 * Returns the stored map itself, so callers that change it change this mapping; keys are entry
	 * property names, values are LDAP attribute names.
	 */
	public Map<String, String> getLdapAttributeMappers() { 
		return ldapAttributeMappers;
	}

	public void setLdapAttributeMappers(
			Map<String, String> ldapAttributeMappers) {
		this.ldapAttributeMappers = ldapAttributeMappers;
	}

	/**
	 * As filled by the parser, each value is either a String or a List of Strings, depending on
	 * how many value children the attribute element had.
	 */
	public Map<String, Object> getLdapAttributeValues() {
		return ldapAttributeValues;
	}

	public void setLdapAttributeValues(Map<String, Object> ldapAttributeValues) {
		this.ldapAttributeValues = ldapAttributeValues;
	}

	/**
	 * Keeps the document order of the configured names, duplicates included.
	 */
	public List<String> getLdapSynchronizedAttrs() {
		return ldapSynchronizedAttrs;
	}

	public void setLdapSynchronizedAttrs(List<String> ldapSynchronizedAttrs) {
		this.ldapSynchronizedAttrs = ldapSynchronizedAttrs;
	}

	public String getLdapIdAttribute() {
		return ldapIdAttribute;
	}

	public void setLdapIdAttribute(String ldapIdAttribute) {
		this.ldapIdAttribute = ldapIdAttribute;
	}

	public String getDnAttribute() {
		return dnAttribute;
	}

	public void setDnAttribute(String dnAttribute) {
		this.dnAttribute = dnAttribute;
	}

	public boolean isUseDn() {
		return useDn;
	}

	public void setUseDn(boolean useDn) {
		this.useDn = useDn;
	}
}
