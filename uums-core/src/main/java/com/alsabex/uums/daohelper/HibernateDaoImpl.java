/*
 * Runs Hibernate persistence and HQL queries for any entity through one GenericDAOHibernate built
 * from the injected SessionFactory, so setSessionFactory must run before other methods. Queries
 * come either from a named query, whose name and last argument buildHaParams may rewrite first, or
 * from HQL generated by hibernateQueryStrConstructor out of property and value lists.
 * fullQueryWithParas binds parameters by name when the HQL has named parameters, otherwise by
 * position. The paged variants add a count query derived from the same HQL and apply the page's
 * first row and size before listing.
 */
package com.alsabex.uums.daohelper;

import com.alsabex.uums.bo.TUumsBaseOrg;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.GenericDAOHibernate;
import com.strongmvc.orm.hibernate.Page;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class HibernateDaoImpl implements IDao{
    /**
     * Every session, insert, save and delete in this class goes through this one wrapper.
     */
    private GenericDAOHibernate hibernateDao;

	@Autowired
    public void setSessionFactory(SessionFactory sessionFactory) {
		// The entity type given is Object.class; entities and lists of any type are passed to it.
		hibernateDao = new GenericDAOHibernate(sessionFactory, Object.class);
	}

	@SuppressWarnings("unchecked")
	public void deleteObject(Object entity) throws SystemException, ServiceException {
		hibernateDao.delete(entity);
	}
	
	@SuppressWarnings("unchecked")
	public void deleteObjects(List entities) throws SystemException, ServiceException {
		// The whole list goes to one delete call, unlike insertObjects, which loops.
		hibernateDao.delete(entities);
	}
	

	public List findByProperty(Class entryClass, List<String[]> propertyNames,
			Object[] propertyValues, List<String[]> orderByPropertyNames)
			throws SystemException, ServiceException {
		// Builds HQL such as 'from com.x.User where name=:p0 order by age desc', whose parameters
		// p0, p1, ... follow the order of propertyValues.
		String queryString = hibernateQueryStrConstructor(entryClass, propertyNames, 
				propertyValues, orderByPropertyNames);
		Query query = this.createQuery(queryString, propertyValues);
		return findByQuery(query, propertyValues);
	}

	public Page findByProperty(Page page, Class entryClass,
			List<String[]> propertyNames, Object[] propertyValues,
			List<String[]> orderByPropertyNames) throws SystemException,
			ServiceException {
		String queryString = hibernateQueryStrConstructor(entryClass, propertyNames, 
				propertyValues, orderByPropertyNames);
		Query query = this.createQuery(queryString, propertyValues);
		return findByQuery(page, query, propertyValues);
	}

	public List findByQuery(String queryName, Object... args)
			throws SystemException, ServiceException {
		// buildHaParams returns {name, args}: the name may lose a trailing _0, and the last
		// argument may be replaced or dropped.
		Object[] values = buildHaParams(queryName, args);
		queryName = String.valueOf(values[0]);
		// args becomes null when buildHaParams removed the only argument, so fullQueryWithParas
		// binds nothing.
		args = (values[1] == null) ? null : (Object[])values[1];
		// The possibly rewritten name must match a named query known to the session.
		Query query = hibernateDao.getSession().getNamedQuery(queryName);
		return findByQuery(query, args);
	}

	@SuppressWarnings("unchecked")
	protected List findByQuery(Query query, Object[] args)
			throws SystemException, ServiceException {
		query = fullQueryWithParas(query, args); // 给query填充上参数
		return query.list();
	}

	@SuppressWarnings("unchecked")
	public Object findUniqueByQuery(String queryName, Object... args)
			throws SystemException, ServiceException {
		// Uses the named-query lookup, so the same suffix rewriting applies; no rows give null and
		// more than one row raises SystemException.
		List lst = findByQuery(queryName, args);
		if (lst == null || lst.isEmpty()){
			return null;
		}
		if (lst.size() > 1){
			throw new SystemException("多于一个数据被查询到!");
		}
		return lst.get(0);
	}
	
	public Page findByQuery(Page page, String queryName, Object... args) throws SystemException,
			ServiceException {
		Object[] values = buildHaParams(queryName, args);
		queryName = String.valueOf(values[0]);
		args = (values[1] == null) ? null : (Object[])values[1];
		Query query = hibernateDao.getSession().getNamedQuery(queryName);
		return findByQuery(page, query, args);
	}
	
	protected Page findByQuery(Page page,
			Query query, Object[] args) throws SystemException, ServiceException {
		query = fullQueryWithParas(query, args); // 给query填充上参数
		// Example: 'select u from User u where u.age>:p0 order by u.name' becomes ' select count
		// (*) from User u where u.age>:p0 '.
		String countQueryString = " select count (*) " // select count(*) 和 from后面的where条件
				+ removeSelect(removeOrders(query.getQueryString()));
		
		if (page.isAutoCount()) {
			try {			
					// The count HQL is parsed again and bound with the same args; any failure,
					// including a null or non-Long result, sets totalCount to 0.
					Query cq = this.createQuery(countQueryString, args);
					Long count = (Long)cq.uniqueResult();
					page.setTotalCount(count.intValue());
			} catch (Exception e) {
				page.setTotalCount(0);
			}
		}
		// First row and page size are applied only when the Page reports them as set, so an unset
		// page lists every row.
		if (page.isFirstSetted()) {
			query.setFirstResult(page.getFirst());
		}
		
		if (page.isPageSizeSetted()) {
			query.setMaxResults(page.getPageSize());
		}
		List result = query.list();
		// The page's result is replaced only by a non-empty list whose first element is not an
		// Integer; otherwise the page keeps the result it already held.
		if (result != null && result.size() > 0 && !(result.get(0) instanceof Integer)){
			page.setResult(result);
		}
		return page;
	}
	
	protected String removeSelect(String hql) throws SystemException {
		if (hql == null || "".equals(hql)) {
			throw new ServiceException("参数错误：查询语句hql为空!");
		}
		// Cuts at the first 'from' in any letter case, e.g. 'select u FROM User u' gives 'FROM
		// User u'; the select list before it is dropped.
		int beginPos = hql.toLowerCase().indexOf("from");
		if (beginPos == -1) {
			throw new ServiceException("参数错误：查询语句结构错误，不包含from部分!");
		} else {
			return hql.substring(beginPos);
		}
	}
	
	/**
	 * 去掉hql语句中的order by子句
	 * @param hql
	 * @return
	 */
	protected String removeOrders(String hql) {
		if (hql == null || "".equals(hql)) {
			throw new ServiceException("参数错误：查询语句hql为空!");
		}
		// The character class matches any character, so everything from the first 'order by'
		// (spacing between the words optional) to the end of the string is removed.
		Pattern p = Pattern.compile("order\\s*by[\\w|\\W|\\s|\\S]*",
				Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(hql);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, "");
		}
		m.appendTail(sb);
		return sb.toString();

	}
	
    /**
     * 根据查询字符串创建query对象.
     * @param values 查询参数.
     * @throws SystemException 
     */
    protected Query createQuery(String queryString, Object[] values) throws SystemException {
    	// Null or empty HQL is rejected with ServiceException before a session is used.
    	if(queryString == null || "".equals(queryString)) {
    		throw new ServiceException("参数错误：查询语句queryString为空!");
    	}
        Query queryObject = hibernateDao.getSession().createQuery(queryString);
        queryObject = fullQueryWithParas(queryObject, values);
        return queryObject;
    }
    
	public void insertObject(Object entity) throws SystemException,
			ServiceException {
		hibernateDao.insert(entity);
	}

	public void insertObjects(List entities) throws SystemException,
			ServiceException {
		// Null or empty lists are ignored; otherwise entities are inserted one at a time in list
		// order.
		if (entities == null || entities.isEmpty()){
			return;
		}
		for(Object entity : entities){
			insertObject(entity);
		}
	}

	public void saveObject(Object entity) throws SystemException,
			ServiceException {
		hibernateDao.save(entity);
	}

	public void saveObjects(List entities) throws SystemException,
			ServiceException {
		hibernateDao.save(entities);
	}

	public void updateObject(Object entity) throws SystemException,
			ServiceException {
		// Updates use the same save call as saveObject.
		hibernateDao.save(entity);
	}

	public void updateObjects(List entities) throws SystemException,
			ServiceException {
		hibernateDao.save(entities);
	}
    
    /**
     * 给query填充上参数.
     * @param paras
     */
    protected Query fullQueryWithParas(Query query, Object[] paras) {
        // Null or empty paras leave the query unbound.
        if(paras==null||paras.length<=0){
            return query;
        }
        int i=0;
        //查询语句中含有命名参数时按名称填充，否则按位置填充。
        String queryStr = query.getQueryString().trim();
        // Matches ":name" with one trailing space, or "(:name)". Values are bound in order of
        // appearance, so paras needs one value per occurrence. Each value must be non-null, since
        // getClass is called on it.
        Pattern pattern = Pattern.compile(":\\w+ ?|\\(:\\w+\\)");
        Matcher m = pattern.matcher(queryStr);
        boolean hasFulled = false;  //判断是否已经填充过了
        // i counts matches, so the k-th named occurrence takes paras[k]; a name used twice
        // consumes two values.
        while(m.find()) {
        	hasFulled = true;
        	String matchedCode = m.group();
           // '(:ids)' is cut to 'ids' by dropping '(:' and ')'; ':name ' loses its colon and the
           // optional trailing space.
           if(matchedCode.startsWith("(")) {
        	   matchedCode = matchedCode.substring(2, matchedCode.length()-1);
           } else {
           	   matchedCode = matchedCode.substring(1);
           	   if(matchedCode.endsWith(" ")) {
           		   matchedCode = matchedCode.substring(0, matchedCode.length()-1);
           	   }
           }
            
           // Collections are bound as list parameters, which the generated 'in (:pN)' clauses
           // need.
           if (Collection.class.isAssignableFrom(paras[i].getClass())) {
        	   query.setParameterList(matchedCode, (Collection)paras[i]);
           } else {
        	   query.setParameter(matchedCode, paras[i]);
           }
           i++;
        }
        // With no named parameters i is still 0, so values are bound by position from index 0 in
        // array order.
        if(!hasFulled){
	        for(Object argument:paras){
	            query.setParameter(i++,argument);
	        }
        }
        return query;
    }
    
    /**
     * @param propertyNames 每个String[]中:第一个参数是字段名；第二个参数是0代表肯定条件（=、like、in），其它值代表否定条件（!=、not like、not in）。
     * @param propertyValues 与上面参数对应的值
     * @param orderByPropertyNames： 字符串第一个放置排序字段名，第二个为desc或者asc,
     * @return
     */
    private String hibernateQueryStrConstructor(Class boClass, List<String[]> propertyNames,
    		Object[] propertyValues, List<String[]> orderByPropertyNames){
    	StringBuffer queryStr = new StringBuffer("");
    	// The entity's fully qualified class name serves as the HQL entity name.
    	queryStr.append("from ").append(boClass.getName());
    	
    	if (propertyNames != null && !propertyNames.isEmpty()){
    		queryStr.append(" where");
        	StringBuffer where = new StringBuffer("");
        	// Condition i gets parameter name p plus i and takes propertyValues[i], so
        	// propertyValues needs at least as many entries as propertyNames.
        	for (int i = 0; i < propertyNames.size(); i++){
            	String propertyName = checkPropertyName(propertyNames.get(i)[0]);
            	String isOrNot = propertyNames.get(i)[1];
        		Object propertyValue = propertyValues[i];
        		String p = new StringBuilder("p").append(i).toString();
        		where.append(" and ");
            	where.append(singleWhereConstructor(propertyName, p, propertyValue, isOrNot));
        	}
        	// Each condition was prefixed with ' and ', so dropping four characters removes the
        	// first ' and' and keeps one space after 'where'.
        	queryStr.append(where.substring(4));
    	}
    	
    	if (orderByPropertyNames != null && !orderByPropertyNames.isEmpty()){
    		queryStr.append(" order by ");
    		StringBuffer orderByStr = new StringBuffer("");
    		for (String[] orderByProperty : orderByPropertyNames) {
    			// Names and directions are checked because they are concatenated into the HQL
    			// rather than bound as parameters.
    			orderByStr.append(",").append(checkPropertyName(orderByProperty[0])).append(" ").append(checkOrderDirection(orderByProperty[1]));
			}
    		// Drops the leading comma, e.g. ',name asc,age desc' becomes 'name asc,age desc'.
    		queryStr.append(orderByStr.substring(1));
    	}
    	System.out.println(queryStr);
    	return queryStr.toString();
    }
    
    /**
     * Accepts dotted Java identifier paths such as 'org.orgName'; an empty segment, a leading or
     * trailing dot, or any other character raises ServiceException.
     */
    private String checkPropertyName(String name) {
    	if (name == null || name.length() == 0) {
    		throw new ServiceException("参数错误：查询字段名不合法!");
    	}
    	// start is true at the beginning of each segment, where the next character must be a valid
    	// identifier start.
    	boolean start = true;
    	for (char c : name.toCharArray()) {
    		if (c == '.') {
    			if (start) {
    				throw new ServiceException("参数错误：查询字段名不合法!");
    			}
    			start = true;
    		} else if (start ? Character.isJavaIdentifierStart(c) : Character.isJavaIdentifierPart(c)) {
    			start = false;
    		} else {
    			throw new ServiceException("参数错误：查询字段名不合法!");
    		}
    	}
    	if (start) {
    		throw new ServiceException("参数错误：查询字段名不合法!");
    	}
    	return name;
    }
    
    private String checkOrderDirection(String direction) {
    	// A null or blank direction becomes empty and adds no direction to the clause; asc or desc
    	// in any letter case is returned trimmed, e.g. ' DESC ' gives 'DESC'.
    	String dir = (direction == null) ? "" : direction.trim();
    	if (dir.length() == 0 || "asc".equalsIgnoreCase(dir) || "desc".equalsIgnoreCase(dir)) {
    		return dir;
    	}
    	throw new ServiceException("参数错误：排序方式不合法!");
    }
    
    private String singleWhereConstructor(String propertyName, String p, Object propertyValue, String isOrNot){
    	StringBuffer singleWhere = new StringBuffer("");
    	// propertyValue must be non-null, since getClass is called. A String containing % or _
    	// becomes a like test, e.g. 'ab%' with isOrNot '0' gives 'name like :p1'; other Strings
    	// get an equality test.
    	if (String.class.isAssignableFrom(propertyValue.getClass())){
			if (String.valueOf(propertyValue).indexOf("%") == -1
					&& String.valueOf(propertyValue).indexOf("_") == -1){
				// isOrNot '0' selects the positive operator; any other value, null included,
				// selects the negated one.
				if ("0".equals(isOrNot)){
					singleWhere.append(propertyName).append("=:").append(p);
				} else {
					singleWhere.append(propertyName).append("!=:").append(p);
				}
			} else {
				if ("0".equals(isOrNot)){
					singleWhere.append(propertyName).append(" like :").append(p);
				} else {
					singleWhere.append(propertyName).append(" not like :").append(p);
				}
			}									
		} else if (List.class.isAssignableFrom(propertyValue.getClass())){
			// Lists become in clauses whose '(:pN)' form matches the bracketed pattern in
			// fullQueryWithParas.
			if ("0".equals(isOrNot)){
				singleWhere.append(propertyName).append(" in (:").append(p).append(")");
			} else {
				singleWhere.append(propertyName).append(" not in (:").append(p).append(")");
			}								
		} else {
			// Any other type, such as numbers or dates, uses = or !=.
			if ("0".equals(isOrNot)){
				singleWhere.append(propertyName).append("=:").append(p);
			} else {
				singleWhere.append(propertyName).append("!=:").append(p);
			}								
		}
    	return singleWhere.toString();
    }
    
    /**
     * 构建使用用户兼职机构等特殊组织结构的参数
     * @param queryName
     * @param args
     * @return
     */
    @SuppressWarnings("unchecked")
	private Object[] buildHaParams(String queryName, Object[] args) throws SystemException, ServiceException {
    	// _1_1 is tested before _1 because a name ending in _1_1 also ends in _1. In both branches
    	// the last argument is replaced by an org-based value and the query name keeps its suffix.
    	if (queryName.endsWith("_1_1")){
   			// args must be non-empty; its last element is read as an org id, and the caller's
   			// array itself is overwritten below.
   			String haOrgId = String.valueOf(args[args.length-1]);
   			// This lookup name ends in none of the handled suffixes, so the nested call passes it
   			// through buildHaParams unchanged.
   			List<TUumsBaseOrg> orgLst = this.findByQuery("OrgManager.getOrg.byOrgId", new Object[]{haOrgId});
   			List<TUumsBaseOrg> haOrgs = null;
   			if (orgLst != null && !orgLst.isEmpty()){
   				// The orgs returned for the found org's syscode and '0' supply the id list used by
   				// role and group queries.
   				haOrgs = this.findByQuery("OrgManager.getOrgByOrgSyscode", 
   						new Object[]{orgLst.get(0).getOrgSyscode(), "0"});
   			}
   			List<String> orgIds = new ArrayList<String>(0);
   			if (haOrgs != null && haOrgs.size() > 0){
   	   			for (TUumsBaseOrg org : haOrgs){
   	   				orgIds.add(org.getOrgId());
   	   			}   				
   			}    

   			if (orgLst != null && !orgLst.isEmpty()){
   				if (queryName.startsWith("UserManager.")){   				
   					// With supOrgCode '001' this gives '%,001%', while the _1 branch gives
   					// '%,001,%'.
   					args[args.length-1] = new StringBuilder("%,").append(orgLst.get(0).getSupOrgCode()).append("%").toString();
   				} else if (queryName.startsWith("RoleManager.") || queryName.startsWith("GroupManager.")){
   					// Bound later with setParameterList; the list is empty when the syscode lookup
   					// found nothing.
   					args[args.length-1] = orgIds;
   				} else {					
   					// Other queries get a prefix pattern, e.g. '001%'.
   					args[args.length-1] = new StringBuilder(String.valueOf(orgLst.get(0).getSupOrgCode())).append("%").toString();							
				}
   			} else {
   				// An org id that finds no org makes the last argument the literal 'none'.
   				args[args.length-1] = "none";
   			}    		
    	} else if(queryName.endsWith("_1")){
   			String haOrgId = String.valueOf(args[args.length-1]);
   			List<TUumsBaseOrg> orgLst = this.findByQuery("OrgManager.getOrg.byOrgId", new Object[]{haOrgId});
   			List<TUumsBaseOrg> haOrgs = null;
   			if (orgLst != null && !orgLst.isEmpty()){
   				haOrgs = this.findByQuery("OrgManager.getOrgByOrgSyscode", 
   						new Object[]{orgLst.get(0).getOrgSyscode(), "0"});
   			}
   			List<String> orgIds = new ArrayList<String>(0);
   			if (haOrgs != null && haOrgs.size() > 0){
   	   			for (TUumsBaseOrg org : haOrgs){
   	   				orgIds.add(org.getOrgId());
   	   			}   				
   			}    

   			if (orgLst != null && !orgLst.isEmpty()){
   				if (queryName.startsWith("UserManager.")){   				
   					args[args.length-1] = new StringBuilder("%,").append(orgLst.get(0).getSupOrgCode()).append(",%").toString();
   				} else if (queryName.startsWith("RoleManager.") || queryName.startsWith("GroupManager.")){
   					args[args.length-1] = orgIds;
   				} else {					
   					// Unlike the '001%' prefix pattern of _1_1, this binds the supOrgCode exactly.
   					args[args.length-1] = orgLst.get(0).getSupOrgCode();							
				}
   			} else {
   				args[args.length-1] = "none";
   			}
    	} else if (queryName.endsWith("_0")){
    		// _0 drops the last argument and the suffix: 'X.list_0' with (a, b) becomes 'X.list'
    		// with (a), and a single argument leaves args null.
    		if (args.length == 1){
    			args = null;
    		} else {    	
	    		Object[] argsCopy = args.clone();
	        	args = new Object[args.length-1];
	        	System.arraycopy(argsCopy, 0, args, 0, argsCopy.length-1);
    		}
    		queryName = queryName.substring(0, queryName.length()-2);
    	}
    	// Both named findByQuery methods unpack this pair as name and args.
    	return new Object[]{queryName, args};
    }

}
