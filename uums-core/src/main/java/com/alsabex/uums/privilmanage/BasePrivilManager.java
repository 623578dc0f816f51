/*
 * Reads and maintains privilege records and privilege types, and works out which privileges a user
 * holds, as a Spring service. The class-level annotation makes every method read-only; only save,
 * delete and tree-move methods switch to writable transactions. Nearly every lookup runs a named
 * query through the injected IDao. The tree is expressed by code prefixes: a privilege's code plus
 * '%' matches the privilege itself and every record below it. The per-user methods return
 * everything for a super manager and otherwise merge system-manager, direct, role and group
 * privileges by privilege id, then sort them by sequence; code, sequence, parent and move
 * arithmetic is left to inherited BaseManager helpers, driven by small callbacks.
 */
package com.alsabex.uums.privilmanage;

import com.alsabex.uums.BaseManager;
import com.alsabex.uums.basesystem.IBaseSystemManager;
import com.alsabex.uums.bo.TUumsBasePrivil;
import com.alsabex.uums.bo.TUumsBasePrivilType;
import com.alsabex.uums.bo.TUumsBaseSystem;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.bo.TUumsBaseUserPrivil;
import com.alsabex.uums.daohelper.IDao;
import com.alsabex.uums.organisemanage.IOrgManager;
import com.alsabex.uums.usermanage.IUserManager;
import com.alsabex.uums.util.Const;
import com.alsabex.uums.util.NextCodeCallBack;
import com.alsabex.uums.util.NextSequenceCallBack;
import com.alsabex.uums.util.PositionMovingCallBack;
import com.alsabex.uums.util.PropertiesUtil;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.GenericDAOHibernate;
import com.strongmvc.orm.hibernate.IGenericDAO;
import com.strongmvc.orm.hibernate.Page;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 权限管理（权限增删改查等）操作实现java类.
 */
@Service
@Transactional(readOnly = true)
public class BasePrivilManager extends BaseManager implements IPrivilManager {

	/**
	 * 基础DAO类.
	 */
	private IDao baseDAO;

	private IOrgManager orgManager;

	/**
	 * 权限DAO.
	 */
	private IGenericDAO<TUumsBasePrivil, String> TUumsBasePrivilDao;

	/**
	 * 用户管理.
	 */
	private IUserManager userManager;
	
	/**
	 * Field-injected and used only by the delegation lookup, which needs a system id turned into
	 * the system code that is then matched against the user's system-code string.
	 */
	@Autowired
	private IBaseSystemManager systemManager;

	/**
	 * Builds a generic Hibernate DAO for TUumsBasePrivil from the injected session factory; getAll
	 * is the only method that reads through it, and every other method goes through baseDAO
	 * instead.
	 */
	@Autowired
	public void setSessionFactory(SessionFactory sessionFactory) {
		TUumsBasePrivilDao = new GenericDAOHibernate<TUumsBasePrivil, String>(
				sessionFactory, TUumsBasePrivil.class);
	}

	/**
	 * 取得所有权限记录.
	 * 
	 * @return 全部权限记录.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	public List<TUumsBasePrivil> getAll() throws DAOException, SystemException,
			ServiceException {
		// Returns every row without the active-state filter that queryPrivils and the per-user
		// methods apply.
		List<TUumsBasePrivil> TUumsBasePrivils = TUumsBasePrivilDao.findAll();
		return TUumsBasePrivils;
	}

	/**
	 * baseDAO must be injected before any query method runs, because almost every method below
	 * issues its named queries through it.
	 */
	@Autowired
	public void setbaseDAO(final IDao baseDAO) {
		this.baseDAO = baseDAO;
	}

	@Autowired
	public void setUserManager(IUserManager mgr) {
		userManager = mgr;
	}

	/**
	 * 验证权限编码是否已存在.
	 * 
	 * @param code
	 *            权限编码.
	 * @return true/false
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	public boolean compareCode(String code) throws DAOException,
			SystemException, ServiceException {
		if (code == null || "".equals(code)) {
			throw new SystemException("参数错误：参数code不能为空或\"\"!");
		}
		List<TUumsBasePrivil> privilLst = baseDAO.findByQuery(
				"PrivilManager.getPrivilByCode", new Object[] { code });
		// True means no privilege carries this code yet, so the code is free to use; any row found
		// means it is taken and the answer is false.
		if (privilLst == null || privilLst.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * 取得权限的下一个编码.
	 * 
	 * @param code
	 *            权限父节点编码.
	 * @return
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	public String getNextPrivilCode(String code) throws DAOException,
			SystemException, ServiceException {
		// The inherited getNextCode does the code arithmetic under the Const.RULE_CODE_PRIVIL
		// rule, starting from the given parent code; this callback only supplies the largest code
		// already used.
		return getNextCode(baseDAO, new NextCodeCallBack() {

			public String getMaxExistCode(IDao daoHelper, String code) {
				List<String> codeList = daoHelper.findByQuery(
						"PrivilManager.getNextCode", new Object[] { code });
				// The last row of the query result is taken as the largest existing code, so the
				// named query's ordering decides the answer; null tells getNextCode that nothing
				// exists yet.
				if (codeList != null && !codeList.isEmpty()) {
					return codeList.get(codeList.size() - 1);
				}
				return null;
			}

		}, 1, Const.RULE_CODE_PRIVIL, code);
	}

	/**
	 * 根据权限ID取得权限信息.
	 * 
	 * @param privilId
	 *            权限Id.
	 * @return 权限对象.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	public TUumsBasePrivil getPrivilInfoByPrivilId(String privilId)
			throws DAOException, SystemException, ServiceException {
		if (privilId == null || "".equals(privilId)) {
			throw new SystemException("参数错误：参数privilId不能为空或\"\"!");
		}
		// findUniqueByQuery yields one object or null; null is handed back as is, so callers have
		// to check the result before using it.
		Object obj = baseDAO.findUniqueByQuery("PrivilManager.getPrivilById",
				new Object[] { privilId });
		if (obj != null) {
			return (TUumsBasePrivil) obj;
		}
		return null;
	}

	/**
	 * 根据用户取得用户所有权限.
	 * 
	 * @param boBaseUser
	 *            用户业务对象.
	 * @param isPrivilactive
	 *            是否包括启用的权限1:包括；0:不包括;-1:全部
	 * @param isGroupactive
	 *            是否包括启用的组1:包括；0:不包括;-1:全部
	 * @param isRoleactive
	 *            是否包括启用的角色；1:包括；0:不包括;-1:全部
	 * @return 权限对象.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	@SuppressWarnings("unchecked")
	protected List<TUumsBasePrivil> getPrivilInfosByUser(TUumsBaseUser boBaseUser,
			String isPrivilactive, String isGroupactive, String isRoleactive)
			throws DAOException, SystemException, ServiceException {
		if (boBaseUser == null) {
			throw new SystemException("参数错误：参数boBaseUser不能为空!");
		}
		List<TUumsBasePrivil> lstPrivil = null;
		String wildcard = "%";
		// Any value other than "0" or "1", including null, empty and the documented -1, is
		// replaced by '%'. The queries receive that as the match-all value for the privilege's
		// active flag.
		if (!"0".equals(isPrivilactive) && !"1".equals(isPrivilactive)) {
			isPrivilactive = wildcard;
		}
		// A user whose super-manager flag is "1" (case-insensitive) gets every privilege, filtered
		// only by the privilege active flag; the role and group flags play no part in that branch.
		if ("1".equalsIgnoreCase(boBaseUser.getUserIsSupManager())) {
			lstPrivil = baseDAO.findByQuery("PrivilManager.getPrivils",
					new Object[] { isPrivilactive });
		} else {
			// Collecting into a map keyed by privilege id collapses a privilege reached through
			// several sources into one entry; a later source replaces an earlier entry with the
			// same id.
			Map<String, TUumsBasePrivil> mapPrivil = new HashMap<String, TUumsBasePrivil>();

			// 内部系统管理员权限
			List<TUumsBasePrivil> lstSystemPrivil = getPrivilsOfSystemManager(boBaseUser,
					isPrivilactive, null);
			// getPrivilsOfSystemManager returns null when the user holds no system with the
			// system-manager type, which is why this check guards the copy into the map.
			if (lstSystemPrivil != null && !lstSystemPrivil.isEmpty()) {
				Iterator<TUumsBasePrivil> iter = lstSystemPrivil.iterator();
				while (iter.hasNext()) {
					TUumsBasePrivil bo = iter.next();
					mapPrivil.put(bo.getPrivilId(), bo);
				}
			}

			// Directly assigned privileges, bound as user id and then the normalised active flag.
			List<TUumsBasePrivil> lstUserPrivil = baseDAO.findByQuery(
					"PrivilManager.getUserPrivils", new Object[] {
							boBaseUser.getUserId(), isPrivilactive });
			if (lstUserPrivil != null) {
				Iterator<TUumsBasePrivil> iter = lstUserPrivil.iterator();
				while (iter.hasNext()) {
					TUumsBasePrivil bo = iter.next();
					mapPrivil.put(bo.getPrivilId(), bo);
				}
			}
			// The role flag is normalised only here because only the role query uses it; the group
			// flag is handled the same way just before the group query.
			if (!"0".equals(isRoleactive) && !"1".equals(isRoleactive)) {
				isRoleactive = wildcard;
			}
			// Role-derived privileges, bound as role flag, user id and privilege active flag, in
			// that order.
			List<TUumsBasePrivil> lstRolePrivil = baseDAO.findByQuery(
					"PrivilManager.getRolePrivils", new Object[] { isRoleactive,
							boBaseUser.getUserId(), isPrivilactive });
			if (lstRolePrivil != null) {
				Iterator<TUumsBasePrivil> iter = lstRolePrivil.iterator();
				while (iter.hasNext()) {
					TUumsBasePrivil bo = iter.next();
					mapPrivil.put(bo.getPrivilId(), bo);
				}

			}
			if (!"0".equals(isGroupactive) && !"1".equals(isGroupactive)) {
				isGroupactive = wildcard;
			}
			List<TUumsBasePrivil> lstGroupPrivil = baseDAO.findByQuery(
					"PrivilManager.getGroupPrivils", new Object[] { isGroupactive,
							boBaseUser.getUserId(), isPrivilactive });
			if (lstGroupPrivil != null) {
				Iterator<TUumsBasePrivil> iter = lstGroupPrivil.iterator();
				while (iter.hasNext()) {
					TUumsBasePrivil bo = iter.next();
					mapPrivil.put(bo.getPrivilId(), bo);
				}

			}
			// When no source yields a privilege the method returns null rather than an empty list,
			// so callers must test for null.
			if (mapPrivil != null && mapPrivil.size() > 0) {
				lstPrivil = new ArrayList<TUumsBasePrivil>();
				lstPrivil.addAll(mapPrivil.values());
				// Sorts ascending by privilSequence, treating a missing sequence as Long.MAX_VALUE
				// so those entries go last. Example: sequences 3, null and 1 come out as 1, 3,
				// null. Entries with equal keys keep the unspecified order that HashMap.values()
				// gave them.
				Collections.sort(lstPrivil, new Comparator<TUumsBasePrivil>() {
					public int compare(TUumsBasePrivil arg0, TUumsBasePrivil arg1) {
						Long key1 = null;
						if (arg0.getPrivilSequence() != null) {
							key1 = arg0.getPrivilSequence();
						} else {
							key1 = Long.MAX_VALUE;
						}
						Long key2 = null;
						if (arg1.getPrivilSequence() != null) {
							key2 = arg1.getPrivilSequence();
						} else {
							key2 = Long.MAX_VALUE;
						}
						return key1.compareTo(key2);
					}
				});
			}

		}
		return lstPrivil;
	}

	/**
	 * Loads the user by id, throwing when the id is empty or unknown, then hands the record and
	 * the unchanged system, code and abroleId filters to the delegation variant.
	 */
	public List<TUumsBasePrivil> getInitDelegationPrivilInfoByUserId(
			String userId, String isPrivilactive, String isGroupactive,
			String isRoleactive, String privilSyscode,String systemId,String abroleId) throws DAOException,
			SystemException, ServiceException {
		if (userId == null || "".equals(userId)) {
			throw new SystemException("参数错误：参数userId不能为空或\"\"!");
		}
		Object obj = baseDAO.findUniqueByQuery("UserManager.getUserByUserId",
				new Object[] { userId });
		if (obj == null) {
			throw new SystemException(userId + "用户不存在。");
		} else {
			return getInitDelegationPrivilInfoByUser(
					(TUumsBaseUser) obj, isPrivilactive, isGroupactive,
					isRoleactive, privilSyscode,systemId,abroleId);
		}
	}

	@SuppressWarnings("unchecked")
	protected List<TUumsBasePrivil> getInitDelegationPrivilInfoByUser(
			TUumsBaseUser boBaseUser, String isPrivilactive,
			String isGroupactive, String isRoleactive, String privilSyscode,String systemId,String abroleId)
			throws DAOException, SystemException, ServiceException {
		if (boBaseUser == null) {
			throw new SystemException("参数错误：参数boBaseUser不能为空!");
		}
		// One timestamp is taken up front and bound into every delegation query below, so all of
		// them are evaluated against the same instant.
		Date currentDate = new Date();
		List<TUumsBasePrivil> lstPrivil = null;
		String wildcard = "%";
		if (!"0".equals(isPrivilactive) && !"1".equals(isPrivilactive)) {
			isPrivilactive = wildcard;
		}
		// Null or empty code, system id and abroleId each become '%', so leaving a filter out
		// means no restriction on that column.
		if (privilSyscode == null || "".equals(privilSyscode)) {
			privilSyscode = wildcard;
		}
		if (systemId == null || "".equals(systemId)) {
			systemId = wildcard;
		}
		if (abroleId == null || "".equals(abroleId)) {
			abroleId = wildcard;
		}
		// Super manager: a single delegation query, bound as system id, code, active flag, user
		// id, current date and abroleId.
		if ("1".equalsIgnoreCase(boBaseUser.getUserIsSupManager())) {
			lstPrivil = baseDAO.findByQuery(
					"PrivilManager.getPrivilsWithDelegation", new Object[] {
							systemId, privilSyscode, isPrivilactive,
							boBaseUser.getUserId(), currentDate,abroleId });
		} else {
			Map<String, TUumsBasePrivil> mapPrivil = new HashMap<String, TUumsBasePrivil>();

			//内部系统管理员权限
			List<TUumsBasePrivil>  lstSystemPrivil = null;
			// The user's system codes are held as one comma-wrapped string of code,type pairs. A
			// null or empty string, or one that is only ",", holds no pairs and skips the
			// system-manager part.
			String systemCodesStr = boBaseUser.getUserSystemCodes();
			if (systemCodesStr != null && systemCodesStr.length() > 0
					&& !(",".equals(systemCodesStr))) {
				List<String> systemCodes = new ArrayList<String>();
				// With no system filter, every system the user holds with type
				// Const.USER_TYPE_SYSTEM is collected. Example: ",A,t1,B,t2," is trimmed to
				// "A,t1,B,t2" and split into [A, t1, B, t2]; A is kept when t1 equals that type,
				// and B when t2 does.
				if ("%".equals(systemId)) {
					//去掉首尾逗号
					systemCodesStr = systemCodesStr.substring(1, systemCodesStr.length() - 1);
					String[] systemCodesArry = systemCodesStr.split(",");
					// Steps two items at a time, so the string is expected to hold whole pairs; an
					// odd item count would index past the end at i + 1.
					for (int i = 0; i < systemCodesArry.length; i = i + 2) {  //系统编码与管理员标识以逗号分隔
						if (Const.USER_TYPE_SYSTEM.equals(systemCodesArry[i + 1])) {
							systemCodes.add(systemCodesArry[i]);
						}
					}					
				} else {
					TUumsBaseSystem system = systemManager.getSystemBySystemId(systemId);
					if (system != null) {
						// A specific system id is first resolved to its system record, and that
						// system's code counts only when the exact ",code,type," pair is present.
						// The commas on both sides stop code A1 from matching inside ",A10,t,".
						String systemManageType = ","+system.getSysSyscode()+","+Const.USER_TYPE_SYSTEM+",";
						if (systemCodesStr.indexOf(systemManageType) != -1) {
							systemCodes.add(system.getSysSyscode());
						}						
					}
				}
				
				// The system-manager delegation query runs only when at least one system code
				// qualified; the whole code list is bound as one collection parameter.
				if (systemCodes.size() > 0) {
					lstSystemPrivil = baseDAO.findByQuery(
							"PrivilManager.getSystemManagerPrivilsWithDelegation",
							new Object[]{systemCodes, isPrivilactive,
							privilSyscode, boBaseUser.getUserId(), currentDate,abroleId });	
					if (lstSystemPrivil != null && !lstSystemPrivil.isEmpty()) {
						Iterator<TUumsBasePrivil> iter = lstSystemPrivil.iterator();
						while (iter.hasNext()) {
							TUumsBasePrivil bo = iter.next();
							mapPrivil.put(bo.getPrivilId(), bo);
						}
					}
				}
									
			}			

			// Direct delegated privileges; the user id is bound twice, first and fifth, alongside
			// the system, code, active, date and abroleId filters.
			List<TUumsBasePrivil> lstUserPrivil = baseDAO.findByQuery(
					"PrivilManager.getUserPrivilsWithDelegation", new Object[] {
					boBaseUser.getUserId(), systemId, privilSyscode,
					isPrivilactive, boBaseUser.getUserId(), currentDate,abroleId});
			if (lstUserPrivil != null) {
				Iterator<TUumsBasePrivil> iter = lstUserPrivil.iterator();
				while (iter.hasNext()) {
					TUumsBasePrivil bo = iter.next();
					mapPrivil.put(bo.getPrivilId(), bo);
				}
			}
			// The role flag is normalised only now because only the role delegation query uses it;
			// the group flag follows the same rule further down.
			if (!"0".equals(isRoleactive) && !"1".equals(isRoleactive)) {
				isRoleactive = wildcard;
			}
			// Role-derived delegated privileges, bound as role flag, user id, system id, code,
			// active flag, user id again, current date and abroleId.
			List<TUumsBasePrivil> lstRolePrivil = baseDAO.findByQuery(
					"PrivilManager.getRolePrivilsWithDelegation",
					new Object[] { isRoleactive, boBaseUser.getUserId(),
					systemId, privilSyscode, isPrivilactive,
					boBaseUser.getUserId(), currentDate ,abroleId});
			if (lstRolePrivil != null) {
				Iterator<TUumsBasePrivil> iter = lstRolePrivil.iterator();
				while (iter.hasNext()) {
					TUumsBasePrivil bo = iter.next();
					mapPrivil.put(bo.getPrivilId(), bo);
				}

			}
			if (!"0".equals(isGroupactive) && !"1".equals(isGroupactive)) {
				isGroupactive = wildcard;
			}
			List<TUumsBasePrivil> lstGroupPrivil = baseDAO.findByQuery(
					"PrivilManager.getGroupPrivilsWithDelegation",
					new Object[] { isGroupactive, boBaseUser.getUserId(),
					systemId, privilSyscode, isPrivilactive,
					boBaseUser.getUserId(), currentDate ,abroleId});
			if (lstGroupPrivil != null) {
				Iterator<TUumsBasePrivil> iter = lstGroupPrivil.iterator();
				while (iter.hasNext()) {
					TUumsBasePrivil bo = iter.next();
					mapPrivil.put(bo.getPrivilId(), bo);
				}
			}
			// Same null-when-empty rule and same sequence ordering as getPrivilInfosByUser, with
			// missing sequences placed last.
			if (mapPrivil != null && mapPrivil.size() > 0) {
				lstPrivil = new ArrayList<TUumsBasePrivil>();
				lstPrivil.addAll(mapPrivil.values());
				Collections.sort(lstPrivil, new Comparator<TUumsBasePrivil>() {
					public int compare(TUumsBasePrivil arg0, TUumsBasePrivil arg1) {
						Long key1 = null;
						if (arg0.getPrivilSequence() != null) {
							key1 = arg0.getPrivilSequence();
						} else {
							key1 = Long.MAX_VALUE;
						}
						Long key2 = null;
						if (arg1.getPrivilSequence() != null) {
							key2 = arg1.getPrivilSequence();
						} else {
							key2 = Long.MAX_VALUE;
						}
						return key1.compareTo(key2);
					}
				});
			}

		}
		return lstPrivil;
	}
	/**
	 * 根据用户登录名取得用户所有权限.
	 * 
	 * @param username
	 *            用户登录名.
	 * @param isPrivilactive
	 *            是否包括启用的权限1:包括；0:不包括;-1:全部
	 * @param isGroupactive
	 *            是否包括启用的组1:包括；0:不包括;-1:全部
	 * @param isRoleactive
	 *            是否包括启用的角色；1:包括；0:不包括;-1:全部
	 * @return 权限对象.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	public List<TUumsBasePrivil> getPrivilInfosByUserLoginName(String username,
			String isPrivilactive, String isGroupactive, String isRoleactive)
			throws DAOException, SystemException, ServiceException {
		// Resolves the user by login name through UserManager.checkUserName; an unknown name
		// throws instead of producing an empty result.
		if (username == null || "".equals(username)) {
			throw new SystemException("参数错误：参数username不能为空或\"\"!");
		}
		Object obj = baseDAO.findUniqueByQuery("UserManager.checkUserName",
				new Object[] { username });
		if (obj == null) {
			throw new SystemException(username + "用户不存在");
		} else {
			return getPrivilInfosByUser(
					(TUumsBaseUser) obj, isPrivilactive, isGroupactive,
					isRoleactive);
		}
	}

	/**
	 * 根据用户ID该用户管理员权限.
	 * 
	 * @param userId
	 *            用户ID.
	 * @param isPrivilactive
	 *            是否包括启用的权限1:包括；0:不包括;-1:全部
	 * @param isGroupactive
	 *            是否包括启用的组1:包括；0:不包括;-1:全部
	 * @param isRoleactive
	 *            是否包括启用的角色；1:包括；0:不包括;-1:全部
	 * @return 权限对象.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	public List<TUumsBasePrivil> getAdminPrivilInfosByUserId(String userId,
			String isPrivilactive, String isGroupactive, String isRoleactive)
			throws DAOException, SystemException, ServiceException {
		// Shortcut into the combined admin lookup with no privilege code and no system code, so
		// both become '%' there.
		return this.getAdminPrivilInfosByUserAndPrivilAndSystem(userId, null, null,
				isPrivilactive, isGroupactive, isRoleactive);
	}

	/**
	 * 根据用户ID该用户管理员权限.
	 * @param userId 用户ID.
	 * @param isPrivilactive 是否包括启用的权限1:包括；0:不包括;-1:全部
	 * @param isGroupactive  是否包括启用的组1:包括；0:不包括;-1:全部
	 * @param isRoleactive 是否包括启用的角色；1:包括；0:不包括;-1:全部
	 * @return  权限对象.
	 * @throws DAOException 数据访问异常
	 * @throws ServiceException 服务异常
	 * @throws SystemException 系统API异常
	 */
	@SuppressWarnings("unchecked")
	public List<TUumsBasePrivil> getAdminPrivilInfosByUserAndPrivilAndSystem(
			String userId, String privilCode, String systemCode,
			String isPrivilactive, String isGroupactive, String isRoleactive)
			throws DAOException, SystemException, ServiceException {
		if (userId == null || "".equals(userId)) {
			throw new SystemException("参数错误：参数userId不能为空或\"\"!");
		}
		String wildcard = "%";
		List<TUumsBasePrivil> lstPrivil = null;
		// The user is loaded through userManager, not baseDAO; its super-manager flag and
		// system-code string decide every branch that follows.
		TUumsBaseUser userInfo = userManager.getUserInfoByUserId(userId);
		if (!"0".equals(isPrivilactive) && !"1".equals(isPrivilactive)) {
			isPrivilactive = wildcard;
		}
		
		// Null or empty code filters become '%', and the branches below compare against '%' to
		// tell "no filter"; a caller passing '%' itself is therefore treated the same as passing
		// nothing.
		if (privilCode == null || privilCode.length() == 0) {
			privilCode = wildcard;
		}
		
		if (systemCode == null || systemCode.length() == 0) {
			systemCode = wildcard;
		}
		//超级管理员
		if ("1".equalsIgnoreCase(userInfo.getUserIsSupManager())) {
			// Super manager: with both a privilege code and a system code, the code-and-system
			// query runs; with only a privilege code, the code query runs. Otherwise, including
			// when only a system code is given, every privilege comes back, filtered by the active
			// flag alone.
			if (!wildcard.equals(privilCode) && !wildcard.equals(systemCode)) {
				lstPrivil = this.getPrivilInfosByPrivilCodeAndSystem(privilCode, systemCode, isPrivilactive);
			} else {
				if (!wildcard.equals(privilCode)) {
					lstPrivil = this.getPrivilInfosByPrivilCode(privilCode, isPrivilactive);
				} else {
					lstPrivil = baseDAO.findByQuery("PrivilManager.getPrivils",
							new Object[] { isPrivilactive });
				}
			}
		} else { //普通系统管理员
			Map<String, TUumsBasePrivil> mapPrivil = new HashMap<String, TUumsBasePrivil>();

			//内部系统管理员权限
			List<TUumsBasePrivil>  lstSystemPrivil = null;
			// A specific system code counts only if the user holds it with type
			// Const.USER_TYPE_SYSTEM. The comma-wrapped key matches whole pairs only.
			if (!wildcard.equals(systemCode)) {
				// The pair search below runs on the raw string, whose first and last characters
				// are commas, so no trimming is needed for the ",code,type," key to match.
				String systemCodes = userInfo.getUserSystemCodes();
				if (systemCodes != null && systemCodes.length() > 0) {
					String systemManagerType =  ","+systemCode+","+Const.USER_TYPE_SYSTEM+",";
					if (systemCodes.indexOf(systemManagerType) != -1) {
						lstSystemPrivil = baseDAO.findByQuery(
								"PrivilManager.getPrivilByCodeAndSystem",
								new Object[]{privilCode, systemCode,isPrivilactive});						
					} 
										
				}
			} else {
				// No system filter: every system-manager system of the user, narrowed only by the
				// privilege code pattern.
				lstSystemPrivil = this.getPrivilsOfSystemManager(userInfo,
						isPrivilactive, privilCode);
			}	
			
			if (lstSystemPrivil != null && !lstSystemPrivil.isEmpty()) {
				Iterator<TUumsBasePrivil> iter = lstSystemPrivil.iterator();
				while (iter.hasNext()) {
					TUumsBasePrivil bo = iter.next();
					mapPrivil.put(bo.getPrivilId(), bo);
				}
			}
						
			// A second pass over the same string, this time collecting systems held with type
			// Const.USER_TYPE_MANAGER. The direct, role and group queries below run only when at
			// least one such system exists, so a user without one gets system-manager privileges
			// only.
			List<String> systemCodes = new ArrayList<String>();
			String systemCodesStr = userInfo.getUserSystemCodes();
			if (systemCodesStr != null && systemCodesStr.length() > 0
					&& !(",".equals(systemCodesStr))) {
				// Without a system filter, the string is trimmed and walked in code,type pairs
				// exactly as in getPrivilsOfSystemManager, but keeping the manager type.
				if (wildcard.equals(systemCode)) {
					//去掉首尾逗号
					systemCodesStr = systemCodesStr.substring(1, systemCodesStr.length() - 1);
					String[] systemCodesArry = systemCodesStr.split(",");
					for (int i = 0; i < systemCodesArry.length; i = i + 2) {
						if (Const.USER_TYPE_MANAGER.equals(systemCodesArry[i + 1])) {
							systemCodes.add(systemCodesArry[i]);
						}
					}					
				} else {
					// With a system filter, only that one code can qualify, using the same
					// comma-bounded pair key with the manager type.
					String systemManagerType =  ","+systemCode+","+Const.USER_TYPE_MANAGER+",";
					if (systemCodesStr.indexOf(systemManagerType) != -1) {
						systemCodes.add(systemCode);						
					}
				}				
			}
			
			if (systemCodes.size() > 0) {
				// Bound as the manager system list, the privilege code pattern and the active
				// flag; this query takes no user id, unlike the role and group queries after it.
				List<TUumsBasePrivil> lstUserPrivil = baseDAO.findByQuery(
						"PrivilManager.getManagerUserPrivilsBySystemAndPrivilcode",
						new Object[]{systemCodes, privilCode, isPrivilactive});
				if (lstUserPrivil != null) {
					Iterator<TUumsBasePrivil> iter = lstUserPrivil.iterator();
					while (iter.hasNext()) {
						TUumsBasePrivil bo = iter.next();
						mapPrivil.put(bo.getPrivilId(), bo);
					}
				}
				if (!"0".equals(isRoleactive) && !"1".equals(isRoleactive)) {
					isRoleactive = wildcard;
				}
				// Role-derived manager privileges, bound as user id, role flag, system list, code
				// pattern and active flag.
				List<TUumsBasePrivil> lstRolePrivil = baseDAO.findByQuery(
						"PrivilManager.getManagerRolePrivilsBySystemAndPrivilcode",
						new Object[] { userId,isRoleactive, systemCodes, 
								privilCode, isPrivilactive });
				if (lstRolePrivil != null) {
					Iterator<TUumsBasePrivil> iter = lstRolePrivil.iterator();
					while (iter.hasNext()) {
						TUumsBasePrivil bo = iter.next();
						mapPrivil.put(bo.getPrivilId(), bo);
					}
				}

				if (!"0".equals(isGroupactive) && !"1".equals(isGroupactive)) {
					isGroupactive = wildcard;
				}
				List<TUumsBasePrivil> lstGroupPrivil = baseDAO.findByQuery(
						"PrivilManager.getManagerGroupPrivilsBySystemAndPrivilcode",
						new Object[] {userId, isGroupactive, systemCodes, 
								privilCode, isPrivilactive });
				if (lstGroupPrivil != null) {
					Iterator<TUumsBasePrivil> iter = lstGroupPrivil.iterator();
					while (iter.hasNext()) {
						TUumsBasePrivil bo = iter.next();
						mapPrivil.put(bo.getPrivilId(), bo);
					}
				}
			}
			
			// Same null-when-empty rule and same sequence ordering, missing sequences last, as the
			// other per-user merges.
			if (mapPrivil != null && mapPrivil.size() > 0) {
				lstPrivil = new ArrayList<TUumsBasePrivil>();
				lstPrivil.addAll(mapPrivil.values());
				Collections.sort(lstPrivil, new Comparator<TUumsBasePrivil>() {
					public int compare(TUumsBasePrivil arg0, TUumsBasePrivil arg1) {
						Long key1 = null;
						if (arg0.getPrivilSequence() != null) {
							key1 = arg0.getPrivilSequence();
						} else {
							key1 = Long.MAX_VALUE;
						}
						Long key2 = null;
						if (arg1.getPrivilSequence() != null) {
							key2 = arg1.getPrivilSequence();
						} else {
							key2 = Long.MAX_VALUE;
						}
						return key1.compareTo(key2);
					}
				});
			}
		}
		return lstPrivil;
	}
	
	/**
	 * 根据用户ID该用户管理员权限.
	 * 
	 * @param userId
	 *            用户ID.
	 * @param privilCode
	 *            权限编码前缀.
	 * @param isPrivilactive
	 *            是否包括启用的权限1:包括；0:不包括;-1:全部
	 * @param isGroupactive
	 *            是否包括启用的组1:包括；0:不包括;-1:全部
	 * @param isRoleactive
	 *            是否包括启用的角色；1:包括；0:不包括;-1:全部
	 * @return 权限对象.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	public List<TUumsBasePrivil> getAdminPrivilInfosByUserAndPrivil(String userId,
			String privilCode, String isPrivilactive, String isGroupactive,
			String isRoleactive) throws DAOException, SystemException,
			ServiceException {
		// Shortcut into the combined admin lookup with a privilege code but no system code.
		return this.getAdminPrivilInfosByUserAndPrivilAndSystem(userId, privilCode, null,
				isPrivilactive, isGroupactive, isRoleactive);
	}

	/**
	 * 分页取得权限记录.
	 * 
	 * @param page
	 *            分页.
	 * @param isactive
	 *            是否包括启用的权限1:包括；0:不包括;-1:全部
	 * @return 权限对象.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	@SuppressWarnings("unchecked")
	public Page<TUumsBasePrivil> queryPrivils(Page<TUumsBasePrivil> page,
			String isactive) throws DAOException, SystemException,
			ServiceException {
		if (page == null) {
			throw new SystemException("参数错误：参数page不能为空!");
		}
		String wildcard = "%";
		// The same normalisation as elsewhere: anything but "0" or "1" becomes '%'.
		if (!"0".equals(isactive) && !"1".equals(isactive)) {
			isactive = wildcard;
		}

		// Runs the same PrivilManager.getPrivils query used for super managers, but through the
		// paged findByQuery overload, which returns the page it fills.
		return baseDAO.findByQuery(page, "PrivilManager.getPrivils",
				new Object[] { isactive });
	}

	/**
	 * 保存权限信息.
	 * 
	 * @param boPrivil
	 *            权限对象.
	 * @param childTogether
	 *            是否联动下级0:非联动；1：联动
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	@SuppressWarnings("unchecked")
	@Transactional(readOnly = false)
	public void savePrivil(TUumsBasePrivil boPrivil, String childTogether)
			throws DAOException, SystemException, ServiceException {
		if (boPrivil == null) {
			throw new SystemException("参数错误：参数boPrivil不能为空!");
		}
		String wildcard = "%";
		// A null or empty id marks a new record to insert; any other id updates the existing row.
		if (boPrivil.getPrivilId() == null
				|| "".equals(boPrivil.getPrivilId())) {
			baseDAO.insertObject(boPrivil);
		} else {
			baseDAO.updateObject(boPrivil);
		}
		// Activation spreads to the record and everything under its code only when childTogether
		// is "1"; the pattern code + '%' also matches the saved record itself. Example: saving
		// code 0101 as active with childTogether "1" activates 0101, 010101, 010102 and so on.
		if ("1".equals(boPrivil.getPrivilIsactive())
				&& "1".equals(childTogether)) {
			List<TUumsBasePrivil> privilList = baseDAO
					.findByQuery("PrivilManager.getPrivilByCode",
							new Object[] { boPrivil.getPrivilSyscode() + wildcard });
			if (privilList != null && !privilList.isEmpty()) {
				for (TUumsBasePrivil privil : privilList) {
					privil.setPrivilIsactive("1");
					baseDAO.updateObject(privil);
				}
			}
		} else if ("0".equals(boPrivil.getPrivilIsactive())) {
			// Deactivation spreads whatever childTogether says, so disabling a node here also
			// disables every record under its code prefix.
			List<TUumsBasePrivil> privilList = baseDAO
					.findByQuery("PrivilManager.getPrivilByCode",
							new Object[] { boPrivil.getPrivilSyscode() + wildcard });
			if (privilList != null && !privilList.isEmpty()) {
				for (TUumsBasePrivil privil : privilList) {
					privil.setPrivilIsactive("0");
					baseDAO.updateObject(privil);
				}
			}
		}

	}

	/**
	 * 取得上级权限信息.
	 * 
	 * @param privilSyscode
	 *            权限编码.
	 * @return 权限对象.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	public TUumsBasePrivil getParentPrivilByPrivilSyscode(String privilSyscode)
			throws DAOException, SystemException, ServiceException {
		if (privilSyscode == null || "".equals(privilSyscode)) {
			throw new SystemException("参数错误：参数privilSyscode不能为空或\"\"!");
		}
		try {
			// The code rule is read from properties on each call; getParentCode uses it to derive
			// the parent's code from the child code, and an IOException while reading becomes a
			// SystemException.
			String privilCoderule = PropertiesUtil
					.getCodeRule(Const.RULE_CODE_PRIVIL);
			String parentSyscode = getParentCode(privilCoderule, privilSyscode);
			// A null or empty parent code means a top-level privilege, which has no parent to
			// return.
			if (parentSyscode == null || "".equals(parentSyscode)) {
				return null;
			}
			return getPrivilInfoByPrivilSyscode(parentSyscode);
		} catch (IOException ex) {
			throw new SystemException(ex);
		}
	}

	/**
	 * 取得上级权限信息.
	 * 
	 * @param privilId
	 *            权限ID.
	 * @return 权限对象.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	public TUumsBasePrivil getParentPrivilByPrivilId(String privilId)
			throws DAOException, SystemException, ServiceException {
		if (privilId == null || "".equals(privilId)) {
			throw new SystemException("参数错误：参数privilId不能为空或\"\"!");
		}
		try {
			// Loads the privilege first to get its code, then follows the same path as
			// getParentPrivilByPrivilSyscode.
			TUumsBasePrivil privil = getPrivilInfoByPrivilId(privilId);
			String privilCoderule = PropertiesUtil
					.getCodeRule(Const.RULE_CODE_PRIVIL);
			String parentSyscode = getParentCode(privilCoderule, privil
					.getPrivilSyscode());
			if (parentSyscode == null || "".equals(parentSyscode)) {
				return null;
			}
			return getPrivilInfoByPrivilSyscode(parentSyscode);
		} catch (IOException ex) {
			throw new SystemException(ex);
		}

	}

	/**
	 * 根据权限编码取得权限信息.
	 * 
	 * @param privilSyscode
	 *            权限编码.
	 * @return 权限对象.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	public TUumsBasePrivil getPrivilInfoByPrivilSyscode(String privilSyscode)
			throws DAOException, SystemException, ServiceException {
		if (privilSyscode == null || "".equals(privilSyscode)) {
			throw new SystemException("参数错误：参数privilSyscode不能为空或\"\"!");
		}
		// Exact-code lookup with the same named query that other methods feed a code + '%' pattern
		// to reach a whole subtree.
		Object obj = baseDAO.findUniqueByQuery("PrivilManager.getPrivilByCode",
				new Object[] { privilSyscode });
		if (obj != null) {
			return (TUumsBasePrivil) obj;
		} else {
			return null;
		}
	}

	/**
	 * 删除权限信息.
	 * 
	 * @param privilIds
	 *            权限ID的字符串.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	@SuppressWarnings("unchecked")
	@Transactional(readOnly = false)
	public void deletePrivils(String privilIds) throws DAOException,
			SystemException, ServiceException {
		// Null or empty input is ignored quietly here, whereas delPrivilTypes throws on it.
		if (privilIds == null || "".equals(privilIds)) {
			return;
		}
		String wildcard = "%";
		// The input is a comma-separated list of privilege ids, handled one at a time.
		String[] ids = privilIds.split(",");
		for (int i = 0; i < ids.length; i++) {
			Object obj = baseDAO.findUniqueByQuery(
					"PrivilManager.getPrivilById", new Object[] { ids[i] });
			if (obj != null) {
				// Each privilege found is deleted together with every record whose code starts
				// with its code; ids that match nothing are skipped. Example: "a,b" where a has
				// code 01 deletes 01 and every code starting with 01, then moves on to b.
				String syscode = ((TUumsBasePrivil) obj).getPrivilSyscode()
						+ wildcard;
				List<TUumsBasePrivil> lstBasePrivil = baseDAO.findByQuery(
						"PrivilManager.getPrivilByCode", new Object[] { syscode });
				if (lstBasePrivil != null) {
					baseDAO.deleteObjects(lstBasePrivil);
				}
			}
		}
	}

	/**
	 * 根据用户取得用户所有权限.
	 * 
	 * @param userId
	 *            用户ID.
	 * @param isPrivilactive
	 *            是否包括启用的权限1:包括；0:不包括;-1:全部
	 * @param isGroupactive
	 *            是否包括启用的组1:包括；0:不包括;-1:全部
	 * @param isRoleactive
	 *            是否包括启用的角色；1:包括；0:不包括;-1:全部
	 * @return 权限对象.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	public List<TUumsBasePrivil> getPrivilInfosByUserId(String userId,
			String isPrivilactive, String isGroupactive, String isRoleactive)
			throws DAOException, SystemException, ServiceException {
		if (userId == null || "".equals(userId)) {
			throw new SystemException("参数错误：参数userId不能为空或\"\"!");
		}
		// Resolves the user by id, throwing when the id is empty or unknown, and then runs the
		// same merge as the login-name lookup.
		Object obj = baseDAO.findUniqueByQuery("UserManager.getUserByUserId",
				new Object[] { userId });
		if (obj == null) {
			throw new SystemException(userId + "用户不存在。");
		} else {
			return getPrivilInfosByUser(
					(TUumsBaseUser) obj, isPrivilactive, isGroupactive,
					isRoleactive);
		}
	}

	/**
	 * 权限在树中上移或下移.
	 * 
	 * @param currentPrivil
	 *            当前节点.
	 * @param moveDownOrUp
	 *            上移或下移标识，上移:up;下移:down
	 * @return 是否可以移动，“”：可以；其他表示不可移动原因：不可移动描述
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	@Transactional(readOnly = false)
	public String movePrivilPositionInTree(final TUumsBasePrivil currentPrivil,
			String moveDownOrUp) throws DAOException, SystemException,
			ServiceException {
		if (currentPrivil == null) {
			throw new SystemException("参数错误：参数currentPrivil不能为空!");
		}
		try {
			List values = new ArrayList(0);
			// Siblings are scoped by the system id of the privilege's type, so the privilege must
			// carry a type with a system attached.
			values.add(currentPrivil.getBasePrivilType()
					.getBaseSystem().getSysId());
			// The inherited getObjExchangePositionInTree takes the direction, these
			// neighbour-lookup callbacks, the current sequence, the code rule, the current code
			// and the scope values. It returns the code of the privilege to swap with, or null
			// when there is none.
			String obj = getObjExchangePositionInTree(baseDAO, moveDownOrUp,
					new PositionMovingCallBack() {

						public List getToMoveupObj(IDao daoHelper,
								Object[] values) {
							return daoHelper.findByQuery(
									"PrivilManager.movePrivilInTree.down",
									values);
						}

						public List getToMovedownObj(IDao daoHelper,
								Object[] values) {
							return daoHelper.findByQuery(
									"PrivilManager.movePrivilInTree.up",
									values);
						}

					}, currentPrivil.getPrivilSequence(), PropertiesUtil
							.getCodeRule(Const.RULE_CODE_PRIVIL),
					currentPrivil.getPrivilSyscode(), values);
			// No neighbour is reported as a message, not an error. The direction flag is checked
			// only on this path, and an unknown flag throws.
			if (obj == null) {
				if ("down".equals(moveDownOrUp)) {
					return "该节点已在最下层，无法下移";
				} else if ("up".equals(moveDownOrUp)) {
					return "该节点已在最上层，无法上移";
				} else {
					// 不存在此标识，抛出异常
					throw new SystemException("不存在此标识!moveDownOrUp="
							+ moveDownOrUp);
				}
			} else {
				TUumsBasePrivil changePrivil = (TUumsBasePrivil) baseDAO
						.findUniqueByQuery("PrivilManager.getPrivilByCode",
								new Object[] { obj });
				// Swaps the two sequence values and saves both rows. Example: current 5 and
				// neighbour 7 become current 7 and neighbour 5, and "" signals success.
				Long currentSequence = currentPrivil.getPrivilSequence();
				currentPrivil.setPrivilSequence(changePrivil.getPrivilSequence());
				changePrivil.setPrivilSequence(currentSequence);
				baseDAO.updateObject(currentPrivil);
				baseDAO.updateObject(changePrivil);
				return "";
			}
		} catch (SystemException e) {
			// A SystemException carrying the message "001" becomes the "sequence field empty"
			// text. Any other SystemException, including the unknown-flag one thrown above, is
			// rethrown.
			if ("001".equals(e.getMessage())) {
				return "该节点排序字段为空";
			} else {
				throw e;
			}
		} catch (IOException e) {
			throw new SystemException(e);
		}
	}

	/**
	 * 权限分类树中上移或下移.
	 * 
	 * @param currentPrivil
	 *            当前节点.
	 * @param moveDownOrUp
	 *            上移或下移标识，上移:up;下移:down
	 * @return 是否可以移动，“”：可以；其他表示不可移动原因：不可移动描述
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	@Transactional(readOnly = false)
	public String movePrivilPositionInPrivilTypeTree(
			final TUumsBasePrivil currentPrivil, String moveDownOrUp)
			throws DAOException, SystemException, ServiceException {
		if (currentPrivil == null) {
			throw new SystemException("参数错误：参数currentPrivil不能为空!");
		}
		try {
			List values = new ArrayList(0);
			// Same move logic as movePrivilPositionInTree, but siblings are scoped by the
			// privilege type id instead of the system id.
			values.add(currentPrivil.getBasePrivilType().getTypeId());
			// The neighbour lookups here use the type-tree named queries; the swap, the boundary
			// messages and the "001" handling match the system-tree version.
			String obj = getObjExchangePositionInTree(baseDAO, moveDownOrUp,
					new PositionMovingCallBack() {
						public List getToMoveupObj(IDao daoHelper,
								Object[] values) {
							return daoHelper.findByQuery(
									"PrivilManager.movePrivilInTypeTree.down",
									values);
						}

						public List getToMovedownObj(IDao daoHelper,
								Object[] values) {
							return daoHelper.findByQuery(
									"PrivilManager.movePrivilInTypeTree.up",
									values);
						}

					}, currentPrivil.getPrivilSequence(), PropertiesUtil
							.getCodeRule(Const.RULE_CODE_PRIVIL),
					currentPrivil.getPrivilSyscode(), values);
			if (obj == null) {
				if ("down".equals(moveDownOrUp)) {
					return "该节点已在最下层，无法下移";
				} else if ("up".equals(moveDownOrUp)) {
					return "该节点已在最上层，无法上移";
				} else {
					// 不存在此标识，抛出异常
					throw new SystemException("不存在此标识!moveDownOrUp="
							+ moveDownOrUp);
				}
			} else {
				TUumsBasePrivil changePrivil = (TUumsBasePrivil) baseDAO
						.findUniqueByQuery("PrivilManager.getPrivilByCode",
								new Object[] { obj });
				Long currentSequence = currentPrivil.getPrivilSequence();
				currentPrivil.setPrivilSequence(changePrivil.getPrivilSequence());
				changePrivil.setPrivilSequence(currentSequence);
				baseDAO.updateObject(currentPrivil);
				baseDAO.updateObject(changePrivil);
				return "";
			}
		} catch (SystemException e) {
			if ("001".equals(e.getMessage())) {
				return "该节点排序字段为空";
			} else {
				throw e;
			}
		} catch (IOException e) {
			throw new SystemException(e);
		}
	}

	/**
	 * 取得下一个序列值.
	 * 
	 * @return 下一个序列值.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	public Long getNextSequenceCode() throws DAOException, SystemException,
			ServiceException {
		// The inherited getNextSequence derives the next value from the largest existing sequence
		// that this callback reports.
		return getNextSequence(baseDAO, new NextSequenceCallBack() {
			public Long getMaxExistSequence(IDao daoHelper) {
				List<Long> sequenceList = daoHelper.findByQuery(
						"PrivilManager.getNextSequence", null);
				// The last row is taken as the largest sequence, so the query's ordering matters;
				// null means no sequence exists yet.
				if (sequenceList != null && !sequenceList.isEmpty()) {
					return sequenceList.get(sequenceList.size() - 1);
				}
				return null;
			}
		});
	}

	/**
	 * 验证权限编码是否在系统中存在.
	 * 
	 * @param code
	 *            权限编码.
	 * @return 是否存在：true或false.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	public boolean checkCode(String code) throws DAOException,
			SystemException, ServiceException {
		if (code == null || "".equals(code)) {
			throw new SystemException("参数错误：参数code不能为空或\"\"!");
		}
		try {
			String codeRule = PropertiesUtil
					.getCodeRule(Const.RULE_CODE_PRIVIL);
			// Delegates to the inherited checkCode with the privilege code rule read from
			// properties; an IOException while reading becomes a SystemException.
			return checkCode(codeRule, code);
		} catch (IOException ex) {
			throw new SystemException(ex);
		}
	}

	/**
	 * 取得权限父级code在系统中是否存在.
	 * 
	 * @param code
	 *            权限编码.
	 * @param privilId
	 *            权限ID.
	 * @return 是否存在：true或false.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	@SuppressWarnings("unchecked")
	public boolean checkParentIsExist(String code, String privilId)
			throws DAOException, SystemException, ServiceException {
		if (code == null || "".equals(code)) {
			throw new SystemException("参数错误：参数code不能为空或\"\"!");
		}
		String codeRule;
		try {
			codeRule = PropertiesUtil.getCodeRule((Const.RULE_CODE_PRIVIL));
			// A code with no parent under the rule counts as having its parent, so top-level codes
			// always pass this check.
			String parentCode = getParentCode(codeRule, code);
			if (parentCode == null || "".equals(parentCode)) {
				return true;
			}
			List<TUumsBasePrivil> privilList = null;
			// Without a privilId the parent is looked up by code alone; with one, a separate named
			// query takes both the parent code and the privilId.
			if (privilId == null || "".equals(privilId)) {
				privilList = baseDAO.findByQuery(
						"PrivilManager.getPrivilByCode",
						new Object[] { parentCode });
			} else {
				privilList = baseDAO.findByQuery(
						"PrivilManager.checkParentIsExist", new Object[] {
								parentCode, privilId });
			}
			if (privilList == null || privilList.isEmpty()) {
				return false;
			}

			return true;

		} catch (IOException e) {
			throw new SystemException(e);
		}
	}

	/**
	 * 根据用户ID取得用户直接拥有的权限.
	 * 
	 * @param userId
	 *            用户ID.
	 * @param isPrivilactive
	 *            是否包括启用的权限1:包括；0:不包括;-1:全部
	 * @return 权限对象列表.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	public List<TUumsBasePrivil> getUserPrivilsByUserId(String userId,
			String isPrivilactive) throws DAOException, ServiceException,
			SystemException {
		if (userId == null || "".equals(userId)) {
			throw new SystemException("参数错误：参数userId不能为空或\"\"!");
		}
		String wildcard = "%";
		// Same normalisation to '%' as elsewhere; the case-insensitive comparison makes no
		// difference for "0" and "1".
		if (!"0".equalsIgnoreCase(isPrivilactive)
				&& !"1".equalsIgnoreCase(isPrivilactive)) {
			isPrivilactive = wildcard;
		}
		// Returns only directly assigned privileges, with no super-manager shortcut and no role or
		// group merge.
		return baseDAO.findByQuery("PrivilManager.getUserPrivils",
				new Object[] { userId, isPrivilactive });
	}

	/**
	 * 根据权限分类ID取得分类对象.
	 * 
	 * @param typeId
	 *            分类ID.
	 * @return 分类对象.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	public TUumsBasePrivilType getPrivilTypeById(String typeId)
			throws DAOException, ServiceException, SystemException {
		if (typeId == null || "".equals(typeId)) {
			throw new SystemException("参数错误：参数typeId不能为空或\"\"!");
		}
		// A missing type gives null; the cast assumes the named query returns TUumsBasePrivilType
		// rows.
		Object obj = baseDAO.findUniqueByQuery(
				"PrivilManager.getPrivilTypeById", new Object[] { typeId });
		if (obj != null) {
			return (TUumsBasePrivilType) obj;
		} else {
			return null;
		}
	}

	/**
	 * 取得权限分类的下一个序列号.
	 * 
	 * @return 序列号.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	public Long getNextPrivilTypeSequence() throws DAOException,
			ServiceException, SystemException {
		// Same largest-existing-value callback as getNextSequenceCode, but over privilege types.
		return getNextSequence(baseDAO, new NextSequenceCallBack() {
			public Long getMaxExistSequence(IDao daoHelper) {
				List<Long> sequenceList = daoHelper.findByQuery(
						"PrivilManager.getNextPrivilTypeSequence", null);
				if (sequenceList != null && !sequenceList.isEmpty()) {
					return sequenceList.get(sequenceList.size() - 1);
				}
				return null;
			}
		});
	}

	/**
	 * 保存权限分类信息.
	 * 
	 * @param privilType
	 *            分类对象.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	@Transactional(readOnly = false)
	public void savePrivilType(TUumsBasePrivilType privilType)
			throws DAOException, ServiceException, SystemException {
		if (privilType == null) {
			throw new SystemException("参数错误：参数privilType不能为空!");
		}
		// A null or empty typeId means insert; any other typeId updates the existing row.
		if (privilType.getTypeId() == null
				|| "".equals(privilType.getTypeId())) {
			baseDAO.insertObject(privilType);
		} else {
			baseDAO.updateObject(privilType);
		}
	}

	/**
	 * 删除权限分类信息.
	 * 
	 * @param ids
	 *            权限分类id的字符串.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	@Transactional(readOnly = false)
	public void delPrivilTypes(String ids) throws DAOException,
			ServiceException, SystemException {
		// Empty input throws here, whereas deletePrivils just returns.
		if (ids == null || "".equals(ids)) {
			throw new SystemException("参数错误：参数ids不能为空或\"\"!");
		}
		String[] typeIds = ids.split(",");
		for (String typeId : typeIds) {
			Object obj = baseDAO.findUniqueByQuery(
					"PrivilManager.getPrivilTypeById", new Object[] { typeId });
			// Ids that match no type are skipped; each type found is deleted as a single object.
			if (obj != null) {
				baseDAO.deleteObject(obj);
			}
		}
	}

	/**
	 * 根据权限编码或权限编码前缀取得权限信息.
	 * 
	 * @param privilCode
	 *            权限编码或权限编码前缀.
	 * @param isPrivilactive
	 *            是否包括启用的权限1:包括；0:不包括;-1:全部
	 * @return 权限对象列表.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	@SuppressWarnings( { "unchecked" })
	public List<TUumsBasePrivil> getPrivilInfosByPrivilCode(String privilCode,
			String isPrivilactive) throws DAOException, ServiceException,
			SystemException {
		// The code is passed as given, so an exact code matches one record; the SelfAndChild
		// methods below reuse this query with a '%' suffix to reach a whole subtree.
		if (privilCode == null || "".equals(privilCode)) {
			throw new SystemException("参数错误：参数privilCode不能为空或\"\"!");
		}
		String wildcard = "%";
		if (!"0".equals(isPrivilactive) && !"1".equals(isPrivilactive)) {
			isPrivilactive = wildcard;
		}
		return baseDAO.findByQuery("PrivilManager.getPrivilsByPrivilCode",
				new Object[] { privilCode, isPrivilactive });
	}
	
	/**
	 * 根据权限编码或权限编码前缀及系统编码取得权限信息.
	 * 
	 * @param privilCode
	 *            权限编码或权限编码前缀.
	 * @param systemCode
	 *            系统编码          
	 * @param isPrivilactive
	 *            是否包括启用的权限1:包括；0:不包括;-1:全部
	 * @return 权限对象列表.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	@SuppressWarnings( { "unchecked" })
	public List<TUumsBasePrivil> getPrivilInfosByPrivilCodeAndSystem(String privilCode,
			String systemCode, String isPrivilactive) throws DAOException, ServiceException,
			SystemException {
		if (privilCode == null || "".equals(privilCode)) {
			throw new SystemException("参数错误：参数privilCode不能为空或\"\"!");
		}
		// Both codes are required here; the combined admin lookup calls this only after checking
		// that neither filter is '%'.
		if (systemCode == null || "".equals(systemCode)) {
			throw new SystemException("参数错误：参数systemCode不能为空或\"\"!");
		}		
		
		String wildcard = "%";
		if (!"0".equals(isPrivilactive) && !"1".equals(isPrivilactive)) {
			isPrivilactive = wildcard;
		}
		return baseDAO.findByQuery("PrivilManager.getPrivilByCodeAndSystem",
				new Object[] { privilCode, systemCode, isPrivilactive });
	}
	
	/**
	 * 根据权限ID取得该权限及其下级权限信息.
	 * @param privilId 权限ID.
	 * @param isPrivilactive   是否包括启用的权限1:包括；0:不包括;-1:全部
	 * @return  权限对象列表.
	 * @throws DAOException 数据访问异常
	 * @throws ServiceException 服务异常
	 * @throws SystemException  系统API异常
	 */
	@SuppressWarnings( { "unchecked" })
	public List<TUumsBasePrivil> getSelfAndChildPrivilInfosByPrivilId(String privilId,
			String isPrivilactive) throws DAOException, ServiceException, SystemException {
		if (privilId == null || "".equals(privilId)) {
			throw new SystemException("参数错误：参数privilId不能为空或\"\"!");
		}
		String wildcard = "%";
		if (!"0".equals(isPrivilactive) && !"1".equals(isPrivilactive)) {
			isPrivilactive = wildcard;
		}
		// The privilege's own code plus '%' returns the privilege itself together with all of its
		// descendants.
		TUumsBasePrivil privil = getPrivilInfoByPrivilId(privilId);
		String privilCode = privil.getPrivilSyscode() + wildcard;
		return baseDAO.findByQuery("PrivilManager.getPrivilsByPrivilCode",
				new Object[] { privilCode, isPrivilactive });
	}
	
	/**
	 * 根据权限编码前缀取得该权限及其下级权限信息.
	 * @param privilCode 权限编码前缀.
	 * @param isPrivilactive   是否包括启用的权限1:包括；0:不包括;-1:全部
	 * @return  权限对象列表.
	 * @throws DAOException 数据访问异常
	 * @throws ServiceException 服务异常
	 * @throws SystemException  系统API异常
	 */
	@SuppressWarnings( { "unchecked" })
	public List<TUumsBasePrivil> getSelfAndChildPrivilInfosByPrivilCode(String privilCode,
			String isPrivilactive) throws DAOException, ServiceException, SystemException {
		if (privilCode == null || "".equals(privilCode)) {
			throw new SystemException("参数错误：参数privilCode不能为空或\"\"!");
		}
		String wildcard = "%";
		if (!"0".equals(isPrivilactive) && !"1".equals(isPrivilactive)) {
			isPrivilactive = wildcard;
		}
		// Appends the wildcard to the caller's code, so the result is that code's record plus
		// everything under it.
		privilCode = privilCode + wildcard;
		return baseDAO.findByQuery("PrivilManager.getPrivilsByPrivilCode",
				new Object[] { privilCode, isPrivilactive });
	}
	
	/**
	 * 根据用户登录名取得用户所有权限.
	 * 
	 * @param username
	 *            用户登录名.
	 * @param isPrivilactive
	 *            是否包括启用的权限1:包括；0:不包括;-1:全部
	 * @param isGroupactive
	 *            是否包括启用的组1:包括；0:不包括;-1:全部
	 * @param isRoleactive
	 *            是否包括启用的角色；1:包括；0:不包括;-1:全部
	 * @return 权限对象.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	public List<TUumsBasePrivil> getPrivilInfosByUserLoginNameByHa(String username, 
			String isPrivilactive, String isGroupactive, String isRoleactive, String haOrgId) 
			throws DAOException, SystemException, ServiceException {
		if (username == null || "".equals(username)) {
			throw new SystemException("参数错误：参数username不能为空或\"\"!");
		}
		// Resolves the user by login name, throwing when the name is empty or unknown, before the
		// organisation-scoped merge.
		Object obj = baseDAO.findUniqueByQuery("UserManager.checkUserName",
				new Object[] { username });
		if (obj == null) {
			throw new SystemException(username + "用户不存在");
		} else {
			return getPrivilInfosByUserByHa((TUumsBaseUser) obj, 
					isPrivilactive, isGroupactive, isRoleactive, haOrgId);
		}
	}
	
	/**
	 * 根据用户取得用户所有权限.
	 * 
	 * @param boBaseUser
	 *            用户业务对象.
	 * @param isPrivilactive
	 *            是否包括启用的权限1:包括；0:不包括;-1:全部
	 * @param isGroupactive
	 *            是否包括启用的组1:包括；0:不包括;-1:全部
	 * @param isRoleactive
	 *            是否包括启用的角色；1:包括；0:不包括;-1:全部
	 * @return 权限对象.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	@SuppressWarnings("unchecked")
	protected List<TUumsBasePrivil> getPrivilInfosByUserByHa(TUumsBaseUser boBaseUser,
			String isPrivilactive, String isGroupactive, String isRoleactive,
			String orgId)	throws DAOException, SystemException, ServiceException {
		if (boBaseUser == null) {
			throw new SystemException("参数错误：参数boBaseUser不能为空!");
		}
		List<TUumsBasePrivil> lstPrivil = null;
		String wildcard = "%";
		if (!"0".equals(isPrivilactive) && !"1".equals(isPrivilactive)) {
			isPrivilactive = wildcard;
		}
		if ("1".equalsIgnoreCase(boBaseUser.getUserIsSupManager())) {
			lstPrivil = baseDAO.findByQuery("PrivilManager.getPrivils",
					new Object[] { isPrivilactive });
		} else {
			Map<String, TUumsBasePrivil> mapPrivil = new HashMap<String, TUumsBasePrivil>();
			//内部系统管理员权限
			List<TUumsBasePrivil>  lstSystemPrivil = this.getPrivilsOfSystemManager(boBaseUser,
					isPrivilactive, null);
			if (lstSystemPrivil != null && !lstSystemPrivil.isEmpty()) {
				Iterator<TUumsBasePrivil> iter = lstSystemPrivil.iterator();
				while (iter.hasNext()) {
					TUumsBasePrivil bo = iter.next();
					mapPrivil.put(bo.getPrivilId(), bo);
				}
			}
			
			// Same merge as getPrivilInfosByUser, but the direct, role and group queries take the
			// organisation id as their last parameter; the system-manager part above is not
			// limited by organisation.
			List<TUumsBasePrivil> lstUserPrivil = baseDAO.findByQuery(
					"PrivilManager.getUserPrivilsByOrgId", new Object[] {
							boBaseUser.getUserId(), isPrivilactive, orgId });
			if (lstUserPrivil != null) {
				Iterator<TUumsBasePrivil> iter = lstUserPrivil.iterator();
				while (iter.hasNext()) {
					TUumsBasePrivil bo = iter.next();
					mapPrivil.put(bo.getPrivilId(), bo);
				}
			}
			if (!"0".equals(isRoleactive) && !"1".equals(isRoleactive)) {
				isRoleactive = wildcard;
			}
			List<TUumsBasePrivil> lstRolePrivil = baseDAO.findByQuery(
					"PrivilManager.getRolePrivilsByHa", new Object[] { isRoleactive,
						boBaseUser.getUserId(), isPrivilactive, orgId });
			if (lstRolePrivil != null) {
				Iterator<TUumsBasePrivil> iter = lstRolePrivil.iterator();
				while (iter.hasNext()) {
					TUumsBasePrivil bo = iter.next();
					mapPrivil.put(bo.getPrivilId(), bo);
				}

			}
			if (!"0".equals(isGroupactive) && !"1".equals(isGroupactive)) {
				isGroupactive = wildcard;
			}
			List<TUumsBasePrivil> lstGroupPrivil = baseDAO.findByQuery(
					"PrivilManager.getGroupPrivilsByHa", new Object[] { isGroupactive,
						boBaseUser.getUserId(), isPrivilactive, orgId });
			if (lstGroupPrivil != null) {
				Iterator<TUumsBasePrivil> iter = lstGroupPrivil.iterator();
				while (iter.hasNext()) {
					TUumsBasePrivil bo = iter.next();
					mapPrivil.put(bo.getPrivilId(), bo);
				}

			}
			// Same null-when-empty rule and same sequence ordering, missing sequences last.
			if (mapPrivil != null && mapPrivil.size() > 0) {
				lstPrivil = new ArrayList<TUumsBasePrivil>();
				lstPrivil.addAll(mapPrivil.values());
				Collections.sort(lstPrivil, new Comparator<TUumsBasePrivil>() {
					public int compare(TUumsBasePrivil arg0, TUumsBasePrivil arg1) {
						Long key1 = null;
						if (arg0.getPrivilSequence() != null) {
							key1 = arg0.getPrivilSequence();
						} else {
							key1 = Long.MAX_VALUE;
						}
						Long key2 = null;
						if (arg1.getPrivilSequence() != null) {
							key2 = arg1.getPrivilSequence();
						} else {
							key2 = Long.MAX_VALUE;
						}
						return key1.compareTo(key2);
					}
				});
			}

		}
		return lstPrivil;
	}
				
	public IOrgManager getOrgManager() {
		return orgManager;
	}

	@Autowired
	public void setOrgManager(IOrgManager orgManager) {
		this.orgManager = orgManager;
	}
	
	/**
	 * 根据用户ID取得权限权限信息
	 * @param userId 用户ID.
	 * @param isPrivilactive   是否包括启用的权限1:包括；0:不包括;-1:全部
	 * @param isGroupactive   是否包括启用的组1:包括；0:不包括;-1:全部
	 * @param isRoleactive   是否包括启用的角色；1:包括；0:不包括;-1:全部
	 * @param orgId 组织机构ID
	 * @return  权限对象.
	 * @throws DAOException 数据访问异常
	 * @throws ServiceException 服务异常
	 * @throws SystemException 系统API异常
	 */
	public List<TUumsBasePrivil> getPrivilInfosByUserIdAndOrgId(String userId, String isPrivilactive, 
			String isGroupactive, String isRoleactive, String orgId)
			throws DAOException, SystemException, ServiceException {
		if (userId == null || "".equals(userId)) {
			throw new SystemException("参数错误：参数userId不能为空或\"\"!");
		}
		Object obj = baseDAO.findUniqueByQuery("UserManager.getUserByUserId",
				new Object[] { userId });
		if (obj == null) {
			throw new SystemException(userId + "用户不存在。");
		} else {
			// The merge that follows uses the same named queries and parameters as
			// getPrivilInfosByUserByHa; this entry point resolves the user by id instead of login
			// name.
			return getPrivilInfosByUserAndOrgId(
					(TUumsBaseUser) obj, isPrivilactive, isGroupactive,
					isRoleactive,orgId);
		}
	}
	
	/**
	 * The body repeats getPrivilInfosByUserByHa step for step, so a change to one usually belongs
	 * in both.
	 */
	@SuppressWarnings("unchecked")
	protected List<TUumsBasePrivil> getPrivilInfosByUserAndOrgId(TUumsBaseUser boBaseUser,
			String isPrivilactive, String isGroupactive, String isRoleactive, String orgId)
			throws DAOException, SystemException, ServiceException {
		if (boBaseUser == null) {
			throw new SystemException("参数错误：参数boBaseUser不能为空!");
		}
		List<TUumsBasePrivil> lstPrivil = null;
		String wildcard = "%";
		if (!"0".equals(isPrivilactive) && !"1".equals(isPrivilactive)) {
			isPrivilactive = wildcard;
		}
		if ("1".equalsIgnoreCase(boBaseUser.getUserIsSupManager())) {
			lstPrivil = baseDAO.findByQuery("PrivilManager.getPrivils",
					new Object[] { isPrivilactive });
		} else {
			Map<String, TUumsBasePrivil> mapPrivil = new HashMap<String, TUumsBasePrivil>();
			//内部系统管理员权限
			List<TUumsBasePrivil>  lstSystemPrivil = this.getPrivilsOfSystemManager(boBaseUser,
					isPrivilactive, null);
			if (lstSystemPrivil != null && !lstSystemPrivil.isEmpty()) {
				Iterator<TUumsBasePrivil> iter = lstSystemPrivil.iterator();
				while (iter.hasNext()) {
					TUumsBasePrivil bo = iter.next();
					mapPrivil.put(bo.getPrivilId(), bo);
				}
			}
			List<TUumsBasePrivil> lstUserPrivil = baseDAO.findByQuery(
					"PrivilManager.getUserPrivilsByOrgId", new Object[] {
							boBaseUser.getUserId(), isPrivilactive, orgId });
			if (lstUserPrivil != null) {
				Iterator<TUumsBasePrivil> iter = lstUserPrivil.iterator();
				while (iter.hasNext()) {
					TUumsBasePrivil bo = iter.next();
					mapPrivil.put(bo.getPrivilId(), bo);
				}
			}
			if (!"0".equals(isRoleactive) && !"1".equals(isRoleactive)) {
				isRoleactive = wildcard;
			}
			List<TUumsBasePrivil> lstRolePrivil = baseDAO.findByQuery(
					"PrivilManager.getRolePrivilsByHa", new Object[] { isRoleactive,
						boBaseUser.getUserId(), isPrivilactive, orgId });
			if (lstRolePrivil != null) {
				Iterator<TUumsBasePrivil> iter = lstRolePrivil.iterator();
				while (iter.hasNext()) {
					TUumsBasePrivil bo = iter.next();
					mapPrivil.put(bo.getPrivilId(), bo);
				}
			}
			if (!"0".equals(isGroupactive) && !"1".equals(isGroupactive)) {
				isGroupactive = wildcard;
			}
			List<TUumsBasePrivil> lstGroupPrivil = baseDAO.findByQuery(
					"PrivilManager.getGroupPrivilsByHa", new Object[] { isGroupactive,
						boBaseUser.getUserId(), isPrivilactive, orgId });
			if (lstGroupPrivil != null) {
				Iterator<TUumsBasePrivil> iter = lstGroupPrivil.iterator();
				while (iter.hasNext()) {
					TUumsBasePrivil bo = iter.next();
					mapPrivil.put(bo.getPrivilId(), bo);
				}

			}
			if (mapPrivil != null && mapPrivil.size() > 0) {
				lstPrivil = new ArrayList<TUumsBasePrivil>();
				lstPrivil.addAll(mapPrivil.values());
				Collections.sort(lstPrivil, new Comparator<TUumsBasePrivil>() {
					public int compare(TUumsBasePrivil arg0, TUumsBasePrivil arg1) {
						Long key1 = null;
						if (arg0.getPrivilSequence() != null) {
							key1 = arg0.getPrivilSequence();
						} else {
							key1 = Long.MAX_VALUE;
						}
						Long key2 = null;
						if (arg1.getPrivilSequence() != null) {
							key2 = arg1.getPrivilSequence();
						} else {
							key2 = Long.MAX_VALUE;
						}
						return key1.compareTo(key2);
					}
				});
			}

		}
		return lstPrivil;
	}
	
	/**
	 * 根据用户取得用户权限关联信息.
	 * 
	 * @param userId
	 *            用户ID
	 * @return List<TUumsBaseUserPrivil> 用户权限列表.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	public List<TUumsBaseUserPrivil> getAllUserPrivilsByUserId(String userId)
			throws DAOException, ServiceException, SystemException {
		if (userId == null || "".equals(userId)) {
			throw new SystemException("参数错误：参数userId不能为空或\"\"!");
		}
		return baseDAO.findByQuery("UserManager.getUserPrivil",
				new Object[] { userId });
	}
	
	/**
	 * 根据用户取得用户权限关联信息.
	 * 
	 * @param userId
	 *            用户ID
	 * @param orgId 组织ID           
	 * @return List<TUumsBaseUserPrivil> 用户权限列表.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	public List<TUumsBaseUserPrivil> getUserPrivilsByUserIdAndOrgId(String userId,String orgId)
			throws DAOException, ServiceException, SystemException {
		if (userId == null || "".equals(userId)) {
			throw new SystemException("参数错误：参数userId不能为空或\"\"!");
		}
		// Returns user-to-privilege link rows rather than privileges; orgId is bound as given,
		// with no check for null or empty.
		return baseDAO.findByQuery("PrivilManager.getUserPrivilsByUserIdAndOrgId",
				new Object[] { userId, orgId });
	}

	/**
	 * 根据用户取得用户权限关联信息.
	 * 
	 * @param userIdLst
	 *            用户ID
	 * @param isPrivilactive    是否包括启用的权限1:包括；0:不包括;-1:全部
	 * @return List<TUumsBaseUserPrivil> 用户权限列表.
	 * @throws DAOException
	 *             数据访问异常
	 * @throws ServiceException
	 *             服务异常
	 * @throws SystemException
	 *             系统API异常
	 */
	public List<TUumsBaseUserPrivil> getUserToPrivilsByUserIds(
			List<String> userIdLst, String isPrivilactive) throws DAOException,
			ServiceException, SystemException {
		if (userIdLst == null || "".equals(userIdLst)) {
			throw new SystemException("参数错误：参数userIdLst不能为空!");
		}
		String wildcard = "%";
		if (!"0".equalsIgnoreCase(isPrivilactive)
				&& !"1".equalsIgnoreCase(isPrivilactive)) {
			isPrivilactive = wildcard;
		}
		// The whole id list is bound as one collection parameter next to the normalised active
		// flag.
		return baseDAO.findByQuery("UserManager.getUserPrivilRelationByUserIds",
				new Object[] { userIdLst, isPrivilactive });
	}
	
	/**
	 * 内部系统管理员权限列表
	 * 
	 * @param user
	 * @param isPrivilActive
	 * @param privilCodeMode
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private List<TUumsBasePrivil> getPrivilsOfSystemManager(TUumsBaseUser user, 
			String isPrivilActive, String privilCodeMode) {
		// Returns null when the user's system-code string is null, empty or only ",", or when no
		// pair has type Const.USER_TYPE_SYSTEM. The active flag is used exactly as the caller
		// normalised it.
		List<TUumsBasePrivil>  privilLst = null;
		String systemCodesStr = user.getUserSystemCodes();
		if (systemCodesStr != null && systemCodesStr.length() > 0
				&& !(",".equals(systemCodesStr))) {
			List<String> systemCodes = new ArrayList<String>();
			// A missing code filter becomes '%', so the query then returns every privilege of the
			// qualifying systems.
			if (privilCodeMode == null || privilCodeMode.length() == 0) {
				privilCodeMode = "%";
			}
			//去掉首尾逗号
			systemCodesStr = systemCodesStr.substring(1, systemCodesStr.length() - 1);
			String[] systemCodesArry = systemCodesStr.split(",");
			// Steps two items at a time, reading each code at i and its type at i + 1, so the
			// string is expected to hold whole pairs.
			for (int i = 0; i < systemCodesArry.length; i = i + 2) {
				if (Const.USER_TYPE_SYSTEM.equals(systemCodesArry[i + 1])) {
					systemCodes.add(systemCodesArry[i]);
				}
			}
			if (systemCodes.size() > 0) {
				privilLst = baseDAO.findByQuery(
						"PrivilManager.getSystemManagerPrivils",
						new Object[]{systemCodes, isPrivilActive, privilCodeMode});
			}			
		}			
		
		return privilLst;
	}

}
