package com.alsabex.uums.usergroup;

import com.alsabex.uums.bo.TUumsBaseGroup;
import com.alsabex.uums.bo.TUumsBaseGroupUser;
import com.alsabex.uums.bo.TUumsBasePrivil;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.Page;

import java.io.IOException;
import java.util.List;

/*******************************************************************************
 * 定义群组管理服务接口方法
 * 
 */
public interface IGroupManager {

	/**
	 * 获取下级群组的编码
	 */
	public String getNextGroupCode(String parentGroupCode) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 检查群组编号(编码+名称),检查更新页面中的encode是否与数据库冲突
	 */
	public boolean compareCode(String groupCode) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 检查群组名称(编码+名称),检查更新页面中的datavalue是否与数据库冲突
	 */
	public boolean compareName(String groupName) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 获取群组对象
	 */
	public TUumsBaseGroup getGroupInfoByGroupId(String groupId)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 获取群组用户
	 */
	public List<TUumsBaseUser> getGroupUsers(String groupId, String isactive,String isdel)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 获取群组用户 获取群组下以及下级新的群组信息中所有用户信息
	 * 
	 * @param isactive
	 *            是否可用
	 * @param isdel
	 *            是否删除
	 * @return 群组用户列表
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBaseUser> getAllGroupUsers(String isactive,
			String isdel) throws DAOException, SystemException,
			ServiceException;

	/**
	 * Paged counterpart of getGroupUsers(groupId, isactive, isdel), with the same filters.
	 */
	public Page<TUumsBaseUser> getGroupUsers(Page<TUumsBaseUser> page,
			String groupId,String isactive,String isdel) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 获取群组用户 获取群组下以及下级新的群组信息中所有用户信息
	 * 
	 * @param page
	 *            分页基类
	 * @param isactive
	 *            是否可用
	 * @return 群组用户分页列表 Page<TUumsBaseUser>
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public Page<TUumsBaseUser> getAllGroupUsers(Page<TUumsBaseUser> page,
			String isactive,String isdel) throws DAOException, SystemException,
			ServiceException;

	/**
	 * 获取群组权限
	 */
	public List<TUumsBasePrivil> getGroupPrivilInfos(String groupId,
			String isactive) throws DAOException, SystemException,
			ServiceException;

	/**
	 * 带有分页信息查询群组信息
	 */
	public Page<TUumsBaseGroup> queryGroups(Page<TUumsBaseGroup> page,
			String isactive) throws DAOException, SystemException,
			ServiceException;

	/**
	 * 获取所有群组
	 */
	public List<TUumsBaseGroup> getAllGroupInfos() throws DAOException,
			SystemException, ServiceException;

	/**
	 * 根据是否可用查询群组
	 */
	public List<TUumsBaseGroup> queryGroups(String isactive)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 保存群组信息
	 */
	public void saveGroup(TUumsBaseGroup groupInfo, String childTogether)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 删除群组(级联删除群组树，删除群组用户关系，删除群组权限关系)
	 */
	public void deleteGroups(String groupIds) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 保存群组权限
	 */
	public void saveGroupPrivilsByPrivilIds(String groupId, String privilIds)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 保存所有群组权限
	 */
	public void saveGroupPrivilsByPrivilCodes(String groupId, String privilCodes)
			throws DAOException, SystemException, ServiceException;

	/**
	 * userIds arrives as one String rather than a List, like privilIds in the other save methods.
	 * The batch readers below take List<String> instead.
	 */
	public void saveGroupUsers(String groupId, String userIds)
			throws DAOException, SystemException, ServiceException;

	/**
	 * Argument order is source, then target. Swapping them copies privileges in the opposite
	 * direction.
	 */
	public void copyGroupPrivils(String sourceGroupId, String targetGroupId)
			throws DAOException, SystemException, ServiceException;

	/**
	 * Unlike getNextGroupCode, this takes no argument. It returns a boxed Long, and unboxing a
	 * null result into long throws NullPointerException.
	 */
	public Long getNextSequenceCode() throws DAOException, SystemException,
			ServiceException;

	/**
	 * 在树中移动群组
	 */
	public String moveGroupInTree(TUumsBaseGroup group, String moveDownOrUp)
			throws DAOException, SystemException, ServiceException;
	/**
	 * This is the only method in this interface that also declares IOException, so callers must
	 * catch or rethrow it besides the three service exceptions.
	 */
	public boolean checkCode(String code)throws DAOException, SystemException, ServiceException,IOException;
	
	/**
	 * A group is reached here by syscode, by id or by code. Each lookup takes a different key, so
	 * pass the kind of key the method name states.
	 */
	public TUumsBaseGroup getParentGroupByGroupSyscode(String syscode)throws DAOException, SystemException, ServiceException;
	
	public TUumsBaseGroup getParentGroupByGroupId(String groupId)throws DAOException, SystemException, ServiceException;
	
	public TUumsBaseGroup getGroupInfoByGroupCode(String groupcode)throws DAOException, SystemException, ServiceException;
	
	/**
	 * The ByHa variant below takes the same two arguments in the same order, plus a trailing
	 * haOrgId.
	 */
	public boolean checkParentIsExist(String code,String groupId)throws DAOException, SystemException, ServiceException;
	
	public boolean checkParentIsExistByHa(String code,String groupId,String haOrgId)throws DAOException, SystemException, ServiceException;
	
	/**
	 * 根据用户ID获取所属于用户组
	 * 
	 * @param userId用户ID
	 * @param isGroupactive群组是否可用
	 * @return List<TUumsBaseGroup>
	 * @throws DAOException
	 * @throws ServiceException
	 * @throws SystemException
	 */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseGroup> getGroupInfosByUserId(String userId,
			String isGroupactive) throws DAOException, ServiceException,
			SystemException;

	@SuppressWarnings("unchecked")
	public List<TUumsBaseGroup> getGroupInfosByUserIdByHa(String userId, String isGroupactive, String haOrgId) throws DAOException, ServiceException, SystemException;

	/**
	 * 查找子群组中最长的编码的长度
	 * 
	 * @param ruleType
	 * @return
	 */
	public int findChildCodeLength(String ruleType,String code) throws DAOException, SystemException, ServiceException;
		/**
	 * 获取群组用户 获取群组下以及下级新的群组信息中所有用户信息
	 * 
	 * @param isactive
	 *            是否可用
	 * @return 群组用户列表
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBaseUser> getAllGroupUsersByHa(String isactive,
			String isdel, String haOrgId) throws DAOException, SystemException,
			ServiceException;

	 /**
	 * 获取群组用户 获取群组下以及下级新的群组信息中所有用户信息
	 * 
	 * @param page
	 *            分页基类
	 * @param isactive
	 *            是否可用
	 * @return 群组用户分页列表 Page<TUumsBaseUser>
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public Page<TUumsBaseUser> getAllGroupUsersByHa(Page<TUumsBaseUser> page,
			String isactive, String isdel, String haOrgId)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 带有分页信息查询群组信息
	 * @param page  
	 * @param isactive
	 * @param haOrgId
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public Page<TUumsBaseGroup> queryGroupsByHa(Page<TUumsBaseGroup> page,
			String isactive, String haOrgId) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 获取所有群组
	 */
	public List<TUumsBaseGroup> getAllGroupInfosByHa(String haOrgId)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 根据是否可用查询群组
	 */
	public List<TUumsBaseGroup> queryGroupsByHa(String isactive, String haOrgId)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 保存群组信息
	 * @param groupInfo 群组信息
	 * @param childTogether 是否同时启用下级群组
	 * @param haOrgId 机构id
	 */
	public void saveGroupByHa(TUumsBaseGroup groupInfo, String childTogether,
			String haOrgId) throws DAOException, SystemException,
			ServiceException;

	  /**
     * 根据当前群组Id获取自身和子群组信息.
     * @param groupId当前群组Id
     * @param isGroupactive群组是否可用
     * @param haOrgId机构Id
     * @return 自身和子群组列表
     */
    @SuppressWarnings("unchecked")
    public List<TUumsBaseGroup> getSelfAndChildGroupInfosByGroupIdByHa(final String groupId, final String isGroupactive, final String haOrgId)
        throws DAOException, ServiceException, SystemException;

    /**
     * 根据当前群组编码获取自身和子群组信息.
     * @param groupCode当前群组编码
     * @param isGroupactive群组是否可用
     * @param haOrgId机构Id
     * @return 自身和子群组列表
     */
    @SuppressWarnings("unchecked")
    public List<TUumsBaseGroup> getSelfAndChildGroupInfosByGroupCodeByHa(final String groupCode, final String isGroupactive, final String haOrgId)
        throws DAOException, ServiceException, SystemException;
    
    /**
     * 根据用户ID获取所属于当前所选密级的用户组
     * @param userId用户ID
     * @param isGroupactive群组是否可用
     * @param haOrgId机构Id
     * @return List<TUumsBaseGroupUser>
     * @throws DAOException
     * @throws ServiceException
     * @throws SystemException
     */
    @SuppressWarnings("unchecked")
    public List<TUumsBaseGroupUser> getUserToGroupInfosByUserIdByHa(final String userId, final String isGroupactive, final String haOrgId)
        throws DAOException, ServiceException, SystemException;

    /**
     * 根据用户组Id获取用户组下的所有用户
     * @param groupId用户组Id
     * @return List<TUumsBaseGroupUser>
     * @throws DAOException
     * @throws ServiceException
     * @throws SystemException
     */
    @SuppressWarnings("unchecked")
    public List<TUumsBaseGroupUser> getUserToGroupInfosByGroupIdByHa(final String groupId, final String haOrgId) throws DAOException,
        ServiceException, SystemException;

	/**
	 * Takes the same packed userIds string as saveGroupUsers, with haOrgId appended as the last
	 * argument.
	 */
	public void saveGroupUsersByHa(String groupId, String userIds,String haOrgId) throws DAOException, SystemException, ServiceException;

	//根据orgId获得群组
	public List<TUumsBaseGroup> getGroupInfosByBaseOrgId(String baseOrgId)
			throws DAOException, ServiceException, SystemException ;
	/** 
	* @Title: saveGroupPrivilsByPrivilIdsByHa 
	* @Description: 根据当前登录用户的密级保存群组权限
	* @param groupId
	* @param privilIds
	* @throws DAOException
	* @throws SystemException
	* @throws ServiceException 
	*/
	public void saveGroupPrivilsByPrivilIdsByHa(String groupId,
			String privilIds) throws DAOException, SystemException,
			ServiceException;
	
	/**
	 * Batch read that takes a List<String> of user ids. It returns TUumsBaseGroupUser link rows,
	 * not group objects.
	 */
	public List<TUumsBaseGroupUser> getUserToGroupInfosByUserIds(List<String> userId, String isGroupactive) throws DAOException,
	ServiceException, SystemException;
    
    /**
     * Same filters as getGroupUsers(groupId, isactive, isdel), with the users limited to the
     * given system.
     */
    public List<TUumsBaseUser> getGroupUsersOfSystem(String groupId, String systemCode, String isactive, String isdel)
            throws DAOException, SystemException, ServiceException;
    
    /**
     * Paged form of the method above. After the Page it takes groupId, isactive and isdel, and
     * systemCode comes last.
     */
    public Page<TUumsBaseUser> getGroupUsersOfSystem(Page<TUumsBaseUser> page, String groupId, String isactive, String isdel,
            String systemCode) throws DAOException, SystemException, ServiceException;
}
