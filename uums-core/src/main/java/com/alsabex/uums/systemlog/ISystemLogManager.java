/*
 * Business operations on system log records: a filtered query returned as a page or as a full
 * list, and deletion by id.
 */
package com.alsabex.uums.systemlog;

import com.alsabex.uums.bo.TUumsBaseLog;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.Page;

import java.util.List;

/**
 * 功能：对系统日志（TUumsBaseLog）进行业务处理接口。
 */
public interface ISystemLogManager {
	/**
	 * Fills the given page with the logs that match every non-empty field of voParameter.
	 */
	public Page<TUumsBaseLog> querySystemLogs(
			Page<TUumsBaseLog> page,
			VoSystemLogQueryParameter voParameter)
	throws DAOException, SystemException, ServiceException;
	public List<TUumsBaseLog> getSystemLogs(
			VoSystemLogQueryParameter voParameter)
	throws DAOException, SystemException, ServiceException;
	/**
	 * logIds is a comma-separated list of record ids.
	 */
	public void deleteSystemLogs(String logIds) throws DAOException, SystemException, ServiceException;
}
