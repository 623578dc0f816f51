/*
 * Lazily created, process-wide holder of the LdapMapping list. The parser replaces the list after
 * each parse, and readers take it from getInstance().
 */
package com.alsabex.ldap.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 *@功能：Ldap对象和属性的映射配置信息，单例模式
 */
public class LdapMappingConfig {
    
	/** 线程同步标记*/
	private static String synchronizedFlag = "synchronizedFlag";
	
	/**单例类实例*/
	private static LdapMappingConfig instance = null;
	
	/** Ldap映射关系对象列表，类型为：LdapMapping*/
    private List<LdapMapping> ldapMappingList = new ArrayList<LdapMapping>();
    
    private LdapMappingConfig() {
	    
	}
    
    /** 
     * 功能：获取唯一实例对象
     * @return       LdapMappingConfig对象
     */
    public static LdapMappingConfig getInstance() {
    	// The lock is a string literal, which Java interns, so this is the same object
    	// LdapQueryConfig locks on.
    	synchronized (synchronizedFlag) {
			if (instance == null) {
				instance = new LdapMappingConfig();
			}
		}
		return instance;
    }
    
    public List<LdapMapping> getLdapMappingList() {
        return ldapMappingList;
    }

    /**
     * Replaces the list reference, so earlier mappings are dropped rather than merged.
     */
    public void setLdapMappingList(List<LdapMapping> ldapMappings) {
        this.ldapMappingList = ldapMappings;
    }
}
