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
	public List<TUumsBaseUser> getGroupUsers(String groupId, String systemCode,String userName)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 获取群组用户 获取群组下以及下级新的群组信息中所有用户信息
	 * 
	 * @param groupCode
	 *            群组编码
	 * @param systemCode
	 *            系统编码
	 * @return 群组用户列表
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBaseUser> getAllGroupUsers(String groupCode,
			String systemCode) throws DAOException, SystemException,
			ServiceException;

	/**
	 * Paged counterpart of getGroupUsers(groupId, systemCode, userName). This overload filters by
	 * status instead of userName, so neither form alone covers both filters; getGroupUsersOfSystem
	 * takes both.
	 */
	public Page<TUumsBaseUser> getGroupUsers(Page<TUumsBaseUser> page,
			String groupId,String systemCode,String status) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 获取群组用户 获取群组下以及下级新的群组信息中所有用户信息
	 * 
	 * @param page
	 *            分页基类
	 * @param groupCode
	 *            群组编码
	 * @return 群组用户分页列表 Page<TUumsBaseUser>
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public Page<TUumsBaseUser> getAllGroupUsers(Page<TUumsBaseUser> page,
			String groupCode,String systemCode) throws DAOException, SystemException,
			ServiceException;

	/**
	 * 获取群组权限
	 */
	public List<TUumsBasePrivil> getGroupPrivilInfos(String groupId,
			String systemCode) throws DAOException, SystemException,
			ServiceException;

	/**
	 * 带有分页信息查询群组信息
	 */
	public Page<TUumsBaseGroup> queryGroups(Page<TUumsBaseGroup> page,
			String datavalue) throws DAOException, SystemException,
			ServiceException;

	/**
	 * 获取所有群组
	 */
	public List<TUumsBaseGroup> getAllGroupInfos() throws DAOException,
			SystemException, ServiceException;

	/**
	 * 根据groupname模糊查询群组
	 */
	public List<TUumsBaseGroup> queryGroups(String datavalue)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 保存群组信息
	 */
	public void saveGroup(TUumsBaseGroup groupInfo, String parentId)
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
	public String moveGroupInTree(TUumsBaseGroup group, String targetParentId)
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
	 * haCode.
	 */
	public boolean checkParentIsExist(String parentId,String sycode)throws DAOException, SystemException, ServiceException;
	
	public boolean checkParentIsExistByHa(String parentId,String sycode,String haCode)throws DAOException, SystemException, ServiceException;
	
	/**
	 * 根据用户ID获取所属于用户组
	 * 
	 * @param userId用户ID
	 * @param systemCode系统编码
	 * @return List<TUumsBaseGroup>
	 * @throws DAOException
	 * @throws ServiceException
	 * @throws SystemException
	 */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseGroup> getGroupInfosByUserId(String userId,
			String systemCode) throws DAOException, ServiceException,
			SystemException;

	@SuppressWarnings("unchecked")
	public List<TUumsBaseGroup> getGroupInfosByUserIdByHa(String userId, String systemCode, String haCode) throws DAOException, ServiceException, SystemException;

	/**
	 * 查找子群组中最长的编码的长度
	 * 
	 * @param parentGroupId
	 * @return
	 */
	public int findChildCodeLength(String parentGroupId,String syscode) throws DAOException, SystemException, ServiceException;
		/**
	 * 获取群组用户 获取群组下以及下级新的群组信息中所有用户信息
	 * 
	 * @param groupId
	 *            群组id
	 * @return 群组用户列表
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBaseUser> getAllGroupUsersByHa(String groupId,
			String sysCode, String haCode) throws DAOException, SystemException,
			ServiceException;

	 /**
	 * 获取群组用户 获取群组下以及下级新的群组信息中所有用户信息
	 * 
	 * @param page
	 *            分页基类
	 * @param groupId
	 *            群组id
	 * @return 群组用户分页列表 Page<TUumsBaseUser>
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public Page<TUumsBaseUser> getAllGroupUsersByHa(Page<TUumsBaseUser> page,
			String groupId, String systemCode, String haCode)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 带有分页信息查询群组信息
	 * @param page  
	 * @param datavalue
	 * @param haCode
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public Page<TUumsBaseGroup> queryGroupsByHa(Page<TUumsBaseGroup> page,
			String datavalue, String haCode) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 获取所有群组
	 */
	public List<TUumsBaseGroup> getAllGroupInfosByHa(String haCode)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 根据groupname模糊查询群组
	 */
	public List<TUumsBaseGroup> queryGroupsByHa(String datavalue, String haCode)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 保存群组信息
	 * @param groupInfo 群组信息
	 * @param parentId 父群组id
	 * @param haCode 密级标记
	 */
	public void saveGroupByHa(TUumsBaseGroup groupInfo, String parentId,
			String haCode) throws DAOException, SystemException,
			ServiceException;

	  /**
     * 根据当前群组Id获取自身和子群组信息.
     * @param groupId当前群组Id
     * @param systemCode系统编码
     * @param haCode密级标记
     * @return 自身和子群组列表
     */
    @SuppressWarnings("unchecked")
    public List<TUumsBaseGroup> getSelfAndChildGroupInfosByGroupIdByHa(final String groupId, final String systemCode, final String haCode)
        throws DAOException, ServiceException, SystemException;

    /**
     * 根据当前群组编码获取自身和子群组信息.
     * @param groupCode当前群组编码
     * @param systemCode系统编码
     * @param haCode密级标记
     * @return 自身和子群组列表
     */
    @SuppressWarnings("unchecked")
    public List<TUumsBaseGroup> getSelfAndChildGroupInfosByGroupCodeByHa(final String groupCode, final String systemCode, final String haCode)
        throws DAOException, ServiceException, SystemException;
    
    /**
     * 根据用户ID获取所属于当前所选密级的用户组
     * @param userId用户ID
     * @param systemCode系统编码
     * @param haCode密级标记
     * @return List<TUumsBaseGroupUser>
     * @throws DAOException
     * @throws ServiceException
     * @throws SystemException
     */
    @SuppressWarnings("unchecked")
    public List<TUumsBaseGroupUser> getUserToGroupInfosByUserIdByHa(final String userId, final String systemCode, final String haCode)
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
    public List<TUumsBaseGroupUser> getUserToGroupInfosByGroupIdByHa(final String groupId, final String haCode) throws DAOException,
        ServiceException, SystemException;

	/**
	 * Takes the same packed userIds string as saveGroupUsers, with haCode appended as the last
	 * argument.
	 */
	public void saveGroupUsersByHa(String groupId, String userIds,String haCode) throws DAOException, SystemException, ServiceException;

	//根据orgId获得群组
	public List<TUumsBaseGroup> getGroupInfosByBaseOrgId(String baseOrgId)
			throws DAOException, ServiceException, SystemException ;
	/** 
	* @Title: saveGroupPrivilsByPrivilIdsByHa 
	* @Description: 根据当前登录用户的密级保存群组权限
	* @param groupSyscode
	* @param privilIds
	* @throws DAOException
	* @throws SystemException
	* @throws ServiceException 
	*/
	public void saveGroupPrivilsByPrivilIdsByHa(String groupSyscode,
			String privilIds) throws DAOException, SystemException,
			ServiceException;
	
	/**
	 * Batch read that takes a List<String> of user ids. It returns TUumsBaseGroupUser link rows,
	 * not group objects.
	 */
	public List<TUumsBaseGroupUser> getUserToGroupInfosByUserIds(List<String> userId, String systemCode) throws DAOException,
	ServiceException, SystemException;
    
    /**
     * Combines the filters the getGroupUsers overloads split: userName from the list form and
     * status from the paged form.
     */
    public List<TUumsBaseUser> getGroupUsersOfSystem(String groupId, String systemCode, String userName, String status)
            throws DAOException, SystemException, ServiceException;
    
    /**
     * Paged form of the method above, with the same four filters after the Page.
     */
    public Page<TUumsBaseUser> getGroupUsersOfSystem(Page<TUumsBaseUser> page, String groupId, String systemCode, String userName,
            String status) throws DAOException, SystemException, ServiceException;
}
