/*
 * Maintains an organisation tree whose nodes are either organisations (isOrg "1") or departments
 * (isOrg "0"): it renders trees as JSON for the pages, saves and deletes orgs, links posts and
 * users to them, restores deleted orgs, and exports or imports them as an Excel sheet. Request
 * parameters are bound into the fields, and each action reads the ones it needs and calls
 * IOrgManager, IUserManager, IPostManager or IAreaCodeManager. Results come back either as a view
 * name or as text, JSON or script written straight to the response, in which case the method
 * returns null or what renderHtml/renderText returns. prepareModel loads model and its display
 * fields from orgId, and initSelectOrgPost, addchild, moveUp and moveDown call it first. Many
 * queries are narrowed to the current user's org through the ...ByHa manager methods unless the
 * user's userIsSupManager flag is "1".
 */
package com.alsabex.uums.organisemanage;

import com.alsabex.bo.TreeNode;
import com.alsabex.uums.appconfig.IAppConfigManager;
import com.alsabex.uums.areacodemanage.IAreaCodeManager;
import com.alsabex.uums.bo.TUumsBaseAreacode;
import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBasePost;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.postmanage.IPostManager;
import com.alsabex.uums.security.UserInfo;
import com.alsabex.uums.usermanage.IUserManager;
import com.alsabex.uums.util.BaseDataExportInfo;
import com.alsabex.uums.util.Const;
import com.alsabex.uums.util.JsonMapper;
import com.alsabex.uums.util.ProcessXSL;
import com.alsabex.uums.util.PropertiesUtil;
import com.alsabex.uums.util.ValidatorUtil;
import com.fasterxml.jackson.core.io.JsonStringEncoder;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.orm.hibernate.Page;
import com.strongmvc.webapp.action.BaseActionSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.struts2.config.ParentPackage;
import org.apache.struts2.config.Result;
import org.apache.struts2.config.Results;
import org.apache.struts2.dispatcher.ServletActionRedirectResult;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Action类 描述：组织机构维护
 */
@ParentPackage("default")
@Results( { @Result(name = "reload", value = "orgmanage!input.action", type = ServletActionRedirectResult.class) })
public class OrgmanageAction extends BaseActionSupport<TUumsBaseOrg> {

	/**
	 * 组织机构列表
	 */
	private Page<TUumsBaseOrg> page = new Page<TUumsBaseOrg>(10, true);
	/**
	 * 全部岗位列表
	 */
	private Page<TUumsBasePost> pageWholePost = new Page<TUumsBasePost>(10, true);
	/**
	 * 组织机构ID
	 */
	private String orgId;
	/**
	 * 隶属岗位ID
	 */
	private String postId;
	/**
	 * 隶属岗位名称
	 */
	private String postName = "";
	/**
	 * 编码规则
	 */
	private String codeType;
	/**
	 * 上级机构编码
	 */
	private String orgSysCode;
	/**
	 * 岗位ID
	 */
	private String orgPostId = "";
	/**
	 * 审核类型
	 */
	private String audittype;
	/**
	 * 用户名
	 */
	private String userName = "";
	/**
	 * 组织机构列表
	 */
	private List<TUumsBaseOrg> orgList;
	/**
	 * 岗位列表
	 */
	private List<TUumsBasePost> postList;
	/**
	 * 区域代码列表
	 */
	private List<TUumsBaseAreacode> areaCodeList;
	/**用户列表
	 * 
	 */
	private List<TUumsBaseUser>userList;
	/**
	 * model
	 */
	private TUumsBaseOrg model = new TUumsBaseOrg();
	/**
	 * 组织机构MANAGER
	 */
	private IOrgManager manager;
	/**
	 * 岗位manager
	 */
	private IPostManager postManager;
	/**
	 * 区域代码MANAGER
	 */
	private IAreaCodeManager areaCodeManager;
	/**
	 * 用户MANAGER
	 */
	private IUserManager userManager;
	/**
	 * 配置信息MANAGER
	 */
	private IAppConfigManager appConfigManager;
	/**
	 * 组织机构syscode
	 */
	private String orgcode;
	/**
	 * 操作提示信息
	 */
	private String message;
	/**
	 * 导入结果信息
	 */
	private String succ;
	/**
	 * 机构还原时用户一起还原的标志
	 */
	private String userTogether;
	/**
	 * 区域代码名称
	 */
	private String areacodeName;
	/**
	 * 区域代码
	 */
	private String areacodeCode;
	/**
	 * 区域代码区域ID
	 */
	private String areacode;
	/**
	 * 是否需要级联编码切换
	 */
	private String needChildren;
	/**
	 * 级联编码用
	 */
	private String iscode;
	/**
	 * 顶层组织机构代码编码长度
	 */
	private int topOrgcodelength;
	/**
	 * 机构用户ID
	 */
	private String orgUsers;
	/**
	 * 机构syscode
	 */
	private String orgSyscode;
	/**
	 * 组织机构所属用户
	 */
	private String userIds;
	/**
	 * 机构还是部门的判断变量
	 */
	private String orgIsOrg = "0";
	/**
	 *  修改前的机构还是部门标志（0部门，1机构）
	 */
	private String oldIsOrg = "";
	/**
	 * 组织机构名称
	 */
	private String orgName;
	// 上传的文件
	private File upFile;
	// 上传的文件的文件名
	private String fileName;
	
	
	// Import mode switch read by importorg. With "0", every row must name an existing org by ID,
	// that org takes the row's syscode as its new code, and after a fully successful import the
	// visible orgs missing from the file are deleted. Any other value matches rows by syscode and
	// creates the ones not found.
	private String dels;
	
	/**组件树传值*/
	private String treeNodes;
	// Labels for the two isOrg values, filled once in the constructor and exposed to views through
	// getOrgTypeMap; the map is untyped, so its keys and values are plain Objects.
	private Map orgTypeMap=new HashMap();
	// Fills orgTypeMap at construction, so every instance has both the "0" and "1" labels before
	// any action runs.
	private OrgmanageAction(){
		orgTypeMap.put("0", "部门");
		orgTypeMap.put("1", "机构");
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSucc() {
		return succ;
	}

	public void setSucc(String succ) {
		this.succ = succ;
	}

	public String getOrgcode() {
		return orgcode;
	}

	public void setOrgcode(String orgcode) {
		this.orgcode = orgcode;
	}
	
	/**
	 * 删除
	 */
	@Override
	public String delete() throws Exception {
		// A ServiceException from deleteOrgs becomes the action message and the redirect script is
		// still rendered; any other exception leaves the method without a response.
		try {
			manager.deleteOrgs(orgId);
			this.addActionMessage("删除成功");
		} catch (ServiceException e) {
			logger.error(e.getMessage(), e);
			e.printStackTrace();
			this.addActionMessage(e.getMessage());
		}
		// audittype "1" sends the parent window back to the content page; otherwise this window
		// reloads the input page for the same orgId.
		if("1".equals(audittype)) {
			return renderHtml("<script>window.parent.location='" + this.getRequest().getContextPath()
					+ "/fileNameRedirectAction.action?toPage=/organisemanage/orgmanage-content.jsp"
					+ "'; </script>");
		}
		// orgId is URL-encoded because it is spliced into a query string inside a JavaScript
		// string literal.
		return renderHtml("<script>window.location='" + this.getRequest().getContextPath()
				+ "/organisemanage/orgmanage!input.action?orgId=" 
				+ encodeUrlParam(orgId) + "'; </script>");
	}

	/**
	 * 将参数值按URL参数编码
	 */
	private static String encodeUrlParam(String value) throws UnsupportedEncodingException {
		// String.valueOf turns a null value into the text "null", so encoding does not throw; with
		// UTF-8 form encoding, "a b&c" becomes "a+b%26c".
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	/**
	 * 展开组织结构树
	 */
	@Override
	public String input() throws Exception {
		// Only selects the input view; the data shown comes from fields that prepareModel or other
		// actions filled.
		return INPUT;
	}

	/**
	 * 组织机构列表
	 */
	@Override
	public String list() throws Exception {

		// The type argument "2" is passed through to queryOrgs unchanged, while deletedList passes
		// "1" for its listing.
		page = manager.queryOrgs(page, "2");
		return SUCCESS;
	}
	
	/**
	 * 已经被进行了删除操作的组织机构
	 */
	public String deletedList() throws Exception {

		// Super managers (userIsSupManager "1") page over every org; other users page only over
		// what queryOrgsByHa returns for their own org ID.
		UserInfo userInfo = userManager.getCurrentUserInfo();
		if("1".equals(userInfo.getUserIsSupManager())) {
			page = manager.queryOrgs(page, "1");
		} else {
			page = manager.queryOrgsByHa(page, "1", userInfo.getOrgId());
		}
		return "deletedlist";
	}

	/**
	 * 根据组织机构ID得到组织机构信息信息
	 */
	@Override
	protected void prepareModel() throws Exception {
		try {
			// The literal text "null" is treated like a missing ID, so it falls through to the
			// new-org branch, which only assigns the next free sequence number.
			if (orgId != null && !"".equals(orgId) && !"null".equals(orgId)) {
				model = manager.getOrgInfoByOrgId(orgId);
				// Keeps the stored type before the form values are applied, so save can detect a
				// switch between organisation and department.
				oldIsOrg = model.getIsOrg();
				// 不存在父机构代码，即本机构为顶层机构
				if(model.getOrgParentId() == null || "".equals(model.getOrgParentId())) {
					// orgIsOrg starts at "0" and this method only ever raises it to "1", in three
					// cases: the org is top level, its parent is a department, or some descendant
					// is an organisation.
					orgIsOrg = "1";
				}
				// 父级别组织机构为部门
				TUumsBaseOrg supOrg = manager.getParentOrgByOrgSyscode(model.getOrgSyscode());
				if(null != supOrg && "0".equals(supOrg.getIsOrg())) {
					orgIsOrg = "1";
				}
				// 存在机构类型的下级组织机构
				List<TUumsBaseOrg> orgs = manager.getSelfAndChildOrgsByOrgsyscodeAndType(model.getOrgSyscode(), "1", "0");
				// The query returns the org itself as well as its children, so the loop skips the
				// entry whose syscode equals the model's and stops at the first other entry with
				// isOrg "1".
				if(null != orgs && orgs.size() > 0) {
					for(TUumsBaseOrg uumsBaseOrg : orgs) {
						if(model.getOrgSyscode().equals(uumsBaseOrg.getOrgSyscode())) {
							continue;
						} else {
							if("1".equals(uumsBaseOrg.getIsOrg())) {
								orgIsOrg = "1";
								break;
							}
						}
					}
				}
				
				// 取得机构负责人姓名
				if (!"".equals(model.getOrgManager()) && model.getOrgManager() != null) {
					// The manager's display name is looked up only when an ID is stored; an
					// unknown user leaves userName at its previous value, "" by default.
					TUumsBaseUser user = userManager
							.getUserInfoByUserId(model.getOrgManager());
					if (user != null) {
						userName = user.getUserName();
					}
				}

				// 取得所在区域代码
				if (model.getOrgAreaCode() != null
						&& !"".equals(model.getOrgAreaCode())) {
					// Same pattern for the area: a missing area record leaves areacodeName unset.
					TUumsBaseAreacode areaCode = areaCodeManager
							.getAreaInfoByAreaCode(model.getOrgAreaCode());
					if (areaCode != null) {
						areacodeName = areaCode.getAcName();
					}
				}
				// 取得机构对应的岗位列表
				if (("get").equals(audittype)) {
					// Only for audittype "get". IDs and names are joined by prefixing each with a
					// comma and then dropping the first character. For example, posts (P1, A) and
					// (P2, B) give ",P1,P2" then "P1,P2", and ",A,B" then "A,B"; no posts leaves
					// both "".
					List<TUumsBasePost> postLst = postManager
							.getPostInfoByOrgId(orgId);
					postName = "";
					orgPostId = "";
					if (postLst.size() > 0) {
						for (Iterator it = postLst.iterator(); it.hasNext();) {
							TUumsBasePost o = (TUumsBasePost) it.next();
							orgPostId += "," + o.getPostId();
							postName += "," + o.getPostName();
						}
					}
					if (orgPostId.length() > 0) {
						this.orgPostId = orgPostId.substring(1);
					}
					if (postName.length() > 0) {
						this.postName = postName.substring(1);
					}
				}
			} else {
				model = new TUumsBaseOrg();
				// 取得下一个可用的组织机构排序号
				Long nextSequence = manager.getNextSequenceCode();
				// For a new org, the form starts with the next free sequence number from the
				// manager.
				model.setOrgSequence(nextSequence);
			}
		} catch (Exception ex) {
			// Any exception during loading is printed and swallowed, so callers continue with
			// model as it was last assigned.
			ex.printStackTrace();
		}
	}

	/**
	 * 保存添加或更新的组织机构信息
	 */
	@Override
	public String save() throws Exception {
		// An empty ID from the form is replaced with null, so the org reaches the manager with no
		// ID rather than an empty string.
		if ("".equals(model.getOrgId()))
			model.setOrgId(null);
		
		// needChildren "1" saves through saveOrgAndChildren with iscode. The isOrg argument
		// carries the old type when it changes: organisation to department gives "1", department
		// to organisation gives "0", and no change gives "". For example, oldIsOrg "1" with a form
		// value of "0" passes "1".
		if(("1").equals(needChildren)) {
			String isOrg = "";
			if(!(oldIsOrg.equals(model.getIsOrg()))) {
				if(("1").equals(oldIsOrg)
						&& ("0").equals(model.getIsOrg())) {
					// 由机构切换为部门
					isOrg = "1";
				} else if(("0").equals(oldIsOrg)
						&& ("1").equals(model.getIsOrg())) {
					// 由部门切换为机构
					isOrg = "0";
				}
			}
			manager.saveOrgAndChildren(model, iscode, isOrg);
		} else {
			// An org without an ID always goes to saveOrg. An existing org goes to saveOrg when
			// its type is unchanged, and otherwise to saveOrgByIsOrg with the same old-type flag
			// as above.
			if(model.getOrgId() == null || "".equals(model.getOrgId())){
				manager.saveOrg(model);
			} else {
				if(oldIsOrg.equals(model.getIsOrg())) {
					manager.saveOrg(model);
				} else {
					String isOrg = "";
					if(("1").equals(oldIsOrg)
							&& ("0").equals(model.getIsOrg())) {
						// 由机构切换为部门
						isOrg = "1";
					} else if(("0").equals(oldIsOrg)
							&& ("1").equals(model.getIsOrg())) {
						// 由部门切换为机构
						isOrg = "0";
					}
					manager.saveOrgByIsOrg(model, isOrg);
				}
				
			}
			
			
		}
		
		// The script opens addchild for a further entry and reloads the organiseTree frame of the
		// parent window, so the tree shows the saved org.
		this.addActionMessage("保存成功");
		// 添加子节点
		return renderHtml("<script>window.location='" + this.getRequest().getContextPath() + "/organisemanage/orgmanage!addchild.action'; "
				+ " parent.organiseTree.location='" + this.getRequest().getContextPath() + "/organisemanage/orgmanage!tree.action"
				+ "'; </script>");
	}

	/**
	 * 显示机构选择的岗位
	 */
	public String initSelectOrgPost() throws Exception {
		// 得到组织机构信息
		prepareModel();
		// prepareModel runs first so that, with audittype "get", postName and orgPostId already
		// hold the org's current posts for the selection page.
		return "selectpost";
	}

	/**
	 * 保存组织关联岗位
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveOrgPost() throws Exception {
		// saveOrgPost takes the org from the orgId field and the posts from the comma-joined
		// orgPostId, not from model.
		if ("".equals(model.getOrgId()))
			model.setOrgId(null);
		manager.saveOrgPost(orgId, orgPostId);
		this.addActionMessage("保存成功");
		return "windowclose";
	}

	/**
	 * 设置岗位信息
	 * 
	 * @throws Exception
	 */
	public String setPost() throws Exception {

		// Fills pageWholePost with one page of all posts, using the paging settings bound into it.
		pageWholePost = postManager.queryPosts(pageWholePost);
		return "setpost";
	}

	public String getWholePostList() throws Exception {
		// An action rather than a property getter. It lists all posts as one flat level (pid "-1")
		// and marks as checked (checkstate "1") every post whose ID occurs in the postId text. The
		// test is a substring search on postId, so postId must be non-null; the two branches
		// differ only in that check state.
		postList = postManager.getAllPostInfos();
		List<TreeNode> nodeLst = new ArrayList<TreeNode>(0);
		for (int i = 0; i < postList.size(); i++) {
			String postIds = postList.get(i).getPostId();
			if(postId.contains(postIds)){
				TreeNode node = new TreeNode();
				node.setId(postList.get(i).getPostId());
				node.setPid("-1");
				node.setIsexpand(true);
				node.setShowcheck(true);
				node.setComplete(true);
				node.setCheckstate("1");
				node.setText(postList.get(i).getPostName());
				nodeLst.add(node);
			}else{
				TreeNode node = new TreeNode();
				node.setId(postList.get(i).getPostId());
				node.setPid("-1");
				node.setIsexpand(true);
				node.setShowcheck(true);
				node.setComplete(true);
				node.setText(postList.get(i).getPostName());
				nodeLst.add(node);
			}
		}
		// 将treenode转化成json串供页面使用
		treeNodes = JsonMapper.buildNormalBinder().toJson(nodeLst);
		return "posttree";
	}
	

	public String getPost() throws Exception {
		// postId arrives in the form getPostInfosByPostIds accepts. It is then overwritten with
		// the returned posts' IDs joined by commas in result order, with their names joined the
		// same way in postName; an empty result leaves both "".
		postList = postManager.getPostInfosByPostIds(postId);
		postId = "";
		postName = "";
		for (int i = 0; i < postList.size(); i++) {
			TUumsBasePost wholepost = postList.get(i);
			postId = postId + "," + wholepost.getPostId();
			postName = postName + "," + wholepost.getPostName();
		}
		if (postId.length() > 0) {
			postId = postId.substring(1);
		}
		if (postName.length() > 0) {
			postName = postName.substring(1);
		}
		return "initpost";
	}

	public String tree() throws IOException {
		// configHa decides whether the current user's own org is drawn as a root: with "1", that
		// org gets pid "-1" and value "system" even if it has a parent. Orgs without a parent are
		// also roots, and every other org hangs under its parent with value "privil". Each node
		// carries orgIsDel and orgSyscode attributes for the page.
		UserInfo userInfo = userManager.getCurrentUserInfo();
		String isOpen = appConfigManager.getAppConfig().getConfigHa();
		if ("1".equals(userInfo.getUserIsSupManager())) {
			orgList = manager.queryOrgs("0");
		} else {
			orgList = manager.queryOrgsByHa("0", userInfo.getOrgId());
		}
		// codeType exposes the org coding rule from the properties file to the view.
		codeType = PropertiesUtil.getCodeRule(Const.RULE_CODE_ORG);

		List<TreeNode> nodeLst = new ArrayList<TreeNode>(0);

		for (int i = 0; i < orgList.size(); i++) {
			String parentId = orgList.get(i).getOrgParentId();
			TreeNode node = new TreeNode();
			String isDel=orgList.get(i).getOrgIsdel();
			node.getAttributes().put("orgIsDel", isDel);
			node.getAttributes().put("orgSyscode", orgList.get(i).getOrgSyscode());
			
			// treenode封装
			if (parentId != null && !"".equals(parentId)
					&& (!userInfo.getOrgId().equals(orgList.get(i).getOrgId()) || !"1".equals(isOpen))) {
				node.setId(orgList.get(i).getOrgId());
				node.setPid(parentId);
				node.setIsexpand(true);
				node.setShowcheck(true);
				node.setComplete(true);
				node.setText(orgList.get(i).getOrgName());
				node.setValue("privil");
				nodeLst.add(node);
			} else {
				node.setId(orgList.get(i).getOrgId());
				node.setPid("-1");
				node.setIsexpand(true);
				node.setShowcheck(true);
				node.setComplete(true);
				node.setText(orgList.get(i).getOrgName());
				node.setValue("system");
				nodeLst.add(node);
			}
		}
		// 将treenode转化成json串供页面使用
		treeNodes = JsonMapper.buildNormalBinder().toJson(nodeLst);
		return "tree";
	}

	public String addchild() throws Exception {
		// 得到组织机构信息
		prepareModel();
		// Refuses to add under a deleted org and sends the user back to that org's input page.
		if("1".equals(model.getOrgIsdel())) {
			return renderHtml("<script>alert('该组织结构已经被删除，无法进行该操作！');location='" + this.getRequest().getContextPath()
					+"/organisemanage/orgmanage!input.action?orgId=" + encodeUrlParam(orgId) + "&audittype=get'</script>");
		}
		// Without both a parent code and an org ID, the new org goes under the current user's org
		// code.
		if (orgSysCode == null || "".equals(orgSysCode) || orgId == null || "".equals(orgId)) {
			// 未指定上级机构时，使用当前用户所属机构编码
			orgSysCode = userManager.getCurrentUserInfo().getSupOrgCode();
		}
		// Of a comma-separated code only the second item is used; for example, ",A,B," splits into
		// "", "A", "B" and yields "A".
		if(orgSysCode.contains(",")) {
			orgSysCode = orgSysCode.split(",")[1];
		}
		String nextCode = manager.getNextOrgCode(orgSysCode);
		// getNextOrgCode returning the code unchanged is taken to mean the lowest level has been
		// reached; this refusal only applies when a parent org was chosen.
		if(nextCode.equals(orgSysCode)
				&& orgId != null && !"".equals(orgId)){
			return renderHtml("<script>alert('组织机构已达最底层，无法添加！');location='"
					+ this.getRequest().getContextPath()
					+"/organisemanage/orgmanage!input.action?orgId=" + encodeUrlParam(orgId) + "&audittype=get'</script>");
			
		}
		
		Long nextSequence = manager.getNextSequenceCode();
		
		// A fresh model replaces the one prepareModel loaded, so the input form shows an empty org
		// that already has its syscode and sequence; orgIsOrg "0" makes department the default.
		model = new TUumsBaseOrg();
		model.setOrgSyscode(nextCode);
		model.setOrgSequence(nextSequence);
		// 机构部门默认为部门
		orgIsOrg = "0";
		return INPUT;
	}

	public String selectArea() throws IOException {
		// 得到区域信息
		areaCodeList = areaCodeManager.getAllAreaCodes();
		// Area trees use the area coding rule. An acParent of "1" marks a root (pid "-1"), other
		// areas hang under their acParent, and each node carries its areaCode.
		codeType = PropertiesUtil.getCodeRule(Const.RULE_CODE_AREA);
		List<TreeNode> nodeLst = new ArrayList<TreeNode>(0);
		
		for (int m = 0; m < areaCodeList.size(); m++) {
			String parentId = areaCodeList.get(m).getAcParent();
			TreeNode node = new TreeNode();
			String areaCode = areaCodeList.get(m).getAcCode();
			node.getAttributes().put("areaCode", areaCode);
			// treenode封装
			if ("1".equals(parentId)) {
				node.setId(areaCodeList.get(m).getAcId());
				node.setPid("-1");
				node.setIsexpand(true);
				node.setShowcheck(true);
				node.setComplete(true);
				node.setText(areaCodeList.get(m).getAcName());
				nodeLst.add(node);
			} else {
				node.setId(areaCodeList.get(m).getAcId());
				node.setPid(parentId);
				node.setIsexpand(true);
				node.setShowcheck(true);
				node.setComplete(true);
				node.setText(areaCodeList.get(m).getAcName());
				nodeLst.add(node);
			}
		}
		// 将treenode转化成json串供页面使用
		treeNodes = JsonMapper.buildNormalBinder().toJson(nodeLst);
		return "areatree";
	}

	public String lazyLoadArea() throws Exception {
		// Returns the child areas of the area ID in the areacode field as a JavaScript array
		// literal with unquoted keys and single-quoted values, written as text; the loop variable
		// below shadows that field. Each entry is prefixed with a comma and the first comma is
		// dropped, and a null or empty result gives "[]".
		List<TUumsBaseAreacode> areaLst = areaCodeManager.getChildAreaCodes(areacode);
		String jasonStr = new String("[");
		if (areaLst != null && !areaLst.isEmpty()) {
			StringBuffer bufStr = new StringBuffer("");
			for (TUumsBaseAreacode areacode : areaLst) {
				bufStr.append(",{id:'").append(areacode.getAcId()).append(
						"',name:'").append(areacode.getAcName()).append(
						"',code:'").append(areacode.getAcCode()).append("'}");
			}
			jasonStr += bufStr.substring(1);
		}
		jasonStr += "]";
		renderText(jasonStr);
		return null;
	}

	public String selectUser() throws IOException {
		UserInfo userInfo = userManager.getCurrentUserInfo();
		manager.findTopOrgCodeLength();
		String wildcard = "%";
		// Super managers also go through getOrgsByOrgSyscodeByHa with their own org ID here,
		// unlike in toAddUser.
		orgList = manager.getOrgsByOrgSyscodeByHa(wildcard, "0", userInfo.getOrgId());
		String basePath = this.getRequest().getScheme() + "://"
				+ this.getRequest().getServerName() + ":"
				+ this.getRequest().getServerPort()
				+ this.getRequest().getContextPath() + "/";
		// treenode
		List<TreeNode> nodeLst = new ArrayList<TreeNode>(0);
		// 加载组织机构树
		for (int m = 0; m < orgList.size(); m++) {
			// Roots are drawn expanded and child orgs collapsed; every org node has the value
			// "org".
			String parentId = orgList.get(m).getOrgParentId();
			// This local orgId shadows the field of the same name for the rest of the loop body.
			String orgId = orgList.get(m).getOrgId();
			// One user query runs per org; the userList field is overwritten on each pass and
			// after the loop holds the last org's users.
			userList = userManager.getUserInfoByOrgId(orgId, "1", "0");
			// treenode封装
			TreeNode node = new TreeNode();
			if (parentId != null && !"".equals(parentId)) {
				node.setId(orgList.get(m).getOrgId());
				node.setPid(parentId);
				node.setIsexpand(false);
				node.setShowcheck(true);
				node.setComplete(true);
				node.setText(orgList.get(m).getOrgName());
				node.setValue("org");
				nodeLst.add(node);
			} else {
				node.setId(orgList.get(m).getOrgId());
				node.setPid("-1");
				node.setIsexpand(true);
				node.setShowcheck(true);
				node.setComplete(true);
				node.setText(orgList.get(m).getOrgName());
				node.setValue("org");
				nodeLst.add(node);
			}
			// 加载机构下面人员信息
			for (int n = 0; n < userList.size(); n++) {
				// User nodes are children of their org, with the value "user" and the person icon.
				TreeNode node1 = new TreeNode();
				node1.setId(userList.get(n).getUserId());
				node1.setPid(orgId);
				node1.setIsexpand(false);
				node1.setShowcheck(true);
				node1.setComplete(true);
				node1.setText(userList.get(n).getUserName());
				node1.setValue("user");
				node1.setImgPath(basePath + "common/images/tree/renyuan.gif");
				nodeLst.add(node1);
			}
		}
		// 将treenode转化成json串供页面使用
		treeNodes = JsonMapper.buildNormalBinder().toJson(nodeLst);
		return "usertree";
	}

	/** 顺序号上移 */
	public String moveUp() throws Exception {
		try {
			// prepareModel loads model from orgId before the manager repositions it, scoped by the
			// current user's org ID. A non-empty reply is shown both as an action message and
			// through the message field for the move view; exceptions are printed and rethrown.
			prepareModel();
			UserInfo userInfo = userManager.getCurrentUserInfo();
			String mes = manager.moveOrgPositionInTreeByHa(model, "up", userInfo.getOrgId());
			if (!"".equals(mes)) {
				addActionMessage(mes);
				message = mes;
			}
			return "move";
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/** 顺序号下移 */
	public String moveDown() throws Exception {
		try {
			// Same as moveUp, with direction "down".
			prepareModel();
			UserInfo userInfo = userManager.getCurrentUserInfo();
			String mes = manager.moveOrgPositionInTreeByHa(model, "down", userInfo.getOrgId());
			if (!"".equals(mes)) {
				addActionMessage(mes);
				message = mes;
			}
			return "move";
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/** 验证是否存在此code */
	public String compareCode() throws Exception {
		// Replies with a status code for the page: "333" when checkCode rejects orgcode, "000"
		// when it passes but compareCode is false, "222" when both pass but checkParentIsExist is
		// false for orgcode and orgId, and "111" otherwise.
		message = "111";
		boolean iserr = manager.checkCode(orgcode);
		if (iserr) {
			boolean flag = (manager.compareCode(orgcode));
			if (flag) {
				boolean isParentExist = manager.checkParentIsExist(orgcode, orgId);
				if(!isParentExist) {
					message = "222";
				}
			} else {
				message = "000";
			}
		} else {
			message = "333";
		}
		return renderText(message);
	}

	/**
	 * 检查组织机构orgSyscode是否含有“-”符号，含有时返回"no"，否则返回"yes"
	 */
	public String checkOrgSyscode() {
		// Assumes orgId names an existing org; "no" means its syscode contains a hyphen.
		TUumsBaseOrg org = manager.getOrgInfoByOrgId(orgId);
		if(org.getOrgSyscode().contains("-")) {
			return renderText("no");
		}
		return renderText("yes");
	}
	
	/**
	 * 还原组织机构编码
	 * 
	 * @return
	 * @throws Exception
	 */
	public String initOrgSyscode() throws Exception {
		return"initorgcode";
	}
	
	/**
	 * 还原单个组织机构
	 * 
	 * @return
	 */
	public String reductionSingle() {
		// 组织机构信息
		TUumsBaseOrg org = manager.getOrgInfoByOrgId(orgId);
		// The deleted org takes the syscode from the orgSyscode parameter as both its syscode and
		// its supOrgCode.
		org.setOrgSyscode(orgSyscode);
		org.setSupOrgCode(orgSyscode);

		// 父级别组织机构
		TUumsBaseOrg parentOrg = manager.getParentOrgByOrgSyscode(org.getOrgSyscode());
		// A null parent, or one whose syscode is the org's own, leaves the org without a parent,
		// that is, at top level.
		if (null != parentOrg && !parentOrg.getOrgSyscode().equals(org.getOrgSyscode())) {
			org.setOrgParentId(parentOrg.getOrgId());
		} else {
			org.setOrgParentId(null);
		}

		// 还原机构
		manager.reductOrg(org,"1");

		// reductOrg(org, "1") stores the restore; the script then sets window.returnValue to true
		// and closes the dialog window.
		addActionMessage("还原成功");

		return renderHtml("<script> window.returnValue = true; window.close(); </script>");
	}

	/**
	 * 还原组织机构
	 * 
	 * @return
	 * @throws Exception
	 */
	public String reduction() throws Exception {
		// returnMessage "yes" means restored; any other value is alert text.
		String returnMessage = "yes";
		try {
			// 父级别组织机构
			TUumsBaseOrg fatherOrg = manager.getParentOrgByOrgId(orgId);
			// Only a parent whose ID differs from orgId is tested for deletion, so a lookup that
			// returns the org itself skips that test. Restore is also refused when the parent is a
			// department and the orgIsOrg parameter is "1".
			if(!orgId.equals(fatherOrg.getOrgId()) && "1".equals(fatherOrg.getOrgIsdel())) {
				// 如父级别组织机构已被删除，则不可执行还原操作
				returnMessage = "该组织机构的父级机构已被删除，无法还原!请先还原该组织机构的父级机构再进行操作!";
				
			} else if("0".equals(fatherOrg.getIsOrg()) && "1".equals(orgIsOrg)) {
					// 如父级别组织机构已被变更为部门类型，则不可执行还原操作
					returnMessage = "该组织机构的父级机构（" + StringEscapeUtils.escapeJavaScript(fatherOrg.getOrgName()) + "）机构类型已被改为 部门 ，无法还原!" +
					"请先将该父级机构类型改为 机构 !";
			} else {
				// 还原机构
				manager.reductOrg(orgId, userTogether);
				// userTogether is passed straight through to reductOrg.
				this.addActionMessage("还原成功");
			}
		} catch (ServiceException e) {
			logger.error(e.getMessage(), e);
			e.printStackTrace();
			this.addActionMessage(e.getMessage());
		}

		// The parent's name is JavaScript-escaped above because returnMessage lands inside
		// single-quoted script strings. The comparison with 'yes' runs in the browser, which shows
		// the alert if needed and then returns to the deleted list.
		return renderHtml("<script> if('yes' != '" + returnMessage + "'){alert('"
				+ returnMessage + "');} window.location='"
				+ this.getRequest().getContextPath()
				+ "/organisemanage/orgmanage!deletedList.action"
				+ "'; </script>");
	}

	/**
	 * 检查父级别组织机构是否被删除，用于新增组织机构
	 */
	public String checkFatherIsdel() throws Exception {
		boolean isDel = false;
		// "true" only when a parent exists and its orgIsdel is "1"; no parent gives "false".
		TUumsBaseOrg orgInfo = manager.getParentOrgByOrgSyscode(orgSysCode);
		if(orgInfo != null && "1".equals(orgInfo.getOrgIsdel())) {
			isDel = true;
		}
		if(isDel) {
			return renderText("true");
		} else {
			return renderText("false");
		}
	}
	
	/**
	 * 树节点展开时加载下级组织机构和用户信息
	 */
	public String lazyLoadUserAndChildOrgs() throws Exception {
		// Looks up the expanded node by the orgSysCode parameter, while lazyLoadUserAndChildOrgs2
		// reads orgSyscode; otherwise the two build the same reply.
		TUumsBaseOrg orgInfo = manager.getOrgInfoBySyscode(orgSysCode);
		userList = userManager.getUserInfoByOrgId(orgInfo.getOrgId(), "1", "0");

		// i is the syscode length of this org's direct children under the org coding rule. A
		// length equal to the org's own marks the lowest level, and then no child orgs are loaded.
		int i = manager.findChildCodeLength(Const.RULE_CODE_ORG, orgInfo.getOrgSyscode());
		if ( i != orgInfo.getOrgSyscode().length()) {
			UserInfo userInfo = userManager.getCurrentUserInfo();
			orgList = manager.getOrgsByOrgSyscodeByHa(
					orgInfo.getOrgSyscode() + "%", "0", userInfo.getOrgId());
			int j = 0;
			// Keeps only direct children from the prefix query: with own code "001" and i = 6,
			// "001002" stays while "001" and "001002003" are removed. j only advances when an
			// entry stays, because remove shifts the next entry into slot j.
			while (j < orgList.size()) {
				if (orgList.get(j).getOrgSyscode().length() != i) {
					orgList.remove(j);
				}
				else {
					j++;
				}
			}
		} else {
			orgList = new ArrayList<TUumsBaseOrg>();
		}
		// The reply is a JSON array built by hand. Names go through Jackson's quoteAsString, whose
		// char[] result StringBuffer appends as characters, and String.valueOf turns a null name
		// into "null".
		String jasonStr = new String("[");
		if (orgList != null && !orgList.isEmpty()) {
			StringBuffer bufStr = new StringBuffer("");
			for (TUumsBaseOrg org : orgList) {
				bufStr.append(",{\"id\":\"")
					.append(org.getOrgId())
					.append("\",\"name\":\"")
					.append(JsonStringEncoder.getInstance().quoteAsString(String.valueOf(org.getOrgName())))
					.append("\",\"code\":\"")
					.append(org.getOrgSyscode())
					.append("\",\"type\":\"")
					.append("org")
					.append("\"}");
			}
			jasonStr += bufStr.substring(1);
		}
		// User entries come after org entries. With no orgs, the first comma is dropped; otherwise
		// each entry's leading comma separates it from the previous one, e.g. one org and one user
		// give [{org},{user}].
		if (userList != null && !userList.isEmpty()) {
			StringBuffer bufStr = new StringBuffer("");
			for (TUumsBaseUser user : userList) {
				bufStr.append(",{\"id\":\"")
					.append(user.getUserId())
					.append("\",\"name\":\"")
					.append(JsonStringEncoder.getInstance().quoteAsString(String.valueOf(user.getUserName())))
					.append("\",\"code\":\"")
					.append(user.getUserSyscode())
					.append("\",\"type\":\"")
					.append("user")
					.append("\"}");
			}
			if ("[".equals(jasonStr)) {
				jasonStr += bufStr.substring(1);
			} else {
				jasonStr += bufStr;
			}
		}
		jasonStr += "]";
		renderText(jasonStr);
		return null;
	}

	/**
	 * 检查父级别机构类型，用于新增组织机构
	 */
	public String checkParentOrgIsOrg() throws Exception {
		// Writes "true" when there is no parent or the parent is an organisation, and "false" when
		// it is a department, then returns null.
		TUumsBaseOrg parentOrg = manager.getParentOrgByOrgSyscode(orgSysCode);
		if(null == parentOrg) {
			renderText("true");
		} else {
			renderText("1".equals(parentOrg.getIsOrg()) ? "true" : "false");
		}
		return null;
	}
	/**
	 * 检查当前组织机构是否有下级机构，用于修改组织机构
	 */
	public String checkChildOrgIsOrg() throws Exception {
		TUumsBaseOrg selfOrg = manager.getOrgInfoBySyscode(orgSysCode);
		// The threshold depends on the org's own type: an organisation answers "true" only with
		// more than one entry, a department with at least one. A list of one entry therefore gives
		// "false" for an organisation and "true" for a department, and a null list gives "false".
		List<TUumsBaseOrg> childOrgLst = manager.getSelfAndChildOrgsByOrgsyscodeAndType(orgSysCode, "1", "2");
		if(null != childOrgLst) {
			if("1".equals(selfOrg.getIsOrg()) && childOrgLst.size()>1) {
				renderText("true");
			} else if("0".equals(selfOrg.getIsOrg()) && childOrgLst.size()>0) {
				renderText("true");
			} else {
				renderText("false");
			}
		} else {
			renderText("false");
		}
		return null;
	}
	/**
	 * 检查当前组织机构是否为最顶级组织机构，用于修改组织机构
	 */
	public String checkOrgIsTopOrg() throws Exception {
		String codeRule = PropertiesUtil.getCodeRule(Const.RULE_CODE_ORG);
		// An empty or null parent code under the org coding rule marks a top-level org; importorg
		// also treats "" from getParentCode as top level.
		String parentOrgSyscode = manager.getParentCode(codeRule, orgSysCode);
		if(null == parentOrgSyscode || "".equals(parentOrgSyscode)) {
			renderText("true");
		} else {
			renderText("false");
		}
		return null;
	}
	
	/**
	 * 新增用户树查询
	 * @return
	 * @throws Exception 
	 */
	public String toAddUser() throws Exception{
		// 查询当前机构的用户
		List lst = userManager.getUserInfoByOrgId(orgId, "1", "0");
		// The IDs of the org's current users are joined by commas into orgUsers for the page to
		// preselect; orgUsers stays unset when the org has none.
		String isOpen = appConfigManager.getAppConfig().getConfigHa();
		if (lst.size() != 0 && lst != null) {
			StringBuffer sbr = new StringBuffer("");
			for (Iterator<TUumsBaseUser> iter = lst.iterator(); iter.hasNext();) {
				TUumsBaseUser user = iter.next();
				String id = user.getUserId();
				sbr.append(",").append(id);
			}
			orgUsers = sbr.substring(1);
		}
		// 查询所有机构
		UserInfo userInfo = userManager.getCurrentUserInfo();
		manager.findTopOrgCodeLength();
		String wildcard = "%";
		// Unlike selectUser, super managers get every org through getOrgsByOrgSyscode.
		if ("1".equals(userInfo.getUserIsSupManager())) {
			orgList = manager.getOrgsByOrgSyscode(wildcard, "0");
		} else {
			orgList = manager.getOrgsByOrgSyscodeByHa(wildcard, "0", userInfo.getOrgId());
		}
		codeType = PropertiesUtil.getCodeRule(Const.RULE_CODE_ORG);
		List<TreeNode> nodeLst = new ArrayList<TreeNode>(0);
		String basePath = this.getRequest().getScheme() + "://"
				+ this.getRequest().getServerName() + ":"
				+ this.getRequest().getServerPort()
				+ this.getRequest().getContextPath() + "/";
		// 加载组织机构树
		for (int m = 0; m < orgList.size(); m++) {
			String parentId = orgList.get(m).getOrgParentId();
			String orgId = orgList.get(m).getOrgId();
			userList = userManager.getUserInfoByOrgId(orgId, "1", "0");
			// treenode封装
			TreeNode node = new TreeNode();
			// Root and child placement follow the same configHa rule as tree(), with child orgs
			// collapsed.
			if (parentId != null && !"".equals(parentId) && (!userInfo.getOrgId().equals(orgList.get(m).getOrgId()) || !"1".equals(isOpen))) {
				node.setId(orgList.get(m).getOrgId());
				node.setPid(parentId);
				node.setIsexpand(false);
				node.setShowcheck(true);
				node.setComplete(true);
				node.setText(orgList.get(m).getOrgName());
				node.setValue("org");
				nodeLst.add(node);
			} else {
				node.setId(orgList.get(m).getOrgId());
				node.setPid("-1");
				node.setIsexpand(true);
				node.setShowcheck(true);
				node.setComplete(true);
				node.setText(orgList.get(m).getOrgName());
				node.setValue("org");
				nodeLst.add(node);
			}
			// 加载机构下面人员信息
			for (int n = 0; n < userList.size(); n++) {
				TreeNode node1 = new TreeNode();
				// User node IDs combine org and user as "orgId;userId", so a user listed under two
				// orgs yields two distinct node IDs.
				node1.setId(orgId+";"+userList.get(n).getUserId());
				node1.setPid(orgId);
				node1.setIsexpand(false);
				node1.setShowcheck(true);
				node1.setComplete(true);
				node1.setText(userList.get(n).getUserName());
				node1.setValue("user");
				node1.setImgPath(basePath + "common/images/tree/renyuan.gif");
				nodeLst.add(node1);
			}
		}
		// 将treenode转化成json串供页面使用
		treeNodes = JsonMapper.buildNormalBinder().toJson(nodeLst);
		return "adduser";
	}
	
	public String saveUser() throws Exception{
		if (userIds != null && !"".equals(userIds)) {
			// userIds arrives as "<user IDs>|<org codes>", and each org code after the bar is
			// expanded to the users of that org and its children, appended to the first part. For
			// example, "u1|001" with u2 under 001 becomes "u1,u2", and "|001" becomes ",u2", which
			// is trimmed to "u2".
			String[] orgCodes = userIds.split("\\|");
			if (orgCodes.length > 1&&orgCodes[1]!=null
					&& !"".equals(orgCodes[1])) {
				String[] parseUserCodes = orgCodes[1].split(",");
				for (String parseUserCode : parseUserCodes) {
					List<TUumsBaseUser> userIdLst = userManager
							.getUsersOfOrgAndChildByOrgcode(parseUserCode, "1", "0");
					for (int k = 0; k < userIdLst.size(); k++) {
						orgCodes[0] += ","+userIdLst.get(k).getUserId();
					}
				}
			}
			// A value of only "|" splits into an empty array, because String.split drops trailing
			// empty strings. It is replaced by a one-slot array holding null, so saveOrgUsers then
			// receives null.
			if(orgCodes.length == 0){
				orgCodes = new String[1];
			}else{
				if(orgCodes[0].startsWith(",")){
					orgCodes[0] = orgCodes[0].substring(1);
				}
				
			}
			manager.saveOrgUsers(orgId, orgCodes[0]);
		}
		// A null or empty userIds skips saving entirely but still shows the success alert.
		return renderHtml("<script>alert('保存成功！');window.close();</script>");
	}
	
	/**
	 * 树节点展开时加载下级组织机构和用户信息
	 */
	public String lazyLoadUserAndChildOrgs2() throws Exception {
		// Same reply as lazyLoadUserAndChildOrgs, keyed by the orgSyscode parameter instead of
		// orgSysCode.
		TUumsBaseOrg orgInfo = manager.getOrgInfoBySyscode(orgSyscode);
		userList = userManager.getUserInfoByOrgId(orgInfo.getOrgId(), "1", "0");
		
		int i = manager.findChildCodeLength(Const.RULE_CODE_ORG, orgInfo.getOrgSyscode());
		if ( i != orgInfo.getOrgSyscode().length()) {
			UserInfo userInfo = userManager.getCurrentUserInfo();
			orgList = manager.getOrgsByOrgSyscodeByHa(
					orgInfo.getOrgSyscode() + "%", "0", userInfo.getOrgId());
			int j = 0;
			while (j < orgList.size()) {
				if (orgList.get(j).getOrgSyscode().length() != i) {
					orgList.remove(j);
				}
				else {
					j++;
				}
			}
		} else {
			orgList = new ArrayList<TUumsBaseOrg>();
		}
		String jasonStr = new String("[");
		if (orgList != null && !orgList.isEmpty()) {
			StringBuffer bufStr = new StringBuffer("");
			for (TUumsBaseOrg org : orgList) {
				bufStr.append(",{\"id\":\"").append(org.getOrgId()).append(
						"\",\"name\":\"").append(JsonStringEncoder.getInstance().quoteAsString(String.valueOf(org.getOrgName()))).append(
						"\",\"code\":\"").append(org.getOrgSyscode()).append(
						"\",\"type\":\"").append("org").append("\"}");
			}
			jasonStr += bufStr.substring(1);
		}
		if (userList != null && !userList.isEmpty()) {
			StringBuffer bufStr = new StringBuffer("");
			for (TUumsBaseUser user : userList) {
				bufStr.append(",{\"id\":\"").append(user.getUserId()).append(
						"\",\"name\":\"").append(JsonStringEncoder.getInstance().quoteAsString(String.valueOf(user.getUserName()))).append(
						"\",\"code\":\"").append(user.getUserSyscode()).append(
						"\",\"type\":\"").append("user").append("\"}");
			}
			if ("[".equals(jasonStr)) {
				jasonStr += bufStr.substring(1);
			} else {
				jasonStr += bufStr;
			}
		}
		jasonStr += "]";
		renderText(jasonStr);
		return null;
	}
	
	/**
	 * 树节点展开时加载下级组织机构信息（不包含用户信息）
	 */
	public String lazyLoadChildOrgs() throws Exception {
		// Orgs only, keyed by orgSyscode, in the same JavaScript-literal style as lazyLoadArea:
		// single-quoted values and names appended as they are, rather than JSON.
		TUumsBaseOrg orgInfo = manager.getOrgInfoBySyscode(orgSyscode);
		int i = manager.findChildCodeLength(Const.RULE_CODE_ORG, orgInfo.getOrgSyscode());
		if ( i != orgInfo.getOrgSyscode().length()) {
			UserInfo userInfo = userManager.getCurrentUserInfo();
			orgList = manager.getOrgsByOrgSyscodeByHa(
					orgInfo.getOrgSyscode() + "%", "0", userInfo.getOrgId());
			int j = 0;
			while (j < orgList.size()) {
				if (orgList.get(j).getOrgSyscode().length() != i) {
					orgList.remove(j);
				}
				else {
					j++;
				}
			}
		} else {
			orgList = new ArrayList<TUumsBaseOrg>();
		}
		String jasonStr = new String("[");
		if (orgList != null && !orgList.isEmpty()) {
			StringBuffer bufStr = new StringBuffer("");
			for (TUumsBaseOrg org : orgList) {
				bufStr.append(",{id:'").append(org.getOrgId()).append(
						"',name:'").append(org.getOrgName()).append(
						"',code:'").append(org.getOrgSyscode()).append(
						"',type:'").append("org").append("'}");
			}
			jasonStr += bufStr.substring(1);
		}
		jasonStr += "]";
		renderText(jasonStr);
		return null;
	}

	/**
	 * 判断是否存在相同名称的组织机构
	 * @return
	 */
	public String checkOrgNameIsExit(){
		Boolean isExit = false;
		UserInfo userInfo = userManager.getCurrentUserInfo();
		// Duplicates are sought only among the orgs returned for the current user's org ID. The
		// org being edited is excluded by ID, and with a null orgId any equal name counts. The
		// reply is "true" when a duplicate exists.
		orgList = manager.getAllOrgInfosByHa(userInfo.getOrgId());
		for(int j = 0; j < orgList.size(); j++) {
			if(orgList.get(j).getOrgName().equals(orgName) && !orgList.get(j).getOrgId().equals(orgId)) {
				isExit = true;
				break;
			}
		}
		if(!isExit) {
			renderText("false");
		} else {
			renderText("true");
		}
		return null;
	}
	
	/**
	 * 导出文件
	 * @param orgList
	 */
	private void exportfiles(List<TUumsBaseOrg> orgList) {
		try {

			// Writes the workbook straight into the response; any exception is printed and nothing
			// else is reported.
			HttpServletResponse response = this
					.getResponse();
			BaseDataExportInfo export = new BaseDataExportInfo();
			// toUtf8String percent-encodes the Chinese workbook file name.
			String str = toUtf8String("组织机构信息");
			export.setWorkbookFileName(str);
			export.setSheetTitle("组织机构信息");
			export.setSheetName("组织机构信息");

			// 表头
			List<String> tableHead = new ArrayList<String>();
			// These 15 headings, in this order, are the ones importorg compares cell by cell, and
			// each row below fills the columns in the same order.
			tableHead.add("机构ID");
			tableHead.add("机构编号");
			tableHead.add("机构代码");
			tableHead.add("区划代码");
			tableHead.add("机构名称");
			tableHead.add("机构类型");
			tableHead.add("机构地址");
			tableHead.add("机构电话");
			tableHead.add("机构传真");
			tableHead.add("机构描述");
			tableHead.add("排序序号");
			tableHead.add("扩展信息1");
			tableHead.add("扩展信息2");
			tableHead.add("扩展信息3");
			tableHead.add("扩展信息4");
			export.setTableHead(tableHead);

			// 数据
			List rowList = new ArrayList();
			// rowhigh stays empty; it is passed along as the row-height map.
			Map rowhigh = new HashMap();
			for (TUumsBaseOrg org : orgList) {
				Vector cols = new Vector();
				cols.add(org.getOrgId());
				cols.add(org.getOrgSyscode());
				cols.add(org.getOrgCode());
				cols.add(org.getOrgAreaCode());
				cols.add(org.getOrgName());
				// The type is written as text: "1" gives 机构 and anything else gives 部门; import
				// maps 部门 back to "0" and any other text to "1".
				if ("1".equals(org.getIsOrg())) {
					cols.add("机构");
				} else {
					cols.add("部门");
				}
				
				cols.add(org.getOrgAddr());
				cols.add(org.getOrgTel());
				cols.add(org.getOrgFax());
				cols.add(org.getOrgDescription());
				cols.add(org.getOrgSequence());
				cols.add(org.getRest1());
				cols.add(org.getRest2());
				cols.add(org.getRest3());
				cols.add(org.getRest4());
				rowList.add(cols);
			}
			export.setRowList(rowList);
			export.setRowHigh(rowhigh);

			// 写入excel

			ProcessXSL xsl = new ProcessXSL();
			xsl.createWorkBookSheet(export);

			xsl.writeWorkBook(response);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 编码
	 * @param s
	 * @return
	 */
	public static String toUtf8String(String s) {
		// Characters 0–255 are copied unchanged, and every other char becomes its UTF-8 bytes
		// written as %XX. For example, 中 gives bytes E4 B8 AD and so "%E4%B8%AD". Such bytes are
		// all 0x80 or above, so each hex part has two digits. A char that is half of a surrogate
		// pair is encoded on its own, which Java turns into '?' (%3F).
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c >= 0 && c <= 255) {
				sb.append(c);
			} else {
				byte[] b;
				try {
					b = Character.toString(c).getBytes("utf-8");
				} catch (Exception ex) {
					System.out.println(ex);
					b = new byte[0];
				}
				for (int j = 0; j < b.length; j++) {
					// Java bytes are signed, so adding 256 maps e.g. -28 to 228, printed as "E4".
					int k = b[j];
					if (k < 0)
						k += 256;
					sb.append("%" + Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return sb.toString();
	}

	
	public String exportorg() throws Exception{
		List<TUumsBaseOrg> orgList = null;
		// 获取组织机构信息
		
		if ("1".equals(userManager.getCurrentUserInfo().getUserIsSupManager())) {
			// Only non-deleted orgs ("0") are exported: all of them for super managers, otherwise
			// those queryOrgsByHa returns for the user's org.
			orgList = manager.queryOrgs("0");
		} else {
			orgList = manager.queryOrgsByHa("0", userManager.getCurrentUserInfo().getOrgId());
		}
		
		if(orgList != null) {
			// Sorting by syscode puts every parent before its children, because a code sorts
			// before any longer code it prefixes; importorg in mode "0" needs that order to find
			// parents saved earlier in the same file.
			Collections.sort(orgList, new Comparator<TUumsBaseOrg>() {
				public int compare(TUumsBaseOrg o1, TUumsBaseOrg o2) {
					return o1.getOrgSyscode().compareTo(o2.getOrgSyscode());
				}
			});
		}

		exportfiles(orgList);
		return null;
	}

	/**
	 * 导入组织机构
	 * @return
	 * @throws Exception
	 */
	public String importorg() throws Exception{
		
		// sb gathers the per-row errors and the final count and ends up in message; suc gathers
		// the short overall status and ends up in succ.
		StringBuilder sb = new StringBuilder();
		StringBuilder suc = new StringBuilder();
		areaCodeList = areaCodeManager.getAllAreaCodes();
		UserInfo userInfo = userManager.getCurrentUserInfo();
		// 取得系统现有ORG列表
		orgList = manager.getAllOrgInfosByHa(userInfo.getOrgId());
		// Without an uploaded file, the import form view is returned.
		if (upFile != null) {

			FileInputStream fileinput = null;
			try {
				fileinput = new FileInputStream(upFile);

				// WorkbookFactory reads both .xls and .xlsx files; only the first sheet is used.
				Workbook book = WorkbookFactory.create(fileinput);
				Sheet sheet = book.getSheetAt(0);
				// The physical row count serves below as the upper bound for row indexes.
				int rows = sheet.getPhysicalNumberOfRows();
				// 第2行为表头，从第3行开始读取数据
				int i = 1;
				// j counts saved rows. The header is row index 1 and data starts at index 2, so a
				// complete import saves rows - 2 rows.
				int j = 0;					//正确录入数量
				// 机构编号及机构ID的重复检测
				Set<String> set = new HashSet<String>();  
				int before = 0; 
				int after = 0; 
				boolean pass = true;
				Row firstRow = sheet.getRow(i);
				List<String> tableHead = new ArrayList<String>();
				tableHead.add("机构ID");
				tableHead.add("机构编号");
				tableHead.add("机构代码");
				tableHead.add("区划代码");
				tableHead.add("机构名称");
				tableHead.add("机构类型");
				tableHead.add("机构地址");
				tableHead.add("机构电话");
				tableHead.add("机构传真");
				tableHead.add("机构描述");
				tableHead.add("排序序号");
				tableHead.add("扩展信息1");
				tableHead.add("扩展信息2");
				tableHead.add("扩展信息3");
				tableHead.add("扩展信息4");
				// The first heading that differs stops the check and is reported with its 1-based
				// column number; a missing header row or cell raises an exception handled by the
				// outer catch.
				for (int g = 0; g < tableHead.size(); g++) {
					boolean flag = tableHead.get(g).equals(
							firstRow.getCell(g).toString());
					if (flag) {
						continue;
					} else {
						sb.append("第" + (g + 1) + "列标题应该为[" + tableHead.get(g)
								+ "]");
						suc.append("导入的模版不正确，请修改模版再导入！");
						pass = false;
						break;
					}
				}
				if (pass) {
					// The first pass only checks that codes are present and unique; the first
					// error ends it, and then no row is saved at all. Null rows are skipped.
					for (int n = 2; n < rows; n++) {
						Row rowXLS = sheet.getRow(n);
						if (rowXLS != null) {
							if (rowXLS.getCell(1) == null || "".equals(rowXLS.getCell(1).toString())) {
								sb.append("错误：第【").append(n + 1).append("】行 【机构编号】为空！\n");
								suc.append("导入的模版不正确，请修改模版再导入！");
								pass = false;
								break;
							} else {
								before = set.size();
								set.add(rowXLS.getCell(1).toString().trim());
								after = set.size();
								if (before == after) {
									sb.append("错误：第【").append(n + 1).append("】行 【机构编号】")
											.append(rowXLS.getCell(1).toString().trim()).append("重复！\n");
									suc.append("导入的模版不正确，请修改模版再导入！");
									pass = false;
									break;
								}
							}
							// In mode "0", the ID column must also be filled and unique.
							if("0".equals(dels)) {
								if (rowXLS.getCell(0) == null || "".equals(rowXLS.getCell(0).toString())) {
									sb.append("错误：第【").append(n + 1).append("】行 【机构ID】为空！\n");
									suc.append("导入的模版不正确，请修改模版再导入！");
									pass = false;
									break;
								} else {
									before = set.size();
									set.add(rowXLS.getCell(0).toString().trim());
									after = set.size();
									if (before == after) {
										sb.append("错误：第【").append(n + 1).append("】行 【机构ID】")
												.append(rowXLS.getCell(0).toString().trim()).append("重复！\n");
										suc.append("导入的模版不正确，请修改模版再导入！");
										pass = false;
										break;
									}
								}
							}
						}
					}
				}
				
				if(pass) {
					List<TUumsBaseOrg> orglist = null;
					//得到所有的机构或部门
					orglist = manager.getAllOrgInfos();
					// Lookups are built once. allCodes, allNames, idToOrg and codeToOrg cover
					// every org from getAllOrgInfos, while orgCodes holds the codes of the
					// non-deleted orgs visible to the user. Saved rows are added to these so later
					// rows can refer to them.
					Set<String> orgCodes = new HashSet<String>();
					// 存放所有机构的机构编号，判断新存入机构与已存入部门是否重复
					Set<String> allCodes = new HashSet<String>(); 
					Set<String> allNames = new HashSet<String>(); 
					// 存放本次导入成功的机构编号
					Set<String> newOrgSysCode = new HashSet<String>();
					Map<String, TUumsBaseOrg> idToOrg = new HashMap<String, TUumsBaseOrg>();
					Map<String, TUumsBaseOrg> codeToOrg = new HashMap<String, TUumsBaseOrg>();
					for(TUumsBaseOrg org : orglist) {
						allCodes.add(org.getOrgSyscode());
						allNames.add(org.getOrgName());
						idToOrg.put(org.getOrgId(), org);
						codeToOrg.put(org.getOrgSyscode(), org);
					}
					List<TUumsBaseOrg> noDelOrgs = null;
					//得到所有未删除的机构或部门
					if ("1".equals(userInfo.getUserIsSupManager())) {
						noDelOrgs = manager.queryOrgs("0");
					} else {
						noDelOrgs = manager.queryOrgsByHa("0", userInfo.getOrgId());
					}
					for(TUumsBaseOrg org : noDelOrgs)  {
						orgCodes.add(org.getOrgSyscode());
					}
					// In the second pass, flag counts the errors of one row, and only a row with
					// none is saved, immediately, so earlier rows stay saved when later ones fail.
					for (int k = 2; k < rows; k++) {
						Row row = sheet.getRow(k);
						if (row != null) {
							TUumsBaseOrg org = null;
							int flag = 0;
							String orgIdByXls = (row.getCell(0) == null) ? "" : row.getCell(0).toString().trim();
							String orgSyscodeByXls = (row.getCell(1) == null) ? "" : row.getCell(1).toString().trim();
							String orgCodeByXls = (row.getCell(2) == null) ? "" : row.getCell(2).toString().trim();
							String orgAreaByXls = (row.getCell(3) == null) ? "" : row.getCell(3).toString().trim();
							String orgNameByXls = (row.getCell(4) == null) ? "" : row.getCell(4).toString().trim();
							String orgTypeByXls = (row.getCell(5) == null) ? "" : row.getCell(5).toString().trim();
							String addrByXls = (row.getCell(6) == null) ? "" : row.getCell(6).toString().trim();
							String telByXls = (row.getCell(7) == null) ? "" : row.getCell(7).toString().trim();
							String faxByXls = (row.getCell(8) == null) ? "" : row.getCell(8).toString().trim();
							String descByXls = (row.getCell(9) == null) ? "" : row.getCell(9).toString().trim();
							String sequenceByXls = (row.getCell(10) == null) ? "" : row.getCell(10).toString().trim();
							String rest1ByXls = (row.getCell(11) == null) ? "" : row.getCell(11).toString().trim();
							String rest2ByXls = (row.getCell(12) == null) ? "" : row.getCell(12).toString().trim();
							String rest3ByXls = (row.getCell(13) == null) ? "" : row.getCell(13).toString().trim();
							String rest4ByXls = (row.getCell(14) == null) ? "" : row.getCell(14).toString().trim();
							if("0".equals(dels)) {
								// Mode "0": the row must name an existing org by an ID of at most
								// 32 characters, and that org takes the row's syscode. Its parent
								// must be a row already saved in this import, or the code must be
								// top level, so parents must sit above children in the sheet.
								if (orgIdByXls.length() > 32) {
									// A throwaway org lets the later field checks write into an
									// object; it is never saved, since flag is already non-zero.
									org = new TUumsBaseOrg();
									sb.append("错误：第【").append(k + 1).append("】行 【机构ID】长度超过32个字符！\n");
									flag++;
								} else if (idToOrg.containsKey(orgIdByXls)) {
									org = idToOrg.get(orgIdByXls);
									// 机构ID有效时检测机构编号
									if (!ValidatorUtil.isNotEmptyIgnoreBlank(orgSyscodeByXls)) {
										sb.append("错误：第【").append(k + 1).append("】行 【机构编号】为空！\n");
										flag++;
									} else {
										if (orgSyscodeByXls.trim().length() > 35) {
											sb.append("错误：第【").append(k + 1).append("】行 【机构编号】长度超过35个字符！\n");
											flag++;
										} else {
											// checkCode gates the coding rule, and getParentCode
											// gives "" for a top-level code.
											if(manager.checkCode(orgSyscodeByXls)) {
												String codeRule = PropertiesUtil.getCodeRule(Const.RULE_CODE_ORG);
												String parentCode = manager.getParentCode(codeRule, orgSyscodeByXls);
												// 父级别新机构存在性检测
												if(newOrgSysCode.contains(parentCode)) {
													org.setOrgSyscode(orgSyscodeByXls);
													org.setSupOrgCode(orgSyscodeByXls);
												// 顶层机构
												} else if("".equals(parentCode)) {
													org.setOrgSyscode(orgSyscodeByXls);
													org.setSupOrgCode(orgSyscodeByXls);
												} else {
													sb.append("错误：第【").append(k + 1).append("】行 【机构编号】找不到父级别机构！\n");
													flag++;
												}
											} else {
												sb.append("错误：第【").append(k + 1).append("】行 【机构编号】不符合编码规则！\n");
												flag++;
											}
										}
									}
								} else {
									org = new TUumsBaseOrg();
									sb.append("错误：第【").append(k + 1).append("】行 【机构ID】不存在！\n");
									flag++;
								}
							} else {
								// 非空判断
									if(ValidatorUtil.isNotEmptyIgnoreBlank(orgSyscodeByXls)) {
										// Other modes: a syscode already known, including that of
										// a deleted org, selects that org for update. An unknown
										// code must pass checkCode and have a parent among
										// orgCodes, or be top level.
										if (orgSyscodeByXls.length() > 35) {
											org = new TUumsBaseOrg();
											sb.append("错误：第【").append(k + 1).append("】行 【机构编号】长度超过35个字符！\n");
											flag++;
										} else {
												if(allCodes.contains(orgSyscodeByXls)) {
													org = codeToOrg.get(orgSyscodeByXls);
												} else {
													if(manager.checkCode(orgSyscodeByXls)) {
														org = new TUumsBaseOrg();
														String codeRule = PropertiesUtil.getCodeRule(Const.RULE_CODE_ORG);
														String parentCode = manager.getParentCode(codeRule, orgSyscodeByXls);
														if (orgCodes.contains(parentCode)) {
															// A department parent may not receive a row typed
															// 机构.
															if("0".equals(codeToOrg.get(parentCode).getIsOrg())
																	&& "机构".equals(orgTypeByXls)) {
																sb.append("错误：第【").append(k + 1)
																	.append("】行 【机构编号】父级机构类型为部门，部门下不能建立机构！\n");
																flag++;
															} else {
																org.setOrgSyscode(orgSyscodeByXls);
																org.setSupOrgCode(orgSyscodeByXls);
															}
														} else if("".equals(parentCode)) {
															org.setOrgSyscode(orgSyscodeByXls);
															org.setSupOrgCode(orgSyscodeByXls);
														} else {
															sb.append("错误：第【").append(k + 1).append("】行 【机构编号】找不到父级别机构！\n");
															flag++;
														}
													} else {
														org = new TUumsBaseOrg();
														sb.append("错误：第【").append(k + 1).append("】行 【机构编号】不符合编码规则！\n");
														flag++;
													}
												}
										}
									} else {
										org = new TUumsBaseOrg();
										sb.append("错误：第【").append(k + 1).append("】行 【机构编号】为空！\n");
										flag++;
									}
							}
							// The name is required, at most 20 characters, and may already exist
							// only as this org's own current name. A new org whose name is taken
							// gets the repeat error, while an updated org that keeps its name
							// passes.
							if (!ValidatorUtil.isNotEmptyIgnoreBlank(orgNameByXls) ){
								sb.append("错误：第【").append(k + 1).append("】行 【机构名称】为空！\n");
								flag++;
							} else {
								if (orgNameByXls.length() > 20){
									sb.append("错误：第【").append(k + 1).append("】行 【机构名称】长度超过20个字符！\n");
									flag++;
								//在系统中已存在
								} else if(allNames.contains(orgNameByXls)) {
									// 导入时的修改情况：名称存在，未修改
									if(orgNameByXls.equals(org.getOrgName())) {
										org.setOrgName(orgNameByXls);
									} else {
										sb.append("错误：第【").append(k + 1).append("】行 【机构名称】重复！\n");
										flag++;
									}
								} else {
									org.setOrgName(orgNameByXls);
								}
							} 
							// The org code is only checked when the name is present. It may be
							// empty, must be at most 20 characters, and may hold only ASCII
							// letters and digits.
							if (ValidatorUtil.isNotEmptyIgnoreBlank(orgNameByXls)){
								if (orgCodeByXls.length() > 20){
									sb.append("错误：第【").append(k + 1).append("】行 【机构代码】长度超过20个字符！\n");
									flag++;
								}
								Pattern p = Pattern.compile("^[0-9a-zA-Z]*$");
								Matcher m = p.matcher(orgCodeByXls);
								if(!m.matches()){
									sb.append("错误：第【").append(k + 1).append("】行 【机构代码】不能输入中文或特殊字符！\n");
									flag++;
								} else {
									org.setOrgCode(orgCodeByXls);
								}
							} 
							// Every pass clears the area before comparing, so an area code not
							// found in areaCodeList leaves the org with none; an empty
							// areaCodeList leaves the stored value as it was.
							for (int m = 0; m < areaCodeList.size(); m++) {
								String areaCode = areaCodeList.get(m).getAcCode();
								org.setOrgAreaCode(null);
								if (areaCode.equals(orgAreaByXls)) {
									org.setOrgAreaCode(orgAreaByXls);
									break;
								}
							}
							// 已存在的机构：无父级或父级为机构，且无机构类型的下级时，才更新机构类型
							if(org.getOrgId() != null) {
								TUumsBaseOrg parent = manager.getParentOrgByOrgSyscode(org.getOrgSyscode());
								List<TUumsBaseOrg> list = manager.getChildOrgByOrgSyscode(org.getOrgSyscode());
								if(parent == null || "1".equals(parent.getIsOrg())) {
									boolean b = true;
									if(list != null) {
										for (Iterator iterator = list.iterator(); iterator.hasNext();) {
											TUumsBaseOrg tUumsBaseOrg = (TUumsBaseOrg) iterator.next();
											if("1".equals(tUumsBaseOrg.getIsOrg())) {
												b= false;
												break;
											}
										}
									}
									if(b) {
										if("部门".equals(orgTypeByXls)) {
											org.setIsOrg("0");
										} else {
											org.setIsOrg("1");
										}
									}
								}
							} else {
								// For new orgs, 部门 gives "0" and any other text, including empty,
								// gives "1".
								if("部门".equals(orgTypeByXls)) {
									org.setIsOrg("0");
								} else {
									org.setIsOrg("1");
									}
							}
							// 机构地址长度检测
							if (addrByXls.length() > 100){
								sb.append("错误：第【").append(k + 1).append("】行 【机构地址】长度超过100个字符！\n");
								flag++;
							} else {
								org.setOrgAddr(addrByXls);
							} 
							// 机构电话长度检测
							if (telByXls.length() > 22){
								sb.append("错误：第【").append(k + 1).append("】行 【机构电话】长度超过22个字符！\n");
								flag++;
							} else {
								// 电话非空验证
								if (ValidatorUtil.isNotEmptyIgnoreBlank(telByXls)){
									// 电话验证
									if(!ValidatorUtil.isTelephone(telByXls)){
										sb.append("错误：第【").append(k + 1).append("】行 【机构电话】格式不正确！\n");
										flag++;
									} else {
										org.setOrgTel(telByXls);
									}
								}
							} 
							// 机构传真长度检测
							if (faxByXls.length() > 22){
								sb.append("错误：第【").append(k + 1).append("】行 【机构传真】长度超过22个字符！\n");
								flag++;
							} else {
								// 传真非空验证
								if (ValidatorUtil.isNotEmptyIgnoreBlank(faxByXls)){
									// 传真验证
									if(!ValidatorUtil.isFax(faxByXls)){
										sb.append("错误：第【").append(k + 1).append("】行 【机构传真】格式不正确！\n");
										flag++;
									} else {
										org.setOrgFax(faxByXls);
									}
								}
							} 
							// 机构描述长度检测
							if (descByXls.length() > 100){
								sb.append("错误：第【").append(k + 1).append("】行 【机构描述】长度超过100个字符！\n");
								flag++;
							} else {
								org.setOrgDescription(descByXls);
							}
							// 扩展信息1长度检测
							if (rest1ByXls.length() > 500){
								sb.append("错误：第【").append(k + 1).append("】行 【扩展信息1】长度超过500个字符！\n");
								flag++;
							} else {
								org.setRest1(rest1ByXls);
							} 
							// 扩展信息2长度检测
							if (rest2ByXls.length() > 500){
								sb.append("错误：第【").append(k + 1).append("】行 【 扩展信息2】长度超过500个字符！\n");
								flag++;
							} else {
								org.setRest2(rest2ByXls);
							}          
							// 扩展信息3长度检测
							if (rest3ByXls.length() > 500){
								sb.append("错误：第【").append(k + 1).append("】行 【扩展信息3】长度超过500个字符！\n");
								flag++;
							} else {
								org.setRest3(rest3ByXls);
							} 
							// 扩展信息4长度检测
							if (rest4ByXls.length() > 500){
								sb.append("错误：第【").append(k + 1).append("】行 【扩展信息4】长度超过500个字符！\n");
								flag++;
							} else {
								org.setRest4(rest4ByXls);
							}
							// 机构排序序号长度检测
							if (sequenceByXls.length() > 5){
								sb.append("错误：第【").append(k + 1).append("】行 【排序序号】长度超过5个字符！\n");
								flag++;
							} else {
								if (ValidatorUtil.isNotEmptyIgnoreBlank(sequenceByXls)){
									try {
										if (sequenceByXls.contains(".")) {
											sequenceByXls = sequenceByXls.substring(0, sequenceByXls.indexOf("."));
										}
										long num = Long.valueOf(sequenceByXls);
										org.setOrgSequence(num);
									} catch (Exception e) {
										System.out.println(e);
										sb.append("错误：第【").append(k + 1).append("】行 【 排序序号】不正确！\n");
										flag++;
									}
								} else {
									sb.append("错误：第【").append(k + 1).append("】行 【排序序号】不能为空！\n");
									flag++;
								}
							} 
							// Every processed row is marked not deleted, so an update through a
							// deleted org's code or ID also restores that org.
							org.setOrgIsdel("0");
							// 若以上检测均无错误，准备存入数据库，若存在执行更新操作
							if(flag < 1) {
								// The saved code and name join the lookup sets, so later rows can
								// use this org as a parent and cannot reuse its name; codeToOrg
								// lets later rows check its type.
								j++;
								allCodes.add(org.getOrgSyscode());
								orgCodes.add(org.getOrgSyscode());
								allNames.add(org.getOrgName());
								newOrgSysCode.add(org.getOrgSyscode());
								codeToOrg.put(org.getOrgSyscode(), org);
								manager.saveOrg(org);
							}
						}
					}
					// 数据导入成功的结果
					if (j == rows -2) {
						// 删除本次未导入的机构
						if("0".equals(dels)) {
							// Mode "0" after a full import: every non-deleted org in the user's
							// scope that was not imported is deleted, except orgs whose code
							// appears as ",code," in the current user's or the "admin" user's
							// supOrgCode.
							UserInfo u = userManager.getCurrentUserInfo();
							String orgId = u.getOrgId();
							// 当前用户编码
							String currentUserCode = u.getSupOrgCode();
							// admin用户编码
							String adminCode = userManager.getUserInfoByLoginname("admin").getSupOrgCode();
							List<TUumsBaseOrg> orgListByHa = null;
							if ("1".equals(u.getUserIsSupManager())) {
								orgListByHa = manager.queryOrgs("0");
							} else {
								orgListByHa = manager.queryOrgsByHa("0", orgId);
							}
							for(int a = 0 ; a < orgListByHa.size() ; a++) {
								TUumsBaseOrg org = orgListByHa.get(a);
								// 导入机构、当前用户及admin用户所属机构不删除
								if(newOrgSysCode.contains(org.getOrgSyscode())
										|| currentUserCode.contains("," + org.getOrgSyscode() + ",")
										|| adminCode.contains("," + org.getOrgSyscode() + ",")) {
									// Removing by object shifts later entries down, and a-- makes
									// the loop revisit the same index.
									orgListByHa.remove(org);
									a--;
								}
							}
							if(orgListByHa.size() != 0 && orgListByHa != null){
								// 删除未恢复机构
								manager.deleteOrgs(orgListByHa);
							}
						}
						// Reached only when j equals rows - 2, that is, when every data row was
						// saved; the summary goes into message and the importsuc view is returned.
						sb.append("组织机构数据导入完成，导入成功" + j + "条。\n");
						message = sb.toString();
						return "importsuc";
					} else {
							// Otherwise the failure count is rows - j - 2; for example, 10 rows
							// with 5 saved give 3 failures.
							suc.append("组织机构数据导入完成，导入成功" + j + "条,导入失败" + (rows-j-2) + "条。\n");
						}
					}
			} catch (Exception ex) {
				// Any exception, including a bad header or an unreadable file, adds a generic note
				// to suc; the errors gathered so far stay in sb.
				ex.printStackTrace();
				suc.append("组织机构数据导入发生异常。\n");
				message = sb.toString();
			} finally {
				try {
					fileinput.close();
				} catch (IOException e1) {
					logger.error("文件关闭失败！" + e1);
				}
			}
			System.out.println(sb.toString());
			// The importmessage view shows the detailed errors from message and the summary from
			// succ.
			message = sb.toString();
			succ = suc.toString();
			return "importmessage";
		}

		return "import";
	}
	
	
	
	// 验证
	public String val(String rule, String value) {
		// matches() needs the whole value to fit the rule, so rule "[0-9]+" gives "false" for
		// "12a"; the result is returned as text.
		Pattern p = Pattern.compile(rule);
		Matcher m = p.matcher(value);
		boolean b = m.matches();
		return Boolean.toString(b);
	}
	
	// Returns the model that prepareModel or addchild last assigned; form parameters are bound
	// onto this object.
	public TUumsBaseOrg getModel() {

		return model;
	}

	public Page<TUumsBaseOrg> getPage() {
		return page;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public List<TUumsBaseOrg> getOrgList() {
		return orgList;
	}

	// Spring injects the managers through the @Autowired setters.
	@Autowired
	public void setManager(IOrgManager manager) {
		this.manager = manager;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public List<TUumsBasePost> getPostList() {
		return postList;
	}

	@Autowired
	public void setPostManager(IPostManager postManager) {
		this.postManager = postManager;
	}

	public Page<TUumsBasePost> getPageWholePost() {
		return pageWholePost;
	}

	public String getCodeType() {
		return codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	// orgSysCode and orgSyscode are separate parameters. addchild, the check actions and
	// lazyLoadUserAndChildOrgs read orgSysCode, while reductionSingle and the other two lazy
	// loaders read orgSyscode.
	public void setOrgSysCode(String orgSysCode) {
		this.orgSysCode = orgSysCode;
	}

	public List<TUumsBaseAreacode> getAreaCodeList() {
		return areaCodeList;
	}

	@Autowired
	public void setAreaCodeManager(IAreaCodeManager areaCodeManager) {
		this.areaCodeManager = areaCodeManager;
	}

	public void setPostName(String postName) {
		this.postName = postName;
	}

	public String getPostName() {
		return postName;
	}

	public String getOrgPostId() {
		return orgPostId;
	}

	public void setOrgPostId(String orgPostId) {
		this.orgPostId = orgPostId;
	}

	public String getAudittype() {
		return audittype;
	}

	public void setAudittype(String audittype) {
		this.audittype = audittype;
	}

	/**
	 * @return the userList
	 */
	public List<TUumsBaseUser> getUserList() {
		return userList;
	}

	/**
	 * @param userList
	 *            the userList to set
	 */
	public void setUserList(List<TUumsBaseUser> userList) {
		this.userList = userList;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public IUserManager getUserManager() {
		return userManager;
	}

	@Autowired
	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	public String getUserTogether() {
		return userTogether;
	}

	public void setUserTogether(String userTogether) {
		this.userTogether = userTogether;
	}

	public String getAreacodeCode() {
		return areacodeCode;
	}

	public void setAreacodeCode(String areacodeCode) {
		this.areacodeCode = areacodeCode;
	}

	public String getAreacodeName() {
		return areacodeName;
	}

	public void setAreacodeName(String areacodeName) {
		this.areacodeName = areacodeName;
	}

	public String getAreacode() {
		return areacode;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public String getIscode() {
		return iscode;
	}

	public void setIscode(String iscode) {
		this.iscode = iscode;
	}

	public String getNeedChildren() {
		return needChildren;
	}

	public void setNeedChildren(String needChildren) {
		this.needChildren = needChildren;
	}

	public int getTopOrgcodelength() {
		return topOrgcodelength;
	}

	public void setTopOrgcodelength(int topOrgcodelength) {
		this.topOrgcodelength = topOrgcodelength;
	}

	public String getOrgSyscode() {
		return orgSyscode;
	}

	public void setOrgSyscode(String orgSyscode) {
		this.orgSyscode = orgSyscode;
	}

	public String getUserIds() {
		return userIds;
	}

	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}

	public String getOrgUsers() {
		return orgUsers;
	}

	public void setOrgUsers(String orgUsers) {
		this.orgUsers = orgUsers;
	}
	
	public String getOrgIsOrg() {
		return orgIsOrg;
	}
	
	// orgIsOrg is also bound from the request, and reduction reads it as the restored org's type.
	public void setOrgIsOrg(String orgIsOrg) {
		this.orgIsOrg = orgIsOrg;
	}
	
	public String getOldIsOrg() {
		return oldIsOrg;
	}

	public void setOldIsOrg(String oldIsOrg) {
		this.oldIsOrg = oldIsOrg;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public File getUpFile() {
		return upFile;
	}

	public void setUpFile(File upFile) {
		this.upFile = upFile;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public String getDels() {
		return dels;
	}

	public void setDels(String dels) {
		this.dels = dels;
	}
	public String getTreeNodes() {
		return treeNodes;
	}

	public void setTreeNodes(String treeNodes) {
		this.treeNodes = treeNodes;
	}
	public Map getOrgTypeMap() {
		return orgTypeMap;
	}

	public void setOrgTypeMap(Map orgTypeMap) {
		this.orgTypeMap = orgTypeMap;
	}

	public IAppConfigManager getAppConfigManager() {
		return appConfigManager;
	}

	@Autowired
	public void setAppConfigManager(IAppConfigManager appConfigManager) {
		this.appConfigManager = appConfigManager;
	}
	
	
}
