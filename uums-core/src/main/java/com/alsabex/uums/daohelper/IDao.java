/*
 * Declares the persistence contract for callers: single and batch insert, save, update and delete,
 * plus named-query and property-built queries in list, paged and unique forms. Named queries may
 * carry the _0, _1 and _1_1 suffixes the Hibernate implementation rewrites.
 */
package com.alsabex.uums.daohelper;

import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.Page;

import java.util.List;

public interface IDao {

	public void insertObject(Object entity) throws SystemException, ServiceException;

	/**
	 * HibernateDaoImpl ignores null or empty lists and inserts entries one at a time.
	 */
	public void insertObjects(List entities) throws SystemException, ServiceException;

	public void saveObject(Object entity) throws SystemException, ServiceException;

	public void saveObjects(List entities) throws SystemException, ServiceException;

	/**
	 * HibernateDaoImpl implements update with the same save call as saveObject.
	 */
	public void updateObject(Object entity) throws SystemException, ServiceException;

	public void updateObjects(List entities) throws SystemException, ServiceException;

	public void deleteObject(Object entity) throws SystemException, ServiceException;

	public void deleteObjects(List entities) throws SystemException, ServiceException;

	/**
	 * params bind by name in order of appearance or, when the query has no named parameters, by
	 * position; a name ending in _0, _1 or _1_1 first has its last param dropped or rewritten.
	 */
	public List findByQuery(String queryName, Object... params) throws SystemException, ServiceException;
	
	/**
	 * The Page's first row and size are applied when set, and its total count is filled by a
	 * derived count query when autoCount is on.
	 */
	public Page findByQuery(Page page, String queryName, Object... params) throws SystemException, ServiceException;
	
	/**
     * @param propertyNames 每个String[]中:第一个参数字段名；第二个参数：0代表肯定条件（=、like、in），其它值代表否定条件（!=、not like、not in）。
     * @param propertyValues 与上面参数对应的值
     * @param orderByPropertyNames： 字符串第一个放置排序字段名，第二个为desc或者asc,
     * @return
     */
    public List findByProperty(Class entryClass, List<String[]> propertyNames,
    		Object[] propertyValues, List<String[]> orderByPropertyNames) throws SystemException, ServiceException;
    
    /**
     *  如果设置了page.setAutoCount(true)，即：自动查询数据的total count，
	 *  那么要做到queryString的组织规范,注意select 和 from之间的空格，否则会出现错误
	 *  不规范的写法：select* jdbcdata from AuthUser where isAdmin = 0 ；
     * @param propertyNames 每个String[]中:第一个参数字段名；第二个参数：0代表肯定条件（=、like、in），其它值代表否定条件（!=、not like、not in）。
     * @param propertyValues 与上面参数对应的值
     * @param orderByPropertyNames： 字符串第一个放置排序字段名，第二个为desc或者asc,
     * @return
     */
    public  Page findByProperty(Page page,Class EntryClass,List<String[]> propertyNames,
    		Object[] propertyValues, List<String[]> orderByPropertyNames) throws SystemException,ServiceException;
    
    /**
     * 根据QueryName在数据库获得唯一的对象。
     * @param queryName
     * @param params
     * @return
     */
    public Object findUniqueByQuery(String queryName, Object... params) throws SystemException, ServiceException;
    
    
}
