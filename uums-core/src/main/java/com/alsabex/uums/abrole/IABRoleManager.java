/*
 * Declares the delegation operations that ABRoleManager implements: history search with and
 * without paging, creating and updating a delegation with its privileges, reading the privileges
 * delegated to a user at the current instant, state changes for login and logout, and cancelling
 * or deleting by id.
 */
package com.alsabex.uums.abrole;

import com.alsabex.uums.bo.TUumsBaseAbrole;
import com.alsabex.uums.bo.TUumsBasePrivil;
import com.alsabex.uums.bo.TUumsBaseSystem;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.Page;

import java.util.Date;
import java.util.List;

public interface IABRoleManager {

	/**
	 * Blank userUuid, srcName, targetName or status match every row; srcName and targetName match
	 * as substrings.
	 */
	public Page<TUumsBaseAbrole> queryHistoryRecords(Page<TUumsBaseAbrole> page,String userUuid, String srcName, String targetName, Date startDate, Date endDate, String status) throws DAOException, SystemException, ServiceException;

	public List<TUumsBaseAbrole> queryHistoryRecords(String userUuid,String srcName,String targetName, Date startDate, Date endDate, String status) throws DAOException,SystemException, ServiceException;

	/**
	 * privilCodes is a comma-separated list of privilege syscodes. Returns false when a required
	 * argument is missing and nothing is written.
	 */
	public boolean doAppoint(String aUser, String aUsername, String bUser, String bUsername, Date startDate, Date endDate, String privilCodes, String orgId) throws DAOException, SystemException, ServiceException;
	
	/**
	 * Blank isPrivilactive matches any value; a blank userId raises ServiceException.
	 */
	public List<TUumsBasePrivil> getAbrolePrivilByUserId(String userId, String isPrivilactive) throws DAOException, SystemException, ServiceException;

	/**
	 * Resolves the login name first; an unknown login name raises ServiceException.
	 */
	public List<TUumsBasePrivil> getAbrolePrivilByUserLoginname(String userLoginname, String isPrivilactive) throws DAOException,SystemException, ServiceException ;
	
	/**
	 * Like the login-name variant, with haOrgId passed on to the query as an extra filter.
	 */
	public List<TUumsBasePrivil> getAbrolePrivilByUserLoginnameByHa(String userLoginname, String isPrivilactive, String haOrgId) throws DAOException,SystemException, ServiceException ;

	/**
	 * Moves the abroles selected for this user and instant to the paused state.
	 */
	public void pauseAbroleBeforLogin(String userUuid, Date currentDate) throws DAOException, SystemException, ServiceException;

	/**
	 * Moves the abroles selected for this user and instant to the cancelled state; they are not
	 * deleted.
	 */
	public void cancelAbroleBeforLogin(String userUuid, Date currentDate) throws DAOException, SystemException, ServiceException;

	/**
	 * Moves the abroles selected for this user back to the active state.
	 */
	public void resumeAbroleAfterLogout(String userUuid) throws DAOException, SystemException, ServiceException;

	/**
	 * privilCodes is a comma-separated list of syscodes, and it becomes the role's full privilege
	 * set. Links not listed are removed.
	 */
	public boolean updateABRole(TUumsBaseAbrole role,String privilCodes) throws DAOException, SystemException, ServiceException;

	/**
	 * Takes comma-separated ids and marks each existing abrole cancelled, skipping unknown ids.
	 */
	public void cancelAbrole(String abroleIds) throws DAOException, SystemException, ServiceException;
	
	/**
	 * Takes comma-separated ids and removes the abroles instead of changing their state.
	 */
	public void deleteAbrole(String abroleIds) throws DAOException, SystemException, ServiceException;

	public TUumsBaseAbrole getAbroleById(String abroleId) throws DAOException, SystemException, ServiceException;
	
	/**
	 * The implementation ignores its arguments and returns only the configured system, if one is
	 * found.
	 */
	public List<TUumsBaseSystem> getPrivilSystems(String userId, String isPrivilactive, String isGroupactive, String isRoleactive) throws DAOException, SystemException, ServiceException;
	
}
