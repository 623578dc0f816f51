/*
 * Reads and writes posts and their links to organisations (post-org rows) and users (post-user
 * rows), using named queries on baseDAO and organisation lookups from orgManager. The class
 * defaults to read-only transactions, and only savePost, deletePosts, savePostUsers and
 * savePostUsersByHa open writable ones. Most readers check their argument, run one named query and
 * either return the rows or group them into maps keyed by user id or org id. The org-wide readers
 * fetch the wanted organisations first, query their posts in batches of 100 ids, and then sort by
 * post sequence. The writers replace a post's org links or user links by deleting the old rows
 * before building new ones.
 */
package com.alsabex.uums.postmanage;

import com.alsabex.uums.BaseManager;
import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBasePost;
import com.alsabex.uums.bo.TUumsBasePostOrg;
import com.alsabex.uums.bo.TUumsBasePostUser;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.daohelper.IDao;
import com.alsabex.uums.organisemanage.IOrgManager;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * <p>岗位信息管理的实现类</p>
 * <p>
 * 		岗位服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class PostContentManager extends BaseManager  implements IPostManager {
	   
	 /**
	  * Runs every named query, insert, update and delete in this class; set by the autowired
	  * setter below.
	  */
	 private IDao baseDAO;
	/**
	 * Supplies organisation lists and single organisations, used to expand global posts, filter by
	 * deletion flag and choose the orgs for the batched readers.
	 */
	private IOrgManager orgManager;
	    

		/**
		 * Injected by Spring; every method dereferences baseDAO, so none can run before this
		 * setter has been called.
		 */
		@Autowired
	    public void setbaseDAO(IDao baseDAO) {
	        this.baseDAO = baseDAO;
	    }
		
		/**
		 * Injected by Spring; savePost, the org-map builder and the four org-wide readers depend
		 * on it.
		 */
		@Autowired
		public void setOrgManager(IOrgManager orgManager){
			this.orgManager = orgManager;
		}
		
	/**
	 * 根据岗位编号从岗位表查询一个岗位信息。
	 * 
	 * @param postId 岗位编号
	 * @return 岗位信息BO，若没查出返回null
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public TUumsBasePost getPostInfoByPostId(String postId)
			throws DAOException, SystemException, ServiceException {
		// Null and empty ids both fail fast with a SystemException rather than reaching the query.
		if (postId == null || "".equals(postId)) {

			throw new SystemException("参数错误：参数postId不能为空或\"\"!");
		} else {
			// A missing post yields null, and callers such as savePostUsers turn that into their
			// own error.
			TUumsBasePost bo = (TUumsBasePost) baseDAO.findUniqueByQuery(
					"PostManager.getPostById", new Object[] { postId });
			return bo;
		}
	}

	/**
	 * 从岗位表中查询所有岗位信息
	 * 
	 * @return 所有岗位BO数组
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBasePost> getAllPostInfos() throws DAOException,
			SystemException, ServiceException {
		// Passes no parameters, so this returns every row the named query selects, with no paging.
		return baseDAO.findByQuery("PostManager.getPosts", null);
	}

	/**
	 * 根据多个岗位编号查询多个岗位信息，岗位编号用逗号分隔。
	 * 
	 * @param postIds
	 *            多个岗位编号，如：0909（用逗号分隔）
	 * @return 岗位数组
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBasePost> getPostInfosByPostIds(String postIds)
			throws DAOException, SystemException, ServiceException {
		// Null or empty input returns this empty list, never null, unlike the List overload below,
		// which throws.
		List<TUumsBasePost> lst = new ArrayList<TUumsBasePost>(0);
		if (postIds == null || "".equals(postIds)) {
			return lst;
		} else {
			// Splits on commas only, so "p1,p2" gives ["p1","p2"], while " p2" keeps its leading
			// space and a trailing comma adds no element.
			String[] ids = postIds.split(",");

			//格式化为list,传入参数
			List<String> idLst = new ArrayList<String>();
			for (String id : ids) {
				idLst.add(id);
			}
			// The whole id list is bound as one parameter of the named query.
			lst = baseDAO.findByQuery("PostManager.getPostByIds",
					new Object[] { idLst });
			return lst;
		}
	}

	/**
	 * Shares its query with the comma-string overload but takes the ids as they are.
	 */
	public List<TUumsBasePost> getPostInfosByPostIds(List<String> postIdList)
			throws DAOException, SystemException, ServiceException {
		// Rejects both a null list and an empty one.
		if (postIdList == null || postIdList.size() == 0) {
			throw new SystemException("参数错误：参数postIdList不能为空!");
		} else {
			List<TUumsBasePost> postList = baseDAO.findByQuery(
					"PostManager.getPostByIds", new Object[] { postIdList });
			return postList;
		}
	}

	/**
	 * 查询岗位。
	 * 
	 * @return 分页器。
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 * @param page
	 *            分页器。
	 */
	public Page<TUumsBasePost> queryPosts(Page<TUumsBasePost> page)
			throws DAOException, SystemException, ServiceException {
		// Only the page is checked; the DAO fills and returns it with the current page of all
		// posts.
		if (page == null) {
			throw new SystemException("参数错误：参数page不能为空!");
		} else {
			return baseDAO.findByQuery(page, "PostManager.getPosts", null);
		}
	}

	/**
	 * 根据给定条件查询岗位。
	 * 
	 * @return 分页器。
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 * @param page
	 *            分页器。
	 */
	public Page<TUumsBasePost> queryPosts(Page<TUumsBasePost> page,
			String postname, String postdesc) throws DAOException,
			SystemException, ServiceException {
		// Wraps each filter in percent signs, so "sales" becomes "%sales%" and an empty or null
		// name becomes "%" alone.
		String wildcard = "%";
		if (postname != null && !"".equals(postname)) {
			postname = wildcard + postname + wildcard;
		} else {
			postname = wildcard;
		}
		// A blank description selects the query that binds only the name pattern, so description
		// takes no part in the match.
		if (postdesc != null && !"".equals(postdesc)) {
			postdesc = wildcard + postdesc + wildcard;
			return baseDAO.findByQuery(page,
					"PostManager.getquerywholepost", new Object[] { postname,
							postdesc });
		} else {
			return baseDAO.findByQuery(page,
					"PostManager.getquerywholepostWithoutDescript",
					new Object[] { postname });
		}
	}

	/**
	 * 保存或修改岗位。
	 * 
	 * @param boPost
	 *            岗位BO
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	@Transactional(readOnly = false)
	public void savePost(TUumsBasePost boPost) throws DAOException,
			SystemException, ServiceException {
		// Either insert or update follows from whether the post already carries an id.
		if (boPost == null) {
			throw new SystemException("参数错误：参数boPost不能为空!");
		}
		// A null or empty id marks a new post; any other id is treated as an existing row.
		if (boPost.getPostId() == null || "".equals(boPost.getPostId())) {
			baseDAO.insertObject(boPost);
		} else {
			baseDAO.updateObject(boPost);
		}
		//新增全局岗位
		if ("1".equals(boPost.getPostIsoverall())) {

			// getPostOrgsByPostId asserts a non-null id, so this step needs the post to carry an
			// id once the insert or update is done.
			List<TUumsBasePostOrg> oldPostOrgs = getPostOrgsByPostId(boPost.getPostId());
			//删除T_UUMS_BASE_POSTORG原来表中的岗位-单位关系
			if (oldPostOrgs != null && oldPostOrgs.size() > 0)
				baseDAO.deleteObjects(oldPostOrgs);

			// Every org returned is visited, but links are created only for those whose deletion
			// flag is "0".
			List<TUumsBaseOrg> allOrgs = orgManager.getAllOrgInfos();
			List<TUumsBasePostOrg> postOrgs = new ArrayList<TUumsBasePostOrg>();
			for (TUumsBaseOrg org : allOrgs) {
				// Example: orgs A(flag "0"), B(flag "1"), C(flag "0") give two new post-org rows,
				// for A and C, all pointing at this post.
				if ("0".equals(org.getOrgIsdel())) {
					TUumsBasePostOrg postOrg = new TUumsBasePostOrg();
					postOrg.setBasePost(boPost);
					postOrg.setOrgId(org.getOrgId());
					postOrgs.add(postOrg);
					baseDAO.insertObject(postOrg);
				}
			}
		}
	}

	/**
	 * 根据多个岗位编号删除多个岗位，其他表中关联的岗位也应该被删除。岗位编号用逗号分隔。
	 * 
	 * @param postIds
	 *            多个岗位编号，如：0909（用逗号分隔）
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	@Transactional(readOnly = false)
	public void deletePosts(String postIds) throws DAOException,
			SystemException, ServiceException {
		// A null or empty string deletes nothing and returns quietly.
		if (postIds == null || "".equals(postIds)) {
		} else {
			String[] ids = postIds.split(",");
			for (String id : ids) {
				// Each id is looked up one by one, so a list of n ids runs n queries.
				TUumsBasePost post = (TUumsBasePost) baseDAO
						.findUniqueByQuery("PostManager.getPostById",
								new Object[] { id });
				// Ids with no matching post are skipped without error.
				if (post != null)
					baseDAO.deleteObject(post);
			}
		}
	}

	/**
	 * 根据用户名取得用户对应的岗位信息。
	 * 
	 * @param username
	 *            用户名
	 * @return 岗位BO列表
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBasePost> getPostInfoByLoginName(String username)
			throws DAOException, SystemException, ServiceException {
		// Resolves the login name to a user first, then reads that user's posts by user id.
		if (username == null || "".equals(username)) {
			throw new SystemException("参数错误：参数username不能为空或\"\"!");
		} else {
			TUumsBaseUser user = (TUumsBaseUser) baseDAO.findUniqueByQuery(
					"UserManager.checkUserName", new Object[] { username });
			// An unknown login name returns null, which callers must tell apart from an empty list
			// of posts.
			if (user != null) {
				List<TUumsBasePost> postLst = baseDAO.findByQuery(
						"PostManager.getPostByUserId",
						new Object[] { user.getUserId() });
				return postLst;
			} else {
				// Null here means no such user, not that the user has no posts.
				return null;
			}
		}
	}

	/**
	 * 根据用户编号取得用户对应的岗位。
	 * 
	 * @param userId
	 *            用户编号
	 * @return 岗位BO列表
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBasePost> getPostInfoByUserId(String userId)
			throws DAOException, SystemException, ServiceException {
		// Loads the user only to confirm it exists; the post query then uses the id taken from
		// that user.
		if (userId == null || "".equals(userId)) {
			throw new SystemException("参数错误：参数userId不能为空或\"\"!");
		} else {
			// As in the login-name lookup, a missing user makes the method return null.
			TUumsBaseUser user = (TUumsBaseUser) baseDAO.findUniqueByQuery(
					"UserManager.getUserByUserId", new Object[] { userId });
			if (user != null) {
				List<TUumsBasePost> postLst = baseDAO.findByQuery(
						"PostManager.getPostByUserId",
						new Object[] { user.getUserId() });
				return postLst;
			} else {
				return null;
			}
		}
	}

	/**
	 * 根据用户编号列表取得用户对应的岗位列表Map。
	 *
	 * @param userIdLst
	 *            用户编号列表
	 * @return 岗位列表Map
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public Map<String, List<TUumsBasePost>> getPostUsersByUserIds(
			List<String> userIdLst) throws DAOException, SystemException,
			ServiceException {
		// Keys are user ids taken from the post-user links, and each value lists the posts of that
		// user.
		Map<String, List<TUumsBasePost>> map = new HashMap<String, List<TUumsBasePost>>();

		// The whole user id list is bound as one parameter, so one query serves all users.
		List<TUumsBasePost> postLst = baseDAO.findByQuery(" PostManager.getPostsByUserIds",
				new Object[] { userIdLst });
		if (postLst != null && postLst.size() > 0) {
			for (TUumsBasePost post : postLst) {
				// The post-user set holds only the links of the users asked for; the post is filed
				// once under each of their user ids.
				for (TUumsBasePostUser postUser : post.getBasePostUsers()) {
					String userId = postUser.getUserId();
					// The first link seen for a user creates its list; later links reuse the list
					// stored in the map.
					List<TUumsBasePost> userPosts = map.get(userId);
					if (userPosts == null) {
						userPosts = new ArrayList<TUumsBasePost>();
					}
					// Keeps a post from appearing twice for the same user when more than one link
					// joins them.
					if (!userPosts.contains(post)) {
						userPosts.add(post);
					}
					// Storing the list again is needed only the first time, when it was just
					// created, and is harmless afterwards.
					map.put(userId, userPosts);
				}
			}
		}
		return map;
	}

	/**
	 * 根据用户编号取得用户对应的岗位，工作代理有效性判断。
	 *
	 * @param userId
	 *            用户编号
	 * @return 岗位BO列表
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBasePostUser> getPostInfoByUserIdByHa(String userId,
			String haOrgId) throws DAOException, SystemException,
			ServiceException {
		// Returns post-user links, not posts: those of this user in the organisations orgManager
		// reports for the user under haOrgId.
		if (userId == null || "".equals(userId)) {
			throw new SystemException("参数错误：参数userId不能为空或\"\"!");
		} else {
			TUumsBaseUser user = (TUumsBaseUser) baseDAO.findUniqueByQuery(
					"UserManager.getUserByUserId", new Object[] { userId });
			if (user != null) {
				// The org list comes from orgManager, and its ids become the filter for the
				// post-user query.
				List<TUumsBaseOrg> orgLst=orgManager.getOrgInfosByUserIdByHa(userId, haOrgId);
				List<String> orgIdLst = new ArrayList<String>(0);
				// With no orgs the method falls through to null instead of calling
				// getPostUsersdByUserAndOrgIds, which would throw on an empty list.
				if(orgLst != null && !orgLst.isEmpty()){
					for(TUumsBaseOrg org:orgLst){
						orgIdLst.add(org.getOrgId());
					}
					List<TUumsBasePostUser> postUserList=getPostUsersdByUserAndOrgIds(userId, orgIdLst);
					return postUserList;
				}
			}
		}
		// Reached when the user is unknown or has no orgs; savePostUsersByHa treats null as
		// nothing to delete.
		return null;
	}

	/**
	 * 根据单位编号取得该单位下所有岗位
	 * 
	 * @param orgId
	 *            单位编号
	 * @return 岗位BO列表
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBasePostUser> getPostUsersdByOrgIds(String orgId)
			throws DAOException, SystemException, ServiceException {
		// Only null is rejected here; an empty string is passed on to the query.
		Assert.notNull(orgId,"参数错误：参数orgId不能为空或\"\"!");
			List<TUumsBasePostUser> postLst = baseDAO.findByQuery(
					"PostManager.getPostUsersByOrgIds", new Object[] {
							orgId });
			return postLst;
	}

	/**
	 * 根据单位编号列表取得用户所在单位下对应的岗位。
	 * 
	 * @param orgIdList
	 *            单位编号列表
	 * @return 岗位BO列表
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBasePostUser> getPostUsersdByOrgIds(List<String> orgIdList)
			throws DAOException, SystemException, ServiceException {
		// Rejects null and empty lists with ServiceException, while the single-id overload throws
		// the IllegalArgumentException raised by Assert.
		if (orgIdList == null || orgIdList.size() == 0) {
			throw new ServiceException("参数错误：参数orgIdList不能为空或\"\"!");
		} else {
			List<TUumsBasePostUser> postLst = baseDAO.findByQuery(
					"PostManager.getPostUsersByOrgIds", new Object[] { orgIdList });
			return postLst;
		}
	}

	/**
	 * 根据用户编号及单位编号列表取得用户所在单位下对应的岗位。
	 *
	 * @param orgIdList
	 *            单位编号列表
	 * @return 岗位BO列表
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBasePostUser> getPostUsersdByUserAndOrgIds(String userId,
			List<String> orgIdList) throws DAOException, SystemException,
			ServiceException {
		// userId is not checked here; only the org list must be non-empty.
		if (orgIdList == null || orgIdList.size() == 0) {
			throw new ServiceException("参数错误：参数orgIdList不能为空或\"\"!");
		} else {
			List<TUumsBasePostUser> postLst = baseDAO.findByQuery(
					"PostManager.getPostByUserIdAndOrgId", new Object[] { userId,
							orgIdList });
			return postLst;
		}
	}

	/**
	 * 根据单位编号列表取得岗位所在单位对应的岗位详细关系。
	 * 
	 * @param orgIdList
	 *            单位编号列表
	 * @return 岗位详细关系BO列表
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBasePostOrg> getPostOrgsByOrgIds(List<String> orgIdList)
			throws DAOException, SystemException, ServiceException {
		// Both map builders below depend on this check for their own argument validation.
		if (orgIdList == null || orgIdList.size() == 0) {
			throw new ServiceException("参数错误：参数orgIdList不能为空或\"\"!");
		} else {
			List<TUumsBasePostOrg> postOrgsLst = baseDAO.findByQuery(
					"PostManager.getPostOrgsByOrgIds", new Object[] { orgIdList });
			return postOrgsLst;
		}
	}

	/**
	 * 根据单位编号列表取得单位列表Map。
	 *
	 * @param orgIdList
	 *            单位编号列表
	 * @param orgIsdel
	 *            是否删除(0-正常单位)
	 * @return 单位列表Map
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public Map<String, List<TUumsBaseOrg>> getPostOrgsByOrgIds(
			List<String> orgIdList, String orgIsdel) throws DAOException,
			SystemException, ServiceException {
		// Keys are org ids from the post-org rows; the value for a key holds the org loaded for
		// that same id.
		Map<String, List<TUumsBaseOrg>> map = new HashMap<String, List<TUumsBaseOrg>>();

		//参数检查由下面调用的方法完成
		List<TUumsBasePostOrg> postOrgsLst = getPostOrgsByOrgIds(orgIdList);
		if (postOrgsLst != null && postOrgsLst.size() > 0) {
			for (TUumsBasePostOrg postOrg : postOrgsLst) {

				// Runs one org lookup for each post-org row, so n rows mean n calls to orgManager.
				TUumsBaseOrg org = orgManager.getOrgInfoByOrgId(postOrg
						.getOrgId());
				// The flag filter applies only when orgIsdel is not blank and the org was found; a
				// null org passes through and is added as null.
				if (StringUtils.isNotBlank(orgIsdel) && org != null
						&& !orgIsdel.equals(org.getOrgIsdel())) {
					continue;
				}
				List<TUumsBaseOrg> userOrgs = map.get(postOrg.getOrgId());
				if (userOrgs == null) {
					userOrgs = new ArrayList<TUumsBaseOrg>();
				}
				// Each key's org id always loads the same org, so this check keeps its list from
				// growing with every post linked to that org.
				if (!userOrgs.contains(org)){
				userOrgs.add(org);
				}
				// Example: rows (P1,O1),(P2,O1),(P3,O2) give O1→[org O1] and O2→[org O2].
				map.put(postOrg.getOrgId(), userOrgs);
			}
		}
		return map;
	}

	/**
	 * 根据单位编号列表取得岗位列表Map。
	 *
	 * @param orgIdList
	 *            单位编号列表
	 * @return 岗位列表Map
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public Map<String, List<TUumsBasePost>> getPostsByOrgIds(
			List<String> orgIdList) throws DAOException, SystemException,
			ServiceException {
		// Groups the posts from the post-org rows under each org id, with no filtering by deletion
		// flag.
		Map<String, List<TUumsBasePost>> map = new HashMap<String, List<TUumsBasePost>>();

		//参数检查由下面调用的方法完成
		List<TUumsBasePostOrg> postOrgsLst = getPostOrgsByOrgIds(orgIdList);
		if (postOrgsLst != null && postOrgsLst.size() > 0) {
			for (TUumsBasePostOrg postOrg : postOrgsLst) {
				// The post comes from the link row itself, so no extra query is run per post.
				TUumsBasePost post = postOrg.getBasePost();
				List<TUumsBasePost> posts = map.get(postOrg.getOrgId());
				if (posts == null) {
					posts = new ArrayList<TUumsBasePost>();
				}
				// Skips a post already listed for that org when the same pair appears in more than
				// one row.
				if(!posts.contains(post))
				{posts.add(post);}
				map.put(postOrg.getOrgId(), posts);
			}
		}
		return map;
	}

	/**
	 * 取得自有岗位，即该岗位为该单位自有。<br>
	 * 按岗位次序排列。
	 * 
	 * @return 岗位列表。
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 * @param orgIsdel
	 *            是否删除。
	 */
	public List<TUumsBasePost> getOrgPostInfo(final String orgIsdel)
			throws DAOException, SystemException, ServiceException {
		//先取所有单位
		List<TUumsBaseOrg> orgLst = this.orgManager.queryOrgs(orgIsdel);
		// Stays empty when there are no orgs, so the sort below runs on an empty list and the
		// method returns it.
		List<TUumsBasePost> orgPostLst = new ArrayList<TUumsBasePost>(0);
		if (orgLst!=null && !orgLst.isEmpty()) {
			int i=0;
			// Reused for each batch and cleared after each query, so a batch never carries the ids
			// of the previous one.
			List idLst = new ArrayList<String>();
			while(i<orgLst.size()){
				// Batches hold at most 100 org ids; 250 orgs give three queries with 100, 100 and
				// 50 ids.
				int max = i+100;
				if(max>orgLst.size()){
					max = orgLst.size();
				}
				while(i<max){
					idLst.add(orgLst.get(i).getOrgId());
					i++;
				}
				
				// Results from all batches are joined before sorting, so the order comes only from
				// the comparator, not from each query.
				orgPostLst
				.addAll(baseDAO
						.findByQuery(
								"PostManager.getAllOrgPostInfo", new Object[]{idLst}));
				// Clearing after the query is required: without it the second batch would resend
				// the first 100 ids as well.
				idLst.clear();
			}
		
		}
		//重新排序
		Collections.sort(orgPostLst, new Comparator<TUumsBasePost>() {
			// Orders by post sequence ascending; a null sequence counts as Long.MAX_VALUE and so
			// sorts after every numbered post.
			public int compare(TUumsBasePost arg0, TUumsBasePost arg1) {
				// Collections.sort is stable, so posts with equal or null sequences keep the order
				// in which the batches returned them.
				Long key1=Long.MAX_VALUE;
				if (arg0.getPostSequence() != null) {
					key1=arg0.getPostSequence().longValue();
				}
				Long key2=Long.MAX_VALUE;
				if (arg1.getPostSequence() != null) {
					key2=arg1.getPostSequence().longValue();
				}
				return key1.compareTo(key2);
			}
		});
		return orgPostLst;
	}
	
	/**
	 * 取得自有岗位，即该岗位为该单位自有。<br>
	 * 按岗位次序排列。
	 * 
	 * @return 岗位列表。
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 * @param orgIsdel
	 *            是否删除。
	 */
	public List<TUumsBasePost> getOrgPostInfoByHa(final String orgIsdel, String haOrgId)
			throws DAOException, SystemException, ServiceException {
		//先取所有单位
		List<TUumsBaseOrg> orgLst = this.orgManager.queryOrgsByHa(orgIsdel, haOrgId);
		// Same batching and sorting as getOrgPostInfo, but the orgs come from queryOrgsByHa for
		// haOrgId.
		List<TUumsBasePost> orgPostLst = new ArrayList<TUumsBasePost>(0);
		if (orgLst!=null && !orgLst.isEmpty()) {
			int i=0;
			List idLst = new ArrayList<String>();
			while(i<orgLst.size()){
				// Batches of at most 100 ids, the last batch taking the rest: 150 orgs give
				// queries of 100 and 50.
				int max = i+100;
				if(max>orgLst.size()){
					max = orgLst.size();
				}
				while(i<max){
					idLst.add(orgLst.get(i).getOrgId());
					i++;
				}
				
				orgPostLst
				.addAll(baseDAO
						.findByQuery(
								"PostManager.getAllOrgPostInfo", new Object[]{idLst}));
				idLst.clear();
			}
		
		}
		//重新排序
		Collections.sort(orgPostLst, new Comparator<TUumsBasePost>() {
			// Null sequences sort last, exactly as in getOrgPostInfo.
			public int compare(TUumsBasePost arg0, TUumsBasePost arg1) {
				Long key1=Long.MAX_VALUE;
				if (arg0.getPostSequence() != null) {
					key1=arg0.getPostSequence().longValue();
				}
				Long key2=Long.MAX_VALUE;
				if (arg1.getPostSequence() != null) {
					key2=arg1.getPostSequence().longValue();
				}
				return key1.compareTo(key2);
			}
		});
		return orgPostLst;
	}

	/**
	 * 获取最大岗位编号，加1后为下一岗位编号
	 * 
	 * @return 下一岗位编号
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public Long getNextSequenceCode() throws DAOException, SystemException,
			ServiceException {
		// The callback only supplies the largest existing value; getNextSequence in BaseManager
		// derives the result from it.
		return getNextSequence(baseDAO, new NextSequenceCallBack() {
			// Takes the last element of the query result as the maximum, so it relies on that
			// query returning ascending values or a single value.
			public Long getMaxExistSequence(IDao daoHelper) {
				//注意，这里返回的算是所有岗位中最大的排序号，不过一般为岗位编号
				List<Long> sequenceList = daoHelper.findByQuery(
						"PostManager.getNextSequenceCode", null);
				// An empty or null result gives null, and getNextSequence then decides the
				// starting value.
				if (sequenceList != null && !sequenceList.isEmpty()) {
					return sequenceList.get(sequenceList.size() - 1);
				}
				return null;
			}
		});
	}
	    /**
		 * 根据单位编号取得该单位下所有岗位
		 * 
		 * @param orgId
		 *            单位编号
		 * @return 岗位BO列表
		 * @throws DAOException
		 * @throws SystemException
		 * @throws ServiceException
		 */
	public List<TUumsBasePost> getPostInfoByOrgId(String orgId) throws DAOException, ServiceException, SystemException {
			// Null and empty org ids both raise SystemException before any query.
			if (orgId == null || "".equals(orgId)) {
				throw new SystemException("参数错误：参数orgId不能为空或\"\"!");
			}
			else {
					return baseDAO.findByQuery(
							"PostManager.getPostInfoByOrgId", new Object[] { orgId });
			}
	}

	public List<TUumsBasePostOrg> getPostInfoByOrgIds(List<String> orgIds)
			throws DAOException, ServiceException, SystemException {
			// Only null is rejected; an empty list is passed to the query as it is.
			if (orgIds == null) {
				throw new SystemException("参数错误：参数orgId不能为空或\"\"!");
			}
			else {
				return baseDAO.findByQuery(
						"PostManager.getPostInfoByOrgIds", new Object[] { orgIds });
			}
	}

	public List<TUumsBasePostOrg> getPostOrgsByPostId(String postId)
			throws DAOException, ServiceException, SystemException {
			// Assert throws IllegalArgumentException on null only; savePost depends on this method
			// to find a post's old org links.
			Assert.notNull(postId,"参数错误：参数postId不能为空或\"\"!" );
			return baseDAO.findByQuery(
					"PostManager.getPostOrgsBypostId", new Object[] { postId });
	}
	    
	   /**
		 * 取得自有岗位，即该岗位为该单位自有。<br>
		 * 按岗位次序排列。
		 * 
		 * @return Object[portId，postName,post_org,post_sequence,post_isoverall]。
		 * @throws DAOException
		 * @throws SystemException
		 * @throws ServiceException
		 * @param orgIsdel
		 *            是否删除。
		 */
	public List<Object[]> getOrgPostInfoArray(final String orgIsdel)
			throws DAOException, SystemException, ServiceException {
		//先取所有单位
		List<TUumsBaseOrg> orgLst = this.orgManager.queryOrgs(orgIsdel);
		// Rows are arrays laid out as the Javadoc above shows, with the post sequence at index 3
		// used by the sort.
		List<Object[]> orgPostLst = new ArrayList<Object[]>();
		if (orgLst!=null && !orgLst.isEmpty()) {
			int i=0;
			List idLst = new ArrayList<String>();
			while(i<orgLst.size()){
				// The same 100-id batching as the entity readers, but with a query that returns
				// arrays.
				int max = i+100;
				if(max>orgLst.size()){
					max = orgLst.size();
				}
				while(i<max){
					idLst.add(orgLst.get(i).getOrgId());
					i++;
				}
				orgPostLst
				.addAll(this.baseDAO
						.findByQuery(
								"PostManager.getOrgPostInfoByOrgIds", new Object[]{idLst}));
				idLst.clear();
			}
		
		}
		//重新排序
		Collections.sort(orgPostLst, new Comparator<Object[]>() {
			// Index 3 is read via toString and parsed, so text that is not a whole number makes
			// Long.valueOf throw NumberFormatException during the sort.
			public int compare(Object[] arg0, Object[] arg1) {
				Long key1=Long.MAX_VALUE;
				// A null sequence maps to Long.MAX_VALUE and sorts last; the stable sort keeps
				// query order among ties.
				if (arg0[3] != null) {
					key1=Long.valueOf(arg0[3].toString());
				}
				Long key2=Long.MAX_VALUE;
				if (arg1[3] != null) {
					key2=Long.valueOf(arg1[3].toString());
				}
				return key1.compareTo(key2);
			}
		});
		return orgPostLst;
	}

	/**
	 * 取得自有岗位，即该岗位为该单位自有。<br>
	 * 按岗位次序排列。
	 * 
	 * @return Object[portId，postName,post_org,post_sequence,post_isoverall]。
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 * @param orgIsdel
	 *            是否删除。
	 */
	public List<Object[]> getOrgPostInfoArrayByHa(final String orgIsdel, String haOrgId)
			throws DAOException, SystemException, ServiceException {
		//先取所有单位
		List<TUumsBaseOrg> orgLst = this.orgManager.queryOrgsByHa(orgIsdel, haOrgId);
		// Array variant of getOrgPostInfoByHa: orgs come from queryOrgsByHa and rows are batched
		// in 100s.
		List<Object[]> orgPostLst = new ArrayList<Object[]>();
		if (orgLst!=null && !orgLst.isEmpty()) {
			int i=0;
			List idLst = new ArrayList<String>();
			while(i<orgLst.size()){
				// Example: 100 orgs give exactly one batch, because max is capped at the list
				// size.
				int max = i+100;
				if(max>orgLst.size()){
					max = orgLst.size();
				}
				while(i<max){
					idLst.add(orgLst.get(i).getOrgId());
					i++;
				}
				orgPostLst
				.addAll(this.baseDAO
						.findByQuery(
								"PostManager.getOrgPostInfoByOrgIds", new Object[]{idLst}));
				idLst.clear();
			}
		
		}
		//重新排序
		Collections.sort(orgPostLst, new Comparator<Object[]>() {
			// Same index-3 ordering as getOrgPostInfoArray, with nulls last.
			public int compare(Object[] arg0, Object[] arg1) {
				Long key1=Long.MAX_VALUE;
				if (arg0[3] != null) {
					key1=Long.valueOf(arg0[3].toString());
				}
				Long key2=Long.MAX_VALUE;
				if (arg1[3] != null) {
					key2=Long.valueOf(arg1[3].toString());
				}
				return key1.compareTo(key2);
			}
		});
		return orgPostLst;
	}

	/**
	 * 根据给定条件查询岗位。
	 * 
	 * @return 岗位列表。
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 * @param postname
	 *            岗位名称。
	 * @param postdesc
	 *            岗位描述。
	 */
	public List<TUumsBasePost> queryPosts(String postname, String postdesc)
			throws DAOException, SystemException, ServiceException {
		// Unpaged form of the filtered queryPosts above: same wildcard wrapping and the same
		// choice of query.
		String wildcard = "%";
		if (postname != null && !"".equals(postname)) {
			postname = wildcard + postname + wildcard;
		} else {
			postname = wildcard;
		}
		if (postdesc != null && !"".equals(postdesc)) {
			postdesc = wildcard + postdesc + wildcard;
			return baseDAO.findByQuery("PostManager.getquerywholepost",
					new Object[] { postname, postdesc });
		} else {
			return baseDAO
					.findByQuery("PostManager.getquerywholepostWithoutDescript",
							new Object[] { postname });
		}
	}

	/**
	 * The flag is passed to the query unchecked, so null goes straight to the DAO.
	 */
	public List<TUumsBasePost> getPostInfosByOverall(String postIsOverall)
			throws DAOException, SystemException, ServiceException {
		return this.baseDAO
				.findByQuery("PostManager.getPostInfosByOverall",
						new Object[] { postIsOverall });
	}

	/**
	 * 保存岗位用户。
	 * 
	 * @param postId
	 *            岗位编号
	 * @param userOrgIds
	 *            用户编号、单位编号列表，多个用户编号用逗号分隔，用户编号与单位之间用&分隔<br>
	 *            格式：(用户1编号&用户1所在单位编号)(,用户i编号&用户i所在单位编号)* 例如：userid1&orgid1或者
	 *            userid1&orgid1,userid2&orgid2
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	@Transactional(readOnly = false)
	public void savePostUsers(String postId, String userOrgIds)
			throws DAOException, SystemException, ServiceException {
		// Only null is asserted; an empty id reaches getPostInfoByPostId, which throws
		// SystemException.
		Assert.notNull(postId, "参数错误：参数postId不能为空或\"\"!");
		TUumsBasePost post = this.getPostInfoByPostId(postId);
		if (post == null) {
			throw new ServiceException("岗位ID为:" + postId + "不存在.");
		} else {
			// Copies the current links into a separate list before deleting them, so the delete
			// works on a snapshot that does not change when the post's set is replaced below.
			List<TUumsBasePostUser> oldPostUsers = new ArrayList<TUumsBasePostUser>(
					post.getBasePostUsers());
			//删除T_UUMS_BASE_POSTUSER原来表中的岗位-用户关系
			if (oldPostUsers != null && oldPostUsers.size() > 0)
				baseDAO.deleteObjects(oldPostUsers);
			// Each pair in userOrgIds becomes one new link in this set.
			Set<TUumsBasePostUser> newPostUsers = new HashSet<TUumsBasePostUser>();
			// A blank string means remove all users from the post, handled in the else branch.
			if (StringUtils.isNotBlank(userOrgIds)) {
				// Example: "u1&o1,u2&o2" gives two links, (u1,o1) and (u2,o2), both pointing at
				// this post.
				String[] uos = userOrgIds.split(",");
				for (String s : uos) {
					//分离UserId和OrgId
					String[] uo = s.split("&");
					//建立新的岗位-用户关系
					TUumsBasePostUser postUser = new TUumsBasePostUser();
					postUser.setBasePost(post);
					// Each comma-separated part must contain "&"; a part without it has no uo[1]
					// and throws ArrayIndexOutOfBoundsException.
					postUser.setUserId(uo[0]);
					postUser.setOrgId(uo[1]);
					newPostUsers.add(postUser);
				}
				post.setBasePostUsers(newPostUsers);
				baseDAO.updateObject(post);
			} else {
				//如果请求中有postId，没有id对参数，userOrgIds=""，则此岗位下的用户将被全部删除，把当前与岗位相关的用户关系置空
				post.setBasePostUsers(null);
				// The old link rows were already deleted above, and the post is saved with a null
				// user set.
				baseDAO.updateObject(post);
			}
		}
	}
	/**
	 * 保存岗位用户。
	 *
	 * @param postId
	 *            岗位编号
	 * @param userOrgIds
	 *            用户编号、单位编号列表，多个用户编号用逗号分隔，用户编号与单位之间用&分隔<br>
	 *            格式：(用户1编号&用户1所在单位编号)(,用户i编号&用户i所在单位编号)* 例如：userid1&orgid1或者
	 *            userid1&orgid1,userid2&orgid2
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	@Transactional(readOnly = false)
	public void savePostUsersByHa(String postId, String userOrgIds, String userId, String haOrgId)
			throws DAOException, SystemException, ServiceException {
		// Both ids are asserted non-null, but userId is checked only inside
		// getPostInfoByUserIdByHa, which throws on null or empty.
		Assert.notNull(postId, "参数错误：参数postId不能为空或\"\"!");
		Assert.notNull(haOrgId, "参数错误：参数haOrgId不能为空或\"\"!");
		TUumsBasePost post = this.getPostInfoByPostId(postId);
		if (post == null) {
			throw new ServiceException("岗位ID为:" + postId + "不存在.");
		} else {
			//删除被代理者的岗位人员信息
			List<TUumsBasePostUser> oldPostUsers = this.getPostInfoByUserIdByHa(userId, haOrgId);
			//删除T_UUMS_BASE_POSTUSER原来表中的岗位-用户关系
			if (oldPostUsers != null && oldPostUsers.size() > 0)
				baseDAO.deleteObjects(oldPostUsers);
			// Only the links found for userId under haOrgId were deleted; the post's other links
			// stay, and the set built here then replaces the post's collection.
			Set<TUumsBasePostUser> newPostUsers = new HashSet<TUumsBasePostUser>();
			if (StringUtils.isNotBlank(userOrgIds)) {
				String[] uos = userOrgIds.split(",");
				// Parses "userId&orgId" pairs exactly as savePostUsers does, with the same need
				// for "&" in every part.
				for (String s : uos) {
					//分离UserId和OrgId
					String[] uo = s.split("&");
					//建立新的岗位-用户关系
					TUumsBasePostUser postUser = new TUumsBasePostUser();
					postUser.setBasePost(post);
					postUser.setUserId(uo[0]);
					// The second part of each pair becomes the link's org id; extra "&" parts are
					// ignored.
					postUser.setOrgId(uo[1]);
					newPostUsers.add(postUser);
				}
				post.setBasePostUsers(newPostUsers);
				baseDAO.updateObject(post);
			} else {
				//如果请求中有postId，没有id对参数，userOrgIds=""，则此岗位下的用户将被全部删除，把当前与岗位相关的用户关系置空
				post.setBasePostUsers(null);
				// With blank userOrgIds the post is saved with a null user set, after only the
				// matched links were deleted.
				baseDAO.updateObject(post);
			}
		}
	}
}
