/*
 * Serves post (position) records and the users assigned to a post as SOAP endpoints that return a
 * response string. Post data comes from a lazily looked-up IPostManager and user data from a
 * lazily looked-up IUserManager. Both methods pass their list to
 * WebserviceResponseStrUtil.createSuccessResponse with the value 2 and a list of properties to
 * exclude. Each exception family becomes a fixed failure message.
 */
package com.alsabex.uums.webservice;

import com.alsabex.uums.bo.TUumsBasePost;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.postmanage.IPostManager;
import com.alsabex.uums.usermanage.IUserManager;
import com.alsabex.uums.util.WebserviceResponseStrUtil;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import org.springframework.remoting.jaxrpc.ServletEndpointSupport;

/**
 * 岗位信息的webservice服务类
 */
@SuppressWarnings("unchecked")
public class PostService extends ServletEndpointSupport {

	private IPostManager postManager = null;
	
	private IUserManager userManager = null;
	
	/**
	 * The post manager is registered as "postContentManager", not "postManager"; the lookup runs
	 * once and the result is cached in the field.
	 */
	protected IPostManager getPostManager(){
		if(postManager == null){
			postManager = (IPostManager)ServiceLocator.getService("postContentManager");
		}
		return postManager;
	}
	
	/**
	 * Fetched by name "userManager" on first use only, as with getPostManager.
	 */
	protected IUserManager getUserManager(){
		if(userManager == null){
			userManager = (IUserManager)ServiceLocator.getService("userManager");
		}
		return userManager;
	}
	
	/**
	 * 获取所有的岗位数据
	 * @param sessionId 
	 */
	public String getAllPostInfo(String sessionId) {
		// Exclusions cover the post's BasePostUsers and the BasePosts and BaseUsers of the
		// organisation each post refers to, so the nested organisation is output without its
		// collections.
		try{
			List<TUumsBasePost> postList = getPostManager().getOrgPostInfo("0");
			List<String> excludingAttribute = new ArrayList<String>();
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBasePost.BasePostUsers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseOrg.BasePosts");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseOrg.BaseUsers");
			return WebserviceResponseStrUtil.getInstance().createSuccessResponse(postList, 2, excludingAttribute);
		}catch(DAOException ex){
			return WebserviceResponseStrUtil.getInstance().createFailResponse("数据级异常");
		}catch(SystemException ex){
			return WebserviceResponseStrUtil.getInstance().createFailResponse("系统级异常");
		}catch(ServiceException ex){
			return WebserviceResponseStrUtil.getInstance().createFailResponse("服务级异常");
		}catch(Exception ex){
			return WebserviceResponseStrUtil.getInstance().createFailResponse("其他未知异常");
		}
	}

	/***
	 * 获取指定岗位的所有人员
	 * @param sessionId
	 * @param postId
	 */
	public String getUsersByPositionId(String sessionId, String postId) {
		// Fetches users of the post with fixed arguments "1" and "0". Their org link and five
		// relation collections are excluded, so each user is output without its organisation or
		// memberships. A null or empty list is passed through unchecked.
		try{
			List<TUumsBaseUser> userList = getUserManager().getUserInfosByPostId(postId,"1","0");
			List<String> excludingAttribute = new ArrayList<String>();
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseUserPrivils");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BasePostUsers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseSysmanagers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseRoleUsers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseGroupUsers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseOrg");
			return WebserviceResponseStrUtil.getInstance().createSuccessResponse(userList, 2, excludingAttribute);
		}catch(DAOException ex){
			return WebserviceResponseStrUtil.getInstance().createFailResponse("数据级异常");
		}catch(SystemException ex){
			return WebserviceResponseStrUtil.getInstance().createFailResponse("系统级异常");
		}catch(ServiceException ex){
			return WebserviceResponseStrUtil.getInstance().createFailResponse("服务级异常");
		}catch(Exception ex){
			return WebserviceResponseStrUtil.getInstance().createFailResponse("其他未知异常");
		}
	}

}
