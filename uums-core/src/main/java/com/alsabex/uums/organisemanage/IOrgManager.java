package com.alsabex.uums.organisemanage;

import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBaseRole;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.Page;

import java.util.List;

/**
 * 功能：组织接口，提供对组织面向接口访问支持
 */
public interface IOrgManager {
	/**
	 * @param orgCode
	 * @return gets nextOrgCode
	 */
	public String getNextOrgCode(String orgCode) throws DAOException,
			SystemException, ServiceException;

	/**
	 * @return List<TUumsBaseOrg>
	 * gets all the org instances
	 */
	public List<TUumsBaseOrg> getAllOrgInfos() throws DAOException,
	SystemException, ServiceException;	
	
	/**
	 * @param orgCode
	 * @return boolean
	 * 确定指定的组织节点，删除后，是否还会有相同编码的同胞组织。
	 * 如果删除后，只剩0或1个同编码组织，则返回 false；
	 * 否则，返回 true。
	 */
	public boolean compareCode(String orgCode) throws DAOException,
			SystemException, ServiceException;	

	/**
	 * 根据是否删除（可以为空）查询组织
	 * 
	 * @param orgIsdel
	 * @return
	 */
	public List<TUumsBaseOrg> queryOrgs(String orgIsdel) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 查询组织信息（分页显示）,根据是否删除进行查询
	 */
	public Page<TUumsBaseOrg> queryOrgs(Page<TUumsBaseOrg> page, String orgIsdel)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 根据组织ID获取组织对象实例
	 * 
	 * @param orgId
	 * @return TUumsBaseOrg
	 */
	public TUumsBaseOrg getOrgInfoByOrgId(String orgId) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 修改或添加组织信息(字符串中带有id的就修改,不带的就添加)
	 * 
	 * @param org参数
	 * @return void
	 */
	public void saveOrg(TUumsBaseOrg org) throws DAOException, SystemException,
			ServiceException;

	/**
	 * 添加组织的岗位(原先的岗位都删除了)
	 * 
	 * @param postIds参数
	 * @return void
	 */
	public void saveOrgPost(String orgId, String postIds) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 删除多个组织
	 * 
	 * @param orgIds参数
	 * @return void
	 */
	public void deleteOrgs(String orgIds) throws DAOException, SystemException,
			ServiceException;

	/**
	 * 删除多个组织
	 * 
	 * @param orgList参数
	 * @return void
	 */
	public void deleteOrgs(List<TUumsBaseOrg> orgList) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 根据登录名获取主管组织对象实例
	 * 
	 * @param loginName
	 * @return TUumsBaseOrg
	 */
	public TUumsBaseOrg getOrgInfoByLoginName(String loginName)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 根据用户ID获取主管组织对象实例
	 * 
	 * @param userId
	 * @return TUumsBaseOrg
	 */
	public TUumsBaseOrg getOrgInfoByUserId(String userId) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 根据组织的syscode得到其父组织
	 * 
	 * @param orgSyscode
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public TUumsBaseOrg getParentOrgByOrgSyscode(String orgSyscode)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 根据组织的syscode得到所有子组织
	 * 
	 * @param orgSyscode
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBaseOrg> getChildOrgByOrgSyscode(String orgSyscode)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 由组织的id，得到父组织
	 * 
	 * @param orgId
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public TUumsBaseOrg getParentOrgByOrgId(String orgId) throws DAOException,
			SystemException, ServiceException;

	/**
	 * Moves org within the tree in the direction named by upOrDown, which is "up" or "down".
	 * The meaning of the returned String is defined by the implementation. Callers
	 * should check it rather than assume success.
	 */
	public String moveOrgPositionInTree(TUumsBaseOrg org, String upOrDown)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 获取新的组织序列编码
	 * 
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public Long getNextSequenceCode() throws DAOException, SystemException,
			ServiceException;

	/**
	 * 根据组织的syscode得到该组织及所有子组织
	 * 
	 * @param orgSyscode
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBaseOrg> getSelfAndChildOrgsByOrgSyscode(
			String orgSyscode, String orgIsdel) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 功能：根据组织id，得到自身及所有子组织
	 * 
	 * @param orgId
	 * @return
	 */
	public List<TUumsBaseOrg> getSelfAndChildOrgsByOrgId(String orgId,
			String orgIsdel) throws DAOException, SystemException,
			ServiceException;

	/**
	 * 检查组织编码是否已经存在
	 * 
	 * @param orgCode
	 * @return
	 */
	public boolean checkCode(String orgCode) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 用于新建异构组织时判断所输入的上级编码是否是自己的子编码
	 * 
	 * @param orgCode
	 * @return
	 */
	public boolean checkParentIsExist(String orgCode, String orgId)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 启用一个组织及其所有的子组织和所有已经失效的子孙组织
	 */
	public void reductOrg(String orgId, String userTogether) throws DAOException,
			SystemException, ServiceException;

	/**
	 * 根据组织的syscode得到该组织信息
	 * 
	 * @param orgSyscode
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public TUumsBaseOrg getOrgInfoBySyscode(String orgSyscode)
			throws DAOException, SystemException, ServiceException;

	/**
	 * 根据组织的syscode得到该组织的20位编码获取指定的类型（如根据H01.010.020.030.040.050.06.07.08.09.000.000.000.000.000.000.000.000.000.000
	 * 得到H01.010.020.030.040.050.06.07.08.09）
	 * 
	 * @param orgSyscode
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBaseOrg> getOrgsByOrgSyscode(String orgSyscode,
			String orgIsdel) throws DAOException, SystemException,
			ServiceException;

	/**
	 * 根据组织的rest1字段和是否删除得到该组织信息
	 * 
	 * @param rest1
	 * @param isOrgdel
	 * @return
	 */
	public TUumsBaseOrg getOrgInfoByRest1(String rest1, String isOrgdel) ;

	/**
	 * Returns an int code length for children under code, by the code rule that ruleType names.
	 * findTopOrgCodeLength answers the same kind of question for the top level, so child code
	 * lengths are not assumed to be a fixed step from it.
	 */
	public int findChildCodeLength(String ruleType, String code) throws DAOException,
			SystemException, ServiceException;

	/**
	 * hql方式查找
	 * @param entityClass
	 * @param filters
	 * @param values
	 * @param sorts
	 * @return
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List findByProperty(Class entityClass, List<String[]> filters,
			Object[] values, List<String[]> sorts) throws SystemException,
			ServiceException;

	/**
	 * hql方式查找
	 * @param page
	 * @param entityClass
	 * @param filters
	 * @param values
	 * @param sorts
	 * @return
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public Page findByProperty(Page page, Class entityClass,
			List<String[]> filters, Object[] values, List<String[]> sorts)
			throws SystemException, ServiceException;

	/**
	 * 保存组织机构，子机构，不修改排序编码
	 * @param org
	 * @param sysCode
	 * @param type
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public void saveOrgAndChildren(TUumsBaseOrg org, String sysCode, String type)
			throws DAOException, SystemException, ServiceException ; 
			
	/**
	 * 根据组织id获取主管组织的头一个上级机关
	 * @param orgId
	 * @return 上级机关对象
	 * TUumsBaseOrg
	 */
	public TUumsBaseOrg getSupOrgByOrgIdByHa(String orgId) throws DAOException,
			SystemException, ServiceException ;
	
	/********************************** 机构管理模块修改维护  ********************************************************/
	
	/**
	 * 根据组织性质获取所有的org
	 * @param haOrgId
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBaseOrg> getAllOrgInfosByHa(String haOrgId) throws DAOException,
			SystemException, ServiceException;
	
	/**
	 * 根据是否删除（可以为空）查询组织
	 * 
	 * @param orgIsdel
	 * @param haOrgId
	 * @return
	 */
	public List<TUumsBaseOrg> queryOrgsByHa(String orgIsdel, String haOrgId) 
			throws DAOException,SystemException, ServiceException;
	

	/**
	 * 查询组织信息（分页显示）,根据是否删除进行查询
	 */
	public Page<TUumsBaseOrg> queryOrgsByHa(Page<TUumsBaseOrg> page,String orgIsdel,String haOrgId)
			throws DAOException, SystemException, ServiceException;
	
	/**
	 * 功能：根据组织id，得到自身及所有正常状态的子组织
	 * @param orgId
	 * @return
	 */
	public List<TUumsBaseOrg> getSelfAndChildOrgsByOrgIdByHa(String orgId,String orgIsdel,String orgHa) throws DAOException,
	SystemException, ServiceException;
	
	/**
	 * 根据组织的syscode得到该组织及所有正常状态的子组织
	 * @param orgSyscode
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBaseOrg> getSelfAndChildOrgsByOrgSyscodeByHa(String orgSyscode,String orgIsdel,String orgHa) throws DAOException,
			SystemException, ServiceException;
	
	
	/**
	 * 根据组织的syscode得到该组织的20位编码获取指定的类型（如根据H01.010.020.030.040.050.06.07.08.09.000.000.000.000.000.000.000.000.000.000
	 *	得到H01.010.020.030.040.050.06.07.08.09），且是正常状态的机构
	 * @param orgSyscode
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBaseOrg> getOrgsByOrgSyscodeByHa(String orgSyscode,
			String orgIsdel,String orgHa) throws DAOException, SystemException,
			ServiceException;
	
	/**
	 * 根据组织的syscode得到该组织的20位编码获取指定的类型（如根据H01.010.020.030.040.050.06.07.08.09.000.000.000.000.000.000.000.000.000.000
	 *	得到H01.010.020.030.040.050.06.07.08.09），且是正常状态的机构(组织+单位)
	 * @param orgSyscode
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBaseOrg> getSelfAndChildOrgsByOrgsyscodeAndType(
			String orgSyscode,
			String orgType,String orgIsdel) throws DAOException, SystemException,
			ServiceException;

	/**
	 * 根据组织的syscode得到该组织的20位编码获取指定的类型（如根据H01.010.020.030.040.050.06.07.08.09.000.000.000.000.000.000.000.000.000.000
	 *	得到H01.010.020.030.040.050.06.07.08.09），且是正常状态的机构（单位+机构）
	 * @param orgSyscode
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBaseOrg> getSelfAndChildOrgsByOrgsyscodeAndTypeByHa(
			String orgSyscode,
			String orgType,String status,String haOrgId) throws DAOException, SystemException,
			ServiceException;
	
	/**
	 * 根据编码规则、组织编码得到上级编码
	 * @param code
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "unchecked" })
	public String getParentCode(String codeRule, String code) throws SystemException, DAOException, ServiceException; 
			
	
	/**
	 * Takes no orgIsdel argument: neighbours in any deletion state are considered. Use the
	 * four-argument form to consider only orgs of one deletion state ("0" or "1"). upOrDown is
	 * "up" or "down".
	 */
	public String moveOrgPositionInTreeByHa(TUumsBaseOrg org, String upOrDown,String ha)
			throws DAOException, SystemException, ServiceException;
	
	/**
	 *  与moveOrgPositionInTreeByHa(TUumsBaseOrg org, String upOrDown,String ha)方法不同的是，
	 *  本方法另传入是否删除(orgIsdel)，只在该删除状态的组织中移动（"0"、"1"以外的值不限）
	 * @param org
	 * @param upOrDown (upOrDown值为"up","down",其中之一)
	 * @param orgIsdel
	 * @param haOrgId
	 * @return
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public String moveOrgPositionInTreeByHa(TUumsBaseOrg org, String upOrDown,String orgIsdel,String haOrgId)
			throws DAOException, SystemException, ServiceException;
	
	/**
	 * 功能：查找顶级节点的 Code 长度。
	 * 注：直接查找顶级节点，然后得到其 Code的长度。
	 * @return 顶级节点的 Code 长度
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public int findTopOrgCodeLength() throws DAOException,SystemException, ServiceException;
	
	/**
	 * 根据组织编码获取组织范围内的用户
	 * @param orgId
	 * @return 组织范围内的用户集合
	 */
	public List<TUumsBaseUser> getOrgUsers(String orgId, String isactive, String isdel) throws DAOException,
			SystemException, ServiceException;
	
	/**
	 * 功能：通过userId得到用户所在所有组织/单位（可根据组织属性决定）
	 * @param userId
	 * @return
	 */
	public List<TUumsBaseOrg> getOrgInfosByUserId(String userId) throws DAOException,
			SystemException, ServiceException;

	/**
	 * Links users to the organisation given by orgId. userIds is a single String rather than a
	 * List, in the same style as saveOrgPost and savePostUsers. The savePostUsers note describes
	 * its userOrgIds as userId&orgId pairs joined by commas.
	 */
	public void saveOrgUsers(String orgId, String userIds) throws DAOException,SystemException, ServiceException;

	
	/**
	 * Saves org using the extra type argument. Compare saveOrg, which takes only the org, and
	 * saveOrgAndChildren, which also takes a sysCode and keeps sort codes unchanged.
	 */
	public void saveOrgByIsOrg(TUumsBaseOrg org, String type)
			throws DAOException, SystemException, ServiceException;
	
	/**
	 * 功能：通过userId和必须的组织性质得到当前组织性质下用户所在所有组织/单位（可根据组织属性决定）
	 * @param userId
	 * @param haOrgId 当前单位属性
	 * @return
	 */
	public List<TUumsBaseOrg> getOrgInfosByUserIdByHa(String userId,String haOrgId) throws DAOException,
			SystemException, ServiceException;
	
	
	/**
	 * 获取用户所拥有的角色
	 * @param userId
	 * @return
	 */
	public List<TUumsBaseRole> getRolesByUserId(String userId) throws DAOException,SystemException, ServiceException;
	
	/**
	 * 根据组织编码模糊查询组织
	 * @param orgSyscode
	 * @return
	 */
	public List<TUumsBaseOrg> getOrgsByLikeOrgSyscode(String orgSyscode) throws DAOException,SystemException, ServiceException;
	
	
	/**
	 * 停用一个组织及其所有的子组织
	 * @param org
	 * @param userTogether
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public void reductOrg(TUumsBaseOrg org, String userTogether)
			throws DAOException, SystemException, ServiceException;
}
