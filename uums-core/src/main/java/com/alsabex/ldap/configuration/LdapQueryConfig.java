/*
 * Lazily created, process-wide map from query name to LDAP query string. A parser sets it, and
 * callers look up queries by name through getLdapQuery.
 */
package com.alsabex.ldap.configuration;

import java.util.HashMap;
import java.util.Map;

/**
 *@功能：LdapQuery查询配置类，单例模式
 */
public class LdapQueryConfig {
	
	/** 线程同步标记*/
	private static String synchronizedFlag = "synchronizedFlag";
	
	/**单例类实例*/
	private static LdapQueryConfig instance = null;
	
	
    private LdapQueryConfig() {
        super();
    }

    /** 
     * 功能：获取唯一实例对象
     * @return       LdapQueryConfig对象
     */
    public static LdapQueryConfig getInstance() {
    	synchronized (synchronizedFlag) {
			if (instance == null) {
				instance = new LdapQueryConfig();
			}
		}
		return instance;
    }
	
    /**
     * Key值为查询名,value为真实的LDAP查询语句
     */
    private Map<String, String> ldapQueryConfig = new HashMap<String, String>(0);

    /**
     * Replaces the map reference, so earlier queries are not kept.
     */
    public void setLdapQueryConfig(Map<String, String> ldapQuerys) {
        this.ldapQueryConfig = ldapQuerys;
    }

    public Map<String, String> getLdapQueryConfig() {
        return ldapQueryConfig;
    }

    /**
     * Returns null for a name that was never configured.
     */
    public String getLdapQuery(String queryName) {
        return ldapQueryConfig.get(queryName);
    }
}
