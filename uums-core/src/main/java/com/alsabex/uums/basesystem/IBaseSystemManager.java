package com.alsabex.uums.basesystem;

import com.alsabex.uums.bo.TUumsBaseSysmanager;
import com.alsabex.uums.bo.TUumsBaseSystem;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.Page;

import java.util.Date;
import java.util.List;

/**
 * 业务模块接口
 * */
public interface IBaseSystemManager {
	// 根据业务模块ID获取业务模块信息
	public TUumsBaseSystem getSystemBySystemId(String systemId) throws DAOException,
		SystemException, ServiceException;

	// 根据业务模块codes获取业务模块信息列表
	public List<TUumsBaseSystem> getSystemBySystemCodes(String systemCodes) throws DAOException,
		SystemException, ServiceException;

	/**
	 * Looks up a single module by one code. Returns null when there is no match and throws
	 * SystemException on a null or empty code.
	 */
	public TUumsBaseSystem getSystemBySystemCode(String systemCode) throws DAOException,
	SystemException, ServiceException;

	// 获取当前用户有管理权限的业务模块列表
	public List<TUumsBaseSystem> getCurrentUserSystems(String systemIsactive) throws DAOException,
		SystemException, ServiceException;

	// 获取所有的业务模块列表
	public List<TUumsBaseSystem> getAllSystems() throws DAOException, SystemException,
		ServiceException;

	// 获取所有有效和无效的业务模块列表
	public List<TUumsBaseSystem> querySystems(String systemIsactive) throws DAOException,
		SystemException, ServiceException;

	/**
	 * Filters modules by code and name, which are matched as contained text, by state, and by
	 * optional start and end dates. Empty filters match everything, and a state other than "1" or
	 * "0" matches both states.
	 */
	public List<TUumsBaseSystem> querySystems(String selectsystemCode, String selectsystemname, String systemisact, Date startDate, Date endDate) 
	throws DAOException, SystemException, ServiceException;

	// 获取所有有效和无效的业务模块列表(分页)
	public Page<TUumsBaseSystem> querySystems(Page<TUumsBaseSystem> page, String systemIsactive)
		throws DAOException, SystemException, ServiceException;

	/**
	 * This is the paged form of the filtered query above. The page must not be null; the filled
	 * page is returned.
	 */
	public Page<TUumsBaseSystem> querySystems(Page<TUumsBaseSystem> page, String selectsystemCode, String selectsystemname, String systemisact, Date startDate, Date endDate) 
	throws DAOException, SystemException, ServiceException;
	
	// 保存或更新业务模块信息
	public void saveSystem(TUumsBaseSystem system, String systemisActive) throws DAOException,
		SystemException, ServiceException;

	// 删除业务模块信息
	public void deleteSystems(String sysIds) throws DAOException, SystemException, ServiceException;

	// 验证业务模块编码唯一性
	public boolean compareCode(String code) throws DAOException, SystemException, ServiceException;

    /**
     * 动态验证业务模块编码唯一性
     * 
     * @param code
     * @return boolean
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public boolean checkCode(String code) throws DAOException, SystemException, ServiceException;
    
	// 获取下一个序列号
	public Long getNextSequenceCode() throws DAOException, SystemException, ServiceException;
	
	/**
	 * 获取下一个模块编码
	 * 
	 * @return String
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public String getNextSystemCode() throws DAOException, SystemException, ServiceException;
	
    /**
     * 根据业务模块ID获取被相应业务模块关联的所有用户的用户ID列表
     * 
     * @param sysId
     * 
     * @return List<String>
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<String> getUserIdsBySysId(String sysId) throws DAOException, SystemException,
        ServiceException;

    /**
     * 根据业务模块ID获取系统管理员信息列表
     * 
     * @param sysId
     * 
     * @return List<TUumsBaseSysmanager>
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseSysmanager> getSystemUserBySysId(String sysId) throws DAOException,
        SystemException, ServiceException;
    
    /**
     * 根据userId获取关联的系统信息列表
     * 
     * @param userId
     * 
     * @return List<TUumsBaseSysmanager>
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseSysmanager> getSystemUserByUserId(String userId) throws DAOException,
    SystemException, ServiceException;

    /**
     * 根据用户Id列表和系统Id列表获取用户-系统(系统管理员)信息列表
     * 
     * @param userIdLst
     * @param sysIdLst
     * 
     * @return List<TUumsBaseSysmanager>
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseSysmanager> getSystemUserByUserIdsAndSysIds(List<String> userIdLst,
        List<String> sysIdLst) throws DAOException, SystemException, ServiceException;

    /**
     * 根据用户Id列表查询用户所关联的系统信息列表
     * 
     * @param userIdLst
     * @param isSystemActive
     * 
     * @return List<TUumsBaseSysmanager>
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseSysmanager> getUserToSystemsByUserIds(List<String> userIdLst,
        String isSystemActive) throws DAOException, SystemException, ServiceException;
}
