/*
 * Extends Spring LDAP's LdapTemplate with searches that read the results into memory so they can
 * be sorted and paged on the client side. The public search overloads wrap an AttributesMapper in
 * a callback handler and pass it to one private method. That method opens a read-only context and
 * runs the search. It can then sort the collected entries with LdapResultComparator, using keys
 * built from the sortBy description and the LDAP mapping configuration. Finally it hands either
 * every entry or only the requested page's entries to the handler, which returns them as a list.
 */
package com.alsabex.ldap.dao;

import com.alsabex.ldap.configuration.LdapMapping;
import com.alsabex.ldap.configuration.LdapMappingConfig;
import com.alsabex.ldap.translate.SearchSqlToLdapUtil;
import com.alsabex.ldap.util.LdapResultComparator;
import com.strongmvc.orm.hibernate.Page;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.PartialResultException;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;

import org.apache.commons.lang.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.ldap.core.AttributesMapper;
import org.springframework.ldap.core.AttributesMapperCallbackHandler;
import org.springframework.ldap.core.ContextMapperCallbackHandler;
import org.springframework.ldap.core.ContextSource;
import org.springframework.ldap.core.DirContextProcessor;
import org.springframework.ldap.core.LdapTemplate;
import org.springframework.ldap.core.NameClassPairCallbackHandler;
import org.springframework.ldap.core.SearchExecutor;
import org.springframework.ldap.support.LdapUtils;

public class LdapTemplateForSortPaged extends LdapTemplate {
	private static final Log log=LogFactory.getLog(LdapTemplateForSortPaged.class);
	/**
	 * Local copies of the parent's ignore flags, kept in step by the setters below, because the
	 * private search path reads these fields to decide whether to swallow an exception.
	 */
	private boolean ignorePartialResultException = false;
	private boolean ignoreNameNotFoundException = false;

	@SuppressWarnings({ "rawtypes","unchecked" })
	public LdapTemplateForSortPaged(ContextSource contextSource) {
		super(contextSource);
	}

	/**
	 * Overridden so the local copy changes together with the parent's value; calling only the
	 * parent's setter would leave this class's search path using the old value.
	 */
	@Override
	public void setIgnorePartialResultException(boolean ignore) {
		super.setIgnorePartialResultException(ignore);
		this.ignorePartialResultException = ignore;
	}

	@Override
	public void setIgnoreNameNotFoundException(boolean ignore) {
		super.setIgnoreNameNotFoundException(ignore);
		this.ignoreNameNotFoundException = ignore;
	}

	@SuppressWarnings({"rawtypes","unchecked","deprecation"})
	public List search(final String base, final String filter,
			final SearchControls controls, final AttributesMapper mapper,
			final DirContextProcessor processor, final Page page) {
		// Delegates with no sort, so the mapped objects come back in server order, cut to one page
		// when a page is given.
		AttributesMapperCallbackHandler handler = new AttributesMapperCallbackHandler(
				mapper);
		this.search(base, filter, controls, handler, processor, page,null);
		return handler.getList();
	}
	
	@SuppressWarnings({"rawtypes"})
	private List search(final String base, final String filter,
			final SearchControls controls, final AttributesMapper mapper,
			final DirContextProcessor processor, final Page page,final SearchSqlToLdapUtil sortBy) {
		AttributesMapperCallbackHandler handler = new AttributesMapperCallbackHandler(
				mapper);
		this.search(base, filter, controls, handler, processor, page,sortBy);
		return handler.getList();
	}
	
	@SuppressWarnings({"rawtypes"})
	public List search(final String base, final String filter,
			final SearchControls controls, final AttributesMapper mapper,
			final Page page,final SearchSqlToLdapUtil sortBy) {
		// Supplies a do-nothing processor so the shared search path can call preProcess and
		// postProcess without null checks.
		return search(base, filter, controls, mapper, new NullDirContextProcessor(), page,sortBy);
	}

	private void search(final String base, final String filter,
			final SearchControls controls,
			final NameClassPairCallbackHandler handler, final DirContextProcessor processor,final Page page,final SearchSqlToLdapUtil sortBy) {
		SearchExecutor se = new SearchExecutor() {
			public NamingEnumeration executeSearch(DirContext ctx)
					throws NamingException {
				return ctx.search(base, filter, controls);
			}
		};

		// The returning-object flag is forced only for context-mapper handlers, which need the
		// entry objects rather than just attributes.
		if (handler instanceof ContextMapperCallbackHandler) {
			assureReturnObjFlagSet(controls);
		}

		search(se, handler, processor,page,sortBy);
	}

	/* Search method with added handler single point of connect/close */
	private void search(SearchExecutor se,
			NameClassPairCallbackHandler handler, DirContextProcessor processor,final Page page,final SearchSqlToLdapUtil sortBy) {
		// The context opened here is closed in the finally block together with the result
		// enumeration, whether the search succeeds or fails.
		DirContext ctx = getContextSource().getReadOnlyContext();
		NamingEnumeration results = null;
		RuntimeException ex = null;
		try {
			/** 为支持排序，先将结果全部取出 */
			log.info("开始查询"+new Date());
			processor.preProcess(ctx);
			results = se.executeSearch(ctx);
			log.info("查询结束"+new Date());
			// With neither sort nor page, results stream straight to the handler without
			// buffering; otherwise every entry is held in a list first, since sorting and counting
			// need the full set.
			if(sortBy == null && page == null){
				while (results.hasMore()) {
					NameClassPair result = (NameClassPair) results.next();
					handler.handleNameClassPair(result);
				}
			}else{
				List<NameClassPair> lst = new ArrayList<NameClassPair>();
				while (results.hasMore()) {
					lst.add((NameClassPair) results.next());
				}
				/** 开始排序 */
				if(sortBy != null && sortBy.getSortBy() != null && sortBy.getSortBy().length != 0){
					List sortKeys = new ArrayList();
					List<LdapMapping> mapList = LdapMappingConfig.getInstance().getLdapMappingList();
					LdapMapping mapping = null;
					try {
						// getFrom() is loaded as a class name and matched against each configured
						// mapping's entry class; when several match, the last one in the list
						// wins. If the class cannot be loaded, mapping stays null and the raw
						// property names become the sort attributes.
						Class beanClass = this.getClass().getClassLoader().loadClass(sortBy.getFrom());
						if(mapList != null && !mapList.isEmpty()){
							for (LdapMapping mapper : mapList) {
								if(mapper.getEntryClass().isAssignableFrom(beanClass)){
									mapping = mapper;
								}
							}
						}
					} catch (ClassNotFoundException e) {}
					for (int i = 0; i < sortBy.getSortBy().length; i++) {
						String boSortByAttr = sortBy.getSortBy()[i];
						// Turns the bean property name into the LDAP attribute name through the
						// mapping. Without a mapping the property name is used as it is.
						String sortByAttr = mapping == null ? boSortByAttr : mapping.getLdapAttributeMappers().get(boSortByAttr);
						/** 解析属性类型 */
						String attrClass = "string";
						if(mapping != null){
							try {
								// The property type is read from its bean getter, so "age" looks
								// up getAge; a boxed or primitive int, long, float or double, or a
								// BigDecimal, marks the key "number", while any other type or a
								// missing getter keeps "string".
								Method method = mapping.getEntryClass().getMethod("get"+boSortByAttr.substring(0, 1).toUpperCase()+boSortByAttr.substring(1));
								if(method != null){
									Class fieldClass = method.getReturnType();
									if(Integer.class.isAssignableFrom(fieldClass)){
										attrClass = "number";
									}else if(int.class.isAssignableFrom(fieldClass)){
										attrClass = "number";
									}else if(Long.class.isAssignableFrom(fieldClass)){
										attrClass = "number";
									}else if(long.class.isAssignableFrom(fieldClass)){
										attrClass = "number";
									}else if(Float.class.isAssignableFrom(fieldClass)){
										attrClass = "number";
									}else if(float.class.isAssignableFrom(fieldClass)){
										attrClass = "number";
									}else if(Double.class.isAssignableFrom(fieldClass)){
										attrClass = "number";
									}else if(double.class.isAssignableFrom(fieldClass)){
										attrClass = "number";
									}else if(BigDecimal.class.isAssignableFrom(fieldClass)){
										attrClass = "number";
									}
								}
							} catch (SecurityException | NoSuchMethodException e) {}
						}
						// Each key is an attribute-name and type-tag pair, added in the order the
						// sort properties were listed.
						sortKeys.add(new String[]{sortByAttr,attrClass});
					}
					/** 构造LdapResultComparator */
					log.info("开始排序"+new Date());
					Collections.sort(lst,new LdapResultComparator(sortKeys));
					log.info("结束排序"+new Date());
				}
				if(page != null){
					log.info("开始分页"+new Date());
					/** 封装分页的信息 */
					int count = lst.size();
					// The total is taken from the whole result before slicing, so callers see the
					// full size even though only one page reaches the handler.
					page.setTotalCount(count);
					if(count != 0){
						// Page numbers start at 1: pageNo 3 with pageSize 10 gives n=20 and pn=30,
						// and with 25 results pn is clamped to 25, so entries 20 to 24 are
						// delivered.
						int n = (page.getPageNo()-1)*page.getPageSize();
						int pn = n+page.getPageSize();
						if(count < pn){
							pn = count;
						}
						for (int i = n; i < pn; i++) {
							NameClassPair result = lst.get(i);
							handler.handleNameClassPair(result);
						}
						log.info("结束分页"+new Date());
					}
				}else{
					for (int i = 0; i < lst.size(); i++) {
						NameClassPair result = lst.get(i);
						handler.handleNameClassPair(result);
					}
				}
			}
		} catch (NameNotFoundException e) {
			// When ignoring is enabled, a missing base is only logged and the search ends without
			// an error.
			if (ignoreNameNotFoundException) {
				log.warn("Base context not found, ignoring: " + e.getMessage());
			} else {
				ex = LdapUtils.convertLdapException(e);
			}
		} catch (PartialResultException e) {
			if (ignorePartialResultException) {
				log.debug(
						"PartialResultException encountered and ignored", e);
			} else {
				ex = LdapUtils.convertLdapException(e);
			}
		} catch (NamingException e) {
			// Any other naming error is converted to Spring's unchecked LDAP exception and held
			// until cleanup is done.
			ex = LdapUtils.convertLdapException(e);
		} finally {
			try {
				processor.postProcess(ctx);
			} catch (NamingException e) {
				// An error from postProcess is raised only when the search itself succeeded, so it
				// never hides the first exception.
				if (ex == null) {
					ex = LdapUtils.convertLdapException(e);
				} else {
					log.debug(
							"Ignoring Exception from postProcess, main exception thrown instead",
							e);
				}
			}
			// Cleanup runs before rethrowing so the context is released on every path; failures
			// while closing are swallowed in the helpers.
			closeContextAndNamingEnumeration(ctx, results);
			if (ex != null) {
				throw ex;
			}
		}
	}

	@SuppressWarnings({"deprecation"})
	private void assureReturnObjFlagSet(SearchControls controls) {
		//
		// Make sure the SearchControls has the RetObj flag set,
		// which is required when using a ContextMapper.
		//
		Validate.notNull(controls);
		if (!controls.getReturningObjFlag()) {
			log
			.info("The returnObjFlag of supplied SearchControls is not set "
					+ "but a ContextMapper is used - "
					+ "setting flag to true");
			// The caller's SearchControls object is changed in place, so the flag stays set for
			// later searches that reuse it.
			controls.setReturningObjFlag(true);
		}
	}
	
	private void closeContextAndNamingEnumeration(DirContext ctx,
			NamingEnumeration results) {
		// The enumeration is closed before the context it was read from.
		closeNamingEnumeration(results);
		closeContext(ctx);
	}
	
	private void closeContext(DirContext ctx) {
		if (ctx != null) {
			try {
				ctx.close();
			} catch (Exception e) {}
		}
	}
	
	private void closeNamingEnumeration(NamingEnumeration results) {
		if (results != null) {
			try {
				results.close();
			} catch (Exception e) {}
		}
	}
	
	/**
	 * A no-op processor for searches that need no request controls around them.
	 */
	private static final class NullDirContextProcessor implements
	DirContextProcessor {
		public void preProcess(DirContext ctx) throws org.springframework.ldap.NamingException {
		}

		public void postProcess(DirContext ctx) throws org.springframework.ldap.NamingException {
		}
	}
}
