/*
 * Stand-in for the outside framework class com.strongmvc.orm.hibernate.GenericDAOHibernate, which
 * can't be had: a DAO for one entity class over the SessionFactory it is given, working in the
 * session of the current (Spring-managed) transaction. Built for Object.class it serves any entity.
 */
package com.strongmvc.orm.hibernate;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

public class GenericDAOHibernate<T, PK extends Serializable> implements IGenericDAO<T, PK> {

	private final SessionFactory sessionFactory;
	private final Class<T> entityClass;

	public GenericDAOHibernate(SessionFactory sessionFactory, Class<T> entityClass) {
		this.sessionFactory = sessionFactory;
		this.entityClass = entityClass;
	}

	public Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@SuppressWarnings("unchecked")
	public T get(PK id) {
		return (T) getSession().get(entityClass, id);
	}

	/** Saves or updates one entity, or each entity of a collection. */
	public void save(T entity) {
		if (entity instanceof Collection) {
			for (Object each : (Collection<?>) entity) {
				getSession().saveOrUpdate(each);
			}
		} else {
			getSession().saveOrUpdate(entity);
		}
	}

	/** Inserts a new entity. */
	public void insert(T entity) {
		getSession().save(entity);
	}

	/** Deletes one entity, or each entity of a collection. */
	public void delete(T entity) {
		if (entity instanceof Collection) {
			for (Object each : (Collection<?>) entity) {
				getSession().delete(each);
			}
		} else {
			getSession().delete(entity);
		}
	}

	/** Deletes the entities with these ids; an id that names no row is passed over. */
	public void delete(PK[] ids) {
		for (PK id : ids) {
			Object entity = getSession().get(entityClass, id);
			if (entity != null) {
				getSession().delete(entity);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public List<T> findAll() {
		return getSession().createCriteria(entityClass).list();
	}

	public Page<T> findAll(Page<T> page) {
		return find(page, "from " + entityClass.getName());
	}

	/** Runs an HQL query whose "?" parameters are bound, in order, from values. */
	@SuppressWarnings("unchecked")
	public List<T> find(String hql, Object... values) {
		return createQuery(hql, values).list();
	}

	/**
	 * Runs an HQL query for one page; with page.isAutoCount() the total comes from a count over the
	 * query's from/where part.
	 */
	@SuppressWarnings("unchecked")
	public Page<T> find(Page<T> page, String hql, Object... values) {
		if (page.isAutoCount()) {
			String countHql = hql;
			int from = countHql.toLowerCase().indexOf("from ");
			countHql = countHql.substring(from);
			int order = countHql.toLowerCase().lastIndexOf("order by");
			if (order > 0) {
				countHql = countHql.substring(0, order);
			}
			Number count = (Number) createQuery("select count(*) " + countHql, values).uniqueResult();
			page.setTotalCount(count.intValue());
		}
		Query query = createQuery(hql, values);
		if (page.isFirstSetted()) {
			query.setFirstResult(page.getFirst());
		}
		if (page.isPageSizeSetted()) {
			query.setMaxResults(page.getPageSize());
		}
		page.setResult(query.list());
		return page;
	}

	private Query createQuery(String hql, Object... values) {
		Query query = getSession().createQuery(hql);
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				query.setParameter(i, values[i]);
			}
		}
		return query;
	}
}
