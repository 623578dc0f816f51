/*
 * Manages organisation records: lookups by id, system code, user and deletion state, creation and
 * editing with derived parent and unit codes, soft deletion and restoration, tree reordering, and
 * the post and user membership of orgs. Every read and write goes through the injected IDao by
 * named query. The ByHa variants append buildHaQueryNameTail() to the query name and pass haOrgId
 * as the last parameter. Users keep their orgs in comma-wrapped lists such as ",a,b," (orgIds,
 * delOrgIds, supOrgCode), which deletion, restoration and re-typing edit as strings.
 * Deletion-state filters take "0" or "1"; other values become the "%" wildcard or an unfiltered
 * query.
 */
package com.alsabex.uums.organisemanage;

import com.alsabex.uums.BaseManager;
import com.alsabex.uums.appconfig.AppConfig;
import com.alsabex.uums.bo.TUumsBaseGroup;
import com.alsabex.uums.bo.TUumsBaseGroupUser;
import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBaseOrgUser;
import com.alsabex.uums.bo.TUumsBasePost;
import com.alsabex.uums.bo.TUumsBasePostOrg;
import com.alsabex.uums.bo.TUumsBasePostUser;
import com.alsabex.uums.bo.TUumsBaseRole;
import com.alsabex.uums.bo.TUumsBaseRoleUser;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.bo.TUumsBaseUserPrivil;
import com.alsabex.uums.daohelper.IDao;
import com.alsabex.uums.postmanage.IPostManager;
import com.alsabex.uums.rolemanage.IRoleManager;
import com.alsabex.uums.security.UserInfo;
import com.alsabex.uums.usergroup.IGroupManager;
import com.alsabex.uums.usermanage.IUserManager;
import com.alsabex.uums.util.Const;
import com.alsabex.uums.util.NextCodeCallBack;
import com.alsabex.uums.util.NextSequenceCallBack;
import com.alsabex.uums.util.PositionMovingCallBack;
import com.alsabex.uums.util.PropertiesUtil;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.Page;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Transactions are read-only at class level, and each method that writes overrides this with
 * readOnly = false, so a new writing method needs the same annotation. Code-rule parsing,
 * next-code and next-sequence generation, the tree-neighbour search, the HA query-name tail and
 * the current user come from inherited helpers such as getNextCode, getParentCode and
 * getObjExchangePositionInTree.
 */
@Service
@Transactional(readOnly = true)
public class OrgManager extends BaseManager implements IOrgManager {
	
	/**
	 * Injected through setbaseDAO; all persistence in this class goes through it.
	 */
	private IDao baseDAO;
	
	/**
	 * Injected through its setter; used to load users by id and to list the users of an org
	 * subtree.
	 */
	private IUserManager userManager;
	/**
	 * Lists the roles owned by an org so they can be moved to another org or collected per user.
	 */
	private IRoleManager roleManager;
	private IGroupManager groupManager;
	/**
	 * Field-injected, unlike the other managers; saveOrg uses it to find the posts flagged as
	 * overall.
	 */
	@Autowired
	private IPostManager postManager;
	

	
	public IUserManager getUserManager() {		
		return userManager;
	}
	@Autowired
	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}
	@Autowired
	public void setbaseDAO(IDao baseDAO) {
		this.baseDAO = baseDAO;
	}

	/**
	 * Delegates to getNextCode with the org code rule. The callback supplies the largest existing
	 * code under the given code, and null tells the helper that none exists yet.
	 */
	public String getNextOrgCode(String code)throws DAOException, SystemException,
			ServiceException {
		return getNextCode(baseDAO, new NextCodeCallBack() {
			@SuppressWarnings("unchecked")
			public String getMaxExistCode(IDao daoHelper,String code) {
				List<String> codeList = daoHelper.findByQuery(
						"OrgManager.getNextOrgCode", new Object[] { code });
				if (codeList != null && !codeList.isEmpty()) {
					// The last row is returned, so the named query's ordering decides which code
					// counts as the largest.
					return codeList.get(codeList.size() - 1);
				}
				return null;
			}
		}, 1, Const.RULE_CODE_ORG, code);
	}

	public List<TUumsBaseOrg> getAllOrgInfos() throws DAOException,
			SystemException, ServiceException {
		return baseDAO.findByQuery(
				"OrgManager.getOrgs", null);
	}
	/**
	 * Same query name plus the HA tail, with haOrgId as the only parameter.
	 */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseOrg> getAllOrgInfosByHa(String haOrgId) throws DAOException,
	SystemException, ServiceException {
return baseDAO.findByQuery(
		"OrgManager.getOrgs"+buildHaQueryNameTail(), new Object[]{haOrgId});
}
	/**
	 * Returns true only when no org, deleted or not, carries this exact syscode, because the state
	 * parameter is the "%" wildcard; a soft-deleted org therefore still blocks its code.
	 */
	@SuppressWarnings("unchecked")
	public boolean compareCode(String code) throws DAOException, SystemException,
			ServiceException {
		List lst= baseDAO.findByQuery("OrgManager.getOrgByOrgSyscode",new Object[]{code, "%"});
		if (lst != null && !lst.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}
	/**
	 * Only "0" or "1" selects the filtered query; null, "" or any other value falls back to the
	 * full list.
	 */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseOrg> queryOrgs(String orgIsdel) throws DAOException, SystemException, ServiceException {
		List<TUumsBaseOrg> lst = null;	
		if (!"0".equals(orgIsdel)&&!"1".equals(orgIsdel)){
			lst = baseDAO.findByQuery("OrgManager.getOrgs",null);
		} else {
			lst = baseDAO.findByQuery("OrgManager.getOrgs.byOrgIsdel", new Object[]{orgIsdel});								
		}	
		return lst;
	}
	/**
	 * HA form; the filtered query takes orgIsdel and then haOrgId, in that order.
	 */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseOrg> queryOrgsByHa(String orgIsdel, String haOrgId)
			throws DAOException, SystemException, ServiceException {
		List<TUumsBaseOrg> lst = null;
		if (!"0".equals(orgIsdel) && !"1".equals(orgIsdel)) {
			lst = baseDAO.findByQuery("OrgManager.getOrgs"+buildHaQueryNameTail(), new Object[]{haOrgId});
		} else {
			lst = baseDAO.findByQuery(
					"OrgManager.getOrgs.byOrgIsdel"+buildHaQueryNameTail(),
					new Object[] { orgIsdel,haOrgId });
		}
		return lst;
	}
	
	/**
	 * The caller's page object is passed in and the page the DAO returns is handed back, so
	 * callers should use the return value.
	 */
	public Page<TUumsBaseOrg> queryOrgs(Page<TUumsBaseOrg> page, String orgIsdel) throws DAOException, SystemException, ServiceException {
		if (!"0".equals(orgIsdel)&&!"1".equals(orgIsdel)){
			page = baseDAO.findByQuery(page, "OrgManager.getOrgs",null);
		} else {
			page = baseDAO.findByQuery(page, "OrgManager.getOrgs.byOrgIsdel", new Object[]{orgIsdel});								
		}	
		return page;
	}
	/**
	 * Paged HA form, with the same parameter order as queryOrgsByHa.
	 */
	public Page<TUumsBaseOrg> queryOrgsByHa(Page<TUumsBaseOrg> page, String orgIsdel, String haOrgId) throws DAOException, SystemException, ServiceException {
		if (!"0".equals(orgIsdel)&&!"1".equals(orgIsdel)){
			page = baseDAO.findByQuery(page, "OrgManager.getOrgs"+buildHaQueryNameTail(),new Object[]{haOrgId});
		} else {
			page = baseDAO.findByQuery(page, "OrgManager.getOrgs.byOrgIsdel"+buildHaQueryNameTail(), new Object[]{orgIsdel,haOrgId});								
		}	
		return page;
	}
	/**
	 * Returns the first matching row or null, so an unknown id is not an error here.
	 */
	@SuppressWarnings("unchecked")
	public TUumsBaseOrg getOrgInfoByOrgId(String orgId) throws DAOException,
			SystemException, ServiceException {
		List<TUumsBaseOrg> lst = baseDAO.findByQuery(
				"OrgManager.getOrg.byOrgId", new Object[] { orgId });
		if (lst != null && !lst.isEmpty()) {
			return lst.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Inserts a new org when orgId is null or empty and then links it to the overall posts; an org
	 * that has an id is updated as given, with supOrgCode and the deletion flag left as they are
	 * on the object. The syscode must be non-empty, because getParentOrgByOrgSyscode throws
	 * ServiceException otherwise.
	 */
	@Transactional(readOnly = false)
	public void saveOrg(TUumsBaseOrg boOrg) throws DAOException,
			SystemException, ServiceException {
		TUumsBaseOrg parentOrg = getParentOrgByOrgSyscode(boOrg
				.getOrgSyscode());
		// A parent whose syscode equals the org's own is treated as no parent, which leaves the
		// org at the top.
		if (parentOrg != null
				&& !parentOrg.getOrgSyscode().equals(boOrg.getOrgSyscode())) {
			boOrg.setOrgParentId(parentOrg.getOrgId());
		} else {
			boOrg.setOrgParentId(null);
		}
		if (boOrg.getOrgId() != null && boOrg.getOrgId().length() > 0) {
			baseDAO.updateObject(boOrg);
		} else {
			// A new unit (isOrg "1") is its own supOrgCode. Any other new org inherits the
			// parent's supOrgCode, or null at top level; for example, a non-unit under a parent
			// whose supOrgCode is "001" gets "001".
			if ("1".equals(boOrg.getIsOrg())) {
				boOrg.setSupOrgCode(boOrg.getOrgSyscode());
			} else {
				boOrg
						.setSupOrgCode(parentOrg == null ? null : parentOrg
								.getSupOrgCode());
			}
			boOrg.setOrgIsdel("0");
			baseDAO.insertObject(boOrg);
			// Runs after insertObject, so the links read whatever id the insert left on boOrg.
			// Each post flagged overall "1" gets a post-org link to the new org.
			List<TUumsBasePost> overallPosts = postManager.getPostInfosByOverall("1");
			for(TUumsBasePost post: overallPosts){
				TUumsBasePostOrg postOrg = new TUumsBasePostOrg();
				postOrg.setOrgId(boOrg.getOrgId());
				postOrg.setBasePost(post);
				baseDAO.insertObject(postOrg);
				
			}

		}
	}

	/**
	 * Makes the org's post links match the comma list postWpIds. Links for listed posts are kept,
	 * links for unlisted posts are deleted together with the users' post assignments, and listed
	 * posts without a link get one. Example: with existing A and B, the input "B,C" removes A,
	 * keeps B and inserts C; null or "" removes every link.
	 */
	@SuppressWarnings("unchecked")
	@Transactional(readOnly = false)
	public void saveOrgPost(String orgId, String postWpIds)
			throws DAOException, SystemException, ServiceException {
		String[] postWpId = null;
		// Keys are the wanted post ids, and a null value marks a post that has no link yet.
		// Duplicate ids in the input collapse into one key.
		Map<String, TUumsBasePostOrg> mapPostWpId = new HashMap<String, TUumsBasePostOrg>();
		if (postWpIds != null && postWpIds.length() > 0) {
			postWpId = postWpIds.split(",");
			for (int i = 0; i < postWpId.length; i++) {
				mapPostWpId.put(postWpId[i], null);
			}
		}
		List<TUumsBasePostOrg> lst = baseDAO
				.findByQuery("OrgManager.saveOrgPost.getPostByOrgId",
						new Object[] { orgId });
		if (lst != null && !lst.isEmpty()) {
			List<TUumsBasePostOrg> lstRemove = new ArrayList<TUumsBasePostOrg>();
			for (TUumsBasePostOrg bo : lst) {
				// An existing link fills its key with the link object, so the insert loop below
				// skips that post.
				if (mapPostWpId.containsKey(bo.getBasePost().getPostId())) {
					mapPostWpId.put(bo.getBasePost().getPostId(), bo);
				} else {
					lstRemove.add(bo);
				}
			}
			Iterator<TUumsBasePostOrg> iter = lstRemove.iterator();
			while (iter.hasNext()) {
				TUumsBasePostOrg bo = iter.next();
				// User-post rows for this post are removed before the link itself, so the org's
				// users lose that post as well.
				deleteUserPostInfo(orgId, bo.getBasePost().getPostId());
				baseDAO.deleteObject(bo);
			}
			lstRemove.clear();
		}
		Iterator<String> iter = mapPostWpId.keySet().iterator();
		while (iter.hasNext()) {
			String basePostWpId = iter.next();
			TUumsBasePostOrg boBasePost = mapPostWpId.get(basePostWpId);
			if (boBasePost == null) {
				// The link references a post built from the id alone, without loading it.
				TUumsBasePost basePost = new TUumsBasePost();
				basePost.setPostId(basePostWpId);
				boBasePost = new TUumsBasePostOrg();
				boBasePost.setBasePost(basePost);
				boBasePost.setOrgId(orgId);
				baseDAO.insertObject(boBasePost);
			}
		}

	}

	/**
	 * 删除岗位的用户岗位关系
	 * 
	 * @param postId
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	@SuppressWarnings("unchecked")
	@Transactional(readOnly = false)
	protected void deleteUserPostInfo(String orgId, String postId)
			throws DAOException, SystemException, ServiceException {
		// Both ids are required; null or "" throws ServiceException.
		if (orgId == null || "".equals(orgId)) {
			throw new ServiceException("参数错误：参数orgId不能为空或\"\"!");
		}
		if (postId == null || "".equals(postId)) {
			throw new ServiceException("参数错误：参数postId不能为空或\"\"!");
		}
		// Users are matched by the pattern "%,orgId,%" against their comma-wrapped org list, and
		// this query yields user ids. Each user's rows for postId are then deleted in one batch.
		List<String> userLst = baseDAO.findByQuery(
				"OrgManager.deleteUserPostInfo.getUserByOrgId",
				new Object[] { "%," + orgId + ",%" });
		if (userLst != null && !userLst.isEmpty()) {
			for (String userId : userLst) {
				List<TUumsBasePostUser> postUserLst = baseDAO.findByQuery(
						"OrgManager.deleteUserPostInfo.byUserIdandPostId",
						new Object[] { userId, postId });
				if (postUserLst != null && !postUserLst.isEmpty()) {
					baseDAO.deleteObjects(postUserLst);
				}
			}
		}

	}

	/**
	 * For each comma-separated id, loads the org and soft-deletes it and its undeleted subtree
	 * through deleteOrg. Ids that match no org are skipped.
	 */
	@SuppressWarnings( { "unchecked", "unchecked", "unchecked" })
	@Transactional(readOnly = false)
	public void deleteOrgs(String orgIds) throws DAOException, SystemException,
			ServiceException {
		String[] ids = orgIds.split(",");
		for (int i = 0; i < ids.length; i++) {
			List<TUumsBaseOrg> lst = baseDAO.findByQuery(
					"OrgManager.getOrg.byOrgId", new Object[] { ids[i] });
			if (lst != null && !lst.isEmpty()) {
				TUumsBaseOrg boOrg = lst.get(0);

				// The prefix pattern matches the org's own syscode and every code below it. The
				// "0" state limits the result to orgs not yet deleted, so the org itself is
				// normally in the list.
				String syscode = boOrg.getOrgSyscode() + "%";
				List<TUumsBaseOrg> bo = baseDAO.findByQuery(
						"OrgManager.getOrgByOrgSyscode", new Object[] { syscode ,"0"});
				if(bo!=null&&!bo.isEmpty()){
					for(int j=0;j<bo.size();j++){
						boOrg=bo.get(j);
						deleteOrg(boOrg);
					}
				}
				// When no undeleted org matched the prefix, boOrg still holds the loaded org, and
				// this call soft-deletes it.
				deleteOrg(boOrg);
			}
		}
	}

	/**
	 * Before soft deletion, each org's syscode is replaced with a random UUID, which deleteOrg
	 * persists through its final update. The old code then no longer matches prefix lookups or
	 * compareCode, which also counts deleted orgs.
	 */
	@Transactional(readOnly = false)
	public void deleteOrgs(List<TUumsBaseOrg> orgs) throws DAOException,
			SystemException, ServiceException {
		for(TUumsBaseOrg org: orgs){
			java.util.UUID uu = java.util.UUID.randomUUID();
			String code = uu.toString();
			org.setOrgSyscode(code);			
			deleteOrg(org);
		}
	}

	/**
	 * 删除机构
	 * 
	 * @param boOrg
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	@SuppressWarnings("unchecked")
	@Transactional(readOnly = false)
	protected void deleteOrg(TUumsBaseOrg boOrg) throws DAOException,
			SystemException, ServiceException {
		// Soft-deletes one org. Its post links, user-post rows, and the role-user and group-user
		// rows tied to it are removed; then every not-deleted user listed in the org is detached;
		// finally the org row is kept but flagged orgIsdel "1". A null org throws
		// ServiceException.
		if (boOrg == null) {
			throw new ServiceException("参数错误：参数boOrg不能为空!");
		}
		// 删除该机构下所有岗位信息
		List<String> idLst = new ArrayList<String>(0);
		// The post query takes a list of org ids, so the single id is wrapped in one.
		idLst.add(boOrg.getOrgId());
		List<TUumsBasePostOrg> poLst = baseDAO.findByQuery(
				"PostManager.getPostInfoByOrgIds", new Object[] { idLst });		
		baseDAO.deleteObjects(poLst);
		poLst = null;
		// 删除用户岗位关系
		List<TUumsBasePostUser> puLst = baseDAO
				.findByQuery("PostManager.getUserPostInfosByOrgId",
						new Object[] { boOrg.getOrgId() });
		baseDAO.deleteObjects(puLst);
		puLst = null;
		// 删除用户主管机构角色
		List<TUumsBaseRoleUser> ruLst = baseDAO.findByQuery(
				"RoleManager.getRoleUsersRelationByOrgId",
				new Object[] { boOrg.getOrgId() });
		baseDAO.deleteObjects(ruLst);
		ruLst = null;
		// 删除用户主管机构用户分组
		List<TUumsBaseGroupUser> guLst = baseDAO.findByQuery(
				"GroupManager.getUserGroupRelationByOrgId",
				new Object[] { boOrg.getOrgId() });
		baseDAO.deleteObjects(guLst);
		guLst = null;
		// 处理机构下直属用户关系
		List<TUumsBaseUser> userLst = baseDAO.findByQuery(
				"OrgManager.deleteOrg.getNotDelUserByOrg", new Object[] {
						"%," + boOrg.getOrgId() + ",%", "0" });
		// Example: a user with orgIds ",a,b,", primary orgId a and empty delOrgIds ends, after a
		// is deleted, with orgIds ",b,", orgId b, delOrgIds ",a," and a supOrgCode rebuilt from b
		// alone.
		if (userLst != null && !userLst.isEmpty()) {
			for (TUumsBaseUser user : userLst) {
				String orgIds = user.getOrgIds();
				String delOrgIds = user.getDelOrgIds();
				String supOrgCode = user.getSupOrgCode();
				String orgId = user.getOrgId();
				orgIds = orgIds.replaceFirst(","+boOrg.getOrgId()+",", ",");
				// Removing the user's last org leaves ",". The list is then stored as "", and the
				// user is marked deleted both as a user and through org deletion.
				if (orgIds.equals(",")) {
					orgIds = "";
					user.setIsOrgDel("1");
					user.setUserIsdel("1");
				} else {
					// A new primary is chosen only when the deleted org was the user's primary
					// org. It is the first id left in the list once the outer commas are stripped.
					if(orgId.equals(boOrg.getOrgId())){
						String[] orgs = orgIds.substring(1,orgIds.length()-1).split(",");
						orgId = orgs[0];
					}
				}
				
				
				// delOrgIds grows in the same comma-wrapped form; an existing ",x," becomes
				// ",x,a,".
				if (delOrgIds != null && !"".equals(delOrgIds)) {
					delOrgIds += (boOrg.getOrgId() + ",");
				} else {
					delOrgIds =","+(boOrg.getOrgId() + ",");
				}
				// The user's unit list is built again from the orgs left, one supOrgCode each as
				// saveUser writes it, so a unit the user still belongs to stays in it. An emptied
				// list is stored as "".
				supOrgCode = ",";
				for (String leftOrgId : orgIds.split(",")) {
					if (leftOrgId.length() > 0) {
						// Each remaining id must resolve to an org, since its supOrgCode is read
						// straight from the result.
						supOrgCode += getOrgInfoByOrgId(leftOrgId).getSupOrgCode() + ",";
					}
				}
				
				if (supOrgCode.equals(",")) {
					supOrgCode = "";
				}
				user.setDelOrgIds(delOrgIds);
				user.setOrgIds(orgIds);
				user.setSupOrgCode(supOrgCode);
				user.setOrgId(orgId);
				baseDAO.updateObject(user);
			}
		}
		boOrg.setOrgIsdel("1");
		baseDAO.updateObject(boOrg);

	}

	/**
	 * Loads the first user with this login name and returns the org held in that user's primary
	 * orgId. Returns null when no user or no org matches, and an empty name throws
	 * ServiceException.
	 */
	@SuppressWarnings("unchecked")
	public TUumsBaseOrg getOrgInfoByLoginName(String username)
			throws DAOException, SystemException, ServiceException {
		if (username == null || "".equals(username)) {
			throw new ServiceException("参数错误：参数username不能为空或\"\"!");
		}
		List<TUumsBaseUser> userLst = baseDAO.findByQuery(
				"UserManager.getUserByLoginName", new Object[] { username });
		if (userLst != null && !userLst.isEmpty()) {
			TUumsBaseUser user = userLst.get(0);
			List<TUumsBaseOrg> orgLst = baseDAO.findByQuery(
					"OrgManager.getOrg.byOrgId",
					new Object[] { user.getOrgId() });
			if (orgLst != null && !orgLst.isEmpty()) {
				return orgLst.get(0);
			}
		} 
			return null;		
	}

	/**
	 * Same lookup by user id. The org returned is the user's primary orgId, not the full orgIds
	 * list.
	 */
	@SuppressWarnings("unchecked")
	public TUumsBaseOrg getOrgInfoByUserId(String userId) throws DAOException,
			SystemException, ServiceException {
		if (userId == null || "".equals(userId)) {
			throw new ServiceException("参数错误：参数userId不能为空或\"\"!");
		}
		List<TUumsBaseUser> userLst = baseDAO.findByQuery(
				"UserManager.getUserByUserId", new Object[] { userId });
		if (userLst != null && !userLst.isEmpty()) {
			TUumsBaseUser user = userLst.get(0);
			List<TUumsBaseOrg> orgLst = baseDAO.findByQuery(
					"OrgManager.getOrg.byOrgId",
					new Object[] { user.getOrgId() });
			if (orgLst != null && !orgLst.isEmpty()) {
				return orgLst.get(0);
			}
		} 
			return null;
			
		
	}

	/**
	 * The parent syscode comes from cutting the code according to the org code rule read from
	 * properties. The parent is then found by exact syscode in any deletion state. Returns null
	 * for a top-level code or when no such parent row exists.
	 */
	@SuppressWarnings("unchecked")
	public TUumsBaseOrg getParentOrgByOrgSyscode(String orgSyscode)
			throws DAOException, SystemException, ServiceException {
		if (orgSyscode == null || "".equals(orgSyscode)) {
			throw new ServiceException("参数错误：参数orgSyscode不能为空或\"\"!");
		}
		TUumsBaseOrg boBaseOrg = null;
		try {
			String parentOrgSyscode = null;
			String codeRule = PropertiesUtil.getCodeRule(Const.RULE_CODE_ORG);
			parentOrgSyscode = getParentCode(codeRule, orgSyscode);
			if (parentOrgSyscode != null && parentOrgSyscode.length() > 0) {
				List<TUumsBaseOrg> orgLst = baseDAO.findByQuery(
						"OrgManager.getOrgByOrgSyscode", new Object[] {
								parentOrgSyscode, "%"});
				if (orgLst != null && !orgLst.isEmpty()) {
					boBaseOrg = orgLst.get(0);
				}
			}
		} catch (DAOException ex) {
			throw ex;
		} catch (SystemException ex) {
			throw ex;
		} catch (ServiceException ex) {
			throw ex;
		} catch (Exception ex) {
			// Any other exception, such as an IOException from reading the code rule, is wrapped
			// in SystemException; the three declared types above pass through unchanged.
			throw new SystemException(ex);
		}
		return boBaseOrg;
	}

	/**
	 * Unlike getParentOrgByOrgSyscode, this returns the org itself when its code has no parent
	 * part or the parent row is missing. It returns null only when orgId matches no org.
	 */
	@SuppressWarnings("unchecked")
	public TUumsBaseOrg getParentOrgByOrgId(String orgId) throws DAOException,
			SystemException, ServiceException {
		if (orgId == null || "".equals(orgId)) {
			throw new ServiceException("参数错误：参数orgId不能为空或\"\"!");
		}
		TUumsBaseOrg boBaseOrg = null;
		try {
			String parentOrgSyscode = null;
			String codeRule = PropertiesUtil.getCodeRule(Const.RULE_CODE_ORG);
			List<TUumsBaseOrg> orgLst = baseDAO.findByQuery(
					"OrgManager.getOrg.byOrgId", new Object[] { orgId });
			if (orgLst != null && !orgLst.isEmpty()) {
				boBaseOrg = orgLst.get(0);
				parentOrgSyscode = getParentCode(codeRule, boBaseOrg
						.getOrgSyscode());
				if (parentOrgSyscode != null && parentOrgSyscode.length() > 0) {
					orgLst = baseDAO.findByQuery(
							"OrgManager.getOrgByOrgSyscode", new Object[] {
									parentOrgSyscode, "%" });
					if (orgLst != null && !orgLst.isEmpty()) {
						boBaseOrg = orgLst.get(0);
					}
				}
			}
		} catch (DAOException ex) {
			throw ex;
		} catch (SystemException ex) {
			throw ex;
		} catch (ServiceException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new SystemException(ex);
		}
		return boBaseOrg;
	}

	/**
	 * The "%" suffix and state "0" return the org itself plus all of its undeleted descendants by
	 * code prefix.
	 */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseOrg> getChildOrgByOrgSyscode(String orgSyscode)
			throws DAOException, SystemException, ServiceException {
		List<TUumsBaseOrg> orgLst = baseDAO.findByQuery(
				"OrgManager.getOrgByOrgSyscode", new Object[] { orgSyscode + "%","0"});
		return orgLst;
	}

	/**
	 * Swaps orgSequence with the neighbouring org that getObjExchangePositionInTree reports, and
	 * returns "" on success. It returns a message string when the org is already at the end in
	 * that direction or its sequence is empty. A direction other than "down" or "up" ends in
	 * SystemException once no neighbour is found.
	 */
	@SuppressWarnings("unchecked")
	@Transactional(readOnly = false)
	public String moveOrgPositionInTree(final TUumsBaseOrg currentOrg,
			String moveDownOrUp) throws DAOException, SystemException,
			ServiceException {
		try {		
			List<Object> paramLst = new ArrayList<Object>(0);		
			// The only extra query parameter is the deletion-state filter, here "%", so deleted
			// orgs are not excluded from the neighbour search.
			paramLst.add("%");
			String obj = getObjExchangePositionInTree(baseDAO, moveDownOrUp,
					new PositionMovingCallBack() {
						public List getToMoveupObj(IDao daoHelper, Object[] values) {
							return daoHelper.findByQuery("OrgManager.moveOrgPositionInTree.down", values);
						}
						public List getToMovedownObj(IDao daoHelper, Object[] values) {
							return daoHelper.findByQuery("OrgManager.moveOrgPositionInTree.up", values);
						}
					},
					currentOrg.getOrgSequence(),
					PropertiesUtil.getCodeRule(Const.RULE_CODE_ORG),
					currentOrg.getOrgSyscode(),
					paramLst);		
			// A null result means there is no neighbour to swap with in that direction.
			if (obj == null) {			
				if ("down" .equals(moveDownOrUp)){
					return "该节点已在最下层，无法下移";
				}else if("up" .equals(moveDownOrUp)){
					return "该节点已在最上层，无法上移";
				}else {
					throw new SystemException("不存在此标识!moveDownOrUp="+ moveDownOrUp);
				}
			}
			// The neighbour is reloaded by its syscode in any state, and both rows are written
			// with exchanged sequences. Example: when moving down, a current sequence of 5 and a
			// neighbour of 6 become 6 and 5.
			TUumsBaseOrg changeOrg = (TUumsBaseOrg) baseDAO.findUniqueByQuery(
			"OrgManager.getOrgByOrgSyscode", new Object[] {obj, "%"});
			Long currentSequence = currentOrg.getOrgSequence();
			currentOrg.setOrgSequence(changeOrg.getOrgSequence());
			changeOrg.setOrgSequence(currentSequence);
			baseDAO.updateObject(currentOrg);
			baseDAO.updateObject(changeOrg);
			return "";
		}catch (SystemException e) {
			// A SystemException whose message is "001" becomes the message that the node's sort
			// field is empty; every other SystemException propagates.
			if( "001" .equals(e.getMessage())){
				return "该节点排序字段为空";
			}else{
				throw e;
			}
		} catch (IOException e) {					
			// Reading the code rule may throw IOException, which is wrapped here.
			throw new SystemException(e);
		}
	}
	
	/**
	 * HA form with the same swap and messages; the neighbour search adds haOrgId to each query.
	 */
	@SuppressWarnings("unchecked")
	@Transactional(readOnly = false)
	public String moveOrgPositionInTreeByHa(final TUumsBaseOrg currentOrg,
			String moveDownOrUp,final String haOrgId) throws DAOException, SystemException,
			ServiceException {
		try {		
			List<Object> paramLst = new ArrayList<Object>(0);		
			paramLst.add("%");
			// The tail is computed once and captured by both callbacks.
			String tail = buildHaQueryNameTail();
			String obj = getObjExchangePositionInTree(baseDAO, moveDownOrUp,
					new PositionMovingCallBack() {
						public List getToMoveupObj(IDao daoHelper, Object[] values) {
							// The helper's parameter array is copied into one that is one slot
							// longer, with haOrgId last, so three values become four. This matches
							// the extra parameter of the HA query.
							Object [] values1 =new Object[values.length+1];
							System.arraycopy(values, 0, values1, 0, values.length);
							values1[values1.length-1]=haOrgId;
							return daoHelper.findByQuery("OrgManager.moveOrgPositionInTree.down"+tail, values1);
						}
						public List getToMovedownObj(IDao daoHelper, Object[] values) {
							Object [] values1 =new Object[values.length+1];
							System.arraycopy(values, 0, values1, 0, values.length);
							values1[values1.length-1]=haOrgId;
							return daoHelper.findByQuery("OrgManager.moveOrgPositionInTree.up"+tail, values1);
						}
					},
					currentOrg.getOrgSequence(),
					PropertiesUtil.getCodeRule(Const.RULE_CODE_ORG),
					currentOrg.getOrgSyscode(),
					paramLst);		
			if (obj == null) {			
				if ("down" .equals(moveDownOrUp)){
					return "该节点已在最下层，无法下移";
				}else if("up" .equals(moveDownOrUp)){
					return "该节点已在最上层，无法上移";
				}else {
					throw new SystemException("不存在此标识!moveDownOrUp="+ moveDownOrUp);
				}
			}
			TUumsBaseOrg changeOrg = (TUumsBaseOrg) baseDAO.findUniqueByQuery(
			"OrgManager.getOrgByOrgSyscode", new Object[] {obj, "%"});
			// Both sequences are read before either is set, so the exchange does not depend on the
			// order of the writes.
			Long currentSequence = currentOrg.getOrgSequence();
			Long changeSequence = changeOrg.getOrgSequence();
			currentOrg.setOrgSequence(changeSequence);
			changeOrg.setOrgSequence(currentSequence);
			baseDAO.updateObject(currentOrg);
			baseDAO.updateObject(changeOrg);
			return "";
		}catch (SystemException e) {
			if( "001" .equals(e.getMessage())){
				return "该节点排序字段为空";
			}else{
				throw e;
			}
		} catch (IOException e) {					
			throw new SystemException(e);
		}
	}

	
	/**
	 * Adds a deletion-state filter: "0" or "1" restricts the neighbour search, and any other value
	 * becomes "%".
	 */
	@SuppressWarnings("unchecked")
	@Transactional(readOnly = false)
	public String moveOrgPositionInTreeByHa(final TUumsBaseOrg currentOrg,
			String moveDownOrUp, String orgIsdel,final String haOrgId)
			throws DAOException, SystemException, ServiceException {
		try {
			List<Object> paramLst = new ArrayList<Object>(0);
			if (!"0".equals(orgIsdel) && !"1".equals(orgIsdel)) {
				paramLst.add("%");
			} else {
				paramLst.add(orgIsdel);
			}
			String tail = buildHaQueryNameTail();
			String obj = getObjExchangePositionInTree(baseDAO, moveDownOrUp,
					new PositionMovingCallBack() {
						public List getToMoveupObj(IDao daoHelper,
								Object[] values) {
							Object [] values1 =new Object[values.length+1];
							System.arraycopy(values, 0, values1, 0, values.length);
							values1[values1.length-1]=haOrgId;
							return daoHelper.findByQuery(
									"OrgManager.moveOrgPositionInTree.down"+tail,
									values1);
						}

						public List getToMovedownObj(IDao daoHelper,
								Object[] values) {
							Object [] values1 =new Object[values.length+1];
							System.arraycopy(values, 0, values1, 0, values.length);
							values1[values1.length-1]=haOrgId;
							return daoHelper.findByQuery(
									"OrgManager.moveOrgPositionInTree.up"+tail,
									values1);
						}
					},
					currentOrg.getOrgSequence(),
					PropertiesUtil.getCodeRule(Const.RULE_CODE_ORG),
					currentOrg.getOrgSyscode(),
					paramLst);
			if (obj == null) {
				if ("down".equals(moveDownOrUp)) {
					return "该节点已在最下层，无法下移";
				} else if ("up".equals(moveDownOrUp)) {
					return "该节点已在最上层，无法上移";
				} else {
					throw new SystemException("不存在此标识!moveDownOrUp="
							+ moveDownOrUp);
				}
			}
			TUumsBaseOrg changeOrg = (TUumsBaseOrg) baseDAO
					.findUniqueByQuery(
							"OrgManager.getOrgByOrgSyscode",
							new Object[] { obj, "%" });
			Long currentSequence = currentOrg.getOrgSequence();
			currentOrg.setOrgSequence(changeOrg.getOrgSequence());
			changeOrg.setOrgSequence(currentSequence);
			baseDAO.updateObject(currentOrg);
			baseDAO.updateObject(changeOrg);
			return "";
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
	 * Delegates to getNextSequence. The callback reports the last row of the sequence query, or
	 * null when there are no orgs.
	 */
	@SuppressWarnings("unchecked")
	public Long getNextSequenceCode() throws DAOException, SystemException,
			ServiceException {
		return getNextSequence(baseDAO, new NextSequenceCallBack() {
			public Long getMaxExistSequence(IDao daoHelper) {
				List<Long> sequenceList = daoHelper.findByQuery(
						"OrgManager.getNextSequenceCode", null);
				if (sequenceList != null && !sequenceList.isEmpty()) {
					return sequenceList.get(sequenceList.size() - 1);
				}
				return null;
			}
		});
	}

	/**
	 * Example: "001" with state "x" queries "001%" with "%", which returns the org and every
	 * descendant in any state. An empty syscode throws ServiceException.
	 */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseOrg> getSelfAndChildOrgsByOrgSyscode(String orgSyscode,String orgIsdel)
			throws DAOException, SystemException, ServiceException {
		if (orgSyscode == null || "".equals(orgSyscode)) {
			throw new ServiceException("参数错误：参数orgSyscode不能为空或\"\"!");
		}
		String querySyscode = orgSyscode + "%";
		if (!"0".equals(orgIsdel)&&!"1".equals(orgIsdel)){
			orgIsdel = "%";
		}
		return baseDAO.findByQuery(
				"OrgManager.getChildOrgsByOrgSyscode", new Object[] {
						querySyscode, orgIsdel });
	}
	/**
	 * HA form; the parameters are pattern, state and then haOrgId.
	 */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseOrg> getSelfAndChildOrgsByOrgSyscodeByHa(String orgSyscode, String orgIsdel, String haOrgId) throws DAOException, SystemException, ServiceException {
		if (orgSyscode == null || "".equals(orgSyscode)) {
			throw new ServiceException("参数错误：参数orgSyscode不能为空或\"\"!");
		}
		String querySyscode = orgSyscode + "%";
		if (!"0".equals(orgIsdel)&&!"1".equals(orgIsdel)){
			orgIsdel = "%";
		}	
		return baseDAO.findByQuery(
				"OrgManager.getChildOrgsByOrgSyscode"+buildHaQueryNameTail(), new Object[] {
						querySyscode, orgIsdel, haOrgId });
	}

	/**
	 * Resolves the syscode from the id first. Returns null when the id matches no org; otherwise
	 * it runs the same self-and-children query on that code.
	 */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseOrg> getSelfAndChildOrgsByOrgId(String orgId,String orgIsdel)
			throws DAOException, SystemException, ServiceException {
		if (orgId == null || "".equals(orgId)) {
			throw new ServiceException("参数错误：参数orgId不能为空或\"\"!");
		}
		List<TUumsBaseOrg> orgLst = null;
		if (!"0".equals(orgIsdel)&&!"1".equals(orgIsdel)){
			orgIsdel = "%";
		}
		orgLst = baseDAO
				.findByQuery("OrgManager.getOrg.byOrgId",
						new Object[] { orgId });
		if (orgLst != null && !orgLst.isEmpty()) {
			return baseDAO
					.findByQuery("OrgManager.getChildOrgsByOrgSyscode",
							new Object[] {
									orgLst.get(0).getOrgSyscode() + "%",orgIsdel });
		}
		return null;
	}
	
	/**
	 * HA form of the lookup by id, with haOrgId as the third parameter.
	 */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseOrg> getSelfAndChildOrgsByOrgIdByHa(String orgId, String orgIsdel, String haOrgId) throws DAOException,
	SystemException, ServiceException {
		if (orgId == null || "".equals(orgId)) {
			throw new ServiceException("参数错误：参数orgId不能为空或\"\"!");
		}
		List<TUumsBaseOrg> orgLst = null;
		if (!"0".equals(orgIsdel)&&!"1".equals(orgIsdel)){
			orgIsdel = "%";
		}
		orgLst = baseDAO
				.findByQuery("OrgManager.getOrg.byOrgId",
						new Object[] { orgId });
		if (orgLst != null && !orgLst.isEmpty()) {
			return baseDAO
					.findByQuery("OrgManager.getChildOrgsByOrgSyscode"+buildHaQueryNameTail(),
							new Object[] {
									orgLst.get(0).getOrgSyscode() + "%",orgIsdel, haOrgId });
		}
		return null;
	}

	/**
	 * Validates the code against the org code rule through the inherited two-argument checkCode.
	 * An IOException while reading the rule becomes SystemException.
	 */
	@SuppressWarnings("unchecked")
	public boolean checkCode(String code) throws DAOException, SystemException,
			ServiceException {
		try {
			String codeRule = PropertiesUtil
					.getCodeRule(Const.RULE_CODE_ORG);
			return checkCode(codeRule, code);
		} catch (IOException e) {
			throw new SystemException(e);
		}
	}

	/**
	 * A code with no parent part under the rule counts as valid and returns true; otherwise the
	 * method returns whether a parent org is found. Without an orgId, the parent is sought by
	 * syscode in any state; with one, the checkParentIsExist query also receives the orgId.
	 */
	@SuppressWarnings("unchecked")
	public boolean checkParentIsExist(String code, String orgId)
			throws DAOException, SystemException, ServiceException {
		try {
			String codeRule = PropertiesUtil
					.getCodeRule(Const.RULE_CODE_ORG);
			String parentCode = getParentCode(codeRule, code);
			if (parentCode == null || "".equals(parentCode)) {
				return true;
			} else {
				List<TUumsBaseOrg> orgLst = null;
				if (orgId == null || "".equals(orgId)) {
					orgLst = baseDAO.findByQuery(
							"OrgManager.getOrgByOrgSyscode", new Object[] {
									parentCode, "%" });
				} else {
					orgLst = baseDAO.findByQuery(
							"OrgManager.checkParentIsExist", new Object[] {
									parentCode, orgId });

				}
				if (orgLst == null || orgLst.isEmpty()) {
					return false;
				} else {
					return true;
				}
			}
		} catch (IOException e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Restores each listed org by id through reductOrg(org, userTogether). Its deleted
	 * descendants, found by code prefix with state "1", are restored too only when userTogether is
	 * "1". Ids that match no org are skipped.
	 */
	@SuppressWarnings( { "unchecked", "unchecked", "unchecked" })
	@Transactional(readOnly = false)
	public void reductOrg(String orgIds, String userTogether)
			throws DAOException, SystemException, ServiceException {
		String[] ids = orgIds.split(",");
		for (int i = 0; i < ids.length; i++) {
			List<TUumsBaseOrg> lst = baseDAO.findByQuery(
					"OrgManager.getOrg.byOrgId", new Object[] { ids[i] });
			if (lst != null && !lst.isEmpty()) {
				TUumsBaseOrg boOrg = lst.get(0);
				reductOrg(boOrg,userTogether);
				
				String syscode = boOrg.getOrgSyscode() + "%";
				List<TUumsBaseOrg> bo = baseDAO.findByQuery(
						"OrgManager.getOrgByOrgSyscode", new Object[] { syscode ,"1"});
				if(bo!=null&&!bo.isEmpty()){
					for(int j=0;j<bo.size();j++){
						boOrg=bo.get(j);
						if("1".equals(userTogether)){
							reductOrg(boOrg,userTogether);
						}
						
					}
				}
			}
		}
	}

	/**
	 * Clears the org's deletion flag and reverses deleteOrg for every user whose delOrgIds holds
	 * the org. The id leaves delOrgIds. For users marked deleted, or for all such users when
	 * userTogether is "1", the id and the org's supOrgCode are appended back. A null org throws
	 * ServiceException.
	 */
	@SuppressWarnings("unchecked")
	@Transactional(readOnly = false)
	public void reductOrg(TUumsBaseOrg boOrg,String userTogether) throws DAOException, SystemException, ServiceException {
		if (boOrg == null) {
			throw new ServiceException("参数错误：参数boOrg不能为空!");
		}
		boOrg.setOrgIsdel("0");
		baseDAO.updateObject(boOrg);
		// 该机构下所有用户恢复
		List<TUumsBaseUser> userLst = baseDAO
				.findByQuery("UserManager.getUserInfosByDelOrgIds",
						new Object[] { "%," + boOrg.getOrgId() + ",%" });
		if (userLst != null && !userLst.isEmpty()) {
			for (TUumsBaseUser user : userLst) {
				String orgIds = user.getOrgIds();
				String delOrgIds =user.getDelOrgIds();
				String supOrgCode = user.getSupOrgCode();
					// The query returns only users whose delOrgIds contains ",id,", so the value
					// is present here. A list emptied to "," is stored as "".
					delOrgIds =delOrgIds.replaceFirst(","+boOrg.getOrgId()+",", ",");
					String orgId =user.getOrgId();
					if(delOrgIds.equals(",")){
						delOrgIds="";
					}
					// Example: a deleted user with orgIds "" and delOrgIds ",a,", restored with an
					// org whose supOrgCode is "S", ends with orgIds ",a,", supOrgCode ",S," and
					// delOrgIds "". The primary orgId becomes a unless the old primary is still in
					// orgIds.
					if("1".equals(user.getUserIsdel())||"1".equals(userTogether)){
						if(orgIds != null && !"".equals(orgIds)){
							orgIds += (boOrg.getOrgId() + ",");
						}else{
							orgIds=","+ (boOrg.getOrgId() + ",");
						}
						if (supOrgCode != null && !"".equals(supOrgCode)) {
							supOrgCode += (boOrg.getSupOrgCode()+",");
						}else {
							supOrgCode=","+ (boOrg.getSupOrgCode() + ",");
						}
						if(orgIds.indexOf(","+orgId+",")==-1){
							orgId=boOrg.getOrgId();
						}
					}
				
				// Only with userTogether "1" are users whose deletion came from org deletion
				// undeleted. isOrgDel is cleared for every matched user either way.
				if("1".equals(userTogether)){
					if("1".equals(user.getIsOrgDel())){
						user.setUserIsdel("0");
					}
				}
				user.setIsOrgDel("0");
				user.setOrgId(orgId);
				user.setDelOrgIds(delOrgIds);
				user.setOrgIds(orgIds);
				user.setSupOrgCode(supOrgCode);
				baseDAO.updateObject(user);
			}
		}

	}

	/**
	 * Exact syscode lookup in any state; returns the first row or null, and an empty code throws
	 * ServiceException.
	 */
	@SuppressWarnings( { "unchecked", "unchecked" })
	public TUumsBaseOrg getOrgInfoBySyscode(String orgSyscode)
			throws DAOException, SystemException, ServiceException {
		if (orgSyscode == null || "".equals(orgSyscode)) {
			throw new ServiceException("参数错误：参数orgSyscode不能为空或\"\"!");
		}
		List<TUumsBaseOrg> orgLst = baseDAO.findByQuery(
				"OrgManager.getOrgByOrgSyscode", new Object[] { orgSyscode ,"%"});
		if (orgLst != null && !orgLst.isEmpty()) {
			return orgLst.get(0);
		}
		return null;
	}

	/**
	 * The code is passed unchanged, so a caller that wants a prefix match supplies the wildcard
	 * itself.
	 */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseOrg> getOrgsByLikeOrgSyscode(String orgSyscode)
			throws DAOException, SystemException, ServiceException {
		if (orgSyscode == null || "".equals(orgSyscode)) {
			throw new ServiceException("参数错误：参数orgSyscode不能为空或\"\"!");
		}
		List<TUumsBaseOrg> lst = baseDAO.findByQuery(
				"OrgManager.getOrgByOrgSyscode", new Object[] {
						orgSyscode, "%"});
		return lst;
	}
	/**
	 * An orgIsdel outside "0"/"1" becomes "%"; an empty syscode throws ServiceException.
	 */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseOrg> getOrgsByOrgSyscode(String orgSyscode,String orgIsdel)
			throws DAOException, SystemException, ServiceException {
		if (orgSyscode == null || "".equals(orgSyscode)) {
			throw new ServiceException("参数错误：参数orgSyscode不能为空或\"\"!");
		}
		if (!"0".equals(orgIsdel)&&!"1".equals(orgIsdel)){
			orgIsdel = "%";
		}
		List<TUumsBaseOrg> orgLst=baseDAO.findByQuery("OrgManager.getOrgByOrgSyscode", new Object[] {
				orgSyscode, orgIsdel});
		return orgLst;
	}
	/**
	 * HA form; the parameters are syscode, state and then haOrgId.
	 */
	public List<TUumsBaseOrg> getOrgsByOrgSyscodeByHa(String orgSyscode, String orgIsdel, String haOrgId) throws DAOException, SystemException, ServiceException {
		if (orgSyscode == null || "".equals(orgSyscode)) {
			throw new ServiceException("参数错误：参数orgSyscode不能为空或\"\"!");
		}
		if (!"0".equals(orgIsdel)&&!"1".equals(orgIsdel)){
			orgIsdel = "%";
		}
		List<TUumsBaseOrg> orgLst=baseDAO.findByQuery("OrgManager.getOrgByOrgSyscode"+buildHaQueryNameTail(), new Object[] {
				orgSyscode, orgIsdel, haOrgId});
		return orgLst;
	}

	/**
	 * Loads the single org matching rest1, with a state outside "0"/"1" becoming "%". Returns null
	 * when none matches, and an empty rest1 throws ServiceException.
	 */
	public TUumsBaseOrg getOrgInfoByRest1(String rest1,String isOrgdel ) {
		if(rest1 == null || "".equals(rest1)){
			throw new ServiceException("参数错误：参数rest1不能为空或\"\"!");
		}
		if (!"0".equals(isOrgdel)&&!"1".equals(isOrgdel)){
			isOrgdel = "%";
		}
		Object obj = baseDAO.findUniqueByQuery("OrgManager.getOrgByRest1", new Object[]{rest1,isOrgdel});
		if(obj == null){
			return null;
		}
		return (TUumsBaseOrg)obj;
	}
	/**
	 * Passes straight through to the DAO's property finder; the overload below adds paging.
	 */
	public List  findByProperty(Class entryClass, List<String[]> propertyNames,
	        Object[] propertyValues, List<String[]> orderByPropertyNames ) throws SystemException, ServiceException{
		return baseDAO.findByProperty(entryClass, propertyNames, propertyValues, orderByPropertyNames);		
	}
	
	public Page  findByProperty(final Page page, Class entryClass, List<String[]> propertyNames,
	        Object[] propertyValues, List<String[]> orderByPropertyNames ) throws SystemException, ServiceException{
		return baseDAO.findByProperty(page, entryClass, propertyNames, propertyValues, orderByPropertyNames);		
	}
	
	
	/**
	 * Saves an edited org whose code or type may have changed, then carries the change to users
	 * and to every org under the old code iscode. isOrg selects how supOrgCode is set, and
	 * conditionFlag records which case applied. The flag decides whether users are rewritten and
	 * which of their privileges, roles and groups are removed.
	 */
	@SuppressWarnings("unchecked")
	@Transactional(readOnly = false)
	public void saveOrgAndChildren(TUumsBaseOrg boOrg, String iscode, String isOrg) throws DAOException, SystemException, ServiceException {
		String conditionFlag = "0";
		TUumsBaseOrg parentOrg = getParentOrgByOrgSyscode(boOrg
				.getOrgSyscode());
		String supOrgCode=null;
		if (parentOrg != null && !parentOrg.getOrgSyscode().equals(boOrg.getOrgSyscode())) {
			boOrg.setOrgParentId(parentOrg.getOrgId());
			supOrgCode = parentOrg.getSupOrgCode();
		} else {
			boOrg.setOrgParentId(null);
		}
		// oldOrg supplies the previous supOrgCode for the user-list rewrites when isOrg is not
		// "1".
		TUumsBaseOrg oldOrg = getOrgInfoByOrgId(boOrg.getOrgId());
		
		// With isOrg "1", the org's roles and groups move to the parent org, so a parent must
		// exist here.
		if("1".equals(isOrg)){
			List<TUumsBaseRole> roles = roleManager.getRolesByOrgId(boOrg.getOrgId());
			for(TUumsBaseRole role : roles){
				role.setOrgId(parentOrg.getOrgId());
				baseDAO.updateObject(role);
			}
			List<TUumsBaseGroup> groups = groupManager.getGroupInfosByBaseOrgId(boOrg.getOrgId());
			for(TUumsBaseGroup group : groups){
				group.setOrgId(parentOrg.getOrgId());
				baseDAO.updateObject(group);
			}
		}
		
		// Cases in order: "1" when there is no parent supOrgCode, or when the org is a unit and
		// iscode starts with that code; "0" when the parent's supOrgCode equals the org's current
		// one; "2" for a unit otherwise; "3" for the rest. Example: a parent supOrgCode of "001"
		// and a unit with iscode "001002" give "1".
		if(supOrgCode == null || ("1".equals(boOrg.getIsOrg()) && iscode.startsWith(supOrgCode))){
			if("1".equals(isOrg)){
				boOrg.setSupOrgCode(supOrgCode);
			}else{
				boOrg.setSupOrgCode(boOrg.getOrgSyscode());
			}
			conditionFlag = "1";
		}else if(supOrgCode.equals(boOrg.getSupOrgCode())){
			if("1".equals(isOrg)){
				boOrg.setSupOrgCode(supOrgCode);
			}else if("0".equals(isOrg)){
				boOrg.setSupOrgCode(boOrg.getOrgSyscode());
			}
			conditionFlag="0";
		}else if("1".equals(boOrg.getIsOrg())){
			if("1".equals(isOrg)){
				boOrg.setSupOrgCode(supOrgCode);
			}else{
				boOrg.setSupOrgCode(boOrg.getOrgSyscode());
			}
			conditionFlag="2";
		}else{
			if("0".equals(isOrg)){
				boOrg.setSupOrgCode(boOrg.getOrgSyscode());
			}else{
				boOrg.setSupOrgCode(supOrgCode);
			}
			conditionFlag="3";
		}
			
		
	    baseDAO.updateObject(boOrg);
	    
	    // Case "0" leaves the org's direct users untouched; every other case rewrites each user's
	    // supOrgCode list.
	    if(!"0".equals(conditionFlag)){
	    	List<TUumsBaseUser> userLst = baseDAO
			.findByQuery("OrgManager.deleteOrg.getUserByOrg",
					new Object[] { "%," + boOrg.getOrgId() + ",%" });
	    	if (userLst != null && !userLst.isEmpty()) {
	    		for (TUumsBaseUser user : userLst) {
	    			String oldSupCode = user.getSupOrgCode();
	    			if("1".equals(isOrg)){
	    				// Example: with isOrg "1", iscode "001002" and a parent supOrgCode of
	    				// "001", ",001002,005," becomes ",001,005,".
	    				oldSupCode = oldSupCode.replace(","+iscode+",", ","+supOrgCode+",");
	    			}else if("0".equals(isOrg)){
	    				oldSupCode = oldSupCode.replace(","+oldOrg.getSupOrgCode()+",", ","+boOrg.getOrgSyscode()+",");
	    			}else if("1".equals(boOrg.getIsOrg())){
	    				oldSupCode = oldSupCode.replace(","+iscode+",", ","+boOrg.getOrgSyscode()+",");
	    			}else{
	    				oldSupCode = oldSupCode.replace(","+oldOrg.getSupOrgCode()+",", ","+supOrgCode+",");	    				
	    			}
	    			user.setSupOrgCode(oldSupCode);
	    			// Case "2" deletes all of the user's privileges. Case "3" deletes them too,
	    			// and also removes the role and group memberships whose owning org's syscode
	    			// is no longer in the user's rewritten supOrgCode list.
	    			if("2".equals(conditionFlag)){
	    				List<TUumsBaseUserPrivil> userPrivilLst = baseDAO.findByQuery("UserManager.getUserPrivil",
	    						new Object[] { user.getUserId(),"%" });
	    				baseDAO.deleteObjects(userPrivilLst);
	    			}else if("3".equals(conditionFlag)){
	    				List<TUumsBaseUserPrivil> userPrivilLst = baseDAO.findByQuery("UserManager.getUserPrivil",
	    						new Object[] { user.getUserId() });
	    				baseDAO.deleteObjects(userPrivilLst);
	    				List<TUumsBaseRoleUser> userRoleLst = baseDAO.findByQuery("RoleManager.getUserRole",
	    						new Object[] { user.getUserId() });
	    				for(TUumsBaseRoleUser uumsBaseRoleUser : userRoleLst){
	    					// A role is kept when its org's syscode appears comma-wrapped in the
	    					// user's list. That org must resolve by id.
	    					if(user.getSupOrgCode().contains(","+getOrgInfoByOrgId(uumsBaseRoleUser.getBaseRole().getOrgId()).getOrgSyscode()+",")){
	    						continue;
	    					}
	    					baseDAO.deleteObject(uumsBaseRoleUser);
	    				}
	    				List<TUumsBaseGroupUser> userGroupLst = baseDAO.findByQuery("GroupManager.getUserGroup",
	    						new Object[] { user.getUserId() });
	    				for(TUumsBaseGroupUser uumsBaseGroupUser : userGroupLst){
	    					if(user.getSupOrgCode().contains(","+getOrgInfoByOrgId(uumsBaseGroupUser.getBaseGroup().getOrgId()).getOrgSyscode()+",")){
	    						continue;
	    					}
	    					baseDAO.deleteObject(uumsBaseGroupUser);
	    				}
	    			}
	    			baseDAO.saveObject(user);
	    		}
	    	}
	    }

	    // Every org whose syscode starts with the old code, in any state, is rewritten, which
	    // covers the whole subtree under iscode.
	    List<TUumsBaseOrg> lst = baseDAO.findByQuery(
		"OrgManager.getOrgByOrgSyscode", new Object[] { iscode + "%" ,"%"});
	    
		
		if (lst != null && !lst.isEmpty()) {
			for(TUumsBaseOrg org: lst){
				String oldSupCode = org.getSupOrgCode();
				// Only the first occurrence of iscode is replaced: with iscode "001002" and a new
				// code "001004", "001002003" becomes "001004003".
				org.setOrgSyscode(org.getOrgSyscode().replaceFirst(
								iscode, boOrg.getOrgSyscode()));
				// In case "3", and whenever isOrg is "1", each subtree org's supOrgCode is set
				// outright. Otherwise the old code prefix inside it is replaced in the same way as
				// the syscode.
				if("3".equals(conditionFlag)){
					if("0".equals(isOrg)){
						org.setSupOrgCode(boOrg.getOrgSyscode());
					}else{
						org.setSupOrgCode(supOrgCode);
					}	
				}else if("1".equals(isOrg)){
					org.setSupOrgCode(supOrgCode);
				}else{
					org.setSupOrgCode(org.getSupOrgCode().replaceFirst(
							iscode, boOrg.getOrgSyscode()));
				}			
				baseDAO.updateObject(org);
				// oldSupCode, read before the org was changed, is swapped for the org's new
				// supOrgCode in each of its users' lists. The same privilege, role and group
				// cleanup per case follows.
				if(!"0".equals(conditionFlag)){
					List<TUumsBaseUser> userLst = baseDAO
			    		.findByQuery("OrgManager.deleteOrg.getUserByOrg",
			    				new Object[] { "%," + org.getOrgId() + ",%" });
			    	if (userLst != null && !userLst.isEmpty()) {
			    		for (TUumsBaseUser user : userLst) {
			    			String oldUserSupCode = user.getSupOrgCode();
			    			oldUserSupCode = oldUserSupCode.replace(","+oldSupCode+",", ","+org.getSupOrgCode()+",");
		    				user.setSupOrgCode(oldUserSupCode);
		    				if("2".equals(conditionFlag)){
		    					List<TUumsBaseUserPrivil> userPrivilLst = baseDAO.findByQuery("UserManager.getUserPrivil",
		    							new Object[] { user.getUserId(),"%" });
		    					baseDAO.deleteObjects(userPrivilLst);
		    				}else if("3".equals(conditionFlag)){
		    					List<TUumsBaseUserPrivil> userPrivilLst = baseDAO.findByQuery("UserManager.getUserPrivil",
		    							new Object[] { user.getUserId() });
		    					baseDAO.deleteObjects(userPrivilLst);
		    					List<TUumsBaseRoleUser> userRoleLst = baseDAO.findByQuery("RoleManager.getUserRole",
		    							new Object[] { user.getUserId() });
		    					for(TUumsBaseRoleUser uumsBaseRoleUser : userRoleLst){
			    					if(user.getSupOrgCode().contains(","+getOrgInfoByOrgId(uumsBaseRoleUser.getBaseRole().getOrgId()).getOrgSyscode()+",")){
			    						continue;
			    					}
			    					baseDAO.deleteObject(uumsBaseRoleUser);
			    				}
			    				List<TUumsBaseGroupUser> userGroupLst = baseDAO.findByQuery("GroupManager.getUserGroup",
			    						new Object[] { user.getUserId() });
			    				for(TUumsBaseGroupUser uumsBaseGroupUser : userGroupLst){
			    					if(user.getSupOrgCode().contains(","+getOrgInfoByOrgId(uumsBaseGroupUser.getBaseGroup().getOrgId()).getOrgSyscode()+",")){
			    						continue;
			    					}
			    					baseDAO.deleteObject(uumsBaseGroupUser);
			    				}
		    				}
			    			baseDAO.saveObject(user);
			    		}
			    	}
				}		
				
			}
		}
		if("1".equals(conditionFlag)){
			
		}
	
	}
	
	
	/**
	 * A unit (isOrg "1") is its own answer. Otherwise the org whose syscode equals its supOrgCode
	 * is returned, or null when that code is empty. orgId must match an org.
	 */
	@SuppressWarnings("unchecked")
	public TUumsBaseOrg getSupOrgByOrgIdByHa(String orgId) throws DAOException, SystemException, ServiceException {
		TUumsBaseOrg orgInfo = getOrgInfoByOrgId(orgId);
		if ("1".equals(orgInfo.getIsOrg())) {
			return orgInfo;
		} else {
			if (orgInfo.getSupOrgCode() != null
					&& !"".equals(orgInfo.getSupOrgCode())) {
				orgInfo = getOrgInfoBySyscode(orgInfo.getSupOrgCode());
				return orgInfo;
			}
		}
		return null;
	}
	/**
	 * A null or empty syscode matches every org, and an isOrg or orgIsdel outside "0"/"1" becomes
	 * "%". The parameters are pattern, type and state.
	 */
	@SuppressWarnings( "unchecked")
	public List<TUumsBaseOrg> getSelfAndChildOrgsByOrgsyscodeAndType(String orgSyscode,String isOrg,String orgIsdel)
	throws DAOException, SystemException, ServiceException {
		String querySyscode = "%";
		if(orgSyscode!=null&&!"".equals(orgSyscode)){
			querySyscode = orgSyscode+'%';
		}
		if(!"0".equals(orgIsdel) && !"1".equals(orgIsdel)){
			orgIsdel = "%";
		}
		if(!"0".equals(isOrg) && !"1".equals(isOrg)){
			isOrg = "%";
		}
		return baseDAO.findByQuery("OrgManager.getSelfAndChildOrgsByOrgSyscodeAndType", new Object[] { querySyscode, isOrg, orgIsdel});
	}
	
	/**
	 * HA form with haOrgId last.
	 */
	@SuppressWarnings( "unchecked")
	public List<TUumsBaseOrg> getSelfAndChildOrgsByOrgsyscodeAndTypeByHa(String orgSyscode, String isOrg, String orgIsdel, String haOrgId)
			throws DAOException, SystemException, ServiceException {
		String querySyscode = "%";
		if(orgSyscode!=null&&!"".equals(orgSyscode)){
			querySyscode = orgSyscode+'%';
		}
		if(!"0".equals(orgIsdel) && !"1".equals(orgIsdel)){
			orgIsdel = "%";
		}
		if(!"0".equals(isOrg) && !"1".equals(isOrg)){
			isOrg = "%";
		}
		return baseDAO.findByQuery(
				"OrgManager.getSelfAndChildOrgsByOrgSyscodeAndType"+buildHaQueryNameTail(),
				new Object[] { querySyscode, isOrg, orgIsdel, haOrgId});
	}
	/**
	 * With HA config "0", the length comes from the org code rule at top level. Otherwise it is
	 * the length of the current user's supOrgCode, so "001002" gives 6.
	 */
	public int findTopOrgCodeLength() throws DAOException, SystemException, ServiceException{
		if("0".equalsIgnoreCase(AppConfig.getConfigHa())){
			return findChildCodeLength(Const.RULE_CODE_ORG, null);
		}
		UserInfo userInfo = this.getCurrentUserInfo();
		return userInfo.getSupOrgCode().length();
	}
	
	/**
	 * Returns the users listed in the org, matched by the orgIds pattern and filtered by active
	 * and deleted flags that fall back to "%". An empty orgId throws SystemException.
	 */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseUser> getOrgUsers(String orgId,String isactive,String isdel)throws DAOException,SystemException,ServiceException{
			if(orgId == null||"".equals(orgId)){
				throw new SystemException("参数错误：参数groupId不能为空或\"\"!");
			}
			String queryOrgId;
			if (orgId != null && !"".equals(orgId)) {
				queryOrgId = "%," + orgId + ",%";
			} else {
				queryOrgId = "%";
			}
		
			if (!"0".equals(isactive)&&!"1".equals(isactive)) {
				isactive = "%";
			}
			if (!"0".equals(isdel)&&!"1".equals(isdel)) {
				isdel = "%";
			}
			// Results are copied into a new list before sorting.
			List<TUumsBaseUser> userLst = new ArrayList<TUumsBaseUser>();
			userLst.addAll(baseDAO.findByQuery("UserManager.getUserInfosByOrgId", new Object[] {
					queryOrgId, isactive, isdel}));
			if (!userLst.isEmpty()) {
				// Sorts by ascending userSequence, with missing values treated as Long.MAX_VALUE
				// so they sort last: 3, null, 1 becomes 1, 3, null. The sort is stable, so equal
				// keys keep the query's order.
				Collections.sort(userLst, new Comparator<TUumsBaseUser>() {
					public int compare(TUumsBaseUser arg0, TUumsBaseUser arg1) {
						Long key1;
						if (arg0.getUserSequence() != null) {
							key1 = arg0.getUserSequence().longValue();
						} else {
							key1 = Long.MAX_VALUE;
						}
						Long key2;
						if (arg1.getUserSequence() != null) {
							key2 = arg1.getUserSequence().longValue();
						} else {
							key2 = Long.MAX_VALUE;
						}
						return key1.compareTo(key2);
					}
				});
			}
			return userLst;
	}
	
	
	/**
	 * Makes the org-user links match userIds. Links for unlisted users are removed only when that
	 * user is active "1" and not deleted "0"; that user's orgIds, and for a unit its supOrgCode,
	 * also lose this org. Listed users without a link get one, and the org is added to both of
	 * their lists. An empty orgId throws SystemException.
	 */
	@SuppressWarnings("unchecked")
	@Transactional(readOnly=false)
	public void saveOrgUsers(String orgId,String userIds)throws DAOException ,SystemException,ServiceException{
			if(orgId == null||"".equals(orgId)){
				throw new SystemException("参数错误：参数groupId不能为空或\"\"!");
			}
			TUumsBaseOrg org = (TUumsBaseOrg) baseDAO.findUniqueByQuery("OrgManager.getOrg.byOrgId", new Object[]{orgId});
			TUumsBaseOrg boBaseOrg = null;
			Map mapUserId = new HashMap();
			if(userIds != null && userIds.length() > 0){
				String[] userId = userIds.split(",");
				if(userId != null){
					for(int i = 0; i < userId.length; i ++){
						mapUserId.put(userId[i], null);
					}
				}
			}
			
			List<TUumsBaseOrgUser> lst = baseDAO.findByQuery("OrgManager.userSearch.getOrgUsersByOrgId",
					new Object[] { orgId });
			if (lst != null && !lst.isEmpty()) {
				// boBaseOrg is loaded from the first link's orgId and otherwise only gates the
				// insert loop.
				boBaseOrg = getOrgInfoByOrgId(lst.get(0).getOrgId());
				Iterator<TUumsBaseOrgUser> iter = lst.iterator();
				while (iter.hasNext()) {
					TUumsBaseOrgUser bo = iter.next();
					String userId = bo.getUserId();
					if (!mapUserId.containsKey(userId)) {
						TUumsBaseUser user = (TUumsBaseUser) baseDAO.findUniqueByQuery(
								"UserManager.getUserByUserId", new Object[] { userId });;
						if(user != null && "1".equals(user.getUserIsactive()) && "0".equals(user.getUserIsdel())){
							baseDAO.deleteObject(bo);
								
								String orgIds = user.getOrgIds();
								if(orgIds != null && !"".equals(orgIds)){
									if(orgIds.contains(","+orgId+",")){
										// Example: ",a,b," with orgId a becomes ",b,", while ",a,"
										// becomes "," and is stored as "".
										orgIds = orgIds.replace(","+orgId, "");
										if(",".equals(orgIds)){
											user.setOrgIds("");
										}else{
											user.setOrgIds(orgIds);
										}										
										baseDAO.updateObject(user);
									}
								}
								if("1".equals(org.getIsOrg())){
									String orgCodes = user.getSupOrgCode();
									if(orgCodes != null && !"".equals(orgCodes)){
										if(orgCodes.contains(","+org.getOrgSyscode()+",")){
											// The unit's syscode is cut from the comma-wrapped
											// list, keeping one separating comma: removing "001"
											// from ",001,002," gives ",002,".
											orgCodes = orgCodes.replace(","+org.getOrgSyscode()+",", ",");
											if(",".equals(orgCodes)){
												user.setSupOrgCode("");
											}else{
												user.setSupOrgCode(orgCodes);
											}
											baseDAO.updateObject(user);
										}
									}
								}
							}
					}
					// Every user who is already linked leaves the map, removed or not, so only new
					// users reach the insert loop.
					mapUserId.remove(userId);
				}
				
			}
			// With no existing links, the org is loaded directly; if it does not exist, nothing is
			// inserted.
			if(boBaseOrg == null){
				Object obj = baseDAO.findUniqueByQuery("OrgManager.getOrg.byOrgId", new Object[]{orgId});
				if(obj != null){
					boBaseOrg = (TUumsBaseOrg)obj;
				}
			}
			
			if(boBaseOrg != null){
				Iterator<String> iter = mapUserId.keySet().iterator();
				while (iter.hasNext()) {
					String userId = iter.next();
					Object obj = baseDAO.findUniqueByQuery("UserManager.getUserByUserId", new Object[]{userId});
					if(obj != null){
						TUumsBaseOrgUser boOrgUser = new TUumsBaseOrgUser();	
						boOrgUser.setOrgId(orgId);
						boOrgUser.setUserId(userId);
						// orgLadpId holds the same "%,orgId,%" pattern that is used elsewhere to
						// match comma-wrapped org lists.
						boOrgUser.setOrgLadpId("%,"+orgId+",%");
						baseDAO.insertObject(boOrgUser);
						TUumsBaseUser user = (TUumsBaseUser)obj;
						String orgIds = user.getOrgIds();
						String supOrgCode = user.getSupOrgCode();
						if(orgIds!=null&&!"".equals(orgIds)){
							String orgIdtest=","+orgId+",";
							// The id is appended only when it is missing, so it is not added
							// twice; an empty list starts as ",orgId,".
							if(!orgIds.contains(orgIdtest)){
								orgIds += orgId+",";
								user.setOrgIds(orgIds);
							}
						} else {
							user.setOrgIds(","+orgId+",");
						}
						if(supOrgCode != null &&!"".equals(supOrgCode)){
							// The org's supOrgCode is added to the user's list in the same way,
							// only when it is missing.
							if(!supOrgCode.contains(","+org.getSupOrgCode()+",")){
								supOrgCode += org.getSupOrgCode()+",";
								user.setSupOrgCode(supOrgCode);
							}
						} else {
							user.setSupOrgCode(","+org.getSupOrgCode()+",");
						}
						
						baseDAO.updateObject(user);
					}
				}
			}
	}
	
	/**
	 * Saves an org whose type is switched. isOrg "1" hands its roles, groups and code standing to
	 * the parent, while isOrg "0" makes the org its own code holder; any other value only updates
	 * the parent id and the row. A parent must exist when isOrg is "1" or "0", since its syscode
	 * is read.
	 */
	@SuppressWarnings("unchecked")
	@Transactional(readOnly= false )
	public void saveOrgByIsOrg(TUumsBaseOrg boOrg, String isOrg) throws DAOException, SystemException, ServiceException {
		TUumsBaseOrg parentOrg = getParentOrgByOrgSyscode(boOrg
				.getOrgSyscode());
		if (parentOrg != null
				&& !parentOrg.getOrgSyscode().equals(boOrg.getOrgSyscode())) {
			boOrg.setOrgParentId(parentOrg.getOrgId());
		} else {
			boOrg.setOrgParentId(null);
		}
		
		if("1".equals(isOrg)){
			List<TUumsBaseRole> roles = roleManager.getRolesByOrgId(boOrg.getOrgId());
			for(TUumsBaseRole role : roles){
				role.setOrgId(parentOrg.getOrgId());
				baseDAO.updateObject(role);
			}
			List<TUumsBaseGroup> groups = groupManager.getGroupInfosByBaseOrgId(boOrg.getOrgId());
			for(TUumsBaseGroup group : groups){
				group.setOrgId(parentOrg.getOrgId());
				baseDAO.updateObject(group);
			}
		}

		if("1".equals(isOrg)){
			boOrg.setSupOrgCode(parentOrg.getOrgSyscode());
			// Users of the org and its subtree have the org's syscode replaced by the parent's in
			// their supOrgCode lists.
			List<TUumsBaseUser> userInfos = userManager.getUsersOfOrgAndChildByOrgcode(boOrg.getOrgSyscode(), "1", "0");
			if(userInfos!=null && userInfos.size()>0){
				for(TUumsBaseUser uumsBaseUser : userInfos){
					String supOrgCode = uumsBaseUser.getSupOrgCode();
					supOrgCode = supOrgCode.replace(","+boOrg.getOrgSyscode()+",", ","+parentOrg.getOrgSyscode()+",");
					uumsBaseUser.setSupOrgCode(supOrgCode);
	    			baseDAO.updateObject(uumsBaseUser);
				}
			}
			// "2" is neither "0" nor "1", so it becomes "%" and descendants in any state are
			// included. The org itself is skipped by its syscode.
			List<TUumsBaseOrg> childOlds = getSelfAndChildOrgsByOrgId(boOrg.getOrgId(), "2");
			if(childOlds != null && childOlds.size()>0){
				for(TUumsBaseOrg uumsBaseOrg : childOlds){
					if(boOrg.getOrgSyscode().equals(uumsBaseOrg.getOrgSyscode())){
						continue;
					}
					uumsBaseOrg.setSupOrgCode(parentOrg.getOrgSyscode());
					baseDAO.updateObject(uumsBaseOrg);
				}
			}
			List<TUumsBaseRole> roles = roleManager.getRolesByOrgId(boOrg.getOrgId());
			if(roles != null && roles.size()>0){
				for(TUumsBaseRole uumsBaseRole : roles){
					uumsBaseRole.setOrgId(parentOrg.getOrgId());
					baseDAO.updateObject(uumsBaseRole);
				}
			}
			List<TUumsBaseGroup> groups = groupManager.getGroupInfosByBaseOrgId(boOrg.getOrgId());
			if(groups != null && groups.size()>0){
				for(TUumsBaseGroup uumsBaseGroup : groups){
					uumsBaseGroup.setOrgId(parentOrg.getOrgId());
					baseDAO.updateObject(uumsBaseGroup);
				}
			}
			
		}else if("0".equals(isOrg)){
			// Reverse direction: users' lists swap the parent's syscode for the org's own, and
			// descendants are pointed at the org's syscode.
			List<TUumsBaseUser> userInfos = userManager.getUsersOfOrgAndChildByOrgcode(boOrg.getOrgSyscode(), "1", "0");
			if(userInfos!=null && userInfos.size()>0){
				for(TUumsBaseUser uumsBaseUser : userInfos){
					String supOrgCode = uumsBaseUser.getSupOrgCode();
					supOrgCode = supOrgCode.replace(","+parentOrg.getOrgSyscode()+",", ","+boOrg.getOrgSyscode()+",");
					uumsBaseUser.setSupOrgCode(supOrgCode);
	    			baseDAO.updateObject(uumsBaseUser);
				}
			}
			List<TUumsBaseOrg> childOlds = getSelfAndChildOrgsByOrgId(boOrg.getOrgId(), "2");
			if(childOlds != null && childOlds.size()>0){
				for(TUumsBaseOrg uumsBaseOrg : childOlds){
					if(boOrg.getOrgSyscode().equals(uumsBaseOrg.getOrgSyscode())){
						continue;
					}
					uumsBaseOrg.setSupOrgCode(boOrg.getOrgSyscode());
					baseDAO.updateObject(uumsBaseOrg);
				}
			}
			// The org becomes its own supOrgCode.
			boOrg.setSupOrgCode(boOrg.getOrgSyscode());
		}
		baseDAO.updateObject(boOrg);
	}

	
	public IRoleManager getRoleManager() {
		return roleManager;
	}
	@Autowired
	public void setRoleManager(IRoleManager roleManager) {
		this.roleManager = roleManager;
	}
	public IGroupManager getGroupManager() {
		return groupManager;
	}
	@Autowired
	public void setGroupManager(IGroupManager groupManager) {
		this.groupManager = groupManager;
	}
	
	/**
	 * Splits the user's orgIds, turning ",a,b," into a and b, and loads each one; an id with no
	 * matching org adds a null entry. Returns null for an empty userId, an unknown user or an
	 * empty list.
	 */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseOrg> getOrgInfosByUserId(String userId)
			throws DAOException, SystemException, ServiceException {
		if (userId == null || "".equals(userId)) {
			return null;
		}
		List<TUumsBaseOrg> orgInfos = new ArrayList<TUumsBaseOrg>();
		TUumsBaseUser user = userManager.getUserInfoByUserId(userId);
		if(user != null){
			String orgs = user.getOrgIds();
			if(orgs==null||"".equals(orgs))return null;
			orgs = orgs.substring(1, orgs.length()-1);
			String[] org = orgs.split(",");
			for(int i = 0; i < org.length; i ++){
				TUumsBaseOrg orgInfo = getOrgInfoByOrgId(org[i]);
				orgInfos.add(orgInfo);
			}
			if(orgInfos != null && orgInfos.size() > 0){
				return orgInfos;
			}else{
				return null;
			}
		} 
		return null;
	}
	
	/**
	 * The orgs that are not deleted in the HA scope form the allowed set. With no userId, all of
	 * them are returned; otherwise only the user's orgs found in that set, matched by
	 * List.contains and so by TUumsBaseOrg equality. An empty result becomes null.
	 */
	public List<TUumsBaseOrg> getOrgInfosByUserIdByHa(String userId, String haOrgId)throws DAOException, SystemException, ServiceException {
		List<TUumsBaseOrg> orgList = this.queryOrgsByHa("0",haOrgId);
		List<TUumsBaseOrg> orgInfos = new ArrayList<TUumsBaseOrg>();  
		if (userId == null || "".equals(userId)) {
			for (TUumsBaseOrg uumsBaseOrg : orgList) {
				orgInfos.add(uumsBaseOrg);
			}
		} else {
			TUumsBaseUser user = userManager.getUserInfoByUserId(userId);
			String orgs = user == null ? null : user.getOrgIds();
			// A missing user or an empty orgIds returns null.
			if(orgs==null||"".equals(orgs))return null;
			orgs = orgs.substring(1, orgs.length() - 1);
			String[] org = orgs.split(",");
			if (orgList != null && orgList.size() > 0) {
				for (int i = 0; i < org.length; i++) {
					TUumsBaseOrg orgInfo = getOrgInfoByOrgId(org[i]);
					if(orgList.contains(orgInfo)){
						orgInfos.add(orgInfo);
					}
				}
			}
		}
		if(orgInfos != null && orgInfos.size() > 0){
			return orgInfos;
		}else{
			return null;
		}
	}
	
	/**
	 * Collects the roles owned by each of the user's orgs into a HashSet, so roles equal under
	 * their equality appear once, in hash order. Null entries left by unknown org ids are skipped,
	 * and the result is null when no role is found.
	 */
	public List<TUumsBaseRole> getRolesByUserId(String userId)throws DAOException, SystemException, ServiceException {
		if (userId == null || "".equals(userId)) {
			return null;
		}
		TUumsBaseUser user = userManager.getUserInfoByUserId(userId);
		if(user != null){
			List<TUumsBaseRole> roles = new ArrayList<TUumsBaseRole>();
			Set<TUumsBaseRole> roleSet = new HashSet<TUumsBaseRole>();
			List<TUumsBaseOrg> orgInfos = getOrgInfosByUserId(userId);
			// a user without any org yields no roles
			if(orgInfos != null){
				for(TUumsBaseOrg uumsBaseOrg : orgInfos){
					if(uumsBaseOrg == null)continue;
					List<TUumsBaseRole> roleList = roleManager.getRolesByOrgId(uumsBaseOrg.getOrgId());
					for(TUumsBaseRole uumsBaseRole : roleList){
						roleSet.add(uumsBaseRole);
					}
				}
			}
			for(TUumsBaseRole role : roleSet){
				roles.add(role);
			}
			if(roles != null && roles.size() > 0){
				return roles;
			}else{
				return null;
			}
		} 
		return null;
	}

}
