/*
 * Stores and reads operation log records through a Hibernate DAO built from the injected session
 * factory. saveBaseLog persists one record in a writable transaction. queryBaseLog builds an HQL
 * query from whichever filters are given and returns one page of matches, newest first.
 * getLogInfoById loads a single record by its key.
 */
package com.alsabex.uums.baselog;

import com.alsabex.uums.bo.TUumsBaseLog;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.GenericDAOHibernate;
import com.strongmvc.orm.hibernate.Page;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 系统基础日志管理类.
 */
@Service
//默认将类中的所有public函数置为只读事务.
@Transactional(readOnly = true)
public class BaseLogManager implements IBaseLogManager {
	private GenericDAOHibernate<TUumsBaseLog, String> logDao;

	/**
	 * @param sessionFactory
	 *            用于创建logDao的sessionFactory
	 */
	@Autowired
	public void setSessionFactory(SessionFactory sessionFactory) {
		// logDao exists only after Spring calls this setter, and every other method in the class
		// depends on it.
		logDao = new GenericDAOHibernate<TUumsBaseLog, String>(sessionFactory,
				TUumsBaseLog.class);
	}

	/**
	 * 根据Id获取日志对象TUumsBaseLog.
	 * 
	 * @param logId
	 *            主键id.
	 * @return TUumsBaseLog对象.
	 */
	public TUumsBaseLog getLogInfoById(String logId) {
		return logDao.get(logId);
	}

	/**
	 * 保存系统基础日志信息对象.
	 * 
	 * @param baseLog
	 *            系统基础日志信息对象.
	 */
	@Transactional(readOnly = false)
	public void saveBaseLog(TUumsBaseLog baseLog) {
		if (baseLog == null || "".equals(baseLog)) {
			throw new SystemException("参数错误：参数baseLog不能为空!");
		}
		logDao.save(baseLog);
	}

	/**
	 * 获取指定用户名称和指定操作结果的日志.
	 * 
	 * @param page
	 * @param username
	 *            用户名称.
	 * @param result
	 *            操作结果.
	 * @return 满足条件的日志信息.
	 */
	public Page<TUumsBaseLog> queryBaseLog(Page<TUumsBaseLog> page, String username,String desc,
			String result) {
		// The "where 1=1" clause lets each optional filter be appended with a leading "and".
		StringBuffer hql = new StringBuffer(" from TUumsBaseLog t where 1=1 ");
		List<Object> paramList = new ArrayList<Object>(0);
		// Each filter appends its clause and its value in the same order, so the positional ?
		// markers line up with paramList. Null or empty filters add neither. For example, username
		// "li" with result "1" gives two clauses bound to "%li%" and "1".
		if (username != null && !"".equals(username)) {
			hql.append(" and t.logOpname like ?");
			paramList.add("%"+username+"%");
		}
		if (desc != null && !"".equals(desc)) {
			hql.append(" and t.logOpcontent like ?");
			paramList.add("%"+desc+"%");
		}
		if (result != null && !"".equals(result)) {
			hql.append(" and t.logOpresult=?");
			paramList.add(result);
		}
		hql.append(" and t.logOpname !=null ");
		hql.append(" and t.logOpcontent !=null ");
		
		// Sorting by start date descending puts the latest operations first on each page.
		hql.append(" order by t.logStartDate desc");
		
		return logDao.find(page,hql.toString(),paramList.toArray());
	}
}
