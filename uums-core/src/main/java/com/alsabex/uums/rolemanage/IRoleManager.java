package com.alsabex.uums.rolemanage;

import com.alsabex.uums.bo.TUumsBasePrivil;
import com.alsabex.uums.bo.TUumsBaseRole;
import com.alsabex.uums.bo.TUumsBaseRoleUser;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.Page;

import java.util.List;

/**
 * 角色管理的Service，提供角色管理对应的方法
 */
public interface IRoleManager {
	/**
	 * 获取下一个角色序号
	 * 
	 * @return 下一个角色序号
	 * @throws DAOException
	 *             ,SystemException,ServiceException
	 */
	public Long getNextRoleSequence() throws DAOException, SystemException,
			ServiceException;

	/**
	 * 通过角色ID获取角色信息
	 * 
	 * @param roleId
	 *            角色ID
	 * @return TUumsBaseRole 角色实例
	 * @throws DAOException,SystemException,ServiceException
	 */
	public TUumsBaseRole getRoleInfoByRoleId(String roleId)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 比较角色编码是否存在
	 * 
	 * @param code
	 *            角色编码
	 * @return boolean editcode
	 * @throws DAOException,SystemException,ServiceException
	 */
	public boolean compareCode(String code) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 比较角色名称是否存在
	 * 
	 * @param roleName
	 *            角色名称
	 * @return boolean editcode
	 * @throws DAOException,SystemException,ServiceException
	 */
	public boolean compareRoleName(String roleName) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 根据角色ID获取已授予该角色的所有权限
	 * 
	 * @param roleId
	 *            角色ID
	 * @param isPrivilactive
	 *            是否可用
	 * @return TUumsBasePrivil 权限实例集合 不允许ROLE_ID为空
	 * @throws DAOException,SystemException,ServiceException
	 */
	public List<TUumsBasePrivil> getRolePrivilInfosByRoleId(String roleId,
			String isPrivilactive) throws DAOException, SystemException,
			ServiceException;

	/**
	 * 根据角色ID获取全部属于其名下的用户
	 * 
	 * @param roleId
	 *            角色ID
	 * @param isactive
	 *            是否可用
	 * @param isdel
	 *            是否删除
	 * @return TUumsBaseUser 用户实例集合
	 * @throws DAOException,SystemException,ServiceException
	 */
	public List<TUumsBaseUser> getRoleUsersByRoleId(String roleId,
			String isactive, String isdel) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 获取所有角色信息
	 * 
	 * @return TUumsBaseRole 角色实例集合
	 * @throws DAOException,SystemException,ServiceException
	 */
	public List<TUumsBaseRole> getAllRoleInfos() throws DAOException,
			SystemException, ServiceException;

	/**
	 * 根据查询条件查询满足条件的角色信息
	 * 
	 * @param isactive
	 *            是否可用
	 * @return TUumsBaseRole 角色实例集合
	 * @throws DAOException,SystemException,ServiceException
	 */
	public List<TUumsBaseRole> queryRoles(String isactive) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 角色查询，分页属性
	 */
	public Page<TUumsBaseRole> queryRoles(Page<TUumsBaseRole> page,
			String roleCode, String selectrolename, String roleisact, String remark)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 角色查询，返回List<TUumsBaseRole>
	 */
	public List<TUumsBaseRole> queryRoles(String roleCode, String selectrolename,
			String roleisact, String remark) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 角色查询，分页属性
	 */
	public Page<TUumsBaseRole> queryRoles(Page<TUumsBaseRole> page,
			String isactive) throws DAOException, SystemException,
			ServiceException;

	/**
	 * 保存角色信息
	 * 
	 * @param role
	 *            传入角色实例
	 * @return void
	 * @throws DAOException,SystemException,ServiceException
	 */
	public void saveRole(TUumsBaseRole role) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 根据角色ID删除角色(同时需要删除关联表数据)
	 * 
	 * @param roleIds
	 *            角色ID字符串，用逗号分隔多个ID
	 * @return void
	 * @throws DAOException,SystemException,ServiceException
	 */
	public void deleteRoles(String roleIds) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 保存角色授予权限信息，若已存在则覆盖，不存在则新建
	 * 
	 * @param roleId
	 *            角色ID
	 * @param privilIds
	 *            权限ID字符串，用逗号分隔
	 * @return void
	 * @throws DAOException,SystemException,ServiceException
	 */
	public void saveRolePrivilsByPrivilIds(String roleId, String privilIds)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 保存角色授予权限信息
	 */

	public void saveRolePrivilsByPrivilIdsByHa(String roleId, String privilIds)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 保存角色授予权限信息，若已存在则覆盖，不存在则新建
	 * 
	 * @param roleId
	 *            角色ID
	 * @param privilCodes
	 *            权限编码字符串，用逗号分隔
	 * @return void
	 * @throws DAOException,SystemException,ServiceException
	 */
	public void saveRolePrivilsByPrivilCodes(String roleId, String privilCodes)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 保存角色用户信息，若已存在则覆盖，不存在则新建
	 * 
	 * @param roleId
	 *            角色ID
	 * @param userIds
	 *            用户ID字符串，用逗号分隔
	 * @return void
	 * @throws DAOException,SystemException,ServiceException
	 */
	public void saveRoleUsers(String roleId, String userIds)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 复制角色权限
	 * 
	 * @param sourceRoleId
	 *            源角色
	 * @param targetRoleId
	 *            目标角色
	 * @throws DAOException,SystemException,ServiceException
	 */

	public void copyRolePrivils(String sourceRoleId, String targetRoleId)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 根据用户id获得角色信息
	 * 
	 * @param userId
	 *            用户id
	 * @param isRoleactive
	 *            角色是否可用
	 * @return List<TUumsBaseRole> 角色表实体list
	 * @throws DAOException,SystemException,ServiceException
	 */
	public List<TUumsBaseRole> getUserRoleInfosByUserId(String userId,
			String isRoleactive) throws DAOException, ServiceException,
			SystemException;

	/**
	 * 判断编码是否已经存在，为前台Ajax调用提供支持，在保存前减少异常
	 * 
	 * @param code
	 *            传入角色编码
	 * @return boolean 是否存在的布尔值
	 */
	public boolean checkCode(String code) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 获取下一个角色编码，带有流水号部分
	 * 
	 * @return 下一角色编码
	 * @throws DAOException,SystemException,ServiceException
	 */
	public String getNextRoleCode() throws DAOException, SystemException,
			ServiceException;

	/**
	 * 通过编码取角色对象
	 * 
	 * @param roleCode
	 *            所要取的角色的编码
	 * @return 角色对象
	 * @throws DAOException,SystemException,ServiceException
	 */
	public TUumsBaseRole getRoleInfoByRoleCode(String roleCode)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 根据上级编码查找下级角色的总位数
	 * 
	 * @param ruleType
	 *            编码规则类型
	 * @return 下级角色的总位数
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public int findChildCodeLength(final String ruleType, String code)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 获取所有角色信息
	 * 
	 * @return TUumsBaseRole 角色实例集合
	 * @throws DAOException,SystemException,ServiceException
	 */
	public List<TUumsBaseRole> getAllRoleInfosByHa(String haOrgId)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 根据查询条件查询满足条件的角色信息
	 * 
	 * @param isactive
	 *            是否可用
	 * @return TUumsBaseRole 角色实例集合
	 * @throws DAOException,SystemException,ServiceException
	 */
	public List<TUumsBaseRole> queryRolesByHa(String isactive, String haOrgId)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 角色查询，分页属性
	 */
	public Page<TUumsBaseRole> queryRolesByHa(Page<TUumsBaseRole> page,
			String roleCode, String selectrolename, String roleisact, String remark,
			String haOrgId) throws DAOException, SystemException,
			ServiceException;

	/**
	 * 角色查询，返回List<TUumsBaseRole>
	 */
	public List<TUumsBaseRole> queryRolesByHa(String roleCode, String selectrolename,
			String roleisact, String remark, String haOrgId)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 角色查询，分页属性
	 */
	public Page<TUumsBaseRole> queryRolesByHa(Page<TUumsBaseRole> page,
			String isactive, String haOrgId) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 保存角色信息
	 * 
	 * @param role
	 *            传入角色实例
	 * @return void
	 * @throws DAOException,SystemException,ServiceException
	 */
	public void saveRoleByHa(TUumsBaseRole role, String orgId)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 根据用户id和管辖组织id获得角色信息
	 * 
	 * @param userId
	 *            用户id
	 * @param isRoleactive
	 *            角色是否可用
	 * @param haOrgId
	 *            管辖权组织机构ID
	 * @return List<TUumsBaseRole> 角色表实体list
	 * @throws DAOException,SystemException,ServiceException
	 */
	public List<TUumsBaseRole> getUserRoleInfosByUserIdByHa(String userId,
			String isRoleactive, String haOrgId) throws DAOException,
			ServiceException, SystemException;

	/**
	 * Returns role-user link records instead of roles. It takes the same userId, isRoleactive and
	 * haOrgId parameters as getUserRoleInfosByUserIdByHa, so callers can read the link rows
	 * behind the roles that method lists. It throws the same three exception types as the other
	 * queries in this interface.
	 */
	public List<TUumsBaseRoleUser> getUserToRoleInfosByUserIdByHa(
			String userId, String isRoleactive, String haOrgId)
			throws DAOException, ServiceException, SystemException;

	/**
	 * 根据机构节点id查找其对应的角色信息
	 * 
	 * @param baseOrgId
	 *            机构节点id
	 * @return List<TUumsBaseRole> 角色表实体list
	 * @throws DAOException,SystemException,ServiceException
	 */
	public List<TUumsBaseRole> getRoleInfosByBaseOrgId(String baseOrgId)
			throws DAOException, ServiceException, SystemException;

	/**
	 * Returns role-user link records for one role. This differs from getRoleUsersByRoleId, which
	 * returns users. haOrgId is the org whose jurisdiction limits the records. It is the same
	 * parameter that saveRoleUsersByHa takes, so reads and writes of a role's members can be scoped
	 * to the same jurisdiction.
	 */
	public List<TUumsBaseRoleUser> getUserToRoleInfosByRoleIdByHa(
			String roleId, String haOrgId) throws DAOException,
			ServiceException, SystemException;

	/**
	 * 保存角色用户信息，若已存在则覆盖，不存在则新建
	 * 
	 * @param roleId
	 *            角色ID
	 * @param userIds
	 *            字符串，用逗号分隔
	 * @return void
	 * @throws DAOException,SystemException,ServiceException
	 */
	public void saveRoleUsersByHa(String roleId, String userIds,
			String haOrgId) throws DAOException, SystemException,
			ServiceException;
	
	/**
	 * 根据用户id获得角色信息
	 * 
	 * @param userIds
	 *            用户id集合
	 * @param isRoleactive
	 *            角色是否可用
	 * @return  List<TUumsBaseRoleUser> 角色用户表
	 * @throws DAOException,SystemException,ServiceException
	 */
	public List<TUumsBaseRoleUser> getUserToRoleInfosByUserIds(List<String> userIds,String isRoleactive) throws DAOException,
	ServiceException, SystemException;
	
	/**
	 * Same lookup as getRoleUsersByRoleId, with systemCode added. isactive and isdel are the
	 * same optional active and deleted filters. The result is limited to users of the given
	 * application system.
	 */
	public List<TUumsBaseUser> getRoleUsersOfSystemByRoleId(String roleId,String systemCode,
			String isactive, String isdel) throws DAOException,
			SystemException, ServiceException;
	
	
	/**
	 * 包含orgSyscode的所有角色
	 * @param orgSyscode
	 * @throws DAOException
	 * @throws ServiceException
	 * @throws SystemException
	 */
	public List<TUumsBaseRole> getRolesByLikeOrgSyscode(String orgSyscode) throws DAOException, ServiceException,
	SystemException ;
	
	/**
	 * Finds roles by organisation id. getRolesByLikeOrgSyscode instead matches roles whose
	 * organisation syscode contains the given value. getRoleInfosByBaseOrgId takes an org node id
	 * instead of an org id.
	 */
	public List<TUumsBaseRole> getRolesByOrgId(String orgId) throws DAOException, ServiceException,
	SystemException;
}
