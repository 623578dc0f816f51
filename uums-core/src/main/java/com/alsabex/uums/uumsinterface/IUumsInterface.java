package com.alsabex.uums.uumsinterface;

import com.alsabex.uums.bo.TUumsBaseAreacode;
import com.alsabex.uums.bo.TUumsBaseGroup;
import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBasePost;
import com.alsabex.uums.bo.TUumsBasePostUser;
import com.alsabex.uums.bo.TUumsBasePrivil;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.security.UserInfo;

import java.util.Date;
import java.util.List;

/**
 * uums提供给其它系统的查询接口
 * 
 *
 */
public interface IUumsInterface {

	/**
	 * 根据用户登录名获得用户信息
	 * @param loginName 登录名
	 * @return TUumsBaseUser
	 */
	public TUumsBaseUser getUserInfoByLoginName(String loginName);	
	
	/**
	 * 根据用户登录名获取用户对应的部门信息
	 * @param loginName 登录名
	 * @return TUumsBaseOrg
	 */
	public TUumsBaseOrg getOrgInfoByLoginName(String loginName);
	
	/**
	 * 根据用户登录名获取用户拥有的岗位列表
	 * @param loginName 登录名
	 * @return 岗位列表
	 */
	public List<TUumsBasePost> getPostInfoByLoginName(String loginName);
	
	/**
	 * 根据用户登录名获取用户拥有的权限列表
	 * @param loginName 登录名
	 * @return 权限列表
	 */
	public List<TUumsBasePrivil> getPrivilInfoByLoginName(String loginName);
	
	/**
	 * 根据用户登录名获取用户拥有的权限列表
	 * @param loginName	登录名
	 * @param isPrivilactive 是否包括启用的权限
	 * @param isGroupactive 是否包括启用的组
	 * @param isRoleactive 是否包括启用的角色
	 * @return 权限列表
	 */
	public List<TUumsBasePrivil> getPrivilInfoByLoginName(String loginName, String isPrivilactive, String isGroupactive, String isRoleactive);
	
	/**
	 * 根据用户userId获得用户信息
	 * @param userId 用户id
	 * @return TUumsBaseUser
	 */
	public TUumsBaseUser getUserInfoByUserId(String userId);
	
	/**
	 * 根据用户id获取用户对应的部门信息
	 * @param userId 用户id
	 * @return TUumsBaseOrg
	 */
	public TUumsBaseOrg getOrgInfoByUserId(String userId);
	
	/**
	 * 根据用户id获取用户拥有的岗位列表
	 * @param userId 用户id
	 * @return 岗位列表
	 */
	public List<TUumsBasePost> getPostInfoByUserId(String userId);
	
	/**
	 * 根据用户id获取用户拥有的权限列表
	 * @param userId	用户id
	 * @return 权限列表
	 */
	public List<TUumsBasePrivil> getPrivilInfoByUserId(String userId);
	
	/**
	 * 根据用户id获取用户拥有的权限列表
	 * @param userId	用户id
	 * @param isPrivilactive 是否包括启用的权限
	 * @param isGroupactive 是否包括启用的组
	 * @param isRoleactive 是否包括启用的角色
	 * @return 权限列表
	 */
	public List<TUumsBasePrivil> getPrivilInfoByUserId(String userId, String isPrivilactive, String isGroupactive, String isRoleactive);

	/**
	 * 根据部门编码获取该部门的主管信息，信息中包含用户名、电话等
	 * @param orgSyscode	部门编码
	 * @return	该编码部门主管信息
	 */
	public TUumsBaseUser getOrgManagerByOrgSyscode(String orgSyscode);
	
	/**
	 * 根据部门id获取该部门的主管信息，信息中包含用户名、电话等
	 * @param orgId	部门id
	 * @return	该ID部门主管信息
	 */
	public TUumsBaseUser getOrgManagerByOrgId(String orgId);
	
	/**
	 * 根据部门编码获取该部门的父级部门信息
	 * @param orgSyscode	部门编码
	 * @return	该编码部门父级部门信息
	 */
	public TUumsBaseOrg getParentOrgByOrgSyscode(String orgSyscode);
	
	/**
	 * 根据部门ID获取该部门的父级部门信息
	 * @param orgId	部门ID
	 * @return	该编码部门父级部门信息
	 */
	public TUumsBaseOrg getParentOrgByOrgId(String orgId);
	
	/**
	 * 根据岗位ID获取对应的用户列表
	 * @param postId    岗位id
	 * @return 对应用户列表
	 */
	public List<TUumsBaseUser> getUserByPostId(String postId);
	
	/**
	 * 根据岗位ID获取对应的用户列表
	 * @param postId    岗位id
	 * @param userIsactive    用户是否启用
	 * @param userIsdel    用户是否删除
	 * @return 对应用户列表
	 */
	public List<TUumsBaseUser> getUserByPostId(String postId, String userIsactive, String userIsdel);
	
	/**
	 * 获取所有部门列表
	 * @return 部门列表
	 */
	public List<TUumsBaseOrg> getAllOrgInfo();
	
	/**
	 * 获取所有部门列表(带是否有效标记)
	 * @param orgIsdel 部门是否删除
	 * @return 部门列表
	 */
	public List<TUumsBaseOrg> getAllOrgInfo(String orgIsdel);
	
	/**
	 * 根据用户id获取用户登录名
	 * @param usercode 用户id
	 * @return String loginName 用户登录名
	 */
	public String getUserLoginNameByUsercode(String usercode);
	
	/**
	 * 根据部门id和岗位id获取符合条件的用户
	 * @param orgid 部门id
	 * @param postid 岗位id
	 * @return 用户信息
	 */
	public List<TUumsBaseUser> getUserInfoByOrgAndPostId(String orgid, String postid);
	
	/**
	 * 根据部门id和岗位id获取符合条件的用户(带是否有效标记和是否删除标记)
	 * @param orgid 部门id
	 * @param postid 岗位id
	 * @param userIsactive 有效标记
	 * @param userIsdel 删除标记
	 * @return 用户信息
	 */
	public List<TUumsBaseUser> getUserInfoByOrgAndPostId(String orgid, String postid, String userIsactive, String userIsdel);
	
	/**
	 * 根据网点id获得机构信息
	 * @param orgid 部门id
	 * @return 部门信息
	 */
	public TUumsBaseOrg getOrgInfoByOrgId(String orgid);
	
	/**
	 * 更新用户密码
	 * @param userId 用户id
	 * @param password 密码
	 */
	public void updateUserPassword(String userId, String password);
	
	/**
	 * 获取当前登录用户的管理范围内的部门列表
	 * @return 部门列表
	 */
	public List<TUumsBaseOrg> getOrgAndChildOrgByCurrentUser();
	
	/**
	 * 获取当前登录用户的管理范围内的部门列表(带是否删除标记)
	 * @param orgIsdel 部门是否删除
	 * @return 部门列表
	 */
	public List<TUumsBaseOrg> getOrgAndChildOrgByCurrentUser(String orgIsdel);

	/**
	 * 根据用户id,获取该用户的管理范围内的部门列表
	 * @param userid 用户id
	 * @return 部门列表
	 */
	public List<TUumsBaseOrg> getOrgAndChildOrgByUserId(String userid);
	
	/**
	 * 根据用户id,获取该用户的管理范围内的部门列表(带是否删除标记)
	 * @param userid 用户id
	 * @param orgIsdel 部门是否删除
	 * @return 部门列表
	 */
	public List<TUumsBaseOrg> getOrgAndChildOrgByUserId(String userid, String orgIsdel);
	
	/**
	 * 获取当前登录用户的管理范围内的用户列表
	 * @return 用户列表
	 */
	public List<TUumsBaseUser> getUsersOfOrgByCurrentUser();
	
	/**
	 * 获取当前登录用户的管理范围内的用户列表
	 * @param userIsactive 用户有效标识
	 * @param userIsdel 用户删除标识
	 * @return 用户列表
	 */
	public List<TUumsBaseUser> getUsersOfOrgByCurrentUser(String userIsactive, String userIsdel);
	
	/**
	 * 根据用户id, 查询用户管理范围内的部门下所有的用户
	 * @param userid 用户id
	 * @return 用户列表
	 */
	public List<TUumsBaseUser> getUsersOfOrgByUserId(String userid);
	
	/**
	 * 根据用户id, 查询用户管理范围内的部门下所有的用户
	 * @param userid 用户id
	 * @param userIsactive 用户有效标识
	 * @param userIsdel 用户删除标识
	 * @return 用户列表
	 */
	public List<TUumsBaseUser> getUsersOfOrgByUserid(String userid, String userIsactive, String userIsdel);
	
	/**
	 * 获取当前登录用户的信息
	 * @return UserInfo
	 */
	public UserInfo getCurrentUserInfo();
	
	/**
	 * 获取所有用户
	 * @return 用户列表
	 */
	public List<TUumsBaseUser> getAllUserInfo();
	
	/**
	 * 根据部门id,获取对应部门的用户列表
	 * @param orgId 部门id
	 * @return 用户列表
	 */
	public List<TUumsBaseUser> getUserInfoByOrgId(String orgId);
	
	/**
	 * 获取所有的组
	 * @return 组列表
	 */	
	public List<TUumsBaseGroup> getAllGroupInfo();
	
	/**
	 * 根据组ID，获取对应组的用户列表
	 * @param groupId 组id
	 * @return 用户列表
	 */
	public List<TUumsBaseUser> getUsersInfoByGroupId(String groupId);
	
	
	/**
	 * 获取所有的对应关系(type 根据岗位： 1、根据用户： 2、 ； orgid：部门id； objid：岗位id或用户id)
	 * @return 对应关系列表
	 */
	public List<Object[]> getAllOrgPostInfo();
	
	/**
	 * 保存部门(有新增和更新功能)
	 * @param org 部门实体类
	 * @return 是否成功
	 */
	public boolean saveOrgInfo(TUumsBaseOrg org);

	/**
	 * 获取部门的下一个序列
	 * @return 下一个序列值
	 */
	public Long getNextOrgSequence();
	
	/**
	 * 获取用户的下一个序列
	 * @return 下一个序列值
	 */
	public Long getNextUserSequence();
	
	/**
	 * 保存用户(有新增和更新功能)
	 * @param user 用户实体类
	 * @return 是否成功
	 */
	public boolean saveUserInfo(TUumsBaseUser user);
	
	/**
	 * 根据区域Code获取区域信息
	 * @param areaCode 区域编码
	 * @return 区域信息
	 */
	public TUumsBaseAreacode getAreaInfoByAreacode(String areaCode);
	
	/**
	 * 根据rest1字段获取部门信息
	 * @param rest1 扩展字段
	 * @param isOrgdel
	 * @return 部门信息
	 */
	public TUumsBaseOrg getOrgInfoByRest1(String rest1,String isOrgdel);
	
	/**
	 * 根据部门id,删除部门信息 
	 * @param orgIds 部门id
	 */
	public void deleteOrg(String orgIds);
	
	/**
	 * 根据PK删除用户
	 * @param userIds 用户PK
	 */
	public void deleteUser(String userIds);
	
	/**
	 * 根据部门id获取符合条件的用户(带是否启用和是否删除标记)
	 * @param orgId 部门id
	 * @param userIsactive 用户是否启用
	 * @param userIsdel
	 * @return 对应用户列表
	 */
	public List<TUumsBaseUser> getUserInfoByOrgId(String orgId, String userIsactive, String userIsdel);
	
	/**
	 * 由父节点编码获取子部门列表
	 * @param orgSyscode
	 * @param orgIsdel
	 * @return 对应部门列表
	 */
	public List<TUumsBaseOrg> getSubOrgInfoByOrgsyscode(String orgSyscode, String orgIsdel);
	
    /**
      * 修改用户代办，已办，办结的登录人名字为用户切换后的用户登录名
      * @param userId 用户id
      * @param date 日期
      */
	public void cancelAbroleBeforLogin(String userId, Date date);
	
    /**
     * 修改用户待办的登录人名字为用户切换后的用户登录名
     * @param userId 用户id
     * @param date 日期
     */
	public void pauseAbroleBeforLogin(String userId, Date date);
	
	/**
	 * 根据岗位ID获取对应的用户列表(区分是否开启HA,并且带当前用户所在的组织id)
	 * @param postId    岗位id
	 * @param haOrgId
	 * @return 对应用户列表
	 */
	public List<TUumsBaseUser> getUserByPostIdByHa(String postId,String haOrgId);
	
	/**
	 * 根据岗位ID获取对应的用户列表(区分是否开启HA,并且带当前用户所在的组织id)
	 * @param postId    岗位id
	 * @param userIsactive    用户是否启用
	 * @param userIsdel    用户是否删除
	 * @param haOrgId
	 * @return 对应用户列表
	 */
	public List<TUumsBaseUser> getUserByPostIdByHa(String postId, String userIsactive, String userIsdel,String haOrgId);
	
	/**
	 * 获取所有部门列表(应用HA)
	 * @param haOrgId
	 * @return 部门列表
	 */
	public List<TUumsBaseOrg> getAllOrgInfoByHa(String haOrgId);
	
	/**
	 * 获取所有部门列表(带是否有效标记)
	 * @param orgIsdel 部门是否删除
	 * @param haOrgId
	 * @return 部门列表
	 */
	public List<TUumsBaseOrg> getAllOrgInfoByHa(String orgIsdel,String haOrgId);
	
	/**
	 * 根据用户id,获取该用户的管理范围内的部门列表
	 * @param userId 用户id
	 * @param haOrgId
	 * @return 部门列表
	 */
	public List<TUumsBaseOrg> getOrgAndChildOrgByUserIdByHa(String userId,String haOrgId);
	
	/**
	 * 根据用户id,获取该用户的管理范围内的部门列表(带是否删除标记)
	 * @param userId 用户id
	 * @param orgIsdel 部门是否删除
	 * @param haOrgId
	 * @return 部门列表
	 */
	public List<TUumsBaseOrg> getOrgAndChildOrgByUserIdByHa(String userId,String orgIsdel,String haOrgId);
	
	/**
	 * 获取当前登录用户的管理范围内的部门列表
	 * @param haOrgId
	 * @return 部门列表
	 */
	public List<TUumsBaseOrg> getOrgAndChildOrgByCurrentUserByHa(String haOrgId);
	
	/**
	 * 获取当前登录用户的管理范围内的部门列表(带是否删除标记)
	 * @param orgIsdel 部门是否删除
	 * @param haOrgId
	 * @return 部门列表
	 */
	public List<TUumsBaseOrg> getOrgAndChildOrgByCurrentUserByHa(String orgIsdel,String haOrgId);

	/**
	 * 获取所有用户(应用HA)
	 * @param haOrgId
	 * @return 用户列表
	 */
	public List<TUumsBaseUser> getAllUserInfoByHa(java.lang.String haOrgId);

	/**
	 * 获取所有的组(应用HA)
	 * @param haOrgId
	 * @return 组列表
	 */
	public List<TUumsBaseGroup> getAllGroupInfoByHa(java.lang.String haOrgId);
	
	/**
	 * 获取所有的对应关系(type 根据岗位： 1、根据用户： 2、 ； orgid：部门id； objid：岗位id或用户id)
	 * @param haOrgId
	 * @return 对应关系列表
	 */
	public List<Object[]> getAllOrgPostInfoByHa(java.lang.String haOrgId);
	
	/**
	 * 由父节点编码获取子部门列表
	 * @param orgSyscode
	 * @param orgIsdel
	 * @param haOrgId
	 * @return 对应部门列表
	 */
	public List<TUumsBaseOrg> getSubOrgInfoByOrgsyscodeByHa(String orgSyscode, String orgIsdel,java.lang.String haOrgId);
	
	/**
	 * 返回当前是否使用HA组织架构和权限续继承机制.
	 *
	 * @return HA配置值
	 */
	public String getConfigHa();
	
	/**
	 * 返回当前是否使用HA组织架构(岗位户权限清除)和权限续继承机制.
	 *
	 * @return 配置值
	 */
	public String getConfigViewChild();
	
	/**
	 * 返回当前在线用户数目.
	 *
	 * @return 在线用户数目
	 */
	public int getCurrentUserNum();

	/**
	 * 重新加载权限
	 * @param menuList 菜单列表
	 */
	public void modifyCurrentUserPrivil(List<String> menuList);

	/**
	 * 跨应用获取指定部门下关联指定岗位的用户列表
	 * @param orgId 部门id
	 * @param postId 岗位id
	 * @param userIsactive 用户是否启用
	 * @param userIsdel 用户是否删除
	 * @param systemCode 应用标识
	 * @return 用户列表
	 */
	public List<TUumsBaseUser> getUserInfoOfSystemByOrgAndPostId(String orgId,String postId,String userIsactive,String userIsdel,String systemCode);
	
	/**
	 * 获取指定应用和组织架构下的所有用户
	 * @param systemCode 应用标识
	 * @param haOrgId
	 * @return 用户列表
	 */
	public List<TUumsBaseUser> getAllUserInfoOfSystemByHa(java.lang.String systemCode, java.lang.String haOrgId);

	/**
	 * 根据组id获取指定应用下的用户
	 * @param groupId 组id
	 * @param systemCode 应用id
	 * @return 用户列表
	 */
	public List<TUumsBaseUser> getUsersInfoOfSystemByGroupId(java.lang.String groupId,java.lang.String systemCode);
	
	/**
	 * 根据用户id和部门id获取岗位用户对应关系
	 * @param userId 用户id
	 * @param orgIds 部门IDs
	 * @return 岗位用户列表
	 */
	public List<TUumsBasePostUser> getPostUsersdByUserAndOrgIds(String userId, List<String> orgIds);
}
