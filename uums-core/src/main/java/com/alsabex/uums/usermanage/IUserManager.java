package com.alsabex.uums.usermanage;

import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBaseOrgUser;
import com.alsabex.uums.bo.TUumsBasePrivil;
import com.alsabex.uums.bo.TUumsBaseSysmanager;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.security.UserInfo;
import com.alsabex.uums.vo.SystemUniformityResponseVo;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.Page;

import java.util.List;
import java.util.Map;

/**
 * Service contract for users and their links to orgs, roles, privileges, groups, posts and managed
 * systems. Every method declares DAOException, SystemException and ServiceException, except
 * getCurrentUserInfo, getCurrentUserNum and modifyCurrentUserPrivil, which declare none. Many
 * overloads differ only in how many String parameters they take, so a miscounted argument list can
 * bind to a different query instead of failing to compile.
 */
public interface IUserManager {

	/**
	 * 获取用户的编码
	 * 
	 * @Description:获取用户的编码
	 * @param code
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public String getNextUserCode(String code) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 根据用户登录帐号获取用户信息
	 * 
	 * @Description:根据用户登录帐号获取用户信息
	 * @param loginName
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public TUumsBaseUser getUserInfoByLoginname(String loginName)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 根据用户ID获取用户登录帐号
	 * 
	 * @Description:根据用户ID获取用户登录帐号
	 * @param userId
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public String getUserLoginnameByUserId(String userId) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 根据用户openid获取用户登录帐号
	 * 
	 * @Description:根据用户openid获取用户登录帐号
	 * @param userSyscode
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */

	public String getUserLoginnameByUserSyscode(String userSyscode)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 获取所有用户信息
	 * 
	 * @Description:获取所有用户信息
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBaseUser> getAllUsers() throws DAOException,
			SystemException, ServiceException;

	/**
	 * 获取所有用户信息
	 */
	public List<TUumsBaseUser> getAllUserInfos() throws DAOException,
			SystemException, ServiceException;

	/**
	 * 根据用户账号/用户名称获取用户信息(模糊查询)
	 * 
	 * @Description:根据用户账号/用户名称获取用户信息(模糊查询)
	 * @param userIsdel
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBaseUser> queryUsers(String userIsdel, String userIsactive)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 根据用户ID获取用户信息(模糊查询)
	 * 
	 * @Description:根据用户ID获取用户信息
	 * @param page
	 * @param selectname
	 * @param isdel
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public Page<TUumsBaseUser> queryUsers(Page<TUumsBaseUser> page,
			String selectname, String selectloginname, String selectorg, String isdel,
			String isActive) throws DAOException, SystemException,
			ServiceException;

	/**
	 * List form of the paged five-filter queryUsers above. It takes the same selectname,
	 * selectloginname, selectorg, isdel and isActive, without a Page.
	 */
	public List<TUumsBaseUser> queryUsers(String selectname, String selectloginname,
			String selectorg, String isdel, String isActive) throws DAOException,
			SystemException, ServiceException;

	/**
	 * Org-side twin of the five-filter queryUsers. The parameter types are identical; only the
	 * method name selects the org query.
	 */
	public Page<TUumsBaseUser> queryOrgUsers(Page<TUumsBaseUser> page,
			String orgId, String selectname, String selectloginname, String isdel,
			String isActive) throws DAOException, SystemException,
			ServiceException;

	/**
	 * List form of the paged five-filter queryOrgUsers above.
	 */
	public List<TUumsBaseUser> queryOrgUsers(String orgId, String selectname,
			String selectloginname, String isdel, String isActive) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 根据用户账号/用户名称获取用户信息(分页，模糊查询)
	 * 
	 * @Description:根据用户账号/用户名称获取用户信息(模糊查询)
	 * @param page
	 * @param userIsdel
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public Page<TUumsBaseUser> queryUsers(Page<TUumsBaseUser> page,
			String userIsdel, String userIsactive) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 根据用户ID获取用户信息
	 * 
	 * @Description:根据用户ID获取用户信息
	 * @param userId
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public TUumsBaseUser getUserInfoByUserId(String userId)
			throws DAOException, SystemException, ServiceException;

	/**
	 * Single-filter queryOrgUsers: Page plus one String, against Page plus five Strings in the
	 * overload above.
	 */
	public Page<TUumsBaseUser> queryOrgUsers(Page<TUumsBaseUser> page,
			String orgId) throws DAOException, SystemException,
			ServiceException;

	/**
	 * List form of the single-filter queryOrgUsers.
	 */
	public List<TUumsBaseUser> queryOrgUsers(String orgId)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 保存用户信息
	 * 
	 * @Description:保存用户信息
	 * @param userInfo
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public void saveUser(TUumsBaseUser userInfo) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 根据用户ID获取用户管理关系
	 * 
	 * @Description:根据用户ID获取用户管理关系
	 * @param userId
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBaseSysmanager> getSystemAdminInfoByUserId(String userId)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 保存用户管理系统信息
	 * 
	 * @Description:保存用户管理系统信息
	 * @param userId
	 * @param authorizationInfo
	 * @param haOrgId
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public String saveSystemAdminInfo(String userId, String authorizationInfo,
			String haOrgId) throws DAOException, SystemException,
			ServiceException;

	/**
	 * 删除用户（级联删除用户与几个信息、角色、权限、群组等关系）
	 * 
	 * @Description:删除用户
	 * @param strIds
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public void deleteUsers(String strIds) throws DAOException,
			SystemException, ServiceException;

	/**
	 * Its name differs from deleteUsers only in the case of one letter. This one takes loaded user
	 * objects, while deleteUsers takes an id string.
	 */
	public void deleteuser(List<TUumsBaseUser> userInfos) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 调整用户所属机构（级联删除用户与几个信息、角色、权限、群组等关系）
	 */
	public void changeUsersOrg(String userIds, String orgId)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 保存用户角色
	 * 
	 * @Description:保存用户角色
	 * @param userId
	 * @param roleIds
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public void saveUserRoles(String userId, String roleIds)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 保存用户角色
	 * 
	 * @Description:保存用户角色
	 * @param userId
	 * @param roleIds
	 * @param haCode
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public void saveUserRolesByHa(String userId, String roleIds, String haCode)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 保存用户授权
	 * 
	 * @Description:保存用户授权
	 * @param userId
	 * @param privilIds
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public void saveUserPrivilsByPrivilIds(String userId, String privilIds)
			throws DAOException, SystemException, ServiceException;

	/**
	 * Code-keyed twin of saveUserPrivilsByPrivilIds. Both take one String of values, so nothing in
	 * the signature stops ids being passed where codes are expected.
	 */
	public void saveUserPrivilsByPrivilCodes(String userId, String privilCodes)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 保存用户群组
	 * 
	 * @Description:保存用户群组
	 * @param userId
	 * @param groupIds
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public void saveUserGroups(String userId, String groupIds)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 保存用户群组
	 * 
	 * @Description:保存用户群组
	 * @param userId
	 * @param groupIds
	 * @param haCode
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */

	public void saveUserGroupsByHa(String userId, String groupIds, String haCode)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 保存用户岗位
	 * 
	 * @Description:保存用户岗位
	 * @param userId
	 * @param postIds
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public void saveUserPosts(String userId, String postIds)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 保存用户岗位
	 * 
	 * @Description:保存用户岗位
	 * @param userId
	 * @param postIds
	 * @param haCode
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public void saveUserPostsByHa(String userId, String postIds, String haCode)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 复制用户权限
	 * 
	 * @Description:复制用户权限
	 * @param sourceUserIds
	 * @param destUserIds
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public void copyUserPrivils(String sourceUserIds, String destUserIds)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 根据机构编码获取机构主管
	 * 
	 * @Description:根据机构编码获取机构主管
	 * @param orgSyscode
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public TUumsBaseUser getOrgManagerByOrgSyscode(String orgSyscode)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 根据机构ID获取机构主管
	 * 
	 * @Description:根据机构ID获取机构主管
	 * @param orgId
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public TUumsBaseUser getOrgManagerByOrgId(String orgId)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 根据岗位ID获取岗位所属用户
	 * 
	 * @Description:根据岗位ID获取岗位所属用户
	 * @param postId
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBaseUser> getUserInfosByPostId(String postId,
			String userIsactive, String userIsdel) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 根据岗位ID和OrgId获取岗位所属用户
	 * 
	 * @param postId
	 * @param orgId
	 * @param userIsactive
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBaseUser> getUserInfosByPostIdAndOrgId(String postId,
			String orgId, String userIsactive, String userIsdel) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 更改用户密码
	 * 
	 * @Description:更改用户密码
	 * @param userId
	 * @param newPassword
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public void updateUserPassword(String userId, String newPassword)
			throws DAOException, SystemException, ServiceException;

	/**
	 * Takes no argument and returns a boxed Long. Unboxing a null result into long throws
	 * NullPointerException.
	 */
	public Long getNextSequenceCode() throws DAOException, SystemException,
			ServiceException;

	/**
	 * 调整用户机构
	 * 
	 * @param user
	 * @param oldOrgs
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public void saveUserByOldOrgIds(TUumsBaseUser user, String oldOrgs)
			throws DAOException, SystemException, ServiceException;

	public boolean checkUserIsManager(String userId)
			throws DAOException, SystemException, ServiceException;

	public boolean compareCode(String code) throws DAOException,
			SystemException, ServiceException;

	public boolean compareUserName(String loginName) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 根据usbkey获取用户
	 * 
	 * @Description:根据usbkey获取用户
	 * @param usbKey
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public TUumsBaseUser getUserInfoByUsbkey(String usbKey)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 撤销用户登录帐号
	 * 
	 * @Description:撤销用户登录帐号
	 * @param userIds
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public String reductUser(String userIds) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 撤销用户所属机构
	 * 
	 * @param user
	 * @param orgSyscode
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public String reductDelOrgUser(TUumsBaseUser user, String orgSyscode)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 根据机构ID获取机构下用户信息
	 * 
	 * @param orgId
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */

	public List<TUumsBaseUser> getUserInfoByOrgId(String orgId, String isUseractive,
			String isUserdel) throws DAOException, SystemException,
			ServiceException;

	/**
	 * @Description:获取机构及子机构的用户
	 * @param orgSyscode
	 * @param isUseractive
	 * @param isUserdel
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBaseUser> getUsersOfOrgAndChildByOrgcode(String orgSyscode,
			String isUseractive, String isUserdel) throws DAOException,
			SystemException, ServiceException;
	
	/**
	 * Unlike IGroupManager.checkCode, this one does not declare IOException.
	 */
	public boolean checkCode(String code)throws DAOException, SystemException,ServiceException;
	
	/**
	 * Takes no argument and declares no checked exception, so the result comes from the calling
	 * context, not from input.
	 */
	public UserInfo getCurrentUserInfo();

	/**
	 * 查找子节点中最长的编码的长度
	 * 
	 * @param ruleType
	 * @return
	 */
	public int findChildCodeLength(String ruleType,String code) throws DAOException, SystemException, ServiceException;

	/**
	 * Looks up a user by code. The code is matched against userSyscode, the key that
	 * getUserLoginnameByUserSyscode also takes.
	 */
	public TUumsBaseUser getUserInfoByUserCode(String userCode)
			throws DAOException, SystemException, ServiceException;

	/**
	 * The ByHa methods from here on mirror a method above, with haCode added as the last
	 * parameter.
	 */
	public List<TUumsBaseUser> getAllUserInfosByHa(String haCode)
			throws DAOException, SystemException, ServiceException;

	/**
	 * Three Strings (userIsdel, userIsactive, haCode) select this overload; six Strings select the
	 * list overload two methods below.
	 */
	public List<TUumsBaseUser> queryUsersByHa(String userIsdel, String userIsactive,
			String haCode) throws DAOException, SystemException,
			ServiceException;

	/**
	 * Page plus six Strings. The overload further down with Page plus three Strings takes
	 * userIsdel, userIsactive and haCode instead.
	 */
	public Page<TUumsBaseUser> queryUsersByHa(Page<TUumsBaseUser> page,
			String selectname, String selectloginname, String selectorg, String isdel,
			String isActive, String haCode) throws DAOException,
			SystemException, ServiceException;

	/**
	 * Same six filters as the paged overload above, without a Page.
	 */
	public List<TUumsBaseUser> queryUsersByHa(String selectname, String selectloginname,
			String selectorg, String isdel, String isActive, String haCode)
			throws DAOException, SystemException, ServiceException;

	/**
	 * Page plus six Strings. The overload below with Page plus two Strings takes only orgId
	 * and haCode.
	 */
	public Page<TUumsBaseUser> queryOrgUsersByHa(Page<TUumsBaseUser> page,
			String orgId, String selectname, String selectloginname, String isdel,
			String isActive, String haCode) throws DAOException,
			SystemException, ServiceException;

	/**
	 * List form of the paged six-String queryOrgUsersByHa above.
	 */
	public List<TUumsBaseUser> queryOrgUsersByHa(String orgId,
			String selectname, String selectloginname, String isdel, String isActive,
			String haCode) throws DAOException, SystemException,
			ServiceException;

	/**
	 * Must keep a different String count from the Page-plus-six overload above. With all-String
	 * parameters, an equal count would give both the same signature and fail to compile.
	 */
	public Page<TUumsBaseUser> queryUsersByHa(Page<TUumsBaseUser> page,
			String userIsdel, String userIsactive, String haCode) throws DAOException,
			SystemException, ServiceException;

	/**
	 * Page plus two Strings. The same rule applies: its count must stay apart from the
	 * Page-plus-six queryOrgUsersByHa.
	 */
	public Page<TUumsBaseUser> queryOrgUsersByHa(Page<TUumsBaseUser> page,
			String orgId, String haCode) throws DAOException,
			SystemException, ServiceException;

	public List<TUumsBaseUser> queryOrgUsersByHa(String orgId,
			String haCode) throws DAOException, SystemException,
			ServiceException;

	/**
	 * 根据岗位ID和OrgId获取岗位所属用户
	 * 
	 * @param postId
	 * @param userIsactive
	 * @param userIsdel
	 * @param haCode
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBaseUser> getUserInfosByPostIdByHa(String postId,
			String userIsactive, String userIsdel, String haCode) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 获取机构及子机构用户
	 * 
	 * @param orgSyscode
	 * @param isUseractive
	 * @param isUserdel
	 * @param haCode
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBaseUser> getUsersOfOrgAndChildByOrgcodeByHa(
			String orgSyscode, String isUseractive, String isUserdel, String haCode)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 通过分页查询获取机构及子机构用户
	 * 
	 * @param page
	 * @param orgSyscode
	 * @param isUseractive
	 * @param isUserdel
	 * @param haCode
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public Page<TUumsBaseUser> getUsersOfOrgAndChildByOrgcodeForPageByHa(
			Page page, String orgSyscode, String isUseractive, String isUserdel,
			String haCode) throws DAOException, SystemException,
			ServiceException;

	/**
	 * Takes no haCode despite the ByHa suffix. It returns a single org; the method below returns a
	 * list.
	 */
	public TUumsBaseOrg getSupOrgByUserIdByHa(String userId)
			throws DAOException, SystemException, ServiceException;

	public List<TUumsBaseOrg> getSupOrgsByUserIdByHa(String userId)
			throws DAOException, SystemException, ServiceException;

	/**
	 * Takes the same userIds as getOrgUsersByUserIds below, plus an orgIsdel filter.
	 * The result maps String keys to lists of orgs.
	 */
	public Map<String, List<TUumsBaseOrg>> getOrgsByUserIds(
			List<String> userIds, String orgIsdel)
			throws DAOException, SystemException, ServiceException;

	/**
	 * Returns TUumsBaseOrgUser link rows, not TUumsBaseOrg objects.
	 */
	public List<TUumsBaseOrgUser> getOrgUsersByUserIds(List<String> userIds)
			throws DAOException, SystemException, ServiceException;
			
	/**
	 * Returns a primitive int and takes no arguments, so it cannot return null and declares no
	 * checked exceptions.
	 */
	public int getCurrentUserNum();
	
	/** 
	* modifyCurrentUserPrivil：修改当前用户权限
	* 
	* @param basePrivilIds
	*/
	public void modifyCurrentUserPrivil(List<String> basePrivilIds);

	/**
	 * Returns privileges scoped to one user within one org. Argument order is userId, then orgId.
	 */
	public List<TUumsBasePrivil> getUserPrivilsByUserIdAndOrgId(String userId,
			String orgId) throws DAOException, SystemException, ServiceException;

	/**
	 * 复制用户权限(根据指定的机构)
	 * 
	 * @Description:复制用户权限
	 * @param sourceUserIds
	 * @param destOrgUserIds
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public void copyUserPrivilsByOrgId(String sourceUserIds, String[] destOrgUserIds)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 保存用户授权(指定机构)
	 * 
	 * @Description:保存用户授权
	 * @param userId
	 * @param orgPrivils
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public void saveUserPrivilsByPrivilCodesByOrgId(String userId,
			String[] orgPrivils) throws DAOException, SystemException,
			ServiceException;

	/**
	 * A second save entry point alongside saveUser; both take a single TUumsBaseUser.
	 */
	public void save(TUumsBaseUser bo)throws DAOException, SystemException,
			ServiceException;

	/**
	 * Argument order is sysId, then authorizationInfo, then haCode. It returns a String rather
	 * than void.
	 */
	public String systemAuthorizationByHa(String sysId,
			String authorizationInfo, String haCode) throws DAOException,
			SystemException, ServiceException;
	
	/**
	 * Same parameter order as systemAuthorizationByHa, with userId in place of sysId: userId, then
	 * authorizationInfo, then haCode.
	 */
	public String userSystemAuthorizationByHa(String userId,
			String authorizationInfo, String haCode) throws DAOException,
			SystemException, ServiceException;

	/**
	 * Batch call that takes a list of user ids and returns one list of
	 * SystemUniformityResponseVo.
	 */
	public List<SystemUniformityResponseVo> systemUniformity(List<String> userIdLst)
			throws DAOException, SystemException,
			ServiceException;
			
    /**
     * 根据sysCode查询所有用户
     * @param userIsdel
     * @param userIsactive
     * @param systemCode
     * @param haCode
     * @return
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> queryUsersOfSystemByHa(
			String userIsdel, String userIsactive, String systemCode, String haCode)
			throws DAOException, SystemException, ServiceException;
    /**
     * 根据机构ID获取机构下的用户信息分页 根据系统标识码以及密级标识码
     * @param page
     * @param systemCode
     * @param orgId
     * @param selectname
     * @param selectloginname
     * @param isdel
     * @param isActive
     * @param haCode
     * @return
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public Page<TUumsBaseUser> queryOrgUsersOfSystemByHa(
			Page<TUumsBaseUser> page, String systemCode, String orgId,
			String selectname, String selectloginname, String isdel, String isActive,
			String haCode) throws DAOException, SystemException,
			ServiceException;
    /**
     * 根据机构ID获取机构下的用户信息
     * @param orgId
     * @param selectname
     * @param selectloginname
     * @param isdel
     * @param isActive
     * @param systemCode
     * @param haCode
     * @return
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> queryOrgUsersOfSystemByHa(
			String orgId, String selectname, String selectloginname, String isdel,
			String isActive, String systemCode, String haCode)
			throws DAOException, SystemException, ServiceException;
    /**
     * 根据用户ID获取用户信息(模糊查询) 根据系统标识码以及密级标识码
     * @param page
     * @param systemCode
     * @param selectname
     * @param selectloginname
     * @param selectorg
     * @param isdel
     * @param isActive
     * @param haCode
     * @return
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public Page<TUumsBaseUser> queryUsersOfSystemByHa(
			Page<TUumsBaseUser> page, String systemCode, String selectname,
			String selectloginname, String selectorg, String isdel, String isActive,
			String haCode) throws DAOException, SystemException,
			ServiceException;
    
    /**
     * Mirrors getUserInfoByOrgId with systemCode added after orgId. It takes no haCode.
     */
    public List<TUumsBaseUser> getUserInfoOfSystemByOrgId(String orgId, String systemCode,
            String isUseractive,String isUserdel) throws DAOException, SystemException,
            ServiceException;
    /**
     * 根据岗位ID和OrgId获取岗位所属用户
     */
    public List<TUumsBaseUser> getUserInfosOfSystemByPostIdAndOrgId(String postId,
            String orgId, String userIsactive, String userIsdel,String systemCode) throws DAOException,
            SystemException, ServiceException;
    
    /**
     * 根据密级标识查询
     */
    public Page<TUumsBaseUser> queryOrgUsersOfSystemByHa(Page<TUumsBaseUser> page,
            String orgId,String systemCode, String haCode) throws DAOException,
            SystemException, ServiceException;
    
    /**
     * Page plus four Strings; the paged queryUsersOfSystemByHa further up takes Page plus seven.
     */
    public Page<TUumsBaseUser> queryUsersOfSystemByHa(Page<TUumsBaseUser> page,
            String userIsdel, String userIsactive,String systemCode, String haCode) throws DAOException,
            SystemException, ServiceException;
    
    /**
     * Seven Strings; the list queryUsersOfSystemByHa further up takes four (userIsdel,
     * userIsactive, systemCode, haCode).
     */
    public List<TUumsBaseUser> queryUsersOfSystemByHa(String selectname, String selectloginname,
            String selectorg, String isdel, String isActive,
            String systemCode, String haCode) throws DAOException, SystemException, ServiceException;
    
    /**
     * Like the seven-String paged queryUsersOfSystemByHa but without haCode, leaving Page plus six
     * Strings, and with systemCode last instead of first.
     */
    public Page<TUumsBaseUser> queryUsersOfSystem(Page<TUumsBaseUser> page,
            String selectname, String selectloginname, String selectorg, String isdel,
            String isActive,String systemCode) throws DAOException,
            SystemException, ServiceException;
    /**
     * 根据用户数据破壳用户集合
     * @param userIds
     * @return
     */
    public List<TUumsBaseUser> getUsersByUserIds(List<String> userIds)
            throws DAOException, SystemException, ServiceException;

	
	
}
