package com.alsabex.uums.baselog;

import com.alsabex.uums.bo.TUumsBaseLog;
import com.strongmvc.orm.hibernate.Page;

/**
 * <p> Title: 系统基础日志Manager接口</p>
 * <p> Description: 系统基础日志管理</p>
 */
public interface IBaseLogManager {
	/**
	 * 保存基础日志信息对象.
	 * @param baseLog 对象TUumsBaseLog的实例.
	 */
	public abstract void saveBaseLog(TUumsBaseLog baseLog);
	/**
	 * 获取指定用户名称和指定操作结果的日志.
	 * @param username 用户名称.
	 * @param result 操作结果.
	 * @return 满足条件的日志信息.
	 */
	public abstract Page<TUumsBaseLog> queryBaseLog(Page<TUumsBaseLog> page, String username,String desc,
			String result);
	/**
	 * 根据Id获取日志对象TUumsBaseLog
	 * @param logId 主键id
	 * @return TUumsBaseLog对象
	 */
	public abstract TUumsBaseLog getLogInfoById(String logId);
}
