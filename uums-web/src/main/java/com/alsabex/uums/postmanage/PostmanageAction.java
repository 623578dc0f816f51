/*
 * Struts2 action for managing posts (岗位). It lists posts page by page with name and description
 * filters, saves and deletes them, checks name uniqueness, and assigns users to a post. For
 * assignment, adduser loads the post chosen by wpId. It collects the current user's existing
 * user-org links for that post into postUsers. Then it builds a JSON tree of the orgs linked to
 * the post, with user nodes under them, in treeNodes. savePostUser sends the chosen userOrgIds
 * back to the manager. Most views close a dialog or redirect through a rendered script.
 */
package com.alsabex.uums.postmanage;

import com.alsabex.bo.TreeNode;
import com.alsabex.uums.util.JsonMapper;
import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBasePost;
import com.alsabex.uums.bo.TUumsBasePostOrg;
import com.alsabex.uums.bo.TUumsBasePostUser;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.organisemanage.IOrgManager;
import com.alsabex.uums.security.UserInfo;
import com.alsabex.uums.usermanage.IUserManager;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.orm.hibernate.Page;
import com.strongmvc.webapp.action.BaseActionSupport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.config.ParentPackage;
import org.apache.struts2.config.Result;
import org.apache.struts2.config.Results;
import org.apache.struts2.dispatcher.ServletActionRedirectResult;
import org.springframework.beans.factory.annotation.Autowired;

/** 岗位信息设置
 * 用于管理用户登陆后对岗位管理
 *
 */
@ParentPackage("default")
@Results( { @Result(name = "reload", value = "postmanage!list.action", type = ServletActionRedirectResult.class) })
public class PostmanageAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L; // 序列号
	private Page<TUumsBasePost> page = new Page<TUumsBasePost>(10,true); // 分页对象
	// Chosen post's id; prepareModel, delete, adduser and savePostUser all key on it, and a blank
	// value means a new post.
	private String wpId; // 当前选中的岗位主键
	private List<TUumsBasePost> listWholepost = null; // 岗位分页列表对象
	private TUumsBasePost boWholepost = new TUumsBasePost(); // 业务实体对象
	private IPostManager manager;	// 接口对象
	@Autowired
	private IUserManager userManager;
	private String postname;// 岗位名称查询
	private String postdesc;// 岗位描述查询
	private String treeNodes;
	// Filled by adduser as ",userId&orgId" entries plus a closing comma, e.g. ",u1&o1,u2&o2,"; it
	// stays empty when the lookup finds no links.
	private String postUsers = "";
	// Selected user-org ids from the assignment page, passed unchanged to savePostUsersByHa.
	private String userOrgIds;
	@Autowired
	private IOrgManager orgManager;

	public Page<TUumsBasePost> getPage() {
		return page;
	}

	public String getWpId() {
		return wpId;
	}

	public void setWpId(String wpId) {
		this.wpId = wpId;
	}

	public List<TUumsBasePost> getListWholepost() {
		return listWholepost;
	}

	public TUumsBasePost getBoWholepost() {
		return boWholepost;
	}
	
	/**
	 * 岗位信息列表操作
	 */
	public String list() {
		// Replaces page with the manager's result for the postname and postdesc filters.
		page = manager.queryPosts(page,postname,postdesc);
		return SUCCESS;
	}
	
	/**
	 * 岗位信息保存操作
	 */
	public String save() {
		// An empty id from the form becomes null, so the entity holds either a real id or none; a
		// null id is left as is.
		if(boWholepost.getPostId() != null && boWholepost.getPostId().length() == 0){
			boWholepost.setPostId(null);
		}
		manager.savePost(boWholepost);
		addActionMessage("岗位信息保存成功。");
		// The script reloads the list in the window passed as the dialog's arguments, then closes
		// the dialog.
		return this.renderHtml("<script>window.dialogArguments.location='"
						+ this.getRequest().getContextPath()
						+ "/postmanage/postmanage!list.action"
						+ "'; window.close();</script>");
	}

	public TUumsBasePost getWholepost() {
		return boWholepost;
	}

	/**
	 * 岗位信息删除操作
	 */
	public String delete() {// 删除对象
		try {
			// Only ServiceException is caught; its message is logged and shown, and the browser is
			// sent to the list either way.
			manager.deletePosts(wpId);
			addActionMessage("全局岗位信息删除成功。");
		} catch (ServiceException e) {
			logger.error(e.getMessage(), e);
			addActionMessage(e.getMessage());
		}
		return this.renderHtml("<script>window.location='" + this.getRequest().getContextPath() 
				+ "/postmanage/postmanage!list.action';</script>");
	}
	
	/**
	 * 岗位用户编辑操作
	 */
	public String adduser() throws Exception {
        // Loads boWholepost for wpId, or a new post with the next sequence number when wpId is
        // blank.
        prepareModel();
        //查询该机构下所有岗位、用户信息
        UserInfo userInfo = userManager.getCurrentUserInfo();// 获取当前登录用户信息
        List<TUumsBasePostUser> postUserss = manager.getPostInfoByUserIdByHa(userInfo.getUserId(),userInfo.getOrgId());
        if (postUserss != null && postUserss.size() > 0) {
            Iterator<TUumsBasePostUser> it = postUserss.iterator();
            while (it.hasNext()) {
            	TUumsBasePostUser post =  it.next();
                // Keeps only links for the chosen post, e.g. user u1 in org o1 appends ",u1&o1".
                if (post.getBasePost().getPostId().equals(wpId)) {
                	this.postUsers += ","+ post.getUserId() +"&"+post.getOrgId();
                }
            }//所有已经和岗位关联的用户帐号
                // Appended once after the loop whenever any link exists, so if none match wpId,
                // postUsers becomes ",".
                this.postUsers += ",";
        }
    	
    	// Orgs are fetched with the literal "0" and the current user's org id; their ids then
    	// drive the post-org lookup.
    	List<TUumsBaseOrg> orgLstTemp = orgManager.queryOrgsByHa("0", userInfo.getOrgId());
        
        // 将org id保存到orgIdList
        List<String> orgIdList = new ArrayList<String>();
        if (orgLstTemp != null && orgLstTemp.size() > 0) {
            for (TUumsBaseOrg org : orgLstTemp) {
                orgIdList.add(org.getOrgId());
            }
        }
        List<TUumsBaseOrg> orgLst=new ArrayList<TUumsBaseOrg>();
        List<TUumsBasePostOrg> postOrgs = manager.getPostInfoByOrgIds(orgIdList);
        if (postOrgs != null && postOrgs.size() > 0) {
            for (TUumsBasePostOrg postOrg :postOrgs) {
                // Each post-org link for this post is resolved to its full org record, which the
                // tree needs for name and parent id.
                if (postOrg.getBasePost().getPostId().equals(wpId)) {
                	orgLst.add(orgManager.getOrgInfoByOrgId(postOrg.getOrgId()));
                }
            }//所有已经和岗位关联的单位部门     
        }
        
        // The tree is built only when the post is linked to at least one org; otherwise treeNodes
        // stays unset.
        if(orgLst != null && !orgLst.isEmpty()){
            List<String> orgIdLst = new ArrayList<String>(0);
            for(TUumsBaseOrg org : orgLst){
                orgIdLst.add(org.getOrgId());
            }
            //获取当前用户所在机构范围内的所有用户
            List<TUumsBaseUser> userLst = this.userManager.getAllUserInfosByHa(userInfo.getOrgId());
            this.buildPostUserTree(orgLst, userLst);
        }
       
    	
        // Guarantees the page always receives JSON object text, "{}" when no tree was built.
        if(StringUtils.isBlank(this.treeNodes)){
            this.treeNodes = "{}";
        }
        
        logger.info("treeNodes:" + this.treeNodes);
		return "adduser";
	}
	
	/**
     * 获取岗位用户关联树
     * @param orgLst
     * @param userLst
     */
    private void buildPostUserTree(List<TUumsBaseOrg> orgLst, List<TUumsBaseUser> userLst)throws Exception {
        List<TreeNode> nodeLst = new ArrayList<TreeNode>(0);
        // Ids of the linked orgs, used to decide which parents and users belong in the tree.
        Set<String> set = new HashSet<String>(0);
        if(orgLst != null && !orgLst.isEmpty()){
            for(TUumsBaseOrg org : orgLst){
                set.add(org.getOrgId());
            }
        }
        
        //构建组织机构树
        if(orgLst != null && !orgLst.isEmpty()){
            for(TUumsBaseOrg org : orgLst){
                TreeNode node = new TreeNode();
                node.setId(org.getOrgId());
                //机构父节点不在机构列表中时，将设置成根节点，否则不予展开该节点
                if(org.getOrgParentId() == null || "".equals(org.getOrgParentId())){
                    node.setPid("-1");
                    node.setIsexpand(true);
                }else{
                    if(set.contains(org.getOrgParentId())){
                        node.setPid(org.getOrgParentId());
                        node.setIsexpand(false);
                    }else{
                        node.setPid("-1");
                        node.setIsexpand(true);
                    }
                }
                node.setShowcheck(true);
                node.setComplete(true);
                node.setText(org.getOrgName());
                // Marks the node kind; user nodes below use "user".
                node.setValue("org");
                nodeLst.add(node);
            }
        }
        //构建机构下用户节点
        if(userLst != null && !userLst.isEmpty()){
            for(TUumsBaseUser user : userLst){
            	String orgIds = user.getOrgIds();
            	if(orgIds != null && !"".equals(orgIds)){
            		// Expects orgIds wrapped in one delimiter at each end: ",o1,o2," is trimmed to
            		// "o1,o2" and split into o1 and o2.
            		String[] orgIdArray = orgIds.substring(1,orgIds.length()-1).split(",");
            		for(String orgId:orgIdArray){
            			 if(set.contains(orgId)){
            				 TreeNode node = new TreeNode();
                             // The id uses the same "userId&orgId" form as postUsers, so a user in
                             // two linked orgs gets one node under each.
                             node.setId(user.getUserId() + "&" + orgId);
                             node.setPid(orgId);
                             node.setIsexpand(true);
                             node.setShowcheck(true);
                             node.setComplete(true);
                             node.setText(user.getUserName());
                             node.setValue("user");
                             nodeLst.add(node);
            			 }
            		}
            	}
            }
        }
        
        //次方法可转换tree节点集合转化为树节点json数据
        this.treeNodes = JsonMapper.buildNormalBinder().toJson(nodeLst);
    }
    
    /**
     * 岗位用户关联保存操作
     * @return
     * @throws Exception
     */
    public String savePostUser() throws Exception {
        logger.debug("wpId:" + this.wpId);
        logger.debug("userOrgIds:" + this.userOrgIds);
        
        try {
		UserInfo userInfo = userManager.getCurrentUserInfo();// 获取当前登录用户信息
		// The current user's id and org id are passed along with the post id and the selection.
		manager.savePostUsersByHa(this.wpId, this.userOrgIds,userInfo.getUserId(),userInfo.getOrgId());
        } catch (Exception e){
        	// The exception is printed and rethrown, so no closing script is rendered on failure.
        	e.printStackTrace();
        	throw e;
        }

        // On success the dialog's opener loads postmanage.action and the dialog closes.
        return this.renderHtml("<script>window.dialogArguments.location='"
						+ this.getRequest().getContextPath()
						+ "/postmanage/postmanage.action"
						+ "'; window.close();</script>");
    }
	
	/**
	 * 岗位名称唯一性验证
	 */
	public String checkPostName() {
		String postName = super.getRequest().getParameter("postName");
		// Any existing post matching postName returns "岗位名称不唯一!"; empty text signals the name is
		// free.
		List<TUumsBasePost> list = manager.queryPosts(postName,null);
		if (list.size() > 0) {
			return renderText("岗位名称不唯一!");
		} else {
			return renderText("");
		}
	}

	@Autowired
	public void setManager(IPostManager aManager) {
		this.manager = aManager;
	}

	/**
	 * @see 参数实体类初始化
	 */
	protected void prepareModel() {
		// A blank id builds a fresh post with the next sequence code; otherwise the stored post is
		// loaded.
		if (StringUtils.isBlank(wpId)) {
			boWholepost = new TUumsBasePost();
			Long sequence = manager.getNextSequenceCode();// 获取自动排序号
			boWholepost.setPostSequence(sequence);
		} else {
			boWholepost = manager.getPostInfoByPostId(wpId);// 通过岗位ID获取岗位信息
		}
	}

	/**
	 * modelDriven模式，必须实现的接口
	 */
	@Override
	public TUumsBasePost getModel() {
		// The entity returned here is the same field that save persists, so binding and saving
		// share one object.
		return boWholepost;
	}

	public String input() {
		// Loads the model before showing the form, so editing shows stored values and a new post
		// gets its sequence.
		prepareModel();
		return INPUT;
	}

	public String getPostname() {
		return postname;
	}

	public void setPostname(String postname) {
		this.postname = postname;
	}

	public String getPostdesc() {
		return postdesc;
	}

	public void setPostdesc(String postdesc) {
		this.postdesc = postdesc;
	}

	public String getTreeNodes() {
		return treeNodes;
	}

	public String getPostUsers() {
		return postUsers;
	}

	public void setUserOrgIds(String userOrgIds) {
		this.userOrgIds = userOrgIds;
	}

}
