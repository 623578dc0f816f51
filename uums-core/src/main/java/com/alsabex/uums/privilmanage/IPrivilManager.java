package com.alsabex.uums.privilmanage;

import com.alsabex.uums.bo.TUumsBasePrivil;
import com.alsabex.uums.bo.TUumsBasePrivilType;
import com.alsabex.uums.bo.TUumsBaseUserPrivil;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.Page;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 功能：权限管理
 */
public interface IPrivilManager{

    /**
     * Returns TUumsBasePrivil records and takes no filter argument at all. Unlike the other
     * lookups in this interface, it is not narrowed by user, system, orgHa or privilege code.
     */
    public List<TUumsBasePrivil> getAll()
		throws DAOException, SystemException, ServiceException;
    

    /** 
     * 确定指定的权限节点，删除后，是否还会有相同编码的同胞权限。
     * 如果删除后，只剩0或1个同编码权限，则返回 false；
     * 否则，返回 true。
     */ 
    public boolean compareCode(String privilCode)
		throws DAOException, SystemException, ServiceException;   
	
	
    /**
     * 根据父节点编码获取下一级的Code编码
     *
     * @param parentCode 父节点的编码
     * @return 返回同级节点的新编码的编码序号.
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
	public String getNextPrivilCode(String parentCode) 
			throws DAOException, SystemException, ServiceException; 
              
    /** 
     * 根据权限id获取权限对象实例
     * @param privilId 
     * @return TUumsBasePrivil
     */  
    public TUumsBasePrivil getPrivilInfoByPrivilId(String privilId)
		throws DAOException, SystemException, ServiceException;
    
    /** 
     * 获取初始赋权时的用户权限集合
     * @param userId 
     * @return List<TUumsBasePrivil>
     */  
    public List<TUumsBasePrivil> getInitDelegationPrivilInfoByUserId(String userId, String isPrivilactive,String isGroupactive,String isRoleactive, String privilSyscode,String systemId,String abroleId)
		throws DAOException, SystemException, ServiceException;

    /** 
     * 获取用户权限集合
     * @param userLoginName 
     * @return List<TUumsBasePrivil>
     */  
    public List<TUumsBasePrivil> getPrivilInfosByUserLoginName(String userLoginName, String isPrivilactive,String isGroupactive,String isRoleactive)
		throws DAOException, SystemException, ServiceException;
    
    /** 
     * 获取管理用户权限
     * @param userId 
     * @return List<TUumsBasePrivil>
     */  
    public List<TUumsBasePrivil> getAdminPrivilInfosByUserId(String userId, String isPrivilactive,String isGroupactive ,String isRoleactive)
		throws DAOException, SystemException, ServiceException;
    
    /** 
     * 查询权限信息（分页显示）
     * @param page
     * @param isactive 
     * @return Page<TUumsBasePrivil>
     */
    public Page<TUumsBasePrivil> queryPrivils(Page<TUumsBasePrivil> page ,String isactive)
		throws DAOException, SystemException, ServiceException;
    
    
    /** 
     * 修改或添加权限信息(字符串中带有id的就修改,不带的就添加)
     * @param privil、childTogether 
     * @return void
     */  
    @Transactional(readOnly=false)
    public void savePrivil(TUumsBasePrivil privil ,String childTogether  )
		throws DAOException, SystemException, ServiceException;
    
    /** 
     * 获取指定功能权限编码（privilSyscode)的父权限对象实例
     * @param privilSyscode 
     * @return TUumsBasePrivil
     */ 
    public TUumsBasePrivil getParentPrivilByPrivilSyscode(String privilSyscode) 
	throws DAOException, SystemException, ServiceException;
    
    /**
     * 获取指定功能权限编码的父权限
     * @param privilId
     * @return
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public TUumsBasePrivil getParentPrivilByPrivilId(String privilId)
    	throws DAOException, SystemException, ServiceException;
    
    /**
     * 获取指定的功能权限编码的功能权限对象
     * @param privilSyscode
     * @return
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public TUumsBasePrivil getPrivilInfoByPrivilSyscode(String privilSyscode) 
    	throws DAOException, SystemException, ServiceException;

    /**
     * 删除多个权限
     * @return void
     */
    @Transactional(readOnly=false)
    public void deletePrivils(String privilIds)
		throws DAOException, SystemException, ServiceException;
    
    /** 
     * 获取初始赋权时的用户权限集合
     * @param userId 
     * @return List<TUumsBasePrivil>
     */  
    public List<TUumsBasePrivil> getPrivilInfosByUserId(String userId, String isPrivilactive,String isGroupactive, String isRoleactive)
			throws DAOException, SystemException, ServiceException;
    
    /** 
     * 在权限树中移动权限位置
     * @param privil 
     * @param upOrDown 
     * @return String
     */  
    @Transactional(readOnly=false)
	public String movePrivilPositionInTree(TUumsBasePrivil privil, String upOrDown)
			throws DAOException, SystemException, ServiceException ;

	/** 
     * 在权限分类树中移动权限位置
     * @param privil 
     * @param upOrDown 
     * @return String
     */  
    @Transactional(readOnly=false)
	public String movePrivilPositionInPrivilTypeTree(TUumsBasePrivil privil, String upOrDown)
			throws DAOException, SystemException, ServiceException ;

	/**
     * 获取新的资源序列编码
     * @return
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
public Long getNextSequenceCode() throws DAOException, SystemException,
				ServiceException;
	
	
	/**
	 * 检查权限编码是否已经存在
	 * @param privilCode
	 * @return
	 */
	public boolean checkCode(String privilCode) throws DAOException, SystemException, ServiceException;
	
	/**
	 * 判断父节点是否存在，不存在返回false，存在返回true
	 * @param privilCode 自身所输入的编码
	 * @param privilId 自身的权限ID
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public boolean checkParentIsExist(String privilCode, String privilId) throws DAOException, SystemException, ServiceException;
	/**
	 * 根据用户ID取得用户直接拥有的权限
	 * @param userId
	 * @param isPrivilactive
	 * @return
	 * @throws DAOException
	 * @throws ServiceException
	 * @throws SystemException
	 */
	public List<TUumsBasePrivil> getUserPrivilsByUserId(String userId, String isPrivilactive) throws DAOException, ServiceException, SystemException;

	/**
	 * 根据id获取权限分类
	 * @param privilTypeId
	 * @return
	 * @throws DAOException
	 * @throws ServiceException
	 * @throws SystemException
	 */
	public TUumsBasePrivilType getPrivilTypeById(String privilTypeId) throws DAOException, ServiceException, SystemException;
	
	/**
	 * 根据资源查询该资源最大的排序编码
	 * @return
	 * @throws DAOException
	 * @throws ServiceException
	 * @throws SystemException
	 */
	public Long getNextPrivilTypeSequence() throws DAOException, ServiceException, SystemException;
	
	/**
	 * Writes a single privilege type. readOnly=false is needed because the transaction changes
	 * data. getNextPrivilTypeSequence is the lookup that gives the next sort value for a new type.
	 */
	@Transactional(readOnly=false)
	public void savePrivilType(TUumsBasePrivilType privilType) throws DAOException, ServiceException, SystemException;

	/**
	 * Removes the privilege types whose ids are passed together in one String, in the same style
	 * as deletePrivils. readOnly=false is needed because the transaction deletes data.
	 */
	@Transactional(readOnly=false)
	public void delPrivilTypes(String privilTypeIds) throws DAOException, ServiceException, SystemException;
	
	/**
	 * Looks up privileges by privilCode, filtered by isPrivilactive. getPrivilInfosByPrivilCodeAndSystem
	 * below takes the same two values plus a systemCode, for callers that need the result limited
	 * to one system.
	 */
	public List<TUumsBasePrivil> getPrivilInfosByPrivilCode(String privilCode, String isPrivilactive)
			throws DAOException, ServiceException, SystemException;
	
	/**
	 * Same lookup as getPrivilInfosByPrivilCode, with a systemCode argument placed between
	 * privilCode and isPrivilactive. Keep the argument order in mind, since all three parameters are
	 * Strings and a swap will still compile.
	 */
	public List<TUumsBasePrivil> getPrivilInfosByPrivilCodeAndSystem(String privilCode,String systemCode, String isPrivilactive)
			throws DAOException, ServiceException, SystemException; 
	
	  /**
     * 获取指定 privilId 的权限节点，及其下级（孙级，曾孙级……）权限。
     * 
     * @param privilId
     * @return
     */
    public List<TUumsBasePrivil> getSelfAndChildPrivilInfosByPrivilId(String privilId, String isPrivilactive)
		throws DAOException, ServiceException, SystemException;
	
    /**
     * 获取指定 privilSyscode 的权限节点，及其下级（孙级，曾孙级……）权限。
     * 
     * @param privilSyscode
     * @return
     */
    public List<TUumsBasePrivil> getSelfAndChildPrivilInfosByPrivilCode(String privilSyscode, String isPrivilactive)
		throws DAOException, ServiceException, SystemException;   
    
    /**
     * Admin privilege lookup for one user and one privilege code, limited to systemCode and filtered
     * by isPrivilactive. isGroupactive and isRoleactive are passed through as Strings, as in
     * getAdminPrivilInfosByUserId. Every parameter is a String, so the compiler will not catch
     * arguments given in the wrong order.
     */
    public List<TUumsBasePrivil> getAdminPrivilInfosByUserAndPrivilAndSystem(String userId, String privilCode, String systemCode, String isPrivilactive,
			String isGroupactive, String isRoleactive)
		throws DAOException, SystemException, ServiceException;
    
    /**
     * Same as getAdminPrivilInfosByUserAndPrivilAndSystem, but with no systemCode argument. The
     * other parameters keep the same order: userId, privilCode, isPrivilactive, isGroupactive, isRoleactive.
     */
    public List<TUumsBasePrivil> getAdminPrivilInfosByUserAndPrivil(String userId, String privilCode, String isPrivilactive,
			String isGroupactive, String isRoleactive)
		throws DAOException, SystemException, ServiceException;
    
    /**
     * orgHa-scoped form of getPrivilInfosByUserLoginName. It takes the same four arguments in the
     * same order, with orgHa added last. All five are Strings, so keep the order when switching
     * between the two.
     */
    public List<TUumsBasePrivil> getPrivilInfosByUserLoginNameByHa(String userLoginName, String isPrivilactive,
			String isGroupactive, String isRoleactive, String orgHa) 
		throws DAOException, SystemException, ServiceException;
    
    /**
     * 获取用户权限集合
     * @param userId 
     * @param isPrivilactive （是否包括启用的权限1:包括；0:不包括;-1:全部）
     * @param isGroupactive （是否包括启用的组1:包括；0:不包括;-1:全部）
     * @param isRoleactive （是否包括启用的角色；1:包括；0:不包括;-1:全部）
     * @param orgId （组织机构ID）
     * @return List<TUumsBasePrivil>
     */
    public List<TUumsBasePrivil> getPrivilInfosByUserIdAndOrgId(String userId, String isPrivilactive, String isGroupactive, String isRoleactive, String orgId) 
    	throws DAOException, SystemException, ServiceException;
    
    /**
     * 按权限分配用户获取权限列表
     * @param userId 用户ID 
     * @return
     */
    public List<TUumsBaseUserPrivil> getAllUserPrivilsByUserId(String userId)
		throws DAOException, ServiceException, SystemException;	
    
    /**
     * 按权限分配用户获取权限列表
     * @param userId 用户ID 
     * @param orgId 组织ID 
     * @return
     */
    public List<TUumsBaseUserPrivil> getUserPrivilsByUserIdAndOrgId(String userId, String orgId)
		throws DAOException, ServiceException, SystemException;
    
    /**
     * 查询用户对应的角色权限
     * @param userIds
     * @param isPrivilactive
     * @return
     * @throws DAOException
     * @throws ServiceException
     * @throws SystemException
     */
    public List<TUumsBaseUserPrivil> getUserToPrivilsByUserIds(List<String> userIds, String isPrivilactive)
		throws DAOException, ServiceException, SystemException;
}
