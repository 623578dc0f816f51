package com.alsabex.uums.areacodemanage;

import com.alsabex.uums.bo.TUumsBaseAreacode;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;

import java.util.List;

/**
 * <p> Title: 行政区划管理接口</p>
 * <p> Description:行政区划管理</p>
 */
public interface IAreaCodeManager {
	
	/**
	 * 根据具体区划代码获取区划信息
	 * @param areaCode String 区划代码
	 * @return TUumsBaseAreacode 区划po对象
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public abstract TUumsBaseAreacode getAreaInfoByAreaCode(String areaCode)throws DAOException,
	SystemException,ServiceException;
	/**
	 * 获取所有的区划代码
	 * @return List<TUumsBaseAreacode>
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public abstract List<TUumsBaseAreacode> getAllAreaCodes() throws DAOException,
	SystemException,ServiceException;
	/**
	 * 获取父code下的所有区划代码
	 * @param areacode
	 * @return List<TUumsBaseAreacode>
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public abstract List<TUumsBaseAreacode> getChildAreaCodes(String areacode) throws DAOException,
	SystemException,ServiceException;
}
