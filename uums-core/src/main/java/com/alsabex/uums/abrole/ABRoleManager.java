/*
 * Records delegations in which a source user grants a set of privileges to a target user for a
 * time window, stored as one abrole row plus one abrole-privilege link per privilege. Every read
 * and write goes through the injected IDao, using named queries prefixed "AbroleManager.", while
 * privileges are resolved by syscode through the privilege manager and users by login name through
 * the user manager. The pause, cancel and resume methods move a user's abroles between the enabled
 * states, and the privilege queries return what is delegated to a user at the current instant.
 */
package com.alsabex.uums.abrole;

import com.alsabex.uums.BaseManager;
import com.alsabex.uums.basesystem.IBaseSystemManager;
import com.alsabex.uums.bo.TUumsBaseAbrole;
import com.alsabex.uums.bo.TUumsBaseAbrolePrivil;
import com.alsabex.uums.bo.TUumsBasePrivil;
import com.alsabex.uums.bo.TUumsBaseSystem;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.daohelper.IDao;
import com.alsabex.uums.privilmanage.IPrivilManager;
import com.alsabex.uums.security.ApplicationConfig;
import com.alsabex.uums.usermanage.IUserManager;
import com.alsabex.uums.util.TimeKit;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.Page;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class ABRoleManager extends BaseManager implements IABRoleManager {

	/**
	 * Runs every named query, insert, update and delete in this class; it is injected through
	 * setbaseDAO rather than on the field.
	 */
	private IDao baseDAO;
	
	private IUserManager userManager;
	
	private IPrivilManager privilManager;
	
	/**
	 * Used only by getPrivilSystems to resolve the configured system code.
	 */
	@Autowired
	private IBaseSystemManager systemManager;

	@Autowired
	public void setbaseDAO(IDao baseDAO) {
		this.baseDAO = baseDAO;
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
	 * Picks one of four named queries by which of startDate and endDate are given, so the
	 * parameter array grows from four to six entries; each query's placeholders must follow the
	 * order user, source name, target name, status, then whichever dates are present.
	 */
	public Page<TUumsBaseAbrole> queryHistoryRecords(Page<TUumsBaseAbrole> page,String userUuid, String srcName,
			String targetName, Date startDate, Date endDate, String status) throws DAOException, SystemException,ServiceException {
		if (page == null)
			throw new SystemException("参数错误：参数page不能为空!");
		// "%" is the LIKE wildcard, so a blank filter matches every row; names are wrapped for
		// substring matching, e.g. "li" becomes "%li%", while a non-blank userUuid or status is
		// passed without wrapping.
		String wildcard = "%";
		if (userUuid == null || "".equals(userUuid))
			userUuid = wildcard;
		if (srcName == null || "".equals(srcName))
			srcName = wildcard;
		else
			srcName = "%" + srcName + "%";
		if (targetName == null || "".equals(targetName))
			targetName = wildcard;
		else
			targetName = "%" + targetName + "%";
		if (status == null || "".equals(status))
			status = wildcard;
		// Example: startDate set and endDate null falls to the second branch and runs
		// queryAbroleWithoutEnddate with five parameters.
		if (startDate != null && endDate != null) {
			return baseDAO.findByQuery(page,
					"AbroleManager.queryAbroleWithAllDate",
					new Object[] { userUuid, srcName, targetName,
							status, startDate, endDate });
		} else if (startDate != null) {
			return baseDAO.findByQuery(page,
					"AbroleManager.queryAbroleWithoutEnddate",
					new Object[] { userUuid, srcName, targetName,
							status, startDate });
		} else if (endDate != null) {
			return baseDAO.findByQuery(page,
					"AbroleManager.queryAbroleWithoutStartdate",
					new Object[] { userUuid, srcName, targetName,
							status, endDate });
		} else {
			return baseDAO.findByQuery(page,
					"AbroleManager.queryAbroleWithoutAllDate",
					new Object[] { userUuid, srcName, targetName, status });
		}
	}

	/**
	 * Same filter rules and query choice as the paged variant, but it returns every matching row;
	 * a change to the filtering must be made in both methods.
	 */
	public List<TUumsBaseAbrole> queryHistoryRecords(String userUuid,String srcName,String targetName, Date startDate, Date endDate, String status) throws DAOException,SystemException, ServiceException {
		String wildcard = "%";
		if (userUuid == null || "".equals(userUuid))
			userUuid = wildcard;
		if (srcName == null || "".equals(srcName))
			srcName = wildcard;
		else
			srcName = "%" + srcName + "%";
		if (targetName == null || "".equals(targetName))
			targetName = wildcard;
		else
			targetName = "%" + targetName + "%";
		if (status == null || "".equals(status))
			status = wildcard;
		if (startDate != null && endDate != null) {
			return baseDAO.findByQuery(
					"AbroleManager.queryAbroleWithAllDate",
					new Object[] { userUuid, srcName, targetName,
							status, startDate, endDate });
		} else if (startDate != null) {
			return baseDAO.findByQuery(
					"AbroleManager.queryAbroleWithoutEnddate",
					new Object[] { userUuid, srcName, targetName,
							status, startDate });
		} else if (endDate != null) {
			return baseDAO.findByQuery(
					"AbroleManager.queryAbroleWithoutStartdate",
					new Object[] { userUuid, srcName, targetName,
							status, endDate });
		} else {
			return baseDAO.findByQuery("AbroleManager.queryAbroleWithoutAllDate",
					new Object[] { userUuid, srcName, targetName, status });
		}
	}

	
	/**
	 * Returns false and writes nothing when aUser, bUser or privilCodes is missing. Enabled states
	 * used in this class are "1" active, "2" paused and "0" cancelled.
	 */
	@Transactional(readOnly = false)
	public boolean doAppoint(String aUser, String aUsername, String bUser,
			String bUsername, Date startDate, Date endDate, String privilCodes, String orgId)
			throws DAOException, SystemException, ServiceException {
		if(aUser!=null&&bUser!=null&&privilCodes!=null&&!"".equals(privilCodes)){
			try {
				// A missing start becomes now and a missing end becomes one day after the start,
				// e.g. a start of 10:00 with no end gives an end of 10:00 the next day.
				Calendar ca = Calendar.getInstance();
				// 未指定时间时从当前时间开始，默认委托1天
				if (startDate == null) {
					startDate = ca.getTime();
				}
				if(endDate==null){
					endDate = TimeKit.getDateAddDayhByDate(startDate,1);
				}
				TUumsBaseAbrole role = new TUumsBaseAbrole();
				// A new delegation is stored as active even when its start time lies in the
				// future.
				role.setAbroleEnabled("1");
				role.setAbroleEndTime(endDate);
				role.setAbroleStartTime(startDate);
				role.setAbroleSrcUserid(aUser);
				role.setAbroleTargetUserid(bUser);
				role.setAbroleTargetUsername(bUsername);
				role.setAbroleSrcUsername(aUsername);
				role.setAbroleOrgId(orgId);
				// The role is inserted before its links so that each link references a persisted
				// role.
				baseDAO.insertObject(role);
				
				//设置委托权限信息
				for (String pri : privilCodes.split(",")) {
					TUumsBasePrivil privil = privilManager.getPrivilInfoByPrivilSyscode(pri);
					TUumsBaseAbrolePrivil abrolePrivil = new TUumsBaseAbrolePrivil();
					abrolePrivil.setBasePrivil(privil);
					abrolePrivil.setTUumsBaseAbrole(role);
					baseDAO.insertObject(abrolePrivil);
				}
				return true;
			} catch (Exception e) {
				// Any failure, including one raised by the DAO, reaches the caller as a
				// SystemException.
				throw new SystemException(e);
			}
		}
		return false;
	}

	public TUumsBaseAbrole isAppointExistAndValid(String date, String userUuid,
			String userType) throws DAOException, SystemException,
			ServiceException {
		return null;
	}

	/**
	 * Blank isPrivilactive becomes "%", and the same current instant fills both date parameters of
	 * the named query.
	 */
	public List<TUumsBasePrivil> getAbrolePrivilByUserId(String userId, String isPrivilactive)
			throws DAOException, SystemException, ServiceException {
		// 获取该用户在当前时间被委托的所有权限，作为过滤条件
		if (userId == null || "".equals(userId)) {
			throw new ServiceException("参数错误：参数userId不能为空或\"\"!");
		}
		if (isPrivilactive==null || "".equals(isPrivilactive)) {
			isPrivilactive = "%";
		}
		Date currentDate = new Date();
		return baseDAO.findByQuery(
				"AbroleManager.getDelegationPrivilsByUserid",
				new Object[]{userId, currentDate,currentDate,isPrivilactive});
	}

	/**
	 * Resolves the login name to a user id and then runs the same query as
	 * getAbrolePrivilByUserId; an unknown login name raises ServiceException instead of returning
	 * an empty list.
	 */
	public List<TUumsBasePrivil> getAbrolePrivilByUserLoginname(String userLoginname, String isPrivilactive)
			throws DAOException, SystemException, ServiceException {
		// 获取该用户在当前时间被委托的所有权限，作为过滤条件
		if (userLoginname == null || "".equals(userLoginname)) {
			throw new ServiceException("参数错误：参数userLoginname不能为空或\"\"!");
		}
		if (isPrivilactive==null || "".equals(isPrivilactive)) {
			isPrivilactive = "%";
		}
		TUumsBaseUser user = userManager.getUserInfoByLoginname(userLoginname);
		if(user==null){
			throw new ServiceException("用户登录账号"+userLoginname+"错误!");
		}
		Date currentDate = new Date();
		return baseDAO.findByQuery(
				"AbroleManager.getDelegationPrivilsByUserid",
				new Object[]{user.getUserId(), currentDate,currentDate,isPrivilactive});
	}

	
	/**
	 * Sets every abrole that getToPauseAbrole returns for this user and instant to "2"; which rows
	 * qualify is decided by the named query, and an empty result changes nothing.
	 */
	@Transactional(readOnly = false)
	public void pauseAbroleBeforLogin(String userId, Date currentDate)
			throws DAOException, SystemException, ServiceException {
		//获取符合条件的abrole
		List<TUumsBaseAbrole> abRoleLst = baseDAO.findByQuery(
				"AbroleManager.getToPauseAbrole",
				new Object[]{userId, currentDate});
		//挂起abrole
		if (abRoleLst != null && !abRoleLst.isEmpty()) {
			for(TUumsBaseAbrole abrole : abRoleLst){
				abrole.setAbroleEnabled("2");//被挂起状态
				baseDAO.updateObject(abrole);
			}
		}
	}

	
	/**
	 * Sets every row returned by getToCancelAbrole to "0"; the rows are kept, not deleted.
	 */
	@Transactional(readOnly = false)
	public void cancelAbroleBeforLogin(String userId, Date currentDate)
			throws DAOException, SystemException, ServiceException {
		List<TUumsBaseAbrole> abRoleLst = baseDAO.findByQuery(
				"AbroleManager.getToCancelAbrole",
				new Object[]{userId, currentDate});
		//撤销abrole
		if (abRoleLst != null && !abRoleLst.isEmpty()) {
			for(TUumsBaseAbrole abrole : abRoleLst){
				abrole.setAbroleEnabled("0");//已撤销状态
				baseDAO.updateObject(abrole);
			}
		}
	}

	
	/**
	 * Takes no date, so the rows set back to "1" depend only on the user and the getToResumeAbrole
	 * query.
	 */
	@Transactional(readOnly = false)
	public void resumeAbroleAfterLogout(String userId) throws DAOException,
			SystemException, ServiceException {
		List<TUumsBaseAbrole> abRoleLst = baseDAO.findByQuery(
				"AbroleManager.getToResumeAbrole",
				new Object[]{userId});
		//激活并恢复abrole
		if (abRoleLst != null && !abRoleLst.isEmpty()) {
			for(TUumsBaseAbrole abrole : abRoleLst){
				abrole.setAbroleEnabled("1");//激活状态
				baseDAO.updateObject(abrole);
			}
		}
	}

	@Transactional(readOnly = false)
	public boolean updateABRole(TUumsBaseAbrole role,String privilCodes) throws DAOException, SystemException,
			ServiceException {
		if (role == null)
			throw new ServiceException();
		try {
			// Keys are the requested codes; a value stays null until an existing link with that
			// code is found. Example: existing links A and B with codes "B,C" keep B, delete A and
			// create C.
			Map<String, TUumsBaseAbrolePrivil> map = new HashMap<String, TUumsBaseAbrolePrivil>();
			if(privilCodes!=null&&!"".equals(privilCodes)){
				for (String privilCode : privilCodes.split(",")) {
					map.put(privilCode, null);
				}
			}
			if (role.getTUumsBaseAbrolePrivils() != null) {
				// Removals are collected first and applied after the loop, because removing from
				// the set while iterating over it would break the iterator.
				List<TUumsBaseAbrolePrivil> lstRemove = new ArrayList<TUumsBaseAbrolePrivil>();
				Iterator<TUumsBaseAbrolePrivil> iter = role.getTUumsBaseAbrolePrivils()
						.iterator();
				while (iter.hasNext()) {
					TUumsBaseAbrolePrivil bo = iter.next();
					if (map.containsKey(bo.getBasePrivil().getPrivilSyscode())) {
						map.put(bo.getBasePrivil().getPrivilSyscode(), bo);
					} else {
						lstRemove.add(bo);
					}
				}
				Iterator<TUumsBaseAbrolePrivil> iter1 = lstRemove.iterator();
				while (iter1.hasNext()) {
					TUumsBaseAbrolePrivil bo = iter1.next();
					role.getTUumsBaseAbrolePrivils().remove(bo);
					// A dropped link is detached from the role's set and also deleted explicitly.
					baseDAO.deleteObject(bo);
				}
				lstRemove.clear();
			}
			// 为尚未关联的权限编码新建委托权限
			for(String privilCode : map.keySet()) {
				if (map.get(privilCode) == null) {
					TUumsBasePrivil privil = privilManager.getPrivilInfoByPrivilSyscode(privilCode);
					System.out.println(privil.getPrivilSyscode());
					TUumsBaseAbrolePrivil abrolePrivil = new TUumsBaseAbrolePrivil();
					abrolePrivil.setBasePrivil(privil);
					abrolePrivil.setTUumsBaseAbrole(role);
					Set<TUumsBaseAbrolePrivil> set = role.getTUumsBaseAbrolePrivils();
					// A role with no link set gets a new one so the first link can be added.
					if(set==null) {
						set = new HashSet<TUumsBaseAbrolePrivil>();
						role.setTUumsBaseAbrolePrivils(set);
					}
					set.add(abrolePrivil);
				}
			}
			baseDAO.updateObject(role);
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
			// Failures print a stack trace and reach the caller as a DAOException.
			throw new DAOException(e);
		}
	}

	/**
	 * Takes comma-separated ids; an id with no row is skipped, and each row found is kept with
	 * state "0".
	 */
	@Transactional(readOnly = false)
	public void cancelAbrole(String abroleIds) throws DAOException,
			SystemException, ServiceException {
		//业务:用户撤销abrole
		if (abroleIds == null || "".equals(abroleIds)) {
			return;
		}
		TUumsBaseAbrole abRole;
		for(String abroleId : abroleIds.split(",")){
			abRole = (TUumsBaseAbrole)baseDAO.findUniqueByQuery(
					"AbroleManager.getAbroleById",
					new Object[]{abroleId});
			if (abRole == null) {
				continue;
			}
			abRole.setAbroleEnabled("0");//设置已撤销状态
			baseDAO.updateObject(abRole);
		}
	}

	/**
	 * Unlike cancelAbrole, this removes each row instead of changing its state.
	 */
	@Transactional(readOnly = false)
	public void deleteAbrole(String abroleIds) throws DAOException,
			SystemException, ServiceException {
		//业务:用户删除abrole
		if (abroleIds == null || "".equals(abroleIds)) {
			return;
		}
		TUumsBaseAbrole abRole;
		for(String abroleId : abroleIds.split(",")){
			abRole = (TUumsBaseAbrole)baseDAO.findUniqueByQuery(
					"AbroleManager.getAbroleById",
					new Object[]{abroleId});
			baseDAO.deleteObject(abRole);
		}
	}

	public List<TUumsBasePrivil> queryPrivils(String roleId) throws DAOException,
			SystemException, ServiceException {
		return null;
	}

	/**
	 * A blank id raises ServiceException; an id with no row returns null.
	 */
	public TUumsBaseAbrole getAbroleById(String abroleId) throws DAOException,
			SystemException, ServiceException {
		if(abroleId==null||"".equals(abroleId)){
			throw new ServiceException("参数错误：参数abroleId不能为空或\"\"!");
		}
		Object abrole = baseDAO.findUniqueByQuery(
				"AbroleManager.getAbroleById",
				new Object[]{abroleId});
		if(abrole==null){
			return null;
		}else{
			return (TUumsBaseAbrole)abrole;
		}
	}

	/**
	 * Ignores all four arguments and returns at most one system, the one whose code is configured
	 * in ApplicationConfig; an unset code or no matching system gives an empty list.
	 */
	public List<TUumsBaseSystem> getPrivilSystems(String userId, String isPrivilactive,
			String isGroupactive, String isRoleactive)
			throws DAOException, SystemException, ServiceException {
		// 仅返回当前配置的系统
		List<TUumsBaseSystem> systemLst = new ArrayList<TUumsBaseSystem>();
		String systemCode = ApplicationConfig.getSystemCode();
		if(systemCode!=null&&systemCode.length()>0){
			TUumsBaseSystem system = systemManager.getSystemBySystemCode(systemCode);
			if(system!=null){
				systemLst.add(system);
			}
		}
		return systemLst;
	}

	/**
	 * Same checks as getAbrolePrivilByUserLoginname, but runs a different named query with haOrgId
	 * as a fifth parameter; haOrgId itself is not checked and is passed through as given.
	 */
	public List<TUumsBasePrivil> getAbrolePrivilByUserLoginnameByHa(String userLoginname,
			String isPrivilactive,String haOrgId) throws DAOException,
			SystemException, ServiceException {
		// 获取该用户在当前时间被委托的所有权限，作为过滤条件
		if (userLoginname == null || "".equals(userLoginname)) {
			throw new ServiceException("参数错误：参数userLoginname不能为空或\"\"!");
		}
		if (isPrivilactive==null || "".equals(isPrivilactive)) {
			isPrivilactive = "%";
		}
		TUumsBaseUser user = userManager.getUserInfoByLoginname(userLoginname);
		if(user==null){
			throw new ServiceException("用户登录账号"+userLoginname+"错误!");
		}
		Date currentDate = new Date();
		return baseDAO.findByQuery(
				"AbroleManager.getDelegationPrivilsByUseridByHa",
				new Object[]{user.getUserId(), currentDate,currentDate,isPrivilactive,haOrgId});
	}

}
