/*
 * Routes persistence calls for domain objects either to an LDAP DAO or to a Hibernate DAO. An
 * entity class is routed by matching it against the LDAP mapping list, and a query name by whether
 * the LDAP query configuration knows it. On the Hibernate side, HQL is generated from property
 * lists, placeholders are bound by scanning the query text, and paged queries get a derived count
 * query. Named queries first pass through buildHaParams, which rewrites the trailing organization
 * argument according to the name's suffix. LDAP inserts and updates share one lock and check
 * configured attributes for uniqueness before writing.
 */
package com.alsabex.uums.daohelper;

import com.alsabex.ldap.configuration.LdapMapping;
import com.alsabex.ldap.configuration.LdapMappingConfig;
import com.alsabex.ldap.configuration.LdapQueryConfig;
import com.alsabex.ldap.dao.LdapDao;
import com.alsabex.ldap.util.LdapESCUtil;
import com.alsabex.uums.bo.TUumsBaseOrg;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.GenericDAOHibernate;
import com.strongmvc.orm.hibernate.Page;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 实现说明：LDAP访问操作的实现类，进行Hiberante/LDAP两种机制描述的持久化实体的操作转化
 */
public class LdapHibernateDaoImpl implements IDao {
	/**
	 * Receives every entity or query that matches the LDAP configuration; set by Spring through
	 * the setter below.
	 */
	private LdapDao ldapDao;

	/**
	 * Built from the injected SessionFactory and typed to Object, so one wrapper serves every
	 * entity class on the Hibernate path.
	 */
	private GenericDAOHibernate hibernateDao;

	@Autowired
	public void setLdapDao(LdapDao ldapDao) {
		this.ldapDao = ldapDao;
	}

	@Autowired
	public void setSessionFactory(SessionFactory sessionFactory) {
		// Each call replaces the wrapper, so the session factory must be set before any
		// Hibernate-path method runs.
		hibernateDao = new GenericDAOHibernate(sessionFactory, Object.class);
	}

	/**
	 * 同步访问标志对象
	 */
	private Object synchronizedFlag = new Object();

	/**
	 * 删除对象对应的记录
	 * 
	 * @param entity
	 *            domain对象
	 * @exception SystemException
	 *                系统异常导致的操作失败，抛出的异常
	 * @exception ServiceException
	 *                参数错误导致的操作失败，抛出的异常
	 */
	public void deleteObject(Object entity) throws SystemException,
			ServiceException {
		// Routing depends only on whether some LDAP mapping's entry class is assignable from the
		// entity's class; a null entity fails here with NullPointerException before either DAO is
		// reached.
		if (this.checkIsLdapOperateBean(entity.getClass()) != -1) {
			ldapDao.deleteObject(entity);
		} else {
			hibernateDao.delete(entity);
		}
	}

	/**
	 * 删除一组对象
	 * 
	 * @param entities
	 *            一组对象List
	 * @exception SystemException
	 *                ：当对象进行删除操作发生的异常
	 * @exception ServiceException
	 *                ：当对该对象进行操作是输入的参数错误,或对象状态错误。
	 */
	@SuppressWarnings("unchecked")
	public void deleteObjects(List entities) throws SystemException,
			ServiceException {
		// A null or empty list does nothing; otherwise elements are deleted one at a time, and
		// this method does not undo earlier deletions when a later one throws.
		if (entities == null || entities.isEmpty()) {
			return;
		}

		for (Object entity : entities) {
			this.deleteObject(entity);
		}
	}

	/**
	 * 在特定词法表单中根据属性值进行对象操作
	 * 
	 * @param entryClass
	 *            当前查询使用的bo的Class对象类型，如果是动态的bo，则直接注明动态Bo的类名
	 * @param propertyNames
	 *            属性名数组list
	 * @param propertyValues
	 *            属性值数组list
	 * @param orderByPropertyNames
	 *            排序条件
	 * @return 对象List
	 * @exception SystemException
	 *                ：当对象进行保存/更新操作发生的异常，如重复值违反惟一性约束，null值违反非空约束等
	 * @exception ServiceException
	 *                ：当对该对象进行操作是输入的参数错误,或对象状态错误。
	 */
	@SuppressWarnings("unchecked")
	public List findByProperty(Class entryClass, List<String[]> propertyNames,
			Object[] propertyValues, List<String[]> orderByPropertyNames)
			throws SystemException, ServiceException {
		// The LDAP DAO receives the raw property lists; the Hibernate path generates HQL whose
		// named placeholders equal the property names, so propertyValues must be index-aligned
		// with propertyNames.
		if (this.checkIsLdapOperateBean(entryClass) != -1) {
			return ldapDao.findByProperty(entryClass, propertyNames,
					propertyValues, orderByPropertyNames);
		} else {
			String queryString = this.hibernateQueryStrConstructor(entryClass,
					propertyNames, propertyValues, orderByPropertyNames);
			// createQuery binds the values, and findByQuery sets them again under the same names,
			// so the second pass only reassigns identical bindings.
			Query query = this.createQuery(queryString, propertyValues);
			return this.findByQuery(query, propertyValues);
		}
	}

	/**
	 * 在特定词法表单中根据属性值进行对象分页查询操作
	 * 
	 * @param page
	 *            需要设定查询原始分页数据的分页对象
	 * @param entryClass
	 *            当前查询使用的bo的Class对象类型，如果是动态的bo，则直接注明动态Bo的类名
	 * @param propertyNames
	 *            属性名数组list
	 * @param propertyValues
	 *            属性值数组list
	 * @param orderByPropertyNames
	 *            排序条件
	 * @return 设定了分页查询原始数据的分页对象
	 * @exception SystemException
	 *                ：当对象进行保存/更新操作发生的异常，如重复值违反惟一性约束，null值违反非空约束等
	 * @exception ServiceException
	 *                ：当对该对象进行操作是输入的参数错误,或对象状态错误。
	 */
	public Page findByProperty(Page page, Class entryClass,
			List<String[]> propertyNames, Object[] propertyValues,
			List<String[]> orderByPropertyNames) throws SystemException,
			ServiceException {
		// Same routing as the list form; on the Hibernate path the paged findByQuery also derives
		// a count query from the generated HQL.
		if (this.checkIsLdapOperateBean(entryClass) != -1) {
			return ldapDao.findByProperty(page, entryClass, propertyNames,
					propertyValues, orderByPropertyNames);
		} else {
			String queryString = this.hibernateQueryStrConstructor(entryClass,
					propertyNames, propertyValues, orderByPropertyNames);
			Query query = this.createQuery(queryString, propertyValues);
			return this.findByQuery(page, query, propertyValues);
		}
	}

	/**
	 * 在特定词法表单中根据查询命名和参数构建Query进行操作
	 * 
	 * @param queryName
	 *            hibernate查询命名或ldap查询命名
	 * @param args
	 *            参数
	 * @return 对象List
	 * @exception SystemException
	 *                ：当对象进行保存/更新操作发生的异常，如重复值违反惟一性约束，null值违反非空约束等
	 * @exception ServiceException
	 *                ：当对该对象进行操作是输入的参数错误,或对象状态错误。
	 */
	@SuppressWarnings("unchecked")
	public List findByQuery(String queryName, Object... args)
			throws SystemException, ServiceException {
		// buildHaParams may rewrite the last argument (names ending in _1 or _1_1) or drop it
		// (names ending in _0), so routing below uses the adjusted name and arguments; e.g.
		// "X.find_0" with {a, b} becomes "X.find" with {a}.
		Object[] queryObjs = this.buildHaParams(queryName, args);

		queryName = String.valueOf(queryObjs[0]);// 查询名

		args = queryObjs[1] == null ? null : (Object[]) queryObjs[1];// 查询参数

		// Any name registered in the LDAP query configuration goes to LDAP; every other name is
		// looked up as a Hibernate named query.
		if (this.checkIsLdapOperateQuery(queryName)) {
			return ldapDao.findByQuery(queryName, args);
		} else {
			Query query = this.hibernateDao.getSession().getNamedQuery(
					queryName);
			return this.findByQuery(query, args);
		}
	}

	/**
	 * 在特定词法表单中根据查询命名和参数构建Query进行分页操作
	 * 
	 * @param page
	 *            设定分页条件的对象Page
	 * @param queryName
	 *            hibernate查询命名或ldap查询命名
	 * @param args
	 *            参数
	 * @return 设定了分页数据的Page对象
	 * @exception SystemException
	 *                ：当对象进行保存/更新操作发生的异常，如重复值违反惟一性约束，null值违反非空约束等
	 * @exception ServiceException
	 *                ：当对该对象进行操作是输入的参数错误,或对象状态错误。
	 */
	public Page findByQuery(Page page, String queryName, Object... args)
			throws SystemException, ServiceException {
		// Same name and argument adjustment as the list form, then routing with the page passed
		// along.
		Object[] queryObjs = this.buildHaParams(queryName, args);

		queryName = String.valueOf(queryObjs[0]);// 查询名

		args = queryObjs[1] == null ? null : (Object[]) queryObjs[1];// 查询参数

		if (this.checkIsLdapOperateQuery(queryName)) {
			return ldapDao.findByQuery(page, queryName, args);
		} else {
			Query query = this.hibernateDao.getSession().getNamedQuery(
					queryName);
			return this.findByQuery(page, query, args);
		}
	}

	/**
	 * 在唯一性词法表单中根据查询命名和参数构建Query进行操作
	 * 
	 * @param queryName
	 *            ldap或hibernate查询命名
	 * @param args
	 *            参数
	 * @return 唯一对象，未查询到时返回null
	 * @exception SystemException
	 *                ：查询到多于一个数据时抛出的异常
	 * @exception ServiceException
	 *                ：当对该对象进行操作是输入的参数错误,或对象状态错误。
	 */
	public Object findUniqueByQuery(String queryName, Object... args)
			throws SystemException, ServiceException {
		// Goes through the list form, so the same suffix rewriting applies; no result gives null,
		// two or more throw SystemException, and exactly one returns that element.
		List lst = this.findByQuery(queryName, args);
		if (lst == null || lst.isEmpty())
			return null;
		else if (lst.size() > 1) {
			throw new SystemException("多于一个数据被查询到!");
		} else {
			return lst.get(0);
		}
	}

	/**
	 * 单一对象进行新记录的插入操作
	 * 
	 * @param entity
	 *            需要进行插入操作的Domain对象
	 * @exception SystemException
	 *                ：当对象进行保存/更新操作发生的异常，如重复值违反惟一性约束，null值违反非空约束等
	 * @exception ServiceException
	 *                ：当对该对象进行操作是输入的参数错误,或对象状态错误。
	 */
	@SuppressWarnings("unchecked")
	public void insertObject(Object entity) throws SystemException,
			ServiceException {
		// Index into the LDAP mapping list, used below to fetch this class's mapping.
		int i = this.checkIsLdapOperateBean(entity.getClass());
		if (i != -1) {
			LdapMapping mapper = LdapMappingConfig.getInstance()
					.getLdapMappingList().get(i);
			String keyAttribute = mapper.getLdapKeyAttribute();
			String idAttribute = mapper.getLdapIdAttribute();

			Method method = null;
			try {
				// When an id attribute is configured, a new 32-character UUID without dashes is
				// written through the setter named from the attribute, e.g. "orgId" gives
				// setOrgId(String); this replaces any id already on the entity.
				if (idAttribute != null && !"".equals(idAttribute)) {
					method = entity.getClass().getMethod(
							"set"
									+ idAttribute.substring(0, 1)
											.toUpperCase()
									+ idAttribute.substring(1), String.class);
					String uuid = UUID.randomUUID().toString().replace("-", "");
					if (method != null && uuid != null) {
						method.invoke(entity, uuid);
					}
				}
				// The duplicate check and the insert run under the same lock that updateObject
				// uses, so within this instance two writers cannot both pass the check before
				// either one writes.
				synchronized (this.synchronizedFlag) {
					List<String> synchronizedAttrLst = mapper
							.getLdapSynchronizedAttrs();
					List lst = null;
					// 检测是否需要进行同步检查
					boolean hastoSynchronized = false;
					if (synchronizedAttrLst != null
							&& synchronizedAttrLst.size() != 0) {
						hastoSynchronized = true;
						// Builds a query text such as "select key from pkg.Cls where a=v1 or
						// b=v2", with each value escaped through LdapESCUtil; a getter returning
						// null fails at toString.
						StringBuffer ldapQuery = new StringBuffer("select ");
						ldapQuery.append(keyAttribute).append(" from ").append(
								entity.getClass().getName()).append(" where ");

						Object value = null;
						for (String synchronizedAttr : synchronizedAttrLst) {
							method = entity.getClass().getMethod(
									"get"
											+ synchronizedAttr.substring(0, 1)
													.toUpperCase()
											+ synchronizedAttr.substring(1));
							if (method != null) {
								value = method.invoke(entity);
								ldapQuery.append(synchronizedAttr).append("=")
										.append(
												LdapESCUtil
														.replaceAllESC(value
																.toString()))
										.append(" or ");
							}
						}

						// The substring removes the trailing " or " (four characters) left by the
						// loop.
						lst = this.ldapDao.findByQueryStr(ldapQuery.toString()
								.substring(0, ldapQuery.length() - 4),
								new Object[] {});
					}

					// Inserts only when no unique attributes are configured or no stored entry
					// matches any of their values; otherwise the insert is rejected.
					if (!hastoSynchronized
							|| (hastoSynchronized && lst.isEmpty())) {
						this.ldapDao.insertObject(entity);
					} else {
						throw new SystemException("唯一性检测异常!");
					}
				}

			} catch (Exception e) {
				// Every exception in the block, including the uniqueness rejection above, is
				// wrapped again in a new SystemException.
				throw new SystemException(e);
			}
		} else {
			hibernateDao.insert(entity);
		}
	}

	/**
	 * 一组对象进行新记录的插入操作
	 * 
	 * @param entities
	 *            需要进行插入操作的一组对象
	 * @exception SystemException
	 *                ：当对象进行保存/更新操作发生的异常，如重复值违反惟一性约束，null值违反非空约束等
	 * @exception ServiceException
	 *                ：当对该对象进行操作是输入的参数错误,或对象状态错误。
	 */
	@SuppressWarnings("unchecked")
	public void insertObjects(List entities) throws SystemException,
			ServiceException {
		if (entities == null || entities.isEmpty()) {
			return;
		}

		for (Object entity : entities) {
			this.insertObject(entity);
		}
	}

	/**
	 * 对单一对象进行非重复性的新增或更新操作
	 * 
	 * @param entity
	 *            需要进行操作的Domain对象
	 * @exception SystemException
	 *                ：当对象进行保存/更新操作发生的异常，如重复值违反惟一性约束，null值违反非空约束等
	 * @exception ServiceException
	 *                ：当对该对象进行操作是输入的参数错误,或对象状态错误。
	 */
	public void saveObject(Object entity) throws SystemException,
			ServiceException {
		// Decides between insert and update by reading the configured id attribute: null or an
		// empty string counts as new, and insertObject then generates a fresh id.
		int i = this.checkIsLdapOperateBean(entity.getClass());
		if (i != -1) {
			// As Hibernate's saveOrUpdate: an entity without its id is new.
			String idAttribute = LdapMappingConfig.getInstance()
					.getLdapMappingList().get(i).getLdapIdAttribute();
			Object id = null;
			try {
				// The getter name is formed by upper-casing the first letter, e.g. "orgId" gives
				// getOrgId; any reflection failure becomes a SystemException.
				id = entity.getClass().getMethod(
						"get" + idAttribute.substring(0, 1).toUpperCase()
								+ idAttribute.substring(1)).invoke(entity);
			} catch (Exception e) {
				throw new SystemException(e);
			}
			if (id == null || "".equals(id)) {
				this.insertObject(entity);
			} else {
				this.updateObject(entity);
			}
		} else {
			// Hibernate decides between insert and update itself.
			hibernateDao.save(entity);
		}
	}

	/**
	 * 对一组对象进行非重复性的新增或更新操作
	 * 
	 * @param entities
	 *            需要进行操作的一组对象List
	 * @exception SystemException
	 *                ：当对象进行保存/更新操作发生的异常，如重复值违反惟一性约束，null值违反非空约束等
	 * @exception ServiceException
	 *                ：当对该对象进行操作是输入的参数错误,或对象状态错误。
	 */
	@SuppressWarnings("unchecked")
	public void saveObjects(List entities) throws SystemException,
			ServiceException {
		if (entities == null || entities.isEmpty()) {
			return;
		}

		for (Object entity : entities) {
			this.saveObject(entity);
		}
	}

	/**
	 * 单一对象进行现有记录的更新操作
	 * 
	 * @param entity
	 *            需要进行操作的Domain对象
	 * @exception SystemException
	 *                ：当对象进行保存/更新操作发生的异常，如重复值违反惟一性约束，null值违反非空约束等
	 * @exception ServiceException
	 *                ：当对该对象进行操作是输入的参数错误,或对象状态错误。
	 */
	@SuppressWarnings("unchecked")
	public void updateObject(Object entity) throws SystemException,
			ServiceException {
		int i = this.checkIsLdapOperateBean(entity.getClass());
		if (i != -1) {
			// Mapping for the matched class, giving the key, id and unique attribute names used
			// below.
			LdapMapping mapper = LdapMappingConfig.getInstance()
					.getLdapMappingList().get(i);

			// 强制同步，串行化单向访问
			synchronized (this.synchronizedFlag) {
				// Held under the same lock as insertObject, so a check and the write that follows
				// it cannot interleave with another insert or update in this instance.
				List<String> synchronizedAttrLst = mapper
						.getLdapSynchronizedAttrs();
				List lst = null;
				// 检测是否需要进行同步检查
				boolean hastoSynchronized = false;

				Object idAttrValue = null;
				Object keyAttrValue = null;
				if (synchronizedAttrLst != null
						&& synchronizedAttrLst.size() != 0) {
					hastoSynchronized = true;
					// The duplicate check excludes the entity itself, e.g. "select key from Cls
					// where id!=v and (a=x or b=y)"; the trailing " or " is cut and ")" appended
					// when the query runs.
					StringBuffer ldapQuery = new StringBuffer("select ");
					ldapQuery.append(mapper.getLdapKeyAttribute()).append(
							" from ").append(entity.getClass().getName())
							.append(" where ");

					Object value = null;
					Method method = null;
					try {
						method = entity.getClass().getMethod(
								"get"
										+ mapper.getLdapIdAttribute()
												.substring(0, 1).toUpperCase()
										+ mapper.getLdapIdAttribute()
												.substring(1));
						if (method != null) {
							// Kept so the id does not have to be read a second time after the
							// check.
							idAttrValue = method.invoke(entity);
							ldapQuery.append(mapper.getLdapIdAttribute())
									.append("!=").append(
											LdapESCUtil.replaceAllESC(idAttrValue
													.toString())).append(
											" and (");
						}

						for (String synchronizedAttr : synchronizedAttrLst) {
							method = entity.getClass().getMethod(
									"get"
											+ synchronizedAttr.substring(0, 1)
													.toUpperCase()
											+ synchronizedAttr.substring(1));
							if (method != null) {
								value = method.invoke(entity);
								// When the key attribute is itself a unique attribute (names
								// compared ignoring case), its new value is remembered for the
								// key-change test below.
								if (synchronizedAttr.equalsIgnoreCase(mapper
										.getLdapKeyAttribute())) {
									keyAttrValue = value;
								}

								ldapQuery.append(synchronizedAttr).append("=")
										.append(
												LdapESCUtil
														.replaceAllESC(value
																.toString()))
										.append(" or ");
							}
						}

					} catch (Exception e) {
						throw new SystemException(e);
					}

					// The substring drops the last " or ", and ")" closes the group opened after
					// the id condition.
					lst = this.ldapDao.findByQueryStr(ldapQuery.toString()
							.substring(0, ldapQuery.length() - 4)
							+ ")", new Object[] {});
				}

				// 如果通过了唯一性验证，则进行更新操作，否则抛出异常
				if (!hastoSynchronized || (hastoSynchronized && lst.isEmpty())) {
					// Also reached when no unique attributes are configured, in which case the id
					// and key values have not been read yet and are fetched here.
					try {
						// 如果没有ID值
						if (idAttrValue == null) {
							Method method = entity.getClass().getMethod(
									"get"
											+ mapper.getLdapIdAttribute()
													.substring(0, 1)
													.toUpperCase()
											+ mapper.getLdapIdAttribute()
													.substring(1));
							if (method != null) {
								idAttrValue = method.invoke(entity);
							}
						}

						if (keyAttrValue == null) {
							Method method = entity.getClass().getMethod(
									"get"
											+ mapper.getLdapKeyAttribute()
													.substring(0, 1)
													.toUpperCase()
											+ mapper.getLdapKeyAttribute()
													.substring(1));
							if (method != null) {
								keyAttrValue = method.invoke(entity);
							}
						}

						// Reads the stored key for this id, e.g. "select key from Cls where id=v",
						// to see whether the key value is changing.
						StringBuffer ldapQuery = new StringBuffer("select ");
						ldapQuery.append(mapper.getLdapKeyAttribute()).append(
								" from ").append(entity.getClass().getName())
								.append(" where ").append(
										mapper.getLdapIdAttribute()).append("=")
								.append(LdapESCUtil.replaceAllESC(idAttrValue
										.toString()));
						lst = this.ldapDao.findByQueryStr(
								ldapQuery.toString(), new Object[] {});

						// A changed key (stored "a", new "b") removes the entry by the old key "a"
						// and inserts the entity again; an unchanged key, a missing key value or
						// no stored entry all lead to a plain update.
						if (lst != null && !lst.isEmpty()) {
							Object oldKeyAttrValue = lst.get(0);
							if (keyAttrValue != null
									&& oldKeyAttrValue != null
									&& !keyAttrValue.equals(oldKeyAttrValue)) {
								this.ldapDao.deleteObjectByKeyAttr(
										oldKeyAttrValue.toString(), entity);
								this.ldapDao.insertObject(entity);
							} else {
								this.ldapDao.updateObject(entity);
							}
						} else {
							this.ldapDao.updateObject(entity);
						}

					} catch (SecurityException e) {
						// Each reflection failure is wrapped with the same message prefix plus the
						// cause's message.
						throw new SystemException("数据更新异常："
								+ e.getMessage(), e);
					} catch (NoSuchMethodException e) {
						throw new SystemException("数据更新异常："
								+ e.getMessage(), e);
					} catch (IllegalArgumentException e) {
						throw new SystemException("数据更新异常："
								+ e.getMessage(), e);
					} catch (IllegalAccessException e) {
						throw new SystemException("数据更新异常："
								+ e.getMessage(), e);
					} catch (InvocationTargetException e) {
						throw new SystemException("数据更新异常："
								+ e.getMessage(), e);
					}
				} else {
					// Reached when another entry already holds one of the unique attribute values.
					throw new SystemException("唯一性检测异常!");
				}
			}
		} else {
			// The Hibernate path uses the same save call as saveObject.
			hibernateDao.save(entity);
		}
	}

	/**
	 * 批量对象进行更新操作
	 * 
	 * @param entities
	 *            需要进行操作的一组对象List
	 * @exception SystemException
	 *                ：当对象进行保存/更新操作发生的异常，如重复值违反惟一性约束，null值违反非空约束等
	 * @exception ServiceException
	 *                ：当对该对象进行操作是输入的参数错误,或对象状态错误。
	 */
	@SuppressWarnings("unchecked")
	public void updateObjects(List entities) throws SystemException,
			ServiceException {
		// A null or empty list does nothing; otherwise each element is updated in turn through
		// updateObject.
		if (entities == null || entities.isEmpty()) {
			return;
		}

		for (Object entity : entities) {
			this.updateObject(entity);
		}
	}

	/**
	 * 检测是否是ldap的操作安排
	 * 
	 * @param beanClass
	 *            当前查询使用的bo的Class对象类型
	 * @return 匹配的ldap映射索引，-1表示是hibernate的操作安排
	 */
	@SuppressWarnings("unchecked")
	private int checkIsLdapOperateBean(Class beanClass) {
		// The mapping list is read from the configuration singleton on every call, and the first
		// matching mapping wins, so mapping order decides for a class that several mappings match.
		List<LdapMapping> ldapMappingLst = LdapMappingConfig.getInstance()
				.getLdapMappingList();
		if (ldapMappingLst != null && !ldapMappingLst.isEmpty()) {
			int i = 0;
			for (LdapMapping mapper : ldapMappingLst) {
				// isAssignableFrom means subclasses of a mapped entry class are routed to LDAP
				// too.
				if (mapper.getEntryClass().isAssignableFrom(beanClass)) {
					return i;
				}
				i++;
			}
			return -1;
		} else {
			return -1;
		}
	}

	/**
	 * 判断是否是Ldap描述方式的的query查询
	 * 
	 * @param queryName
	 *            查询命名
	 * @return 是ldap查询命名，则返回true
	 */
	private boolean checkIsLdapOperateQuery(String queryName) {
		// Only presence in the LDAP query configuration counts; the query itself is not inspected.
		if (LdapQueryConfig.getInstance().getLdapQuery(queryName) == null) {
			return false;
		}

		return true;
	}

	/**
	 * 查询命名及其查询参数的参数整理，主要是hibernate的命名查询封装
	 * 
	 * @param query
	 *            命名后对应的Query描述对象
	 * @param paras
	 *            带有绑定属性值的参数组
	 * @return 带有参数绑定属性值的Query对象
	 */
	private Query fullQueryWithParas(Query query, Object[] paras) {
		// With null or empty paras the query is returned with nothing bound.
		if (paras != null && paras.length > 0) {
			String queryStr = query.getQueryString().trim();
			// The pattern matches ":name" with one trailing space, or "(:name)". Matches are
			// bound to paras in order of appearance, so paras[i] belongs to the i-th placeholder
			// in the text. There must be at least as many values as placeholders.
			Pattern pattern = Pattern.compile(":\\w+ ?|\\(:\\w+\\)");
			Matcher matcher = pattern.matcher(queryStr);
			int i = 0;
			boolean hasFulled = false;
			while (matcher.find()) {
				hasFulled = true;
				String matchedCode = matcher.group();
				// "(:ids)" becomes "ids" by dropping the first two characters and the last; ":name
				// " becomes "name" by dropping the colon and then the trailing space.
				if (matchedCode.startsWith("(")) {
					matchedCode = matchedCode.substring(2,
							matchedCode.length() - 1);// 去掉(:)三个字符
				} else {
					matchedCode = matchedCode.substring(1);// 去掉冒号一个字符
					// 去掉结尾的空格
					if (matchedCode.endsWith(" ")) {
						matchedCode = matchedCode.substring(0,
								matchedCode.length() - 1);
					}
				}

				// Collection values are bound as parameter lists for "in (:x)" clauses, and all
				// other values as single parameters; a null entry fails on getClass.
				if (Collection.class.isAssignableFrom(paras[i].getClass())) {
					query.setParameterList(matchedCode,
							(Collection) paras[i]);
				} else {
					query.setParameter(matchedCode, paras[i]);
				}
				i++;
			}

			// With no named placeholders found, i is still 0, so values are bound positionally
			// from index 0 for "?" style queries.
			if (!hasFulled) {
				for (Object argument : paras) {
					query.setParameter(i, argument);
					i++;
				}
			}
		}

		return query;
	}

	/**
	 * 去掉hql的select子句。
	 * 
	 * @param hql
	 *            查询红HQL语句
	 * @return 去掉后的hql语句
	 */
	private String removeSelect(String hql) throws SystemException {
		// Keeps the text from the first "from", matched ignoring case, e.g. "select a.name from A
		// a" gives "from A a"; null or empty input throws ServiceException.
		if (hql == null || "".equals(hql)) {
			throw new ServiceException("参数错误：查询语句hql为空!");
		}
		int beginPos = hql.toLowerCase().indexOf("from");
		if (beginPos == -1) {
			throw new ServiceException("参数错误：查询语句结构错误，不包含from部分!");
		}
		return hql.substring(beginPos);
	}

	/**
	 * 去掉hql的order by子句。
	 * 
	 * @param hql
	 *            查询红HQL语句
	 * @return 去掉后的hql语句
	 */
	private String removeOrders(String hql) {
		if (hql == null || "".equals(hql)) {
			throw new ServiceException("参数错误：查询语句hql为空!");
		}
		// The character class matches anything, so the pattern runs from the first "order by"
		// (spaces between the words optional) to the end, e.g. "from A order by a.x desc" gives
		// "from A ".
		Pattern pattern = Pattern.compile("order\\s*by[\\w|\\W|\\s|\\S]*",
				Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(hql);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			matcher.appendReplacement(sb, "");
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	/**
	 * 根据查询字串构建其Query对象
	 * 
	 * @param queryString
	 *            查询字串
	 * @param values
	 *            查询字串所带的参数，参数组中可能包含集合类型
	 * @return 绑定了参数的Query对象
	 */
	private Query createQuery(String queryString, Object[] values)
			throws SystemException {
		// Null or empty text throws ServiceException; otherwise the query is created on the
		// current session and its parameters are bound.
		if (queryString == null || "".equals(queryString)) {
			throw new ServiceException("参数错误：查询语句queryString为空!");
		}
		Query queryObject = this.hibernateDao.getSession().createQuery(
				queryString);
		queryObject = this.fullQueryWithParas(queryObject, values);
		return queryObject;
	}

	@SuppressWarnings("unchecked")
	private String hibernateQueryStrConstructor(Class boClass,
			List<String[]> propertyNames, Object[] propertyValues,
			List<String[]> orderByPropertyNames) {
		// Builds text such as "from pkg.Cls where a=:a and b like :b order by x asc"; each
		// propertyNames entry is {name, flag}, and the flag "0" selects the positive comparison.
		StringBuffer queryStr = new StringBuffer("");

		queryStr.append("from ").append(boClass.getName());
		// 如果存在查询字段条件
		if (propertyNames != null && !propertyNames.isEmpty()) {
			queryStr.append(" where");

			StringBuffer where = new StringBuffer("");
			String propertyName = null;
			Object propertyValue = null;
			String isOrNot = "0";

			for (int i = 0; i < propertyNames.size(); i++) {
				propertyName = (propertyNames.get(i))[0];// 字段名称
				isOrNot = (propertyNames.get(i))[1];// 是否等于
				propertyValue = propertyValues[i];// 字段的对应值

				where.append(" and ");
				where.append(this.singleWhereConstructor(propertyName,
						propertyValue, isOrNot));
			}

			// Every condition is prefixed with " and ", so substring(4) removes the first " and"
			// and keeps one space after "where".
			queryStr.append(where.substring(4));
		}

		// 如果存在排序
		if (orderByPropertyNames != null && !orderByPropertyNames.isEmpty()) {
			queryStr.append(" order by ");

			StringBuffer orderByStr = new StringBuffer("");
			for (String[] orderByProperty : orderByPropertyNames) {
				// Each entry is {property, direction}; the leading comma is dropped when the text
				// is appended.
				orderByStr.append(",").append(orderByProperty[0]).append(" ")
						.append(orderByProperty[1]);
			}
			queryStr.append(orderByStr.substring(1));
		}

		return queryStr.toString();
	}

	/**
	 * Chooses the operator from the value's type: strings containing % or _ use like, e.g. "ab%"
	 * with flag "0" gives "name like :name"; lists use in (:name); anything else uses =; any flag
	 * other than "0" negates. A null value fails on getClass.
	 */
	private String singleWhereConstructor(String propertyName,
			Object propertyValue, String isOrNot) {
		StringBuffer singleWhere = new StringBuffer("");
		// 表示此为字符串
		if (String.class.isAssignableFrom(propertyValue.getClass())) {
			if (String.valueOf(propertyValue).indexOf("%") != -1
					|| String.valueOf(propertyValue).indexOf("_") != -1) {
				if ("0".equals(isOrNot)) {
					singleWhere.append(propertyName).append(" like :")
							.append(propertyName);
				} else {
					singleWhere.append(propertyName).append(" not like :")
							.append(propertyName);
				}
			} else {
				if ("0".equals(isOrNot)) {
					singleWhere.append(propertyName).append("=:").append(
							propertyName);
				} else {
					singleWhere.append(propertyName).append("!=:").append(
							propertyName);
				}
			}
		}
		// 表示为in 集合或not in 集合
		else if (List.class.isAssignableFrom(propertyValue.getClass())) {
			if ("0".equals(isOrNot)) {
				singleWhere.append(propertyName).append(" in (:").append(
						propertyName).append(")");
			} else {
				singleWhere.append(propertyName).append(" not in (:").append(
						propertyName).append(")");
			}
		} else {
			if ("0".equals(isOrNot)) {
				singleWhere.append(propertyName).append("=:").append(
						propertyName);
			} else {
				singleWhere.append(propertyName).append("!=:").append(
						propertyName);
			}
		}

		return singleWhere.toString();
	}

	/**
	 * 根据查询语句及其参数进行查询
	 * 
	 * @param query
	 *            查询语句对应的Query描述对象
	 * @param args
	 *            查询所需参数数组
	 * @return 查询结果List
	 * @exception SystemException
	 * @exception ServiceException
	 */
	@SuppressWarnings("unchecked")
	protected List findByQuery(Query query, Object[] args)
			throws SystemException, ServiceException {
		// Binds args by placeholder name or position and returns the full result list.
		query = this.fullQueryWithParas(query, args);
		return query.list();
	}

	/**
	 * 根据查询语句及其参数进行查询(分页处理)
	 * 
	 * @param page
	 *            需要分页的Page对象
	 * @param query
	 *            查询语句对应的Query描述对象
	 * @param args
	 *            查询所需参数数组
	 * @return 查询结果List
	 * @exception SystemException
	 * @exception ServiceException
	 */
	protected Page findByQuery(Page page, Query query, Object[] args)
			throws SystemException, ServiceException {
		query = this.fullQueryWithParas(query, args);
		// The count query keeps only the from-part with its order by removed, e.g. "select u from
		// U u where u.a=:a order by u.b" gives " select count (*) from U u where u.a=:a ".
		String countQueryString = (new StringBuilder(" select count (*) "))
				.append(this.removeSelect(this.removeOrders(query
						.getQueryString()))).toString();
		// A failure while counting sets the total to 0 instead of propagating the error.
		if (page.isAutoCount()) {
			try {
				Query cq = this.createQuery(countQueryString, args);
				Long count = (Long) cq.uniqueResult();
				page.setTotalCount(count.intValue());
			} catch (Exception e) {
				// 统计失败时总数置为0
				page.setTotalCount(0);
			}
		}

		// First result and page size are applied only when the page marks them as set; otherwise
		// the whole result is fetched.
		if (page.isFirstSetted())
			query.setFirstResult(page.getFirst());
		if (page.isPageSizeSetted())
			query.setMaxResults(page.getPageSize());

		List result = query.list();

		// A result whose first element is an Integer is not stored into the page, so the page
		// keeps its previous result.
		if (result != null && result.size() > 0)
			if (!(result.get(0) instanceof Integer)) {
				page.setResult(result);
			}

		return page;
	}

	/**
	 * 根据查询命名的后缀整理组织分级查询参数
	 * 
	 * @param queryName
	 *            查询命名
	 * @param args
	 *            查询参数
	 * @return 整理后的查询命名和查询参数
	 */
	private Object[] buildHaParams(String queryName, Object[] args)
			throws SystemException, ServiceException {
		// 这假设了只有一个组织分级查询参数,且该参数存在于查询最后一个
		if (queryName.endsWith("_1_1")) {
			// Checked before the _1 branch because "_1_1" also ends with "_1". The last argument
			// is an organization id; the organization and all organizations found by its syscode
			// are looked up, and the argument is replaced in place in the caller's array. Those
			// lookup names carry no suffix, so they pass through unchanged.
			String haOrgId = String.valueOf(args[args.length - 1]);
			List<TUumsBaseOrg> orgLst = this.findByQuery(
					"OrgManager.getOrg.byOrgId", new Object[] { haOrgId });

			List<TUumsBaseOrg> haOrgs = (orgLst != null && !orgLst.isEmpty()) ? this.findByQuery(
					"OrgManager.getOrgByOrgSyscode", new Object[] {
							orgLst.get(0).getOrgSyscode(), "0" }) : null;
			StringBuilder orgIds = new StringBuilder();
			if (haOrgs != null && haOrgs.size() > 0) {
				for (TUumsBaseOrg org : haOrgs) {
					orgIds.append(org.getOrgId()).append(",");
				}
			}

			if (StringUtils.isNotBlank(orgIds.toString())
					&& orgIds.toString().endsWith(",")) {
				orgIds.delete(orgIds.length() - 1, orgIds.length()); // 去点最后一个“,”
			}

			// No matching organization gives "none"; UserManager names get "%,"+supOrgCode+"%",
			// RoleManager and GroupManager names get the comma-joined ids, and all other names get
			// supOrgCode+"%".
			if (orgLst == null || orgLst.isEmpty()) {
				args[args.length - 1] = "none";
			} else {
				if (queryName.startsWith("UserManager.")) {
					args[args.length - 1] = "%," + orgLst.get(0).getSupOrgCode()
							+ "%";
				} else {
					if (queryName.startsWith("RoleManager.")
							|| queryName.startsWith("GroupManager.")) {
						args[args.length - 1] = orgIds.toString();
					} else {
						args[args.length - 1] = orgLst.get(0).getSupOrgCode()
								+ "%";
					}
				}
			}
		} else if (queryName.endsWith("_1")) {// 这假设了只有一个组织分级查询参数,且该参数存在于查询最后一个
			// Same lookups as the _1_1 branch, but with an exact pattern: UserManager names get
			// "%,"+supOrgCode+",%" and other names (except RoleManager and GroupManager) get
			// supOrgCode with no wildcard.
			String haOrgId = String.valueOf(args[args.length - 1]);

			List<TUumsBaseOrg> orgLst = this.findByQuery(
					"OrgManager.getOrg.byOrgId", new Object[] { haOrgId });

			List<TUumsBaseOrg> haOrgs = (orgLst != null && !orgLst.isEmpty()) ? this.findByQuery(
					"OrgManager.getOrgByOrgSyscode", new Object[] {
							orgLst.get(0).getOrgSyscode(), "0" }) : null;
			
			StringBuilder orgIds = new StringBuilder();
			if (haOrgs != null && haOrgs.size() > 0) {
				for (TUumsBaseOrg org : haOrgs) {
					orgIds.append(org.getOrgId()).append(",");
				}
			}
			if (StringUtils.isNotBlank(orgIds.toString())
					&& orgIds.toString().endsWith(",")) {
				orgIds.delete(orgIds.length() - 1, orgIds.length()); // 去点最后一个“,”
			}

			if (orgLst == null || orgLst.isEmpty()) {
				args[args.length - 1] = "none";
			} else {
				if (queryName.startsWith("UserManager.")) {
					args[args.length - 1] = "%," + orgLst.get(0).getSupOrgCode()
							+ ",%";
				} else {
					if (queryName.startsWith("RoleManager.")
							|| queryName.startsWith("GroupManager.")) {
						args[args.length - 1] = orgIds.toString();
					} else {
						args[args.length - 1] = orgLst.get(0).getSupOrgCode();
					}
				}
			}
		} else if (queryName.endsWith("_0")) {
			// Drops the last argument and the two-character suffix; a single argument leaves args
			// null, e.g. "R.q_0" with {x} gives "R.q" with no arguments.
			if (args.length == 1) {
				args = null;
			} else {
				Object[] argsCopy = args.clone();
				args = new Object[args.length - 1];
				System.arraycopy(argsCopy, 0, args, 0, argsCopy.length - 1);
			}
			queryName = queryName.substring(0, queryName.length() - 2);
		}
		return new Object[] { queryName, args };
	}
}
