/*
 * Declares the write and query operations for objects kept in a directory: insert, save, update
 * and delete, singly or by list, delete by a key attribute, and finds by query name, query string
 * or property values. Each find has a plain List form and a paged form that takes and returns a
 * Page. Every method declares SystemException, ServiceException and LdapNotSupportException.
 */
package com.alsabex.ldap.dao;

import com.alsabex.ldap.exception.LdapNotSupportException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.Page;

import java.util.List;

/**
 *@功能：Ldap Whitepage DAO层接口
 */
public interface LdapDao {


    public void insertObjects(List objectList) throws SystemException, ServiceException, LdapNotSupportException;

    public void insertObject(Object object) throws SystemException, ServiceException, LdapNotSupportException;

    public void saveObjects(List objectList) throws SystemException, ServiceException, LdapNotSupportException;

    public void saveObject(Object object) throws SystemException, ServiceException, LdapNotSupportException;

    public void updateObjects(List objectList) throws SystemException, ServiceException, LdapNotSupportException;

    public void updateObject(Object object) throws SystemException, ServiceException, LdapNotSupportException;

    public void deleteObjects(List objectList) throws SystemException, ServiceException, LdapNotSupportException;

    public void deleteObject(Object object) throws SystemException, ServiceException, LdapNotSupportException;

    /**
     * Targets an entry by an attribute name and value instead of passing an object.
     */
    public void deleteObjectByKeyAttr(String keyAttribute, Object ukeyValue)
            throws SystemException, ServiceException, LdapNotSupportException;

    /**
     * Takes the name of a configured query plus positional parameters.
     */
    public List findByQuery(String queryName, Object[] parameters)
            throws SystemException, ServiceException, LdapNotSupportException;

    /**
     * Takes the query text itself plus positional parameters.
     */
    public List findByQueryStr(String queryString, Object[] parameters)
            throws SystemException, ServiceException, LdapNotSupportException;

    public Page findByQueryStr(Page page,String queryString, Object[] parameters)
            throws SystemException, ServiceException, LdapNotSupportException;

    public Page findByQuery(Page page, String queryName, Object[] parameters)
            throws SystemException, ServiceException, LdapNotSupportException;

    /**
     * Property mappings and order properties are lists of String arrays, and property values are
     * matched against them.
     */
    public List findByProperty(Class entityClass, List<String[]> propertyAttributeMapper,
            Object[] propertyValues, List<String[]> orderProperties) throws SystemException,
            ServiceException, LdapNotSupportException;

    public Page findByProperty(Page page, Class entityClass, List<String[]> propertyAttributeMapper,
            Object[] propertyValues, List<String[]> orderProperties) throws SystemException,
            ServiceException, LdapNotSupportException;
}
