/*
 * Acts as a single service facade over the user, org, post, privilege, group, area-code and abrole
 * managers, which Spring injects through setter methods. Most methods forward straight to one
 * manager; convenience overloads fill in fixed filter flags ("1" for the active flags, "0" for the
 * deleted flags) and then call the fuller overload. Several org and user lookups chain two calls:
 * they resolve a user's org first, then query that org's subtree or members by its id. Each "ByHa"
 * variant passes an extra haOrgId through unchanged. The two save methods turn any exception into
 * a false return.
 */
package com.alsabex.uums.uumsinterface.service;

import com.alsabex.uums.abrole.IABRoleManager;
import com.alsabex.uums.appconfig.AppConfig;
import com.alsabex.uums.areacodemanage.IAreaCodeManager;
import com.alsabex.uums.bo.TUumsBaseAreacode;
import com.alsabex.uums.bo.TUumsBaseGroup;
import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBasePost;
import com.alsabex.uums.bo.TUumsBasePostUser;
import com.alsabex.uums.bo.TUumsBasePrivil;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.organisemanage.IOrgManager;
import com.alsabex.uums.postmanage.IPostManager;
import com.alsabex.uums.privilmanage.IPrivilManager;
import com.alsabex.uums.security.UserInfo;
import com.alsabex.uums.usergroup.IGroupManager;
import com.alsabex.uums.usermanage.IUserManager;
import com.alsabex.uums.uumsinterface.IUumsInterface;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * UUMS系统提供的接口实现类
 * 
 */

@Service
public class UumsInterface implements IUumsInterface {
	private IUserManager userManager;
	private IOrgManager orgManager;
	private IPostManager postManager;
	private IPrivilManager privilManager;
	private IGroupManager groupManager;
	private IAreaCodeManager areacodeManager;
	private IABRoleManager abroleManager;
	
	/**
	 * Setter injection means this bean can be built with no arguments and wired afterwards; a test
	 * can also swap in a stub manager through these setters.
	 */
	@Autowired
	public void setAbroleManager(IABRoleManager abroleManager) {
		this.abroleManager = abroleManager;
	}

	@Autowired
	public void setAreacodeManager(IAreaCodeManager areacodeManager) {
		this.areacodeManager = areacodeManager;
	}

	@Autowired
	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	@Autowired
	public void setOrgManager(IOrgManager orgManager) {
		this.orgManager = orgManager;
	}

	@Autowired
	public void setPostManager(IPostManager postManager) {
		this.postManager = postManager;
	}

	@Autowired
	public void setPrivilManager(IPrivilManager privilManager) {
		this.privilManager = privilManager;
	}

	@Autowired
	public void setGroupManager(IGroupManager groupManager) {
		this.groupManager = groupManager;
	}
	
	
	@Override
	public TUumsBaseUser getUserInfoByLoginName(String name) {
		return userManager.getUserInfoByLoginname(name);
	}

	@Override
	public TUumsBaseOrg getOrgInfoByLoginName(String name) {
		return orgManager.getOrgInfoByLoginName(name);
	}

	@Override
	public List<TUumsBasePost> getPostInfoByLoginName(String name) {
		return postManager.getPostInfoByLoginName(name);
	}

	/**
	 * Forwards with all three active flags set to "1", so privileges come back only when the
	 * privilege, group and role flags all match "1" in the manager's query.
	 */
	@Override
	public List<TUumsBasePrivil> getPrivilInfoByLoginName(String name) {
		return getPrivilInfoByLoginName(name , "1" , "1" , "1");
	}

	@Override
	public List<TUumsBasePrivil> getPrivilInfoByLoginName(String name , String isPrivilactive , String isGroupactive , String isRoleactive) {
		return privilManager.getPrivilInfosByUserLoginName(name , isPrivilactive , isGroupactive , isRoleactive);
	}

	@Override
	public TUumsBaseUser getUserInfoByUserId(String userId) {
		return userManager.getUserInfoByUserId(userId);
	}

	@Override
	public TUumsBaseOrg getOrgInfoByUserId(String userId) {
		return orgManager.getOrgInfoByUserId(userId);
	}

	@Override
	public List<TUumsBasePost> getPostInfoByUserId(String userId) {
		return postManager.getPostInfoByUserId(userId);
	}

	/**
	 * Same defaults as the login-name version, applied to the user-id lookup instead.
	 */
	@Override
	public List<TUumsBasePrivil> getPrivilInfoByUserId(String userId) {
		return getPrivilInfoByUserId(userId , "1" , "1" , "1");
	}

	@Override
	public List<TUumsBasePrivil> getPrivilInfoByUserId(String userId , String isPrivilactive , String isGroupactive , String isRoleactive) {
		return privilManager.getPrivilInfosByUserId(userId , isPrivilactive , isGroupactive , isRoleactive);
	}

	@Override
	public TUumsBaseUser getOrgManagerByOrgSyscode(String orgSyscode) {
		return userManager.getOrgManagerByOrgSyscode(orgSyscode);
	}

	@Override
	public TUumsBaseUser getOrgManagerByOrgId(String orgId) {
		return userManager.getOrgManagerByOrgId(orgId);
	}

	@Override
	public TUumsBaseOrg getParentOrgByOrgSyscode(String orgSyscode) {
		return orgManager.getParentOrgByOrgSyscode(orgSyscode);
	}

	@Override
	public TUumsBaseOrg getParentOrgByOrgId(String orgId) {
		return orgManager.getParentOrgByOrgId(orgId);
	}

	/**
	 * Defaults userIsactive to "1" and userIsdel to "0". Use the three-argument overload for other
	 * filters.
	 */
	@Override
	public List<TUumsBaseUser> getUserByPostId(String postId) {
		return userManager.getUserInfosByPostId(postId , "1" , "0");
	}	
	
	/**
	 * Same "1"/"0" user defaults as getUserByPostId, with haOrgId added as the last argument.
	 */
	@Override
	public List<TUumsBaseUser> getUserByPostIdByHa(String postId , String haOrgId) {
		return userManager.getUserInfosByPostIdByHa(postId , "1" , "0" , haOrgId);
	}	

	@Override
	public List<TUumsBaseUser> getUserByPostId(String postId , String userIsactive , String userIsdel) {	
		return userManager.getUserInfosByPostId(postId , userIsactive , userIsdel);
	}	
	
	@Override
	public List<TUumsBaseUser> getUserByPostIdByHa(String postId , String userIsactive , String userIsdel , String haOrgId) {	
		return userManager.getUserInfosByPostIdByHa(postId , userIsactive , userIsdel , haOrgId);
	}

	/**
	 * The deleted flag defaults to "0" here; call the one-argument overload to choose another
	 * value.
	 */
	@Override
	public List<TUumsBaseOrg> getAllOrgInfo() {
		return getAllOrgInfo("0");
	}
	
	@Override
	public List<TUumsBaseOrg> getAllOrgInfoByHa(String haOrgId) {
		return getAllOrgInfoByHa("0" , haOrgId);
	}

	/**
	 * Returns the manager's list as-is, with no copying or filtering in this layer.
	 */
	@Override
	public List<TUumsBaseOrg> getAllOrgInfo(String orgIsdel) {
		List<TUumsBaseOrg> orgList = orgManager.queryOrgs(orgIsdel);
		return orgList;
	}
	
	@Override
	public List<TUumsBaseOrg> getAllOrgInfoByHa(String orgIsdel , String haOrgId) {
		List<TUumsBaseOrg> orgList = orgManager.queryOrgsByHa(orgIsdel , haOrgId);
		return orgList;
	}
	
	@Override
	public String getUserLoginNameByUsercode(String userSyscode) {
		return userManager.getUserLoginnameByUserSyscode(userSyscode);
	}

	@Override
	public List<TUumsBaseUser> getUserInfoByOrgAndPostId(String orgId, String postId) {
		// Defaults userIsactive to "1" and userIsdel to "0".
		return getUserInfoByOrgAndPostId(orgId, postId ,"1" , "0");
	}

	@Override
	public List<TUumsBaseUser> getUserInfoByOrgAndPostId(String orgId, String postId, String userIsactive, String userIsdel) {
		// The manager takes the post id before the org id, the reverse of this method's parameter
		// order; keep the swap if either signature changes.
		return userManager.getUserInfosByPostIdAndOrgId(postId, orgId ,userIsactive , userIsdel);
	}
	
	@Override
	public List<TUumsBaseUser> getUserInfoOfSystemByOrgAndPostId(String orgId,
			String postId, String userIsactive, String userIsdel,
			String systemCode) {		
		// Same post-before-org swap as the plain version, with systemCode passed last.
		return userManager.getUserInfosOfSystemByPostIdAndOrgId(postId, orgId ,userIsactive , userIsdel,systemCode);
	}

	@Override
	public TUumsBaseOrg getOrgInfoByOrgId(String orgId) {
		return orgManager.getOrgInfoByOrgId(orgId);
	}

	@Override
	public void updateUserPassword(String userId, String newPassword) {
		userManager.updateUserPassword(userId, newPassword);
	}

	@Override
	public List<TUumsBaseOrg> getOrgAndChildOrgByCurrentUser() {
		return getOrgAndChildOrgByCurrentUser("0");
	}
	
	@Override
	public List<TUumsBaseOrg> getOrgAndChildOrgByCurrentUserByHa(String haOrgId) {
		return getOrgAndChildOrgByCurrentUserByHa("0" , haOrgId);
	}

	/**
	 * Resolves the logged-in user, then that user's org, then the org together with its children;
	 * a null UserInfo or a null org from the lookup throws NullPointerException at the next
	 * dereference.
	 */
	@Override
	public List<TUumsBaseOrg> getOrgAndChildOrgByCurrentUser(String orgIsdel) {
		UserInfo userInfo = userManager.getCurrentUserInfo();
		TUumsBaseOrg org = orgManager.getOrgInfoByUserId(userInfo.getUserId());
		return orgManager.getSelfAndChildOrgsByOrgId(org.getOrgId() , orgIsdel);
	}

	/**
	 * Same three-step chain as the non-HA version, with haOrgId passed to the subtree query.
	 */
	@Override
	public List<TUumsBaseOrg> getOrgAndChildOrgByCurrentUserByHa(String orgIsdel ,	String haOrgId) {
		UserInfo userInfo = userManager.getCurrentUserInfo();
		TUumsBaseOrg org = orgManager.getOrgInfoByUserId(userInfo.getUserId());
		return orgManager.getSelfAndChildOrgsByOrgIdByHa(org.getOrgId() , orgIsdel ,haOrgId);
	}
	
	@Override
	public List<TUumsBaseOrg> getOrgAndChildOrgByUserId(String userId) {
		// Defaults orgIsdel to "0", matching the current-user variant.
		return getOrgAndChildOrgByUserId(userId , "0");
	}
	
	@Override
	public List<TUumsBaseOrg> getOrgAndChildOrgByUserIdByHa(String userId , String haOrgId ) {
		return getOrgAndChildOrgByUserIdByHa(userId , "0" , haOrgId);
	}

	/**
	 * A user with no org makes getOrgInfoByUserId's result null, and org.getOrgId() then throws
	 * NullPointerException.
	 */
	@Override
	public List<TUumsBaseOrg> getOrgAndChildOrgByUserId(String userId , String  orgIsdel) {
		TUumsBaseOrg org = orgManager.getOrgInfoByUserId(userId);
		return orgManager.getSelfAndChildOrgsByOrgId(org.getOrgId() , orgIsdel);
	}
	
	@Override
	public List<TUumsBaseOrg> getOrgAndChildOrgByUserIdByHa(String userId , String  orgIsdel , String haOrgId ) {
		TUumsBaseOrg org = orgManager.getOrgInfoByUserId(userId);
		return orgManager.getSelfAndChildOrgsByOrgIdByHa(org.getOrgId() , orgIsdel ,haOrgId);
	}

	/**
	 * Defaults to active "1" and deleted "0" before running the current-user org chain.
	 */
	@Override
	public List<TUumsBaseUser> getUsersOfOrgByCurrentUser() {
		return getUsersOfOrgByCurrentUser("1" , "0");
	}
	
	@Override
	public List<TUumsBaseUser> getUsersOfOrgByCurrentUser(String userIsactive ,	String userIsdel) {
		// Needs a current user from userManager; without one, userInfo.getUserId() throws.
		UserInfo userInfo = userManager.getCurrentUserInfo();
		TUumsBaseOrg org = orgManager.getOrgInfoByUserId(userInfo.getUserId());
		List<TUumsBaseUser> userSet = userManager.getUserInfoByOrgId(org.getOrgId() , userIsactive , userIsdel);
		return userSet;
	}
	
	
	@Override
	public List<TUumsBaseUser> getUsersOfOrgByUserId(String userId) {
		// Delegates to the overload spelled getUsersOfOrgByUserid, with the same "1"/"0" defaults.
		return getUsersOfOrgByUserid(userId , "1" , "0");
	}
	
	@Override
	public List<TUumsBaseUser> getUsersOfOrgByUserid(String userId , String userIsactive ,	String userIsdel) {
		// Looks up the org first, so the user list depends on the user's own org, not on any org
		// id passed in.
		TUumsBaseOrg org = orgManager.getOrgInfoByUserId(userId);
		List<TUumsBaseUser> userSet = userManager.getUserInfoByOrgId(org.getOrgId() , userIsactive , userIsdel);
		return userSet;
	}
	
	@Override
	public UserInfo getCurrentUserInfo(){
		return userManager.getCurrentUserInfo();
	}

	@Override
	public List<TUumsBaseUser> getAllUserInfo() {
		// The literal order here is "0" then "1", the reverse of the "1","0" pairs passed to the
		// org and post user queries; check queryUsers' parameter order before editing these
		// values.
		return userManager.queryUsers("0" , "1");
	}
	
	@Override
	public List<TUumsBaseUser> getAllUserInfoByHa(String haOrgId) {
		// Same literals as getAllUserInfo, plus haOrgId.
		return userManager.queryUsersByHa("0" , "1" , haOrgId);
	}

	@Override
	public List<TUumsBaseUser> getAllUserInfoOfSystemByHa(String systemCode,
			String haOrgId) {
		// Same literals again, with systemCode placed before haOrgId.
		return userManager.queryUsersOfSystemByHa("0" , "1" , systemCode , haOrgId);
	}

	@Override
	public List<TUumsBaseUser> getUserInfoByOrgId(String orgId) {
		// Loads the org record before querying, so an unknown orgId gives a null orgInfo and a
		// NullPointerException on the next line, unlike the three-argument overload, which passes
		// the id straight through.
		TUumsBaseOrg orgInfo = getOrgInfoByOrgId(orgId);
		
		List<TUumsBaseUser> userSet = userManager.getUserInfoByOrgId(orgInfo.getOrgId() , "1" , "0");
		return userSet;
	}

	@Override
	public List<TUumsBaseGroup> getAllGroupInfo() {
		// Queries groups with the single flag "1".
		return groupManager.queryGroups("1");
	}

	@Override
	public List<TUumsBaseGroup> getAllGroupInfoByHa(String haOrgId) {
		return groupManager.queryGroupsByHa("1" , haOrgId);
	}

	@Override
	public List<TUumsBaseUser> getUsersInfoByGroupId(String groupId) {
		// Group members are filtered with the same "1"/"0" pair as the other user lookups.
		return groupManager.getGroupUsers(groupId , "1" , "0");
	}

	@Override
	public List<TUumsBaseUser> getUsersInfoOfSystemByGroupId(String groupId,
			String systemCode) {
		return groupManager.getGroupUsersOfSystem(groupId , systemCode ,"1" , "0");
	}

	@Override
	public List<Object[]> getAllOrgPostInfo() {
		// Rows come back as Object arrays whose column layout is set by the post manager's query;
		// the deleted flag is fixed to "0".
		return postManager.getOrgPostInfoArray("0");
	}
	
	@Override
	public List<Object[]> getAllOrgPostInfoByHa(String haOrgId) {
		return postManager.getOrgPostInfoArrayByHa("0" , haOrgId);
	}

	/**
	 * Any Exception from saveOrg is swallowed and reported only as false, so callers lose the
	 * cause; Errors still propagate.
	 */
	@Override
	public boolean saveOrgInfo(TUumsBaseOrg orgInfo) {
		try{
			orgManager.saveOrg(orgInfo);
			return true;
		}catch(Exception e) {
			return false;
		}
	}

	@Override
	public Long getNextOrgSequence() {
		// Returns whatever sequence value the org manager produces, without caching it here.
		return orgManager.getNextSequenceCode();
	}
	
	@Override
	public Long getNextUserSequence() {
		return userManager.getNextSequenceCode();
	}

	/**
	 * Same catch-all pattern as saveOrgInfo: true on success, false on any Exception.
	 */
	@Override
	public boolean saveUserInfo(TUumsBaseUser userInfo) {
		try{
			userManager.saveUser(userInfo);
			return true;
		}catch(Exception e) {
			return false;
		}
	}
	
	@Override
	public TUumsBaseAreacode getAreaInfoByAreacode(String areacode){
		return areacodeManager.getAreaInfoByAreaCode(areacode);
	}
	
	@Override
	public TUumsBaseOrg getOrgInfoByRest1(String rest1, String isOrgdel) {
		// Both arguments pass through unchanged; rest1 matching is done by the org manager.
		return orgManager.getOrgInfoByRest1(rest1, isOrgdel);
	}
	/**
	 * The id string goes to deleteOrgs as one value; how several ids are separated inside it is
	 * decided by the manager.
	 */
	@Override
	public void deleteOrg(String orgIds){
		orgManager.deleteOrgs(orgIds);
	}

	@Override
	public void deleteUser(String userIds){
		// Same single-string pass-through as deleteOrg.
		userManager.deleteUsers(userIds);
	}
	
	@Override
	public List<TUumsBaseUser> getUserInfoByOrgId(String orgId, String userIsactive, String userIsdel) {
		// Unlike the one-argument getUserInfoByOrgId, this skips the org lookup and uses orgId as
		// given.
		return userManager.getUserInfoByOrgId(orgId, userIsactive, userIsdel);
	}
	
	@Override
	public List<TUumsBaseOrg> getSubOrgInfoByOrgsyscode(String orgSyscode,String orgIsdel) {
		// Resolves the org by syscode first; an unknown syscode leaves orgInfo null and the next
		// call throws NullPointerException.
		TUumsBaseOrg orgInfo = orgManager.getOrgInfoBySyscode(orgSyscode);
		return orgManager.getSelfAndChildOrgsByOrgId(orgInfo.getOrgId() , orgIsdel);
	}
	
	@Override
	public List<TUumsBaseOrg> getSubOrgInfoByOrgsyscodeByHa(String orgSyscode,String orgIsdel , String haOrgId) {
		// Same syscode-to-subtree chain, with haOrgId passed through.
		TUumsBaseOrg orgInfo = orgManager.getOrgInfoBySyscode(orgSyscode);
		return orgManager.getSelfAndChildOrgsByOrgIdByHa(orgInfo.getOrgId() , orgIsdel ,haOrgId);
	}
	
	
	@Override
	public void cancelAbroleBeforLogin(String userId, Date currentDate) {
		// The caller supplies currentDate, so the manager compares against that value rather than
		// its own clock.
		abroleManager.cancelAbroleBeforLogin(userId, currentDate);
	}

	@Override
	public void pauseAbroleBeforLogin(String userId, Date currentDate) {
		// Takes the same userId and caller-supplied date as cancelAbroleBeforLogin, passed through
		// the same way.
		abroleManager.pauseAbroleBeforLogin(userId, currentDate);
	}

	@Override
	public String getConfigHa() {
		// Reads static configuration from AppConfig rather than from an injected manager.
		return AppConfig.getConfigHa();
	}
	
	@Override
	public String getConfigViewChild() {
		// Also read from static AppConfig.
		return AppConfig.getConfigViewChild();
	}
	
	@Override
	public int getCurrentUserNum() {
		// The count comes from userManager; this class keeps no session state.
		return userManager.getCurrentUserNum();
	}

	@Override
	public void modifyCurrentUserPrivil(List<String> newPrivils) {
		// Acts on whichever user userManager treats as current, not on a user passed in.
		userManager.modifyCurrentUserPrivil(newPrivils);
	}
	
	/**
	 * 根据人员和部门信息查找任职关系表
	 * 
	 * @param userId
	 *            人员id
	 * @param orgIdList
	 *            部门id列表
	 * @return List 查询结果
	 */
	@Override
	public List<TUumsBasePostUser> getPostUsersdByUserAndOrgIds(String userId,
			List<String> orgIdList){
		// Passes the user id and org id list through unchanged; building the lookup from them is
		// left to the post manager.
		return postManager.getPostUsersdByUserAndOrgIds(userId, orgIdList);
	}
	
}
