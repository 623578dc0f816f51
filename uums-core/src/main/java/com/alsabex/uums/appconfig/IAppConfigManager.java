package com.alsabex.uums.appconfig;

import com.alsabex.uums.bo.TUumsBaseAppConfig;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;

/**
 * 应用系统配置信息管理接口.
 */
public interface IAppConfigManager {
	
	/**
	 * 保存系统配置信息.
	 * 
	 * @param appConfig
	 * 					系统配置信息po对象
	 * @exception ServiceException
	 * 					应用
	 * @exception SystemException
	 * 					系统
	 * @exception DAOException
	 * 					DAO
	 */
	public abstract void saveAppConfig(TUumsBaseAppConfig appConfig)throws DAOException,
	SystemException,ServiceException;
	
	/**
	 * 获取系统最初的配置信息（默认的只有一条记录）.
	 * 
	 * @return TUumsBaseAppConfig
	 * 					系统配置信息对象
	 * @exception ServiceException
	 * 					应用
	 * @exception SystemException
	 * 					系统
	 * @exception DAOException
	 * 					DAO
	 */
	public abstract TUumsBaseAppConfig getAppConfig()throws DAOException,
	SystemException,ServiceException;

	/**
	 * 保存应用系统配置信息.
	 * 
	 * @param appConfig
	 * 					系统配置信息po对象
	 * @exception ServiceException
	 * @exception SystemException
	 * @exception DAOException
	 */
	public abstract void setAppConfig(TUumsBaseAppConfig appConfig)
			throws DAOException, SystemException, ServiceException;
}
