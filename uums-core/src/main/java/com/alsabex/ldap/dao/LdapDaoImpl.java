/*
 * Persists business objects to an LDAP directory and reads them back through SQL-like query text.
 * Each write method picks the first LdapMapping from the shared LdapMappingConfig whose entry
 * class fits the entity. It builds the entry's DN from the key property value and a parent DN,
 * copies fixed and reflected bean values onto a DirContextAdapter, then binds, modifies or unbinds
 * through the injected LdapTemplateForSortPaged. Queries are translated by SearchSqlToLdapUtil
 * into a base class, filter, scope and sort keys, and ConfigurableAttributesMapper turns each hit
 * into an object. Org and user entries can sit under a parent entry found by a directory search,
 * and the org mapping met on the way is kept in a static field shared by all instances.
 */
package com.alsabex.ldap.dao;

import com.alsabex.ldap.configuration.LdapConfiguration;
import com.alsabex.ldap.configuration.LdapMapping;
import com.alsabex.ldap.configuration.LdapMappingConfig;
import com.alsabex.ldap.configuration.LdapQueryConfig;
import com.alsabex.ldap.exception.LdapNotSupportException;
import com.alsabex.ldap.translate.SearchSqlToLdapUtil;
import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.Page;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ldap.core.AttributesMapper;
import org.springframework.ldap.core.DirContextAdapter;
import org.springframework.ldap.core.DistinguishedName;
import org.springframework.ldap.filter.EqualsFilter;

public class LdapDaoImpl implements LdapDao {
	/**
	 * Mapping for TUumsBaseOrg entries, cached by getDnAttributeValue and shared by every
	 * instance; it stays null until an org entity's DN is computed or a user entity needs its
	 * parent org.
	 */
	public static LdapMapping orgMapper = null; 
	/**
	 * Set by injection; every bind, lookup, modify, unbind and search below goes through it,
	 * including the sorted and paged search overloads, so it must be set before any of them run.
	 */
	LdapTemplateForSortPaged ldapTemplate;
	
	@Autowired
	public void setLdapTemplate(LdapTemplateForSortPaged ldapTemplate) {
		this.ldapTemplate = ldapTemplate;
	}
	
	/**
	 * 根据属性名取得实体的属性值
	 * @param entity
	 * @param attrName
	 * @return
	 * @throws SystemException
	 */
	@SuppressWarnings("unchecked")
	private Object getBoAttrValueByAttrName(Object entity, String attrName)
			throws SystemException, ServiceException {
		// Builds the getter name by upper-casing the first letter, so "orgId" becomes getOrgId; an
		// empty attrName makes substring throw before any reflection runs.
		String methodName = new StringBuilder("get").append(attrName.substring(0, 1).toUpperCase())
												    .append(attrName.substring(1))
												    .toString();
		try {
			// Only public no-argument getters are found, inherited ones included; any reflection
			// failure, including an exception thrown inside the getter, is rethrown as
			// SystemException carrying just the message.
			Method method = entity.getClass().getMethod(methodName);
			Object value = method.invoke(entity);
			return value;
		} catch (NoSuchMethodException ex) {
			throw new SystemException(ex.getMessage());
		} catch (IllegalArgumentException ex) {
			throw new SystemException(ex.getMessage());
		} catch (IllegalAccessException ex) {
			throw new SystemException(ex.getMessage());
		} catch (InvocationTargetException ex) {
			throw new SystemException(ex.getMessage());
		}
	}

	/**
	 * 构造ldap的dn
	 * @param cn
	 * @param cnValue
	 * @param baseDn
	 * @return
	 */
	private Name buildDn(String cn, String cnValue, String baseDn) {
		// The new RDN becomes the child of baseDn, so buildDn("ou", "42", "ou=orgs") gives
		// ou=42,ou=orgs, and an empty baseDn gives only the RDN, relative to the context base.
		DistinguishedName dn = new DistinguishedName(baseDn);
		dn.add(cn, cnValue);
		return dn;
	}

	/**
	 * 设置实体的属性到ldap条目中
	 * @param entity
	 * @param context
	 */
	private void mapToContext(Object entity, DirContextAdapter context) {
		// Only the first mapping in list order whose entry class is the entity's class or a
		// supertype is applied, so a subclass mapping must be listed before its superclass
		// mapping.
		if (LdapMappingConfig.getInstance().getLdapMappingList() != null) {
			for (LdapMapping ldapMapping : LdapMappingConfig.getInstance()
					.getLdapMappingList()) {
				if (ldapMapping.getEntryClass().isAssignableFrom(
						entity.getClass())) {
					mapToContext(entity, ldapMapping, context);
					break;
				}
			}
		}
	}

	/**
	 * 设置实体的属性到ldap条目中
	 * @param entity
	 * @param ldapMapping
	 * @param context
	 */
	private void mapToContext(Object entity, LdapMapping ldapMapping,
			DirContextAdapter context) {
		// Fixed values are written before per-entity values, so when both name the same LDAP
		// attribute the entity's value is the one left in the context.
		Map<String, ?> valueMap = ldapMapping.getLdapAttributeValues();
		//为条目的属性设置固定值
		if (valueMap != null && !valueMap.isEmpty()) {
			for (String keyStr : valueMap.keySet()) {
				Object attributeValue = valueMap.get(keyStr);
				// The password is wrapped in double quotes and encoded as UTF-16LE bytes, the form
				// the unicodePwd attribute takes; e.g. secret is stored as the bytes of "secret"
				// with its quotes.
				if ("unicodePwd".equalsIgnoreCase(keyStr)) {
					String pwd = new StringBuilder("\"").append(String.valueOf(attributeValue)).append("\"").toString();
					try {
						context.setAttributeValue(keyStr, pwd.getBytes("UTF-16LE"));
					} catch (UnsupportedEncodingException e) {
						throw new SystemException(e.getMessage());
					}
				} else {
					// Lists and sets become multi-valued attributes, byte arrays are kept binary,
					// and any other value is stored as its String.valueOf text.
					if (attributeValue instanceof List) {
						context.setAttributeValues(keyStr, ((List)attributeValue).toArray());
					} else if (attributeValue instanceof Set){
						context.setAttributeValues(keyStr, ((Set)attributeValue).toArray());
					} else if (attributeValue instanceof byte[]){
						context.setAttributeValue(keyStr, attributeValue);
					} else {
						context.setAttributeValue(keyStr, String.valueOf(attributeValue));
					}
				}
			}
		}
		//为条目的属性设置动态属性
		Map<String, String> attrMap = ldapMapping.getLdapAttributeMappers();
		if (attrMap != null && !attrMap.isEmpty()) {
			for (String keyStr : attrMap.keySet()) {
				String ldapAttribute = attrMap.get(keyStr);
				Object attributeValue = getBoAttrValueByAttrName(entity, keyStr);
				// An empty string counts as no value, and either case sets the LDAP attribute to
				// null instead of writing text.
				if (attributeValue != null && !"".equals(attributeValue)) {
					if ("unicodePwd".equalsIgnoreCase(ldapAttribute)) {
						String pwd = new StringBuilder("\"").append(String.valueOf(attributeValue)).append("\"").toString();
						try {
							context.setAttributeValue(ldapAttribute, pwd.getBytes("UTF-16LE"));
						} catch (UnsupportedEncodingException e) {
							throw new SystemException(e.getMessage());
						}
					} else {
						if (attributeValue instanceof List) {
							context.setAttributeValues(ldapAttribute, ((List)attributeValue).toArray());
						} else if (attributeValue instanceof Set){
							context.setAttributeValues(ldapAttribute, ((Set)attributeValue).toArray());
						} else if (attributeValue instanceof byte[]){
							context.setAttributeValue(ldapAttribute, attributeValue);
						} else {
							context.setAttributeValue(ldapAttribute, String.valueOf(attributeValue));
						}
					}
				} else {
					context.setAttributeValue(ldapAttribute, null);
				}
			}
		}
	}

	/**
	 * A null or empty list does nothing; entries are written one at a time, so a failure stops the
	 * loop and leaves earlier entries in the directory.
	 */
	public void insertObjects(List entities){
		if (entities == null || entities.isEmpty()) {
			return;
		}

		for (Object entity : entities) {
			insertObject(entity);
		}
	}

	public void insertObject(Object entity)
			throws SystemException, ServiceException, LdapNotSupportException {
		// 找到实体对应的保存规则
		int index = findIndexOfEntityInMapper(entity);

		// An entity with no mapping is rejected before any directory call.
		if (index == -1) {
			throw new LdapNotSupportException();
		}
		
		LdapMapping mapper = LdapMappingConfig.getInstance().getLdapMappingList().get(index);
		
		//构造DN,取得CN 属性的实体属性名
		String cn = getKeyAttributeValue( entity,  mapper);

		// The parent DN comes from the mapping or, for org and user entities, from a search for
		// the parent entry, as worked out in getDnAttributeValue.
		String dnValue = getDnAttributeValue( entity,  mapper);
		
		// The RDN attribute is the LDAP name the mapping gives its key property, and the RDN value
		// is that property's text; e.g. key orgId mapped to ou with value 42 under ou=orgs gives
		// ou=42,ou=orgs.
		Name dn = buildDn(mapper.getLdapAttributeMappers().get(mapper.getLdapKeyAttribute()),
							cn, dnValue);
		//new 一个ldapContext并把BO对象写入到ldapContext中
		DirContextAdapter context = new DirContextAdapter(dn);
		
		this.mapToContext(entity, context);
		
		
		// 调用ldapTemplate 对ldap库进行操作
		try {
			// Attributes are passed as null because the context carries them; any failure is
			// printed and rethrown as ServiceException, so binding a DN that already exists fails
			// here instead of updating it.
			ldapTemplate.bind(dn, context,null);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new ServiceException(ex.getMessage());
		}
	}

	/**
	 * A null or empty list does nothing; each entity is inserted or updated on its own, and the
	 * first failure stops the rest.
	 */
	public void saveObjects(List entities)
			throws SystemException, ServiceException, LdapNotSupportException {
		if (entities == null || entities.isEmpty()) {
			return;
		}

		for (Object entity : entities) {
			saveObject(entity);
		}
	}

	public void saveObject(Object entity)
			throws SystemException, ServiceException, LdapNotSupportException {
		// 找到实体对应的保存规则
		int index = findIndexOfEntityInMapper(entity);

		if (index == -1) {
			throw new LdapNotSupportException();
		}

		LdapMapping mapper = LdapMappingConfig.getInstance().getLdapMappingList().get(index);
		
		//判断这个BO对象是否存在,不存在就插入，存在则update
		if (!checkEntityIsExist(entity, mapper)) {
			// Existence is decided by searching the mapping's base for the key value, not by the
			// DN built for the write, so a match elsewhere under the base leads to an update at
			// the computed DN.
			insertObject( entity);
		} else {
			updateObject(entity);
		}
	}

	/**
	 * A null or empty list does nothing; the first failing update stops the loop.
	 */
	public void updateObjects(List entities)
			throws SystemException, ServiceException, LdapNotSupportException {
		if (entities == null || entities.isEmpty()) {
			return;
		}

		for (Object entity : entities) {
			updateObject(entity);
		}
	}

	public void updateObject(Object entity)
			throws SystemException, ServiceException, LdapNotSupportException {
		// 找到实体对应的保存规则
		int index = findIndexOfEntityInMapper(entity);

		if (index == -1) {
			throw new LdapNotSupportException();
		}

		LdapMapping mapper = LdapMappingConfig.getInstance().getLdapMappingList().get(index);
		
		String cn = getKeyAttributeValue( entity,  mapper);	
		String dnValue = getDnAttributeValue( entity,  mapper);
		
		//构造DN
		Name dn = buildDn(mapper.getLdapAttributeMappers().get(mapper.getLdapKeyAttribute()),
						  cn, dnValue);
		
		// Looking up the stored entry gives a context that tracks changes, so mapToContext below
		// records differences from the stored values rather than a full new entry.
		DirContextAdapter context = (DirContextAdapter) ldapTemplate.lookup(dn);
		
		this.mapToContext(entity, context);
		
		// Only attributes whose new values differ from the stored entry show up as modification
		// items.
		ModificationItem[] modificationItems = context.getModificationItems();
		
		List<ModificationItem> itemLst = new ArrayList<ModificationItem>(0);
		
		// unicodePwd changes are turned into a single REPLACE of the new value, and changes to the
		// RDN attribute are dropped so the entry's name is never altered by this modify.
		for (int i = 0; i < modificationItems.length; i++) {
			Attribute attr = modificationItems[i].getAttribute();
			if ("unicodePwd".equalsIgnoreCase(attr.getID())) {
				modificationItems[i] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, attr);
				itemLst.add(modificationItems[i]);
			} else if (!attr.getID().equalsIgnoreCase(mapper.getLdapAttributeMappers().get(mapper.getLdapKeyAttribute()))){
				itemLst.add(modificationItems[i]);
			}
		}
		
		//调用ldap对象的update方法
		try {
			// Failures here surface as SystemException, while insert and delete failures surface
			// as ServiceException.
			ldapTemplate.modifyAttributes(dn, itemLst.toArray(new ModificationItem[itemLst.size()]));
		} catch (Exception ex) {
			throw new SystemException(ex.getMessage());
		}
	}

	/**
	 * A null or empty list does nothing; the first failing delete stops the loop.
	 */
	public void deleteObjects(List entities)
			throws SystemException, ServiceException, LdapNotSupportException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		for (Object entity : entities) {
			deleteObject(entity);
		}
	}

	public void deleteObject(Object entity)
			throws SystemException, ServiceException, LdapNotSupportException {
		// 找到实体对应的保存规则
		int index = findIndexOfEntityInMapper(entity);

		if (index == -1) {
			throw new LdapNotSupportException();
		}

		LdapMapping mapper = LdapMappingConfig.getInstance().getLdapMappingList().get(index);
		// The DN is rebuilt the same way as on insert, so the key and parent values on the entity
		// must still match the stored entry for the right one to be removed.
		String cn = getKeyAttributeValue(entity, mapper);
		//构造DN
		Name dn = buildDn(mapper.getLdapAttributeMappers().get(mapper.getLdapKeyAttribute()),
				  		  cn, getDnAttributeValue(entity, mapper));
		try {
			// unbind is not recursive, so removing an entry that still has children fails and
			// surfaces as ServiceException.
			ldapTemplate.unbind(dn);
		} catch (Exception ex) {
			throw new ServiceException(ex.getMessage());
		}
	}
	
	/**
	 * For org and user mappings the parent DN is still taken from the entity's orgParentId or
	 * orgId, so those must be set even though the key is passed separately.
	 */
	public void deleteObjectByKeyAttr(String keyAttrValue, Object entity)
			throws SystemException, ServiceException, LdapNotSupportException {
		// 找到对象所对应的mapping
		int index = findIndexOfEntityInMapper(entity);

		if (index == -1) {
			throw new LdapNotSupportException();
		}

		LdapMapping mapper = LdapMappingConfig.getInstance().getLdapMappingList().get(index);
		// The key value is used as given. The entity selects the mapping and the parent entry.
		Name dn = buildDn(mapper.getLdapAttributeMappers().get(mapper.getLdapKeyAttribute()),
				  		  keyAttrValue, getDnAttributeValue(entity, mapper));
		try {
			ldapTemplate.unbind(dn);
		} catch (Exception ex) {
			throw new ServiceException(ex.getMessage());
		}
	}

	@SuppressWarnings("unchecked")
	public List findByQuery(String queryName, Object[] args)
			throws SystemException, ServiceException, LdapNotSupportException {
		// If no query text is found under this name and null comes back, findByQueryStr rejects it
		// with LdapNotSupportException.
		String query = LdapQueryConfig.getInstance().getLdapQuery(queryName);

		return findByQueryStr(query, args);
	}
	
	public Page findByQuery(Page page, String queryName, Object[] args)
			throws SystemException, ServiceException, LdapNotSupportException {
		String query = LdapQueryConfig.getInstance().getLdapQuery(queryName);

		return findByQueryStr(page, query, args);
	}
	
	@SuppressWarnings("unchecked")
	public Page findByQueryStr(Page page, String query, Object[] args) throws SystemException,
			ServiceException, LdapNotSupportException {
		SearchControls controls = new SearchControls();
		if (query == null)
			throw new LdapNotSupportException();

		SearchSqlToLdapUtil sqlToLdap = new SearchSqlToLdapUtil();
		try {
			sqlToLdap.translate(query, args);
			LdapMapping mapper = null;

			// The FROM part names a class, loaded with this class's loader, and the first mapping
			// whose entry class accepts it supplies the search base and the attribute mapping.
			Class boClass = this.getClass().getClassLoader().loadClass(sqlToLdap.getFrom());
			List<LdapMapping> mapList = LdapMappingConfig.getInstance().getLdapMappingList();
			if (mapList != null && !mapList.isEmpty()) {
				for (LdapMapping mapping : mapList) {
					if (mapping.getEntryClass().isAssignableFrom(boClass)) {
						mapper = mapping;
						break;
					}
				}
			}
			List rlt = null;

			controls.setSearchScope(sqlToLdap.getScope());
			// The client-side count limit is set as high as a long goes so the controls never cut
			// results short.
			controls.setCountLimit(Long.MAX_VALUE);
			
			// Three cases: sort keys with server sort support use a sort request control, sort
			// keys without it hand the translator to the template, and no sort keys run a plain
			// search.
			if (sqlToLdap.getSortBy() != null && !"".equals(sqlToLdap.getSortBy())
					&& LdapConfiguration.isSupportSort()) {
				// Sort keys are bean property names and are turned into LDAP attribute names by
				// buildLdapSortAttribute before the sort control is built.
				rlt = ldapTemplate.search(mapper.getDn(), sqlToLdap.getWhere(), controls,
										  new ConfigurableAttributesMapper(sqlToLdap.getSearchAttributes(),
												  						   mapper),
										  new MultiSortControlDirContextProcessor(this
												  .buildLdapSortAttribute(sqlToLdap.getSortBy(), mapper)),
										  page);
			}else if(sqlToLdap.getSortBy() != null && !"".equals(sqlToLdap.getSortBy())
					&& !LdapConfiguration.isSupportSort()) {
				rlt = ldapTemplate.search(mapper.getDn(), sqlToLdap.getWhere(), controls,
										  new ConfigurableAttributesMapper(sqlToLdap.getSearchAttributes(),
												  						   mapper),
										  page, sqlToLdap);
			} else {
				rlt = ldapTemplate.search(mapper.getDn(), sqlToLdap.getWhere(), controls,
										  new ConfigurableAttributesMapper(sqlToLdap.getSearchAttributes(),
												  						   mapper), page, null);
			}
			// The given Page is filled in place and returned; how many entries a page holds is
			// decided by the template overload that takes it.
			page.setResult(rlt);
		} catch (SQLException e) {
			throw new SystemException(e);
		} catch (ClassNotFoundException e) {
			throw new SystemException(e);
		}
		return page;
	}

	/**
	 * Uses the same translation, mapping choice and three-way sort choice as the paged variant,
	 * but passes no Page and returns the mapped list directly.
	 */
	@SuppressWarnings("unchecked")
	public List findByQueryStr(String query, Object[] args) throws SystemException,
			ServiceException, LdapNotSupportException {
		SearchControls controls = new SearchControls();
		if (query == null)
			throw new LdapNotSupportException();

		SearchSqlToLdapUtil sqlToLdap = new SearchSqlToLdapUtil();
		try {
			sqlToLdap.translate(query, args);
			LdapMapping mapper = null;

			Class boClass = this.getClass().getClassLoader().loadClass(sqlToLdap.getFrom());
			List<LdapMapping> mapList = LdapMappingConfig.getInstance().getLdapMappingList();
			if (mapList != null && !mapList.isEmpty()) {
				for (LdapMapping mapping : mapList) {
					if (mapping.getEntryClass().isAssignableFrom(boClass)) {
						mapper = mapping;
						break;
					}
				}
			}
			List rlt = null;

			controls.setSearchScope(sqlToLdap.getScope());
			controls.setCountLimit(Long.MAX_VALUE);
			
			if (sqlToLdap.getSortBy() != null && !"".equals(sqlToLdap.getSortBy())
					&& LdapConfiguration.isSupportSort()) {
				rlt = ldapTemplate.search(mapper.getDn(), sqlToLdap.getWhere(), controls,
										  new ConfigurableAttributesMapper(sqlToLdap.getSearchAttributes(),
												  						   mapper),
										  new MultiSortControlDirContextProcessor(this
												  .buildLdapSortAttribute(sqlToLdap.getSortBy(), mapper)));
			}else if(sqlToLdap.getSortBy() != null && !"".equals(sqlToLdap.getSortBy())
					&& !LdapConfiguration.isSupportSort()) {
				// null in the page position lets the sorting overload run without paging.
				rlt = ldapTemplate.search(mapper.getDn(), sqlToLdap.getWhere(), controls,
										  new ConfigurableAttributesMapper(sqlToLdap.getSearchAttributes(),
												  						   mapper),
										  null, sqlToLdap);
			} else {
				rlt = ldapTemplate.search(mapper.getDn(), sqlToLdap.getWhere(), controls,
										  new ConfigurableAttributesMapper(sqlToLdap.getSearchAttributes(),
												  						   mapper));
			}
			return rlt;
		} catch (SQLException e) {
			throw new SystemException(e);
		} catch (ClassNotFoundException e) {
			throw new SystemException(e);
		}
	}
	
	/**
	 * Builds query text whose ? placeholders line up by index with propertyValues, then runs it
	 * with those same values.
	 */
	@SuppressWarnings("unchecked")
	public List findByProperty(Class entryClass, List<String[]> propertyNames, Object[] propertyValues
			, List<String[]> orderByPropertyNames) throws SystemException,
			ServiceException, LdapNotSupportException {
		String queryString = ldapQueryStrConstructor(entryClass, propertyNames,	propertyValues, orderByPropertyNames);
		return findByQueryStr(queryString,propertyValues);
	}
	
	public Page findByProperty(Page page, Class entryClass, List<String[]> propertyNames, Object[] propertyValues
			, List<String[]> orderByPropertyNames) throws SystemException,
			ServiceException, LdapNotSupportException {
		String queryString = ldapQueryStrConstructor(entryClass, propertyNames,	propertyValues, orderByPropertyNames);
		return findByQueryStr(page,queryString,propertyValues);
	}

	/**
	 * 通过键值检测实体在ldap是否存在
	 * 
	 * @param entity
	 * @param mapper
	 * @return
	 */
	protected boolean checkEntityIsExist(Object entity, LdapMapping mapper) {
		String cn = getKeyAttributeValue(entity, mapper);
			
		// The mapped objectclass value is only used to count hits: any entry under the mapping's
		// base carrying the key value means the entity exists.
		List attrsList = ldapTemplate.search(mapper.getDn(),
				new EqualsFilter(String.valueOf(mapper.getLdapAttributeMappers().get(mapper.getLdapKeyAttribute())),
					   cn).encode(),
				new AttributesMapper() {
					public Object mapFromAttributes(Attributes attrs)
							throws NamingException {
						return attrs.get("objectclass").get();
					}
				});
		if (attrsList != null && !attrsList.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A null getter result becomes the text "null", which then ends up in the DN or filter.
	 */
	protected String getKeyAttributeValue(Object entity, LdapMapping mapper) throws SystemException {
		String keyAttribute = mapper.getLdapKeyAttribute();
		return String.valueOf(getBoAttrValueByAttrName(entity, keyAttribute));
	}

	protected String getDnAttributeValue(Object entity, LdapMapping mapper) throws SystemException {
		String filter = null;
		Object dnValue = null;
		// With useDn set the parent is always the mapping's own dn; otherwise org entries look up
		// their parent org by orgParentId and user entries look up their org by orgId, both
		// against the org mapping's orgId attribute.
		if (!mapper.isUseDn()) {
			// Exact class match, so a subclass of TUumsBaseOrg or TUumsBaseUser skips the parent
			// search and falls back to the mapping's dn.
			if (mapper.getEntryClass().equals(TUumsBaseOrg.class)) {
				orgMapper = mapper;
				Object parentId = getBoAttrValueByAttrName(entity, "orgParentId");
				if (parentId != null && !"".equals(parentId)) {
					filter = new EqualsFilter(String.valueOf(mapper.getLdapAttributeMappers().get("orgId")),
								String.valueOf(parentId)).encode();
				} else{
					// A top-level org gets the empty string, which keeps the fallback below from
					// replacing it and places the entry directly under the context base.
					dnValue="";
				}
			} else if (mapper.getEntryClass().equals(TUumsBaseUser.class)) {
				// Without a cached org mapping the list is scanned, and this loop keeps the last
				// TUumsBaseOrg mapping, not the first.
				if (orgMapper == null) {
					List<LdapMapping> ldapMappingList = LdapMappingConfig.getInstance().getLdapMappingList();
					if (ldapMappingList != null && !ldapMappingList.isEmpty()){
						for (LdapMapping mapping : ldapMappingList) {
							if (mapping.getEntryClass().equals(TUumsBaseOrg.class)) {
								orgMapper = mapping;
							}
						}
					}
				}
				Object orgId = getBoAttrValueByAttrName(entity, "orgId");
				// A null orgId becomes the filter value "null".
				filter = new EqualsFilter(String.valueOf(orgMapper.getLdapAttributeMappers().get("orgId")),
							String.valueOf(orgId)).encode();
			}
			// Only reached when a filter was built; a null dnValue afterwards, from no match,
			// falls back to the mapping's dn.
			if (dnValue == null && filter != null){
				// Asked for by name: a directory with a schema returns an operational attribute
				// such as entryDN only then.
				List attrsList = ldapTemplate.search(mapper.getDn(), filter, SearchControls.SUBTREE_SCOPE,
						new String[] {orgMapper.getDnAttribute()}, new AttributesMapper() {
							public Object mapFromAttributes(Attributes attrs)
									throws NamingException {
								// The DN attribute is taken from the org mapping even for user
								// lookups, since the entry found is the parent org.
								return attrs.get(orgMapper.getDnAttribute()).get();
							}
						});
				if (attrsList != null && !attrsList.isEmpty()) {
					// When several entries share the id, the first hit becomes the parent.
					dnValue = attrsList.get(0);
					try {
						// 去掉上级条目DN中的base路径部分
						String baseDn = String.valueOf(ldapTemplate.getContextSource()
								.getReadOnlyContext().getEnvironment().get("org.springframework.ldap.base.path")).toLowerCase();
						// Both strings are lower-cased and the base path is cut at its last
						// occurrence along with the comma before it, e.g. ou=a,ou=orgs,dc=x with
						// base dc=x yields ou=a,ou=orgs; a DN equal to the base yields the empty
						// string, and a DN without it is kept whole, lower-cased.
						String newDn = String.valueOf(dnValue).toLowerCase();
						int i = newDn.lastIndexOf(baseDn);
						if (i != -1){
							if (i > 0){
								newDn = newDn.substring(0, i - 1);
							} else {
								newDn = "";
							}
						}
						dnValue = newDn;
					} catch (org.springframework.ldap.NamingException e) {
						throw new SystemException(e.getMessage(), e);
					} catch (NamingException e) {
						throw new SystemException(e.getMessage(), e);
					}
				}
			}
		}
		// Covers useDn mappings, other entity classes and a parent search with no hit.
		if (dnValue == null) {
			dnValue = mapper.getDn();
		}
		return String.valueOf(dnValue);
	}

	/**
	 * Returns the position of the first mapping whose entry class is the entity's class or a
	 * supertype, or -1 when none fits or the list is null or empty; callers reread the list with
	 * this index.
	 */
	protected int findIndexOfEntityInMapper(Object entity) {
		List<LdapMapping> mapList = LdapMappingConfig.getInstance().getLdapMappingList();
		if (mapList != null && !mapList.isEmpty()) {
			int i = 0;
			for (LdapMapping mapper : mapList) {
				if (mapper.getEntryClass().isAssignableFrom(entity.getClass()))
					return i;
				i++;
			}
		}
		return -1;
	}

	/**
	 * 将Bo对象的排序属性名转化为ldap对应的排序属性名
	 * 
	 * @param boSortAttribute
	 * @param mapper
	 * @return
	 */
	protected String[] buildLdapSortAttribute(String[] boSortAttribute,
			LdapMapping mapper) {
		// A sort property missing from the mapping gives a null element at the same position.
		String[] ldapSortAttribute = new String[boSortAttribute.length];

		for (int i = 0; i < boSortAttribute.length; i++) {
			ldapSortAttribute[i] = mapper.getLdapAttributeMappers().get(
					boSortAttribute[i]);
		}
		return ldapSortAttribute;
	}

	/**
	 * 构造ldap的语句
	 * String[0]値—属性名（原Bo对象的属性名）
	 * String[1]値—是否取反（"0"为不取反）
	 * @param boClass
	 * @param propertyNames
	 * @param propertyValues
	 * @param orderByPropertyNames
	 * @return
	 */
	private String ldapQueryStrConstructor(Class boClass, List<String[]> propertyNames
			, Object[] propertyValues, List<String[]> orderByPropertyNames) {
		// E.g. TUumsBaseOrg with names [["orgName","0"],["orgId","1"]] and values ["a%", 5] gives
		// select * from com.alsabex.uums.bo.TUumsBaseOrg where orgName like ? and not orgId=?.
		StringBuffer queryStr = new StringBuffer("select * ");
		//FROM子句
		queryStr.append("from " + boClass.getName());
		
		//WHERE子句字符串拼装
		if(propertyNames != null && !propertyNames.isEmpty()){
			queryStr.append(" where");
			
			StringBuffer where = new StringBuffer("");
			for (int i = 0; i < propertyNames.size(); i++) {
				String propertyName = propertyNames.get(i)[0];
				String isOrNot = propertyNames.get(i)[1];
				// propertyValues must have at least as many entries as propertyNames, and each
				// value decides the operator used for its name.
				Object propertyValue = propertyValues[i];
				where.append(" and ");
				where.append(singleWhereConstructor(propertyName, propertyValue,isOrNot));
			}
			
			// Drops the leading " and" added in the first pass while keeping its leading space.
			queryStr.append(where.substring(4));
		}
		if (orderByPropertyNames != null && !orderByPropertyNames.isEmpty()){
			queryStr.append(" order by ");
			StringBuffer orderByStr = new StringBuffer("");
			for (String[] orderByProperty : orderByPropertyNames) {
				// Only the name of each order-by entry is used and no direction is written, so
				// [["orgName"],["orgId"]] gives order by orgName,orgId.
				orderByStr.append(",").append(orderByProperty[0]);
			}
			queryStr.append(orderByStr.substring(1));
		}
		return queryStr.toString();
	}
	
	/**
	 * LDAP单个条件的语句生成
	 * @param propertyName
	 * @param propertyValue
	 * @param isOrNot
	 * @return
	 */
	private String singleWhereConstructor(String propertyName, Object propertyValue, String isOrNot){
		// The operator follows the value type: a String containing % gives like, any other String
		// gives =, a List gives in, and anything else gives =; any isOrNot other than "0", null
		// included, adds not, and a null value makes getClass throw.
		StringBuffer singleWhere = new StringBuffer("");
		//WHERE子句
		//如果是字符串类型的查询
		if (String.class.isAssignableFrom(propertyValue.getClass())){
			//含%号进行模糊查询
			if(String.valueOf(propertyValue).indexOf("%") != -1){
				if ("0".equals(isOrNot)){
					singleWhere.append(propertyName).append(" like ?");
				}else{
					singleWhere.append("not ");
					singleWhere.append(propertyName).append(" like ?");
				}
			}else{
				if ("0".equals(isOrNot)){
					singleWhere.append(propertyName).append("=?");
				}else{
					singleWhere.append("not ");
					singleWhere.append(propertyName).append("=?");
				}
			}
		} else if (List.class.isAssignableFrom(propertyValue.getClass())){//集合类型的查询用in进行查询
			if ("0".equals(isOrNot)) {
				singleWhere.append(propertyName).append(" in ?");
			} else {
				singleWhere.append("not ");
				singleWhere.append(propertyName).append(" in ?");
			} 
		} else {//非字符串根据==进行等同查询
			if ("0".equals(isOrNot)){
				singleWhere.append(propertyName).append("=?");
			}else{
				singleWhere.append("not ");
				singleWhere.append(propertyName).append("=?");
			}
		}
		
		return singleWhere.toString();
	}
}
