/*
 * Builds an HQL query over system log records from the optional filter fields of a
 * VoSystemLogQueryParameter. Every filter value is bound as a positional parameter. The paged
 * query and the list query share one builder, queryOrGetSystemLogs, and each casts its result.
 * Reads run in the class-level read-only transaction; delete and save override it with writable
 * transactions. The DAO exists only after Spring injects the session factory.
 */
package com.alsabex.uums.systemlog;

import com.alsabex.uums.bo.TUumsBaseLog;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.GenericDAOHibernate;
import com.strongmvc.orm.hibernate.Page;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 功能：对系统日志（TUumsBaseLog）进行业务处理接口实现。
 */
@Service
@Transactional(readOnly = true)
public class SystemLogManager implements ISystemLogManager {
	
	/**
	 * Stays null until setSessionFactory runs, and every query, save and delete goes through it.
	 */
	private GenericDAOHibernate<TUumsBaseLog, String> baseLogDAO = null;
	
	@Autowired
	public void setSessionFactory(SessionFactory sessionFactory) {
		baseLogDAO = new GenericDAOHibernate<TUumsBaseLog, String>(sessionFactory, TUumsBaseLog.class);
	}
	
	@Transactional(readOnly = false)
	public void deleteSystemLogs(String logIds) 
			throws DAOException, SystemException, ServiceException {
		String[] ids=null;
		// A trailing comma adds no id, so "a,b," deletes a and b. A null logIds throws
		// NullPointerException.
		ids = logIds.split(",");
		baseLogDAO.delete(ids);
	}

	/**
	 * Not part of the interface: pages through all logs with no filter.
	 */
	public Page<TUumsBaseLog> querySystemLogs(Page<TUumsBaseLog> page) 
			throws DAOException, SystemException, ServiceException {
		return baseLogDAO.findAll(page);		
	}
	
	@Transactional(readOnly = false)
	public void saveSystemLog(TUumsBaseLog boBaseLog) 
			throws DAOException, SystemException, ServiceException {
		baseLogDAO.save(boBaseLog);
	}
	
	// 将逗号分隔的各个值加入参数列表，返回对应个数的占位符
	private static String appendInParams(String values, List<Object> params) {
		StringBuilder sb = new StringBuilder();
		// The limit of -1 keeps empty pieces, so "a,,b" yields "?,?,?" and binds a, "" and b.
		// Values are not trimmed.
		for(String value : values.split(",", -1)) {
			if(sb.length() > 0) {
				sb.append(",");
			}
			sb.append("?");
			params.add(value);
		}
		return sb.toString();
	}
	
	/**
	 * With a null page, this returns the matching List; otherwise it returns the filled Page.
	 */
	protected Object queryOrGetSystemLogs(
			Page<TUumsBaseLog> page,
			VoSystemLogQueryParameter voParameter) 
			throws DAOException, SystemException, ServiceException {
		List<TUumsBaseLog> lstLog = null;
		Page<TUumsBaseLog> pageLog = null;
		
		try{
			java.util.Date dateLogOpdate1 = null, dateLogOpdate2 = null;
			SimpleDateFormat sdFormat = null;
			StringBuffer sbHQL = new StringBuffer();
			List<Object> params = new ArrayList<Object>();
			// A null parameter object adds no conditions, so every log matches.
			if(voParameter != null) {
				String sysIds = voParameter.getSysIds();
				if(sysIds!=null && sysIds.length()>0) {
					// Only later conditions get a leading "and". For example, sysIds plus logGrade
					// gives " baseLog.baseSystem.sysId in (?,?) and baseLog.logGrade = ?".
					if(sbHQL.length() > 0) {
						sbHQL.append(" and");
					}
					sbHQL.append(" baseLog.baseSystem.sysId in (").append(appendInParams(sysIds, params)).append(")");
				}
				String logOpdate1 = voParameter.getLogOpdate1();
				if(logOpdate1!=null && logOpdate1.length()>0) {
					// The input length picks the pattern: 8, 10, 14 or 19 characters; any other
					// length fails. A date-only value parses to midnight of that day.
					if(logOpdate1.length()==8) {
						sdFormat = new SimpleDateFormat("yyyyMMdd");
						dateLogOpdate1 = new Date(sdFormat.parse(logOpdate1).getTime());
					} else if(logOpdate1.length()==10) {
						sdFormat = new SimpleDateFormat("yyyy-MM-dd");
						dateLogOpdate1 = new Date(sdFormat.parse(logOpdate1).getTime());
					} else if(logOpdate1.length()==14) {
						sdFormat = new SimpleDateFormat("yyyyMMddHHmmss");
						dateLogOpdate1 = new Date(sdFormat.parse(logOpdate1).getTime());
					} else if(logOpdate1.length()==19) {
						sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						dateLogOpdate1 = new Date(sdFormat.parse(logOpdate1).getTime());
					} else {
						throw new SystemException("不可认别的日期格式。");
					}
					if(sbHQL.length() > 0) {
						sbHQL.append(" and");
					}
					// The lower bound is compared with each record's start time.
					sbHQL.append(" baseLog.logStartDate >= ?");
					params.add(dateLogOpdate1);
				}
				String logOpdate2 = voParameter.getLogOpdate2();
				if(logOpdate2!=null && logOpdate2.length()>0) {
					// The same length rules apply here. A date-only end bound means midnight, so
					// records that end later that day are excluded.
					if(logOpdate2.length()==8) {
						sdFormat = new SimpleDateFormat("yyyyMMdd");
						dateLogOpdate2 = new Date(sdFormat.parse(logOpdate2).getTime());
					} else if(logOpdate2.length()==10) {
						sdFormat = new SimpleDateFormat("yyyy-MM-dd");
						dateLogOpdate2 = new Date(sdFormat.parse(logOpdate2).getTime());
					} else if(logOpdate2.length()==14) {
						sdFormat = new SimpleDateFormat("yyyyMMddHHmmss");
						dateLogOpdate2 = new Date(sdFormat.parse(logOpdate2).getTime());
					} else if(logOpdate2.length()==19) {
						sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						dateLogOpdate2 = new Date(sdFormat.parse(logOpdate2).getTime());
					} else {
						throw new SystemException("不可认别的日期格式。");
					}
					if(sbHQL.length() > 0) {
						sbHQL.append(" and");
					}
					// The upper bound is compared with each record's end time, not its start time.
					sbHQL.append(" baseLog.logEndDate <= ?");
					params.add(dateLogOpdate2);
				}
				String logOpIds = voParameter.getLogOpIds();
				if(logOpIds!=null && logOpIds.length()>0) {
					if(sbHQL.length() > 0) {
						sbHQL.append(" and");
					}
					sbHQL.append(" baseLog.logOpid in (").append(appendInParams(logOpIds, params)).append(")");
				}
				String logOpIp = voParameter.getLogOpIp();
				if(logOpIp!=null && logOpIp.length()>0) {
					if(sbHQL.length() > 0) {
						sbHQL.append(" and");
					}
					// No wildcards are added, so the caller must supply % for a partial match.
					// Without it, like behaves as equality.
					sbHQL.append(" baseLog.logOpip like ?");
					params.add(logOpIp);
				}
				String logGrade = voParameter.getLogGrade();
				if(logGrade!=null && logGrade.length()>0) {
					if(sbHQL.length() > 0) {
						sbHQL.append(" and");
					}
					sbHQL.append(" baseLog.logGrade = ?");
					params.add(logGrade);
				}
				String logOpcontent = voParameter.getLogOpcontent();
				if(logOpcontent!=null && logOpcontent.length()>0) {
					if(sbHQL.length() > 0) {
						sbHQL.append(" and");
					}
					sbHQL.append(" baseLog.logOpcontent like ?");
					params.add(logOpcontent);
				}
				String logOpresult = voParameter.getLogOpresult();
				if(logOpresult!=null && logOpresult.length()>0) {
					if(sbHQL.length() > 0) {
						sbHQL.append(" and");
					}
					sbHQL.append(" baseLog.logOpresult = ?");
					params.add(logOpresult);
				}				
			}
			
			// The where clause is added only when at least one condition was built.
			String hql = new StringBuilder("from TUumsBaseLog as baseLog")
			.append(sbHQL.length()>0?(" where "+sbHQL.toString()):"").toString();
	
			Object[] values = params.toArray();
			if(page != null) {
				pageLog = baseLogDAO.find(page, hql, values);				
			} else {
				lstLog = baseLogDAO.find(hql, values);
			}
		}catch(ServiceException ex) {
			throw ex;
		}catch(DAOException ex) {
			throw ex;
		}catch(SystemException ex) {
			throw ex;
		}catch(Exception ex) {
			throw new SystemException(ex);		
		}
		
		return lstLog!=null?lstLog:pageLog;	
	}
	
	public List<TUumsBaseLog> getSystemLogs(VoSystemLogQueryParameter voParameter) 
			throws DAOException, SystemException, ServiceException {			
		// A null page sends the shared method down the list branch, so the result is the List.
		return (List<TUumsBaseLog>)queryOrGetSystemLogs(null, voParameter);
	}

	public Page<TUumsBaseLog> querySystemLogs(Page<TUumsBaseLog> page,	VoSystemLogQueryParameter voParameter) 
			throws DAOException, SystemException, ServiceException {
			return  (Page<TUumsBaseLog>)queryOrGetSystemLogs(page, voParameter);
	}
}
