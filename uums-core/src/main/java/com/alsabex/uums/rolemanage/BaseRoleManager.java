/*
 * Role service over a generic DAO that runs named queries with positional parameters. It reads
 * roles and their users and privileges, and it turns optional text and flag filters into "%"
 * patterns before querying. It saves and deletes roles. It syncs a role's privilege and user links
 * to a comma-separated selection by deleting unselected links and inserting new ones. Jurisdiction
 * ("ByHa") variants add the name tail from buildHaQueryNameTail and a trailing haOrgId parameter,
 * and their sync methods only delete links inside the caller's scope, which they get from the org,
 * user and privilege managers. Transactions are read-only by default, and each writing method opts
 * into a writable one.
 */
package com.alsabex.uums.rolemanage;

import com.alsabex.uums.BaseManager;
import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBasePrivil;
import com.alsabex.uums.bo.TUumsBaseRole;
import com.alsabex.uums.bo.TUumsBaseRolePrivil;
import com.alsabex.uums.bo.TUumsBaseRoleUser;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.daohelper.IDao;
import com.alsabex.uums.organisemanage.IOrgManager;
import com.alsabex.uums.privilmanage.IPrivilManager;
import com.alsabex.uums.security.UserInfo;
import com.alsabex.uums.usermanage.IUserManager;
import com.alsabex.uums.util.NextSequenceCallBack;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.Page;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 角色Manager
 *
 */
@Service
//Spring Bean的标识.
@Transactional(readOnly = true)
public class BaseRoleManager extends BaseManager implements IRoleManager {
	/**
	 * Every query in this class goes through this DAO by a named-query key plus an Object[] whose
	 * order must match the named query's parameters. findByQuery returns a list, or a Page when
	 * given one, and findUniqueByQuery returns a single object.
	 */
	private IDao baseDAO;
	/**
	 * Used by saveRoleUsersByHa to list the orgs inside a jurisdiction and by
	 * getRolesByLikeOrgSyscode to resolve orgs from a syscode.
	 */
	private IOrgManager orgManager;
	/**
	 * Supplies the current login in saveRolePrivilsByPrivilIdsByHa, which limits deletions to that
	 * user's privileges.
	 */
	private IUserManager userManager;
	/**
	 * Returns the current user's in-scope privileges for saveRolePrivilsByPrivilIdsByHa.
	 */
	private IPrivilManager privilManager;

	/**
	 * All four collaborators arrive through Spring setter injection, so an instance built by hand
	 * needs these setters called before any method runs.
	 */
	@Autowired
	public void setbaseDAO(IDao baseDAO) {
		this.baseDAO = baseDAO;
	}

	@Autowired
	public void setOrgManager(IOrgManager orgManager) {
		this.orgManager = orgManager;
	}

	@Autowired
	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	@Autowired
	public void setPrivilManager(IPrivilManager privilManager) {
		this.privilManager = privilManager;
	}

	/**
	 * 得到下一个角色排序编号
	 *
	 * @return 返回下一个角色排序编号
	 */
	public Long getNextRoleSequence() throws DAOException, SystemException,
			ServiceException {
		// The callback only supplies the largest sequence that already exists, and getNextSequence
		// in BaseManager derives the next one from it using the same DAO.
		return this.getNextSequence(baseDAO, new NextSequenceCallBack() {
			public Long getMaxExistSequence(IDao daoHelper) {
				List<Long> sequenceList = daoHelper.findByQuery("RoleManager.getNextSequence", null);
				if (sequenceList != null && !sequenceList.isEmpty()) {
					// Taking the last element as the maximum assumes the named query returns
					// sequences in ascending order. null is returned when the query yields
					// nothing.
					return sequenceList.get(sequenceList.size() - 1);
				} else {
					return null;
				}
			}
		});
	}

	/**
	 * 通过角色ID得到角色详细信息
	 *
	 * @param roleId
	 *            角色ID
	 * @return 角色详细信息
	 */
	public TUumsBaseRole getRoleInfoByRoleId(String roleId) throws DAOException,
			SystemException, ServiceException {
		// A null or "" id fails with SystemException before any query runs. The same guard opens
		// most lookups below.
		if (roleId == null || "".equals(roleId)) {
			throw new SystemException("参数错误：参数roleId不能为空或\"\"!");
		}
		return (TUumsBaseRole) baseDAO.findUniqueByQuery("RoleManager.getRoleById",
				new Object[] { roleId });
	}

	/**
	 * 比较角色编码已经存在
	 *
	 * @param code
	 *            角色编码
	 * @return true:角色编码未占用；false:角色编码已占用
	 */
	public boolean compareCode(String code) throws DAOException,
			SystemException, ServiceException {
		if (code == null || "".equals(code)) {
			throw new SystemException("参数错误：参数code不能为空或\"\"!");
		}
		// Returns true when the code is free, meaning no role matched, and false as soon as any
		// role has it.
		List<TUumsBaseRole> roleLst = baseDAO.findByQuery("RoleManager.getRoleByCode", new Object[]{code});
		if (roleLst == null || roleLst.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 比较角色名已经存在
	 *
	 * @param selectrolename
	 *            角色名
	 * @return true:角色名未占用；false:角色名已占用
	 */
	public boolean compareRoleName(String selectrolename) throws DAOException,
			SystemException, ServiceException {
		if (selectrolename == null || "".equals(selectrolename)) {
			throw new SystemException("参数错误：参数roleName不能为空或\"\"!");
		}
		// The code and active slots get "%", but the name is passed without the "%…%" wrapping
		// that queryRoles adds. That keeps the check to the name as given rather than to names
		// that contain it.
		List<TUumsBaseRole> roleLst = baseDAO.findByQuery(
				"RoleManager.getRolesWithoutDesc", new Object[]{"%",
						selectrolename, "%"});
		if (roleLst == null || roleLst.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 通过角色ID得到角色权限详细信息
	 *
	 * @param roleId
	 *            角色ID
	 * @param isPrivilactive
	 *            是否可用
	 * @return 角色权限详细信息
	 */
	public List<TUumsBasePrivil> getRolePrivilInfosByRoleId(String roleId,
			String isPrivilactive) throws DAOException, SystemException,
			ServiceException {
		if (roleId == null || "".equals(roleId)) {
			throw new SystemException("参数错误：参数roleId不能为空或\"\"!");
		}
		// Any value other than "0" or "1", null included, becomes "%" so the query applies no
		// filter on the privilege flag.
		if (!"0".equals(isPrivilactive) && !"1".equals(isPrivilactive)) {
			isPrivilactive = "%";
		}
		return baseDAO.findByQuery("RoleManager.getRolePrivils", new Object[] {
				roleId, isPrivilactive });
	}

	/**
	 * 通过角色ID得到角色用户详细信息
	 *
	 * @param roleId
	 *            角色ID
	 * @param isactive
	 *            是否可用
	 * @param isdel
	 *            是否删除
	 * @return 角色用户详细信息
	 */
	public List<TUumsBaseUser> getRoleUsersByRoleId(String roleId,
			String isactive, String isdel) throws DAOException,
			SystemException, ServiceException {
		// Passing null as systemCode makes the method below match every system.
		return this.getRoleUsersOfSystemByRoleId(roleId, null, isactive, isdel);
	}

	/**
	 * 通过角色ID及系统ID得到角色用户详细信息
	 *
	 * @param roleId
	 *            角色ID
	 * @param systemCode
	 *            系统编码
	 * @param isactive
	 *            是否可用
	 * @param isdel
	 *            是否删除
	 * @return 角色用户详细信息
	 */
	public List<TUumsBaseUser> getRoleUsersOfSystemByRoleId(String roleId,
			String systemCode, String isactive, String isdel)
			throws DAOException, SystemException, ServiceException {
		if (roleId == null || "".equals(roleId)) {
			throw new SystemException("参数错误：参数roleId不能为空或\"\"!");
		}
		// The three filters are normalized independently. A null or unknown flag becomes "%", so
		// only "0" and "1" actually narrow the result.
		String wildcard = "%";
		if (!"0".equals(isactive) && !"1".equals(isactive)) {
			isactive = "%";
		}
		if (!"0".equals(isdel) && !"1".equals(isdel)) {
			isdel = "%";
		}
		if (systemCode != null && !"".equals(systemCode)) {
			// A code is wrapped in commas to match it inside a comma-separated stored list. For
			// example, "S1" becomes "%,S1,%", while a null or "" code becomes the bare "%".
			systemCode = "%," + systemCode + "," + wildcard;
		} else {
			systemCode = wildcard;
		}

		// 将角色用户ID取出，进行优化，减少关联查询
		List<TUumsBaseUser> userLst = new ArrayList<TUumsBaseUser>();
		// Only this first query is keyed by role. The isactive, isdel and systemCode filters apply
		// in the per-batch user query, so ids of users that fail them simply drop out there.
		List<String> userIdLst = baseDAO.findByQuery("RoleManager.getRoleUserIds", new Object[] { roleId });
		if (userIdLst != null && !userIdLst.isEmpty()) {
			int i = 0;
			// 将角色用户ID按每100条分批查询
			List<String> idLst = new ArrayList<String>();
			// With 250 ids, the passes run i over 0–99, then 100–199, then 200–249. Each pass caps
			// max at the list size, giving three queries of 100, 100 and 50 ids.
			while (i < userIdLst.size()) {
				int max = i + 100;
				if (max > userIdLst.size()) {
					max = userIdLst.size();
				}
				for (; i < max; i++) {
					idLst.add(userIdLst.get(i));
				}
				// idLst is one list reused for every batch. It is cleared only after the query
				// returns, and each batch's users are appended in batch order.
				userLst.addAll(baseDAO.findByQuery("UserManager.getUserByInUserId", new Object[] { "0", idLst, isactive, isdel, systemCode }));
				idLst.clear();
			}
		}

		// Collections.sort is stable, so users with equal sequences keep the order their batches
		// returned them in.
		if (!userLst.isEmpty()) {
			// 按序号从小到大进行排列
			Collections.sort(userLst, new Comparator<TUumsBaseUser>() {
				public int compare(TUumsBaseUser arg0, TUumsBaseUser arg1) {
					// A null sequence counts as Long.MAX_VALUE, so such users sort last. For
					// example, sequences 3, null, 1 come out as 1, 3, null.
					Long key1 = Long.MAX_VALUE;
					if(arg0.getUserSequence()!=null)
						key1 = arg0.getUserSequence().longValue();
					Long key2 = Long.MAX_VALUE;
					if(arg1.getUserSequence()!=null)
						key2 = arg1.getUserSequence().longValue();
					return key1.compareTo(key2);
				}
			});
		}
		return userLst;
	}

	/**
	 * 得到全部角色信息
	 *
	 * @return 全部角色信息
	 */
	public List<TUumsBaseRole> getAllRoleInfos() throws DAOException,
			SystemException, ServiceException {
		String wildcard = "%";
		// The three wildcards fill the code, name and active slots of getRolesWithoutDesc in the
		// same order queryRoles uses, so every role is returned.
		return baseDAO.findByQuery("RoleManager.getRolesWithoutDesc", new Object[] {
				wildcard, wildcard, wildcard });
	}

	/**
	 * 得到当前操作者管辖内全部角色信息
	 *
	 * @param haOrgId
	 *            当前用户管辖组织ID
	 * @return 全部角色信息
	 */
	public List<TUumsBaseRole> getAllRoleInfosByHa(String haOrgId)
			throws DAOException, SystemException, ServiceException {
		String wildcard = "%";
		// The jurisdiction tail selects a variant of the query that takes haOrgId as a fourth
		// parameter after the three wildcards. haOrgId is not checked here.
		return baseDAO.findByQuery("RoleManager.getRolesWithoutDesc"
				+ this.buildHaQueryNameTail(), new Object[] { wildcard, wildcard,
				wildcard, haOrgId });
	}

	/**
	 * 查询全部角色信息
	 *
	 * @param isactive
	 *            是否可用
	 * @return List<TUumsBaseRole> 全部角色信息
	 */
	public List<TUumsBaseRole> queryRoles(String isactive) throws DAOException,
			SystemException, ServiceException {
		String wildcard = "%";
		// Only the active flag is filtered, and null or any value other than "0"/"1" lists both
		// states.
		if (!"0".equals(isactive) && !"1".equals(isactive)) {
			isactive = wildcard;
		}
		return baseDAO.findByQuery("RoleManager.getRolesWithoutDesc", new Object[] {
				wildcard, wildcard, isactive });
	}

	/**
	 * 根据管辖权查询角色信息
	 *
	 * @param isactive
	 *            是否可用
	 * @param haOrgId
	 *            当前用户管辖组织ID
	 * @return 全部角色信息
	 */
	public List<TUumsBaseRole> queryRolesByHa(String isactive, String haOrgId)
			throws DAOException, SystemException, ServiceException {
		String wildcard = "%";
		if (!"0".equals(isactive) && !"1".equals(isactive)) {
			isactive = wildcard;
		}
		// Same slots as queryRoles(String), with haOrgId appended last for the jurisdiction
		// variant of the query.
		return baseDAO.findByQuery("RoleManager.getRolesWithoutDesc"
				+ this.buildHaQueryNameTail(), new Object[] { wildcard, wildcard,
				isactive, haOrgId });
	}

	/**
	 * 查询全部角色信息
	 *
	 * @param page
	 *            分页对象
	 * @param roleCode
	 *            角色编码
	 * @param selectrolename
	 *            角色名称
	 * @param roleisact
	 *            是否可用
	 * @param roledesc
	 *            描述
	 * @return Page<TUumsBaseRole> 全部角色信息
	 */
	public Page<TUumsBaseRole> queryRoles(Page<TUumsBaseRole> page, String roleCode,
			String selectrolename, String roleisact, String roledesc) throws DAOException,
			SystemException, ServiceException {
		if (page == null || "".equals(page)) {
			throw new SystemException("参数错误：参数roleId不能为空或\"\"!");
		}
		String wildcard = "%";
		// Text filters become substring patterns: "adm" becomes "%adm%", and a null or "" code
		// becomes "%", which matches all.
		if (roleCode != null && !"".equals(roleCode)) {
			roleCode = "%" + roleCode + "%";
		} else {
			roleCode = wildcard;
		}
		if (selectrolename != null && !"".equals(selectrolename)) {
			selectrolename = "%" + selectrolename + "%";
		} else {
			selectrolename = wildcard;
		}
		if (!"0".equals(roleisact) && !"1".equals(roleisact)) {
			roleisact = wildcard;
		}
		// The description decides which query runs. With text, getRoles takes four parameters.
		// Without it, getRolesWithoutDesc takes three and applies no description condition at all.
		if (roledesc != null && !"".equals(roledesc)) {
			roledesc = "%" + roledesc + "%";
			return baseDAO.findByQuery(page, "RoleManager.getRoles", new Object[] { roleCode, selectrolename, roleisact, roledesc });
		} else {
			return baseDAO.findByQuery(page, "RoleManager.getRolesWithoutDesc", new Object[] { roleCode, selectrolename, roleisact});
		}
	}

	/**
	 * 管辖权内角色条件分页查询，包括有效角色和无效角色
	 *
	 * @param page
	 *            分页对象
	 * @param roleCode
	 *            角色编码
	 * @param selectrolename
	 *            角色名称
	 * @param roleisact
	 *            是否可用
	 * @param roledesc
	 *            描述
	 * @param haOrgId
	 *            当前用户管辖组织ID
	 * @return Page<TUumsBaseRole> 全部角色信息
	 */
	public Page<TUumsBaseRole> queryRolesByHa(Page<TUumsBaseRole> page,
			String roleCode, String selectrolename, String roleisact,
			String roledesc, String haOrgId) throws DAOException,
			SystemException, ServiceException {
		if (page == null || "".equals(page)) {
			throw new SystemException("参数错误：参数roleId不能为空或\"\"!");
		}
		// The normalization is the same as in paged queryRoles. The only differences are the
		// query-name tail and haOrgId as the last parameter of either branch.
		String wildcard = "%";
		if (roleCode != null && !"".equals(roleCode)) {
			roleCode = "%" + roleCode + "%";
		} else {
			roleCode = wildcard;
		}
		if (selectrolename != null && !"".equals(selectrolename)) {
			selectrolename = "%" + selectrolename + "%";
		} else {
			selectrolename = wildcard;
		}
		if (!"0".equals(roleisact) && !"1".equals(roleisact)) {
			roleisact = wildcard;
		}
		if (roledesc != null && !"".equals(roledesc)) {
			roledesc = "%" + roledesc + "%";
			return baseDAO.findByQuery(page, "RoleManager.getRoles"
					+ this.buildHaQueryNameTail(), new Object[] { roleCode,
					selectrolename, roleisact, roledesc, haOrgId });
		} else {
			return baseDAO.findByQuery(page, "RoleManager.getRolesWithoutDesc"
					+ this.buildHaQueryNameTail(), new Object[] { roleCode,
					selectrolename, roleisact, haOrgId });
		}
	}

	/**
	 * 全部角色条件查询，包括有效角色和无效角色
	 *
	 * @param roleCode
	 *            角色编码
	 * @param selectrolename
	 *            角色名称
	 * @param roleisact
	 *            是否可用
	 * @param roledesc
	 *            描述
	 * @return List<TUumsBaseRole> 角色信息
	 */
	public List<TUumsBaseRole> queryRoles(String roleCode, String selectrolename,
			String roleisact, String roledesc) throws DAOException,
			SystemException, ServiceException {

		// This is the list form of paged queryRoles: the same pattern building and the same choice
		// between getRoles and getRolesWithoutDesc, with no Page argument.
		String wildcard = "%";
		if (roleCode != null && !"".equals(roleCode)) {
			roleCode = "%" + roleCode + "%";
		} else {
			roleCode = wildcard;
		}
		if (selectrolename != null && !"".equals(selectrolename)) {
			selectrolename = "%" + selectrolename + "%";
		} else {
			selectrolename = wildcard;
		}
		if (!"0".equals(roleisact) && !"1".equals(roleisact)) {
			roleisact = wildcard;
		}
		if (roledesc != null && !"".equals(roledesc)) {
			roledesc = "%" + roledesc + "%";
			return baseDAO.findByQuery("RoleManager.getRoles", new Object[] {
					roleCode, selectrolename, roleisact, roledesc });
		} else {
			return baseDAO.findByQuery("RoleManager.getRolesWithoutDesc",
					new Object[] { roleCode, selectrolename, roleisact });
		}
	}

	/**
	 * 管辖权内角色条件查询，包括有效角色和无效角色
	 *
	 * @param roleCode
	 *            角色编码
	 * @param selectrolename
	 *            角色名称
	 * @param roleisact
	 *            是否可用
	 * @param roledesc
	 *            描述
	 * @param haOrgId
	 *            当前用户管辖组织ID
	 * @return List<TUumsBaseRole> 角色信息
	 */
	public List<TUumsBaseRole> queryRolesByHa(String roleCode, String selectrolename,
			String roleisact, String roledesc, String haOrgId)
			throws DAOException, SystemException, ServiceException {
		// Same as the list queryRoles, but with the jurisdiction tail and haOrgId appended after
		// the other parameters.
		String wildcard = "%";
		if (roleCode != null && !"".equals(roleCode)) {
			roleCode = "%" + roleCode + "%";
		} else {
			roleCode = wildcard;
		}
		if (selectrolename != null && !"".equals(selectrolename)) {
			selectrolename = "%" + selectrolename + "%";
		} else {
			selectrolename = wildcard;
		}
		if (!"0".equals(roleisact) && !"1".equals(roleisact)) {
			roleisact = wildcard;
		}
		if (roledesc != null && !"".equals(roledesc)) {
			roledesc = "%" + roledesc + "%";
			return baseDAO.findByQuery("RoleManager.getRoles"
					+ this.buildHaQueryNameTail(), new Object[] { roleCode,
					selectrolename, roleisact, roledesc, haOrgId });
		} else {
			return baseDAO.findByQuery("RoleManager.getRolesWithoutDesc"
					+ this.buildHaQueryNameTail(), new Object[] { roleCode,
					selectrolename, roleisact, haOrgId });
		}
	}

	/**
	 * 查询全部角色信息
	 *
	 * @param page
	 *            分页对象
	 * @param isactive
	 *            是否可用
	 * @return Page<TUumsBaseRole> 全部角色信息
	 */
	public Page<TUumsBaseRole> queryRoles(Page<TUumsBaseRole> page, String isactive)
			throws DAOException, SystemException, ServiceException {
		if (page == null || "".equals(page)) {
			throw new SystemException("参数错误：参数roleId不能为空或\"\"!");
		}
		// Code and name slots are fixed to "%", so this pages through every role and filters only
		// on the active flag.
		String wildcard = "%";
		if (!"0".equals(isactive) && !"1".equals(isactive)) {
			isactive = wildcard;
		}
		return baseDAO.findByQuery(page, "RoleManager.getRolesWithoutDesc", new Object[] { wildcard, wildcard, isactive });
	}

	/**
	 * 管辖权内查询全部角色信息
	 *
	 * @param page
	 *            分页对象
	 * @param isactive
	 *            是否可用
	 * @param haOrgId
	 *            当前用户管辖组织ID
	 * @return Page<TUumsBaseRole> 全部角色信息
	 */
	public Page<TUumsBaseRole> queryRolesByHa(Page<TUumsBaseRole> page, String isactive, String haOrgId) throws DAOException, SystemException, ServiceException {
		if (page == null || "".equals(page)) {
			throw new SystemException("参数错误：参数roleId不能为空或\"\"!");
		}
		// Paged form of queryRolesByHa(String, String), with the same four parameters and haOrgId
		// last.
		String wildcard = "%";
		if (!"0".equals(isactive) && !"1".equals(isactive)) {
			isactive = wildcard;
		}
		return baseDAO.findByQuery(page, "RoleManager.getRolesWithoutDesc" + this.buildHaQueryNameTail(), new Object[] { wildcard, wildcard, isactive, haOrgId });
	}

	/**
	 * 保存角色信息
	 *
	 * @param boRole
	 *            角色信息
	 */
	@Transactional(readOnly = false)
	public void saveRole(TUumsBaseRole boRole) throws DAOException,
			SystemException, ServiceException {
		if (boRole == null || "".equals(boRole)) {
			throw new SystemException("参数错误：参数boRole不能为空!");
		}
		// A non-empty roleId means the row exists and is updated. A null or "" roleId inserts a
		// new row. The method-level @Transactional(readOnly = false) overrides the class default
		// so this write is allowed.
		if (boRole.getRoleId() != null && !"".equals(boRole.getRoleId())) {// 保存时，角色ID已存在，更新
			baseDAO.updateObject(boRole);
		} else {
			baseDAO.insertObject(boRole);
		}
	}

	/**
	 * 保存当前用户在当前操作员管辖权内的角色信息
	 *
	 * @param boRole
	 *            角色信息
	 * @param haOrgId
	 *            当前用户管辖组织ID
	 */
	@Transactional(readOnly = false)
	public void saveRoleByHa(TUumsBaseRole boRole, String haOrgId)
			throws DAOException, SystemException, ServiceException {
		if (boRole == null || "".equals(boRole)) {
			throw new SystemException("参数错误：参数boRole不能为空!");
		}

		// 保存组织机构信息
		boRole.setOrgId(haOrgId);

		// orgId has just been replaced by haOrgId for both branches, so updating an existing role
		// also resets its org to the caller's jurisdiction org.
		if (boRole.getRoleId() != null && !"".equals(boRole.getRoleId())) {// 保存时，角色ID已存在，更新
			baseDAO.updateObject(boRole);
		} else {
			baseDAO.insertObject(boRole);
		}
	}

	/**
	 * 删除大量角色
	 *
	 * @param roleIds
	 *            角色ID（格式：roleId,roleId,...）
	 */
	@Transactional(readOnly = false)
	public void deleteRoles(String roleIds) throws DAOException,
			SystemException, ServiceException {
		// Unlike most methods here, empty input is a silent no-op rather than a SystemException.
		if (roleIds == null || "".equals(roleIds)) {
			return;
		}
		String[] ids = roleIds.split(",");
		for (String id : ids) {
			// Each id is loaded before deletion so the DAO deletes an entity. Ids with no matching
			// role are skipped, and all deletions share the method's single writable transaction.
			TUumsBaseRole role = (TUumsBaseRole) baseDAO.findUniqueByQuery("RoleManager.getRoleById", new Object[] { id });
			if(role != null){
				baseDAO.deleteObject(role);
			}
		}
	}

	/**
	 * (废弃)通过角色ID保存角色权限信息
	 *
	 * @param roleId
	 *            角色ID
	 * @param privilIds
	 *            权限ID（格式："privilId,privilId,..."）
	 */
	@Deprecated
	@Transactional(readOnly = false)
	public void saveRolePrivilsByPrivilIds(String roleId, String privilIds)
			throws DAOException, SystemException, ServiceException {
		if (roleId == null || "".equals(roleId)) {
			throw new SystemException("参数错误：参数roleId不能为空或\"\"!");
		}
		TUumsBaseRole boBaseRole = null;
		TUumsBasePrivil boBasePrivil = null;
		// The map serves as a set of selected privilege ids (values are always null), so
		// duplicates in the input collapse into one.
		Map mapPrivilId = new HashMap();
		if (privilIds != null && privilIds.length() > 0) {
			String[] privilId = privilIds.split(",");
			for (int i = 0; i < privilId.length; i++) {
				mapPrivilId.put(privilId[i], null);
			}
		}

		// 删除已在数据库中存在的角色权限信息
		List<TUumsBaseRolePrivil> lst = baseDAO.findByQuery(
				"RoleManager.getRolePrivilRelation", new Object[] { roleId });
		if (lst != null && !lst.isEmpty()) {
			// Every returned relation belongs to roleId, so the role entity is reused from the
			// first one instead of being queried again.
			boBaseRole = lst.get(0).getBaseRole();
			Iterator<TUumsBaseRolePrivil> iter = lst.iterator();
			while (iter.hasNext()) {
				TUumsBaseRolePrivil bo = iter.next();
				String privilId = bo.getBasePrivil().getPrivilId();
				// The id is removed whether or not the link was deleted, so what remains in the
				// map afterwards are only selections not yet linked. For example, existing A,B
				// with input "B,C" deletes A, keeps B and later inserts C.
				if (!mapPrivilId.containsKey(privilId)) {// 数据库中已存在的在页面未选中的需进行删除操作
					baseDAO.deleteObject(bo);
				}
				mapPrivilId.remove(privilId);
			}
		}

		// 对页面选中但未存在数据库中的权限信息进行保存
		if (boBaseRole == null) {
			// The role is looked up only when it has no existing links. An unknown roleId leaves
			// boBaseRole null, and nothing is inserted and no error is raised.
			Object obj = baseDAO.findUniqueByQuery("RoleManager.getRoleById",
					new Object[] { roleId });
			if (obj != null) {
				boBaseRole = (TUumsBaseRole) obj;
			}
		}
		if (boBaseRole != null) {
			Iterator<String> iter = mapPrivilId.keySet().iterator();
			while (iter.hasNext()) {
				String privilId = iter.next();
				Object obj = baseDAO.findUniqueByQuery(
						"PrivilManager.getPrivilById",
						new Object[] { privilId });
				// Selected ids that match no privilege are skipped silently.
				if (obj != null) {
					boBasePrivil = (TUumsBasePrivil) obj;
					TUumsBaseRolePrivil boRolePrivil = new TUumsBaseRolePrivil();
					boRolePrivil.setBaseRole(boBaseRole);
					boRolePrivil.setBasePrivil(boBasePrivil);
					baseDAO.insertObject(boRolePrivil);
				}
			}
		}
	}

	/**
	 * 通过角色ID保存当前用户在当前操作员管辖内的角色权限信息
	 *
	 * @param roleId
	 *            角色ID
	 * @param privilIds
	 *            权限ID（格式："privilId,privilId,..."）
	 */
	@Transactional(readOnly = false)
	public void saveRolePrivilsByPrivilIdsByHa(String roleId, String privilIds)
			throws DAOException, SystemException, ServiceException {
		if (roleId == null || "".equals(roleId)) {
			throw new SystemException("参数错误：参数roleId不能为空或\"\"!");
		}
		TUumsBaseRole boBaseRole = null;
		TUumsBasePrivil boBasePrivil = null;
		Map mapPrivilId = new HashMap();
		if (privilIds != null && privilIds.length() > 0) {
			String[] privilId = privilIds.split(",");
			for (int i = 0; i < privilId.length; i++) {
				mapPrivilId.put(privilId[i], null);
			}
		}

		// 管辖权范围内的权限
		UserInfo userInfo = userManager.getCurrentUserInfo();
		// The three "1" flags and the user's org are passed through as given. The resulting ids
		// form the set of privileges this caller may remove.
		List<TUumsBasePrivil> privilLst = privilManager.getPrivilInfosByUserLoginNameByHa(userInfo.getUsername(), "1", "1", "1", userInfo.getOrgId());
		Set<String> set = new HashSet<String>(0);
		if (privilLst != null && !privilLst.isEmpty()) {
			for (TUumsBasePrivil privil : privilLst) {
				set.add(privil.getPrivilId());
			}
		}

		// 删除已在数据库中存在的角色权限信息
		List<TUumsBaseRolePrivil> lst = baseDAO.findByQuery(
				"RoleManager.getRolePrivilRelation", new Object[] { roleId });
		if (lst != null && !lst.isEmpty()) {
			boBaseRole = lst.get(0).getBaseRole();
			Iterator<TUumsBaseRolePrivil> iter = lst.iterator();
			while (iter.hasNext()) {
				TUumsBaseRolePrivil bo = iter.next();
				String privilId = bo.getBasePrivil().getPrivilId();
				if (!mapPrivilId.containsKey(privilId)) {// 数据库中已存在的在页面未选中的需进行删除操作
					// An unselected link is deleted only if its privilege is in the caller's set.
					// For example, with the set {A}, existing A,B and input "", only A is deleted
					// and B stays.
					if (set.contains(privilId)) {
						baseDAO.deleteObject(bo);
					}
				}
				// The id leaves the map even when its link was kept for scope reasons, so
				// already-linked privileges are never inserted twice.
				mapPrivilId.remove(privilId);
			}
		}

		// 对页面选中但未存在数据库中的权限信息进行保存
		if (boBaseRole == null) {
			Object obj = baseDAO.findUniqueByQuery("RoleManager.getRoleById",
					new Object[] { roleId });
			if (obj != null) {
				boBaseRole = (TUumsBaseRole) obj;
			}
		}
		if (boBaseRole != null) {
			// Unlike the delete step, inserts are not filtered by the scope set, so any selected
			// privilege that exists gets linked.
			Iterator<String> iter = mapPrivilId.keySet().iterator();
			while (iter.hasNext()) {
				String privilId = iter.next();
				Object obj = baseDAO.findUniqueByQuery(
						"PrivilManager.getPrivilById",
						new Object[] { privilId });
				if (obj != null) {
					boBasePrivil = (TUumsBasePrivil) obj;
					TUumsBaseRolePrivil boRolePrivil = new TUumsBaseRolePrivil();
					boRolePrivil.setBaseRole(boBaseRole);
					boRolePrivil.setBasePrivil(boBasePrivil);
					baseDAO.insertObject(boRolePrivil);
				}
			}
		}
	}

	/**
	 * 通过角色ID保存权限信息
	 *
	 * @param roleId
	 *            角色ID
	 * @param privilCodes
	 *            权限编码（格式："privilCode,privilCode,..."）
	 */
	@Transactional(readOnly = false)
	public void saveRolePrivilsByPrivilCodes(String roleId, String privilCodes)
			throws DAOException, SystemException, ServiceException {
		if (roleId == null || "".equals(roleId)) {
			throw new SystemException("参数错误：参数roleId不能为空或\"\"!");
		}
		TUumsBaseRole boBaseRole = null;
		TUumsBasePrivil boBasePrivil = null;
		// The sync logic matches saveRolePrivilsByPrivilIds, but keys are privilege codes, so both
		// the delete and insert steps work by code.
		Map mapPrivilCode = new HashMap();
		if (privilCodes != null && privilCodes.length() > 0) {
			String[] privilCode = privilCodes.split(",");
			for (int i = 0; i < privilCode.length; i++) {
				mapPrivilCode.put(privilCode[i], null);
			}
		}

		// 删除已在数据库中存在的角色权限信息
		List<TUumsBaseRolePrivil> lst = baseDAO.findByQuery(
				"RoleManager.getRolePrivilRelation", new Object[] { roleId });
		if (lst != null && !lst.isEmpty()) {
			boBaseRole = lst.get(0).getBaseRole();
			Iterator<TUumsBaseRolePrivil> iter = lst.iterator();
			while (iter.hasNext()) {
				TUumsBaseRolePrivil bo = iter.next();
				// The input holds privilege codes, so existing relations are compared by
				// getPrivilSyscode, not by privilId.
				String privilCode = bo.getBasePrivil().getPrivilSyscode();
				if (!mapPrivilCode.containsKey(privilCode)) {// 数据库中已存在的在页面未选中的需进行删除操作
					baseDAO.deleteObject(bo);
				}
				mapPrivilCode.remove(privilCode);
			}
		}

		// 对页面选中但未存在数据库中的权限信息进行保存
		if (boBaseRole == null) {
			Object obj = baseDAO.findUniqueByQuery("RoleManager.getRoleById",
					new Object[] { roleId });
			if (obj != null) {
				boBaseRole = (TUumsBaseRole) obj;
			}
		}
		if (boBaseRole != null) {
			Iterator<String> iter = mapPrivilCode.keySet().iterator();
			while (iter.hasNext()) {
				String privilCode = iter.next();
				// New links are resolved by code. Codes with no matching privilege are skipped.
				Object obj = baseDAO.findUniqueByQuery(
						"PrivilManager.getPrivilByCode",
						new Object[] { privilCode });
				if (obj != null) {
					boBasePrivil = (TUumsBasePrivil) obj;
					TUumsBaseRolePrivil boRolePrivil = new TUumsBaseRolePrivil();
					boRolePrivil.setBaseRole(boBaseRole);
					boRolePrivil.setBasePrivil(boBasePrivil);
					baseDAO.insertObject(boRolePrivil);
				}
			}
		}
	}

	/**
	 * (废弃)通过角色ID保存角色用户信息
	 *
	 * @param roleId
	 *            角色ID
	 * @param userIds
	 *            用户ID（格式：userId&orgId,userId&orgId,... 或 userId,userId,...）
	 */
	@Transactional(readOnly = false)
	@Deprecated
	public void saveRoleUsers(String roleId, String userIds) throws DAOException,
			SystemException, ServiceException {
		if (roleId == null || "".equals(roleId)) {
			throw new SystemException("参数错误：参数roleId不能为空或\"\"!");
		}
		TUumsBaseRole boBaseRole = null;
		// Whether keys carry an org is decided once for the whole string: a single "&" anywhere
		// switches every comparison to the userId&orgId form.
		boolean isContainOrg = false;
		Map mapUserId = new HashMap();
		if (userIds != null && userIds.length() > 0) {
			if (userIds.indexOf("&") != -1) {
				isContainOrg = true;
			}
			String[] userId = userIds.split(",");
			if (userId != null) {
				for (int i = 0; i < userId.length; i++) {
					mapUserId.put(userId[i], null);
				}
			}
		}

		// 删除已在数据库中存在的角色用户信息
		List<TUumsBaseRoleUser> lst = baseDAO.findByQuery("RoleManager.getRoleUsersRelation", new Object[] { roleId });
		if (lst != null && !lst.isEmpty()) {
			boBaseRole = (lst.get(0)).getBaseRole();
			Iterator<TUumsBaseRoleUser> iter = lst.iterator();
			while (iter.hasNext()) {
				TUumsBaseRoleUser bo = iter.next();
				String userId = bo.getUserId();
				String id = userId;
				// Existing links are keyed in the same form as the input so the containsKey and
				// remove calls compare like with like.
				if (isContainOrg) {
					String orgId = bo.getOrgId();
					id = userId + "&" + orgId;
				}
				if (!mapUserId.containsKey(id)) {
					baseDAO.deleteObject(bo);
				}
				mapUserId.remove(id);
			}
		}

		// 对页面选中但未存在数据库中的用户信息进行保存
		if (boBaseRole == null) {
			Object obj = baseDAO.findUniqueByQuery("RoleManager.getRoleById",
					new Object[] { roleId });
			if (obj != null) {
				boBaseRole = (TUumsBaseRole) obj;
			}
		}
		if (boBaseRole != null) {
			Iterator<String> iter = mapUserId.keySet().iterator();
			while (iter.hasNext()) {
				String userId = iter.next();
				String orgId = null;
				if (isContainOrg) {
					// In org mode every entry must contain "&", because index 1 of the split is
					// read. For example, "u1&o1" gives userId u1 and orgId o1.
					orgId = userId.split("&")[1];
					userId = userId.split("&")[0];
				} else {
					// Without an org in the input, the org comes from the user's record. If no
					// user is found, orgId stays null and the link is still inserted.
					Object user = baseDAO.findUniqueByQuery("UserManager.getUserByUserId",
									new Object[] { userId });
					if (user != null) {
						orgId = ((TUumsBaseUser) user).getOrgId();
					}
				}
				TUumsBaseRoleUser boRoleUser = new TUumsBaseRoleUser();
				boRoleUser.setBaseRole(boBaseRole);
				boRoleUser.setUserId(userId);
				boRoleUser.setOrgId(orgId);
				baseDAO.insertObject(boRoleUser);
			}
		}
	}

	/**
	 * 通过角色ID保存管辖权内角色用户信息
	 *
	 * @param roleId
	 *            角色ID
	 * @param userIds
	 *            用户ID（格式：userId&orgId,userId&orgId,...）
	 * @param haOrgId
	 *            管辖权组织ID
	 */
	@Transactional(readOnly = false)
	public void saveRoleUsersByHa(String roleId, String userIds, String haOrgId) throws DAOException, SystemException, ServiceException {
		if (roleId == null || "".equals(roleId)) {
			throw new SystemException("参数错误：参数roleId不能为空或\"\"!");
		}
		TUumsBaseRole boBaseRole = null;
		Map mapUserId = new HashMap();
		if (userIds != null && userIds.length() > 0) {
			// Each entry is expected as userId&orgId. The same user under two orgs gives two
			// distinct keys and two links.
			String[] userId = userIds.split(",");
			if (userId != null) {
				for (int i = 0; i < userId.length; i++) {
					mapUserId.put(userId[i], null);
				}
			}
		}

		// 管辖权范围内的所有组织机构
		List<TUumsBaseOrg> orgLst = this.orgManager.queryOrgsByHa("0", haOrgId);
		Set<String> orgIdSet = new HashSet<String>(0);
		if (orgLst != null && !orgLst.isEmpty()) {
			for (TUumsBaseOrg org : orgLst) {
				orgIdSet.add(org.getOrgId());
			}
		}

		// 删除已在数据库中存在的角色用户信息
		List<TUumsBaseRoleUser> lst = baseDAO.findByQuery(
				"RoleManager.getRoleUsersRelation", new Object[] { roleId });
		if (lst != null && !lst.isEmpty()) {
			boBaseRole = (lst.get(0)).getBaseRole();
			Iterator<TUumsBaseRoleUser> iter = lst.iterator();
			while (iter.hasNext()) {
				TUumsBaseRoleUser bo = iter.next();
				// The key is built from the stored user and org so it matches the input form
				// exactly.
				String id = bo.getUserId() + "&" + bo.getOrgId();
				if (!mapUserId.containsKey(id)) {
					// An unselected link is removed only when its org is inside the jurisdiction
					// set. Links held under other orgs are left untouched.
					if (orgIdSet.contains(bo.getOrgId())) {
						baseDAO.deleteObject(bo);
					}
				}
				mapUserId.remove(id);
			}
		}

		// 对页面选中但未存在数据库中的用户信息进行保存
		if (boBaseRole == null) {
			Object obj = baseDAO.findUniqueByQuery("RoleManager.getRoleById",
					new Object[] { roleId });
			if (obj != null) {
				boBaseRole = (TUumsBaseRole) obj;
			}
		}
		if (boBaseRole != null) {
			Iterator<String> iter = mapUserId.keySet().iterator();
			while (iter.hasNext()) {
				String id = iter.next();
				// Entries without "&" fail at index 1. Inserted links are not checked against the
				// jurisdiction org set.
				String userId = id.split("&")[0];
				String orgId = id.split("&")[1];
				TUumsBaseRoleUser boRoleUser = new TUumsBaseRoleUser();
				boRoleUser.setBaseRole(boBaseRole);
				boRoleUser.setUserId(userId);
				boRoleUser.setOrgId(orgId);
				baseDAO.insertObject(boRoleUser);
			}
		}
	}

	/**
	 * 复制角色权限
	 *
	 * @param sourceRoleIds
	 *            需要复制的源角色ID（格式：roleId,roleId,...）
	 * @param destRoleIds
	 *            需要复制到的目的角色ID（格式：roleId,roleId,...）
	 */
	@Transactional(readOnly = false)
	public void copyRolePrivils(String sourceRoleIds, String destRoleIds)
			throws DAOException, SystemException, ServiceException {
		// Blank or whitespace-only lists on either side are rejected before any work is done.
		if ((sourceRoleIds == null) || (sourceRoleIds.trim().length() <= 0)
				|| (destRoleIds == null) || (destRoleIds.trim().length() <= 0)) {
			throw new SystemException("源或目的角色没有指定，无法复制角色权限。");
		}
		String[] sourceRoleId = sourceRoleIds.split(",");
		Map<String, TUumsBasePrivil> mapSourcePrivil = new HashMap<String, TUumsBasePrivil>();
		for (int i = 0; i < sourceRoleId.length; i++) {
			// "%" for the active flag copies both active and inactive privileges of each source
			// role.
			List<TUumsBasePrivil> lstSourceRolePrivil = baseDAO.findByQuery("RoleManager.getRolePrivils",new Object[] { sourceRoleId[i], "%" });
			if(lstSourceRolePrivil != null && ! lstSourceRolePrivil.isEmpty()){
				Iterator<TUumsBasePrivil> iter = lstSourceRolePrivil.iterator();
				while (iter.hasNext()) {
					TUumsBasePrivil boBasePrivil = iter.next();
					// Keying by privilId merges the sources. A privilege held by several source
					// roles is copied only once.
					mapSourcePrivil.put(boBasePrivil.getPrivilId(), boBasePrivil);
				}
			}
		}

		String[] destRoleId = destRoleIds.split(",");
		for (int i = 0; i < destRoleId.length; i++) {
			// Destination ids with no matching role are skipped, and the remaining destinations
			// are still processed.
			Object obj = baseDAO.findUniqueByQuery("RoleManager.getRoleById", new Object[] { destRoleId[i] });
			if (obj == null) {
				continue;
			}
			TUumsBaseRole boBaseRole = (TUumsBaseRole) obj;
			Map<String, TUumsBasePrivil> mapDestPrivil = new HashMap<String, TUumsBasePrivil>();
			// The destination's current privileges are read from the role's own relation
			// collection, not from a separate query.
			Set setBaseRolePrivils = boBaseRole.getBaseRolePrivils();
			if (setBaseRolePrivils != null) {
				Iterator<TUumsBaseRolePrivil> iter = setBaseRolePrivils.iterator();
				while (iter.hasNext()) {
					TUumsBaseRolePrivil boRolePrivil = iter.next();
					TUumsBasePrivil boBasePrivil = boRolePrivil.getBasePrivil();
					mapDestPrivil.put(boBasePrivil.getPrivilId(), boBasePrivil);
				}
			}
			Iterator<String> iter = mapSourcePrivil.keySet().iterator();
			while (iter.hasNext()) {
				String privilId = iter.next();
				// The copy only adds and never removes. For example, sources {A,B} and {B,C} onto
				// a destination holding C insert A and B only.
				if (mapDestPrivil.containsKey(privilId)) {
					continue;
				}
				TUumsBasePrivil boSourcePrivil = mapSourcePrivil.get(privilId);
				TUumsBaseRolePrivil boDestRolePrivil = new TUumsBaseRolePrivil();
				boDestRolePrivil.setBaseRole(boBaseRole);
				boDestRolePrivil.setBasePrivil(boSourcePrivil);
				baseDAO.insertObject(boDestRolePrivil);
			}
		}
	}

	/**
	 * 通过用户ID获取其所拥有的角色信息
	 *
	 * @param userId
	 *            用户ID
	 * @param isRoleactive
	 *            角色是否可用
	 * @return 通过用户ID获取其所拥有的角色信息
	 */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseRole> getUserRoleInfosByUserId(String userId,
			String isRoleactive) throws DAOException, ServiceException,
			SystemException {
		if (userId == null || "".equals(userId)) {
			throw new SystemException("参数错误：参数userId不能为空或\"\"!");
		}
		String wildcard = "%";
		// A null or unknown flag becomes "%", so roles in either active state are returned.
		if (!"0".equalsIgnoreCase(isRoleactive)
				&& !"1".equalsIgnoreCase(isRoleactive)) {
			isRoleactive = wildcard;
		}
		return baseDAO.findByQuery("RoleManager.getRolesByUserId",
				new Object[] { userId, isRoleactive });
	}

	/**
	 * 通过用户ID获取当前用户管辖权内其所拥有的角色信息
	 *
	 * @param userId
	 *            用户ID
	 * @param isRoleactive
	 *            角色是否可用
	 * @param haOrgId
	 *            管辖权组织机构ID
	 * @return 通过用户ID获取其所拥有的角色信息
	 */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseRole> getUserRoleInfosByUserIdByHa(String userId,
			String isRoleactive, String haOrgId) throws DAOException,
			ServiceException, SystemException {
		if (userId == null || "".equals(userId)) {
			throw new SystemException("参数错误：参数userId不能为空或\"\"!");
		}
		String wildcard = "%";
		if (!"0".equalsIgnoreCase(isRoleactive)
				&& !"1".equalsIgnoreCase(isRoleactive)) {
			isRoleactive = wildcard;
		}
		// Jurisdiction variant of the query: haOrgId follows userId and the flag as the third
		// parameter.
		return baseDAO.findByQuery(
				"RoleManager.getRolesByUserId" + this.buildHaQueryNameTail(),
				new Object[] { userId, isRoleactive, haOrgId });
	}

	/**
	 * 根据用户ID获取其在角色用户关系表中的所有数据信息
	 *
	 * @param userId
	 *            用户ID
	 * @param isRoleactive
	 *            角色是否可用
	 * @param haOrgId
	 *            当前用户管辖组织ID
	 * @return List<TUumsBaseRoleUser> 结果集
	 */
	public List<TUumsBaseRoleUser> getUserToRoleInfosByUserIdByHa(String userId,
			String isRoleactive, String haOrgId) throws DAOException,
			ServiceException, SystemException {
		if (userId == null || "".equals(userId)) {
			throw new SystemException("参数错误：参数userId不能为空或\"\"!");
		}
		String wildcard = "%";
		if (!"0".equalsIgnoreCase(isRoleactive)
				&& !"1".equalsIgnoreCase(isRoleactive)) {
			isRoleactive = wildcard;
		}
		// Returns the link rows themselves rather than roles, filtered by the role's active flag
		// and the jurisdiction org.
		return baseDAO.findByQuery("RoleManager.getRoleUsersRelationByUserId"
				+ this.buildHaQueryNameTail(), new Object[] { userId,
				isRoleactive, haOrgId });
	}

	/**
	 * 获取角色ID在角色用户关系表中的所有数据信息
	 *
	 * @param roleId
	 *            角色ID
	 * @param haOrgId
	 *            当前用户管辖组织ID
	 * @return List<TUumsBaseRoleUser> 结果集
	 */
	public List<TUumsBaseRoleUser> getUserToRoleInfosByRoleIdByHa(String roleId,
			String haOrgId) throws DAOException, ServiceException,
			SystemException {
		if (roleId == null || "".equals(roleId)) {
			throw new SystemException("参数错误：参数roleId不能为空或\"\"!");
		}
		// The jurisdiction variant of the relation query used by the save methods, narrowed by
		// haOrgId.
		return baseDAO.findByQuery("RoleManager.getRoleUsersRelation"
				+ this.buildHaQueryNameTail(), new Object[] { roleId, haOrgId });
	}

	/**
	 * 判断角色编码是否可使用
	 *
	 * @param code
	 *            角色编码
	 * @return true 可用, false 不可用
	 */
	public boolean checkCode(String code) throws DAOException, SystemException, ServiceException {
		return true;
	}

	/**
	 * 得到下一个角色编码
	 *
	 * @return 下一个角色编码
	 */
	public String getNextRoleCode() throws DAOException, SystemException, ServiceException {
		return null;
	}

	/**
	 * 根据角色编码得到角色详细信息
	 *
	 * @param roleCode
	 *            角色编码
	 * @return 角色详细信息
	 */
	public TUumsBaseRole getRoleInfoByRoleCode(String roleCode)	throws DAOException, SystemException, ServiceException {
		if (roleCode == null || "".equals(roleCode)) {
			throw new SystemException("参数错误：参数roleCode不能为空或\"\"!");
		}
		// Looks up by the role code that compareCode checks for uniqueness.
		return (TUumsBaseRole) baseDAO.findUniqueByQuery("RoleManager.getRoleByCode", new Object[] { roleCode });
	}

	/**
	 * (已废弃)根据机构ID得到角色详细信息
	 *
	 * @param baseOrgId
	 *            组织机构ID
	 * @return 角色详细信息
	 */
	@SuppressWarnings("unchecked")
	@Deprecated
	public List<TUumsBaseRole> getRoleInfosByBaseOrgId(String baseOrgId)
			throws DAOException, ServiceException, SystemException {
		// baseOrgId is passed without any null or empty check.
		return baseDAO.findByQuery("RoleManager.getRolesByBaseOrgId", new Object[] { baseOrgId });
	}

	/**
	 * 通过用户ID列表分别查询出用户角色信息
	 *
	 * @param userIdLst
	 *            用户ID列表
	 * @param isRoleactive
	 *            是否有效
	 * @return 角色用户详细信息
	 */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseRoleUser> getUserToRoleInfosByUserIds(
			List<String> userIdLst, String isRoleactive) throws DAOException,
			ServiceException, SystemException {
		if (userIdLst == null || userIdLst.size() == 0) {
			throw new SystemException("参数错误：参数userIdLst不能为空!");
		}
		String wildcard = "%";
		if (!"0".equalsIgnoreCase(isRoleactive)
				&& !"1".equalsIgnoreCase(isRoleactive)) {
			isRoleactive = wildcard;
		}
		// The whole id list is bound as one parameter, so the named query is expected to take a
		// collection there.
		return baseDAO.findByQuery("RoleManager.getRoleUsersRelationByUserIds",
				new Object[] { userIdLst, isRoleactive });
	}

	/**
	 * 通过组织机构ID集合查询角色
	 *
	 * @param orgIdLst 组织机构ID集合
	 * @return 角色信息
	 */
	public List<TUumsBaseRole> getRolesByOrgIds(List<String> orgIdLst) throws DAOException, ServiceException, SystemException {
	    // An empty list is an error here rather than an empty result, so callers such as
	    // getRolesByLikeOrgSyscode must check size first.
	    if (orgIdLst == null || orgIdLst.size() == 0) {
		throw new SystemException("参数错误：参数orgIdLst不能为空!");
	    }
	    @SuppressWarnings("unchecked")
	    List<TUumsBaseRole> list = baseDAO.findByQuery("RoleManager.getRolesByOrgIds", new Object[]{orgIdLst});
	    return list;
	}

	/**
	 * 通过组织机构标识码查询角色信息
	 *
	 * @param orgSyscode 组织机构标识码
	 * @return 角色信息
	 */
	public List<TUumsBaseRole> getRolesByLikeOrgSyscode(String orgSyscode) throws DAOException, ServiceException, SystemException {
	    // isBlank also rejects whitespace-only syscodes, not just null and "".
	    if(StringUtils.isBlank(orgSyscode)){
		throw new SystemException("参数错误：参数orgSyscode不能为空!");
	    }
	    List<TUumsBaseOrg> orgs = orgManager.getOrgsByLikeOrgSyscode(orgSyscode);
		List<String> orgIdLst = new ArrayList<String>();
		if(orgs!=null && orgs.size() >0){
			for (TUumsBaseOrg org : orgs) {
				orgIdLst.add(org.getOrgId());
			}
		}
	    List<TUumsBaseRole> roles = new ArrayList<TUumsBaseRole>();
	    // Calling getRolesByOrgIds only when orgs matched avoids its empty-list exception. When no
	    // org matches, an empty list is returned.
	    if(orgIdLst.size() > 0){
	        roles = this.getRolesByOrgIds(orgIdLst);
	    }
	    return roles;
	}
	
	/**
	 * 通过组织机构ID查询角色信息
	 *
	 * @param orgId 组织机构ID
	 * @return 角色信息
	 */
	public List<TUumsBaseRole> getRolesByOrgId(String orgId) throws DAOException, ServiceException, SystemException {
	    // isBlank rejects null, "" and whitespace-only ids before the query runs.
	    if(StringUtils.isBlank(orgId)){
			throw new SystemException("参数错误：参数orgId不能为空!");
		}
		@SuppressWarnings("unchecked")
		List<TUumsBaseRole> list= baseDAO.findByQuery("RoleManager.getRolesByOrgId", new Object[]{orgId});
			
		return list;
	}
}
