/*
 * Loads the directory configuration from two classpath XML resources when an instance is built:
 * the mapping file first, then the query file. Each parser stores its result in a process-wide
 * singleton. It also holds a static sort flag that every caller shares.
 */
package com.alsabex.ldap.configuration;

import java.io.InputStream;

import org.dom4j.DocumentException;

/**
 *@功能：Ldap配置
 */
public class LdapConfiguration {

    /** Ldap对象关系映射存放的xml文件名称，默认为：default.ldapMapping.xml */
    private String ldapMappingXml = "default.ldapMapping.xml";
    
    /** Ldap查询对象存放的xml文件名称，默认为：default.ldapQuery.xml */
    private String ldapQueryXml = "default.ldapQuery.xml";
    
    /** 是否支持排序，默认不支持*/
    private static boolean isSupportSort = false;
    
    public LdapConfiguration(String ldapMappingXml,String ldapQueryXml) throws DocumentException, ClassNotFoundException {
    	this.ldapMappingXml = ldapMappingXml;
        this.ldapQueryXml = ldapQueryXml;
        // Mapping is parsed before queries; an exception from either escapes the constructor, so a
        // failed mapping parse leaves the query config unloaded.
        parseLdapMappingConfig();
        parseLdapQueryConfig();
        
    }


    /**
     * 功能：装配实体与实体属性和LDAP对应的对象关系
     * @throws DocumentException
     * @throws ClassNotFoundException
     */
    protected void parseLdapMappingConfig() throws DocumentException,
            ClassNotFoundException {
        // The name is resolved by the class loader, so it is a resource path on the classpath, not
        // a file system path.
        InputStream ldapMapping = LdapConfiguration.class.getClassLoader()
                .getResourceAsStream(ldapMappingXml);
        new LdapMappingConfigParser().parse(ldapMapping);
    }
    
    /**
     * 功能：装配语句和LDAP查询语句对应的对象关系
     * @throws DocumentException
     */
    protected void parseLdapQueryConfig() throws DocumentException {
       InputStream ldapQuery = LdapConfiguration.class.getClassLoader()
              .getResourceAsStream(ldapQueryXml);
      new LdapQueryConfigParser().parse(ldapQuery); 
    }

    /**
     * These setters only change the stored names; parsing happens only in the constructor, so a
     * later change loads nothing.
     */
    public void setLdapMappingXml(String ldapMappingXml) {
        this.ldapMappingXml = ldapMappingXml;
    }
    
    public void setLdapQueryXml(String ldapQueryXml) {
        this.ldapQueryXml = ldapQueryXml;
    }

	public static boolean isSupportSort() {
		return isSupportSort;
	}

	/**
	 * An instance setter writing a static field: the value applies to every instance and to every
	 * static isSupportSort() call.
	 */
	public void setIsSupportSort(boolean isSupportSort) {
		LdapConfiguration.isSupportSort = isSupportSort;
	}
    
}
