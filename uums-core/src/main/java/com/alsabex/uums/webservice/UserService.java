/*
 * Exposes user, organisation, privilege and system lookups to other applications as a Spring
 * JAX-RPC servlet endpoint, and every public method returns a JSON string built by
 * WebserviceResponseStrUtil. Each call fetches its data through one of four manager services.
 * Those services are looked up lazily and then cached in instance fields, so no setup order is
 * required. A typical method loads a record, answers a null record with a failure or with an empty
 * success, and picks which properties to hide. It then hands the result to the shared response
 * builder and converts thrown exceptions into failure responses with fixed messages.
 */
package com.alsabex.uums.webservice;

import com.alsabex.uums.basesystem.IBaseSystemManager;
import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBasePrivil;
import com.alsabex.uums.bo.TUumsBaseSystem;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.organisemanage.IOrgManager;
import com.alsabex.uums.privilmanage.IPrivilManager;
import com.alsabex.uums.security.ApplicationConfig;
import com.alsabex.uums.usermanage.IUserManager;
import com.alsabex.uums.util.WebserviceResponseStrUtil;
import com.alsabex.uums.vo.SystemUniformityResponseVo;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.service.ServiceLocator;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.util.ArrayList;
import java.util.List;

import org.springframework.remoting.jaxrpc.ServletEndpointSupport;

/**
 * UUMS向应用系统提供的用户信息WebService接口服务实现类， 方法返回值按照Json数据格式进行返回，
 * 我们采用封装类，对其中的属性进行过滤后，返回客户化的返回值
 */
public class UserService extends ServletEndpointSupport {   
    /**
     * Starts null and is filled on the first getUserManager call; every method below reads it
     * through the getter, never the field, so that the lookup has happened.
     */
    private IUserManager userManager = null;
    protected IUserManager getUserManager() {
		if (userManager == null) {
			// The key must match the name the service is registered under in ServiceLocator; if
			// that entry has another type, the cast throws ClassCastException.
			userManager = (IUserManager) ServiceLocator.getService("userManager");
		}
		return userManager;
	}
    
    /**
     * Cached organisation manager, filled on first use by getOrgManager, in the same way as
     * userManager.
     */
    private IOrgManager orgManager = null;
    protected IOrgManager getOrgManager() {
		if (orgManager == null) {
			// Looked up by the registered name "orgManager"; the same key rules apply as for
			// userManager.
			orgManager = (IOrgManager) ServiceLocator.getService("orgManager");
		}
		return orgManager;
	}
    
    /**
     * Cached privilege manager, used only by the two endpoints that return privileges.
     */
    private IPrivilManager privilManager = null;
    protected IPrivilManager getPrivilManager() {
		if (privilManager == null) {
			// The registered name "basePrivilManager" differs from the field name, so renaming the
			// field leaves the lookup unchanged, while editing the string points it at another
			// entry.
			privilManager = (IPrivilManager) ServiceLocator.getService("basePrivilManager");
		}
		return privilManager;
	}
    
    /**
     * Cached system manager, used by systemUniformity and getSystemBySystemCodes.
     */
    private IBaseSystemManager systemManager = null;
    protected IBaseSystemManager getSystemManager() {
		if (systemManager == null) {
			// Looked up as "baseSystemManager", which also differs from the field name.
			systemManager = (IBaseSystemManager) ServiceLocator.getService("baseSystemManager");
		}
		return systemManager;
	}
    
    /**
     * 向应用系统提供的用户信息WebService接口服务
     * 方法名称：根据用户登录帐号获取用户信息
     * @param sessionId Session ID
     * @param userLoginname 用户登录名
     * @return 返回格式为Json格式的字符，包含用户对象
     */
    public String getUserInfoByLoginName(String sessionId,String userLoginname){
    	// All work here is inside the try, so this method hands the caller only a JSON string.
    	// Exception details are not included in the failure text.
    	try {
    		//获取用户信息并进行合法性判断
			TUumsBaseUser userInfo = getUserManager().getUserInfoByLoginname(userLoginname);
			// A missing user is reported as a failure. Contrast getUserInfoByOrgId, which answers
			// an unknown organisation with an empty successful list.
			if(userInfo == null){
	    		return WebserviceResponseStrUtil.getInstance().createFailResponse("用户数据不存在");
	    	}
			
			//设置需要忽略的关联属性
			List<String> excludingAttribute = new ArrayList<String>();
			// Each entry is a class name, a dot and a capitalised property name. This six-entry
			// list is repeated in getUserInfoByUserId, getUserInfoByOrgId and
			// getUsersByOrgSyscode, so a change to what user responses hide must be made in all
			// four.
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseUserPrivils");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BasePostUsers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseSysmanagers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseRoleUsers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseGroupUsers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseOrg");
			
	    	// The privilege endpoints pass 2 as the middle argument instead of 1. The meaning of
	    	// that argument is defined inside WebserviceResponseStrUtil.
	    	return WebserviceResponseStrUtil.getInstance().createSuccessResponse(userInfo,1,excludingAttribute);
		} catch (DAOException ex) {
			// Clauses are tried top to bottom, so an exception that matches several listed types
			// gets the message of the first clause it matches.
			return WebserviceResponseStrUtil.getInstance().createFailResponse("数据级异常");
		} catch (SystemException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("系统级异常");
		} catch (ServiceException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("服务级异常");
		} catch (Exception ex) {
			// Catches everything not matched above, including runtime exceptions such as
			// NullPointerException, and answers with the generic unknown-error message.
			return WebserviceResponseStrUtil.getInstance().createFailResponse("其他未知异常");
		} 
    }
    
    /**
     * 向应用系统提供的用户信息WebService接口服务
     * 方法名称：根据用户ID获取用户信息
     * @param sessionId Session ID
     * @param userId 用户ID
     * @return 返回格式为Json格式的字符，包含用户对象
     */
    public String getUserInfoByUserId(String sessionId,String userId){
    	// Same flow as getUserInfoByLoginName, keyed by user ID, with the identical exclusion
    	// list.
    	try {
			TUumsBaseUser userInfo = getUserManager().getUserInfoByUserId(userId);
    		if(userInfo == null){
	    		return WebserviceResponseStrUtil.getInstance().createFailResponse("用户数据不存在");
	    	}
			
	    	//设置需要忽略的关联属性
			List<String> excludingAttribute = new ArrayList<String>();
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseUserPrivils");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BasePostUsers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseSysmanagers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseRoleUsers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseGroupUsers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseOrg");
			
	    	return WebserviceResponseStrUtil.getInstance().createSuccessResponse(userInfo,1,excludingAttribute);
	    	
    	}  catch (DAOException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("数据级异常");
		} catch (SystemException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("系统级异常");
		} catch (ServiceException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("服务级异常");
		} catch (Exception ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("其他未知异常");
		}
    }
    
    /**
     * 向应用系统提供的用户信息WebService接口服务
     * 方法名称：根据组织机构ID取组织机构下用户信息(不包含组织机构下子组织机构的用户)
     * @param orgId 组织机构ID
     * @return 返回格式为Json格式的字符，包含用户对象集合
     */
    public String getUserInfoByOrgId(String sessionId,String orgId){
    	try {
    		// Created up front so that the not-found branch below can return it as an empty
    		// result.
    		List<TUumsBaseUser> userList = new ArrayList<TUumsBaseUser>();    		
			// The organisation is loaded first only to check that it exists. The user query below
			// uses the ID read from this record rather than the raw orgId argument.
			TUumsBaseOrg orgInfo = getOrgManager().getOrgInfoByOrgId(orgId);	
			
			//设置需要忽略的关联属性
			List<String> excludingAttribute = new ArrayList<String>();
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseUserPrivils");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BasePostUsers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseSysmanagers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseRoleUsers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseGroupUsers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseOrg");
			
			// An unknown organisation is answered with success and an empty list, not with a
			// failure.
			if(orgInfo == null){
				return WebserviceResponseStrUtil.getInstance().createSuccessResponse(userList,1,excludingAttribute);
			}
			
			// The flags "1" and "0" are passed to the user manager unchanged. getUsersByOrgSyscode
			// sends the same pair, so both endpoints return the same users for the same
			// organisation.
			userList = getUserManager().getUserInfoByOrgId(orgInfo.getOrgId(), "1", "0");
	    	return WebserviceResponseStrUtil.getInstance().createSuccessResponse(userList,1,excludingAttribute);
		} catch (DAOException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("数据级异常");
		} catch (SystemException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("系统级异常");
		} catch (ServiceException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("服务级异常");
		} catch (Exception ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("其他未知异常");
		}
    }
    
   /**
     * 向应用系统提供的用户信息WebService接口服务 
     * 方法名称：根据用户ID取其所在组织机构及其下级机构信息
     * @param userId　用户ID
     * @return 返回格式为Json格式的字符，包含组织机构对象集合
     */
    public String getOrgAndChildOrgByUserId(String sessionId,String userId){
    	try {    		
			// The user's own organisation must resolve first, because its ID drives the second
			// query that loads the subtree.
			TUumsBaseOrg org = getOrgManager().getOrgInfoByUserId(userId);
			
			//设置需要忽略的关联属性
			List<String> excludingAttribute = new ArrayList<String>();
			// Organisation responses hide these two properties, and getDepartmentByLoginName and
			// getDepartmentByUserId repeat the same pair.
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseOrg.BasePosts");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseOrg.BaseUsers");
			
			//如果当前用户无组织机构信息，则返回空的组织机构列表
			if(org == null){
				// A user without an organisation gets success with an empty list.
				// getDepartmentByUserId returns a failure for the same case.
				return WebserviceResponseStrUtil.getInstance().createSuccessResponse(
						new ArrayList<TUumsBaseOrg>(),1,excludingAttribute);
			}
			
			// The "0" flag is passed through unchanged. The returned list is serialised as-is,
			// with no further filtering here.
			List<TUumsBaseOrg> orgList = getOrgManager().getSelfAndChildOrgsByOrgId(org.getOrgId(),"0");
	    	return WebserviceResponseStrUtil.getInstance().createSuccessResponse(orgList,1,excludingAttribute);
		} catch (DAOException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("数据级异常");
		} catch (SystemException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("系统级异常");
		} catch (ServiceException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("服务级异常");
		} catch (Exception ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("其他未知异常");
		}
    }
    
    /**
     * 向应用系统提供的用户信息WebService接口服务
     * 方法名称：根据用户ID取用户名称
     * @param userId　用户ID
     * @return 返回格式为Json格式的字符，包含用户名称字符
     */
    public String getUserNameByUserId(String sessionId,String userId){
    	try {
			// The full user record is loaded only to read its name.
			TUumsBaseUser user = getUserManager().getUserInfoByUserId(userId);
			
			//如果当前用户无信息，则返回错误信息
			if(user == null){
				// An unknown user ID fails here, the same way as getUserInfoByUserId.
				return WebserviceResponseStrUtil.getInstance().createFailResponse("用户数据不存在");
			}
			
	    	// The payload is a plain name string, so there are no nested properties to hide and
	    	// the exclusion list is null.
	    	return WebserviceResponseStrUtil.getInstance().createSuccessResponse(user.getUserName(),1,null);
    	
    	} catch (DAOException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("数据级异常");
		} catch (SystemException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("系统级异常");
		} catch (ServiceException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("服务级异常");
		} catch (Exception ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("其他未知异常");
		}
    }
    
    /**
     * 描述：根据组织机构跳转码取组织机构下用户信息(不包含组织机构下子组织机构的用户)
     * @param orgSyscode 组织机构编码
     * @return 返回格式为Json格式的字符，包含用户对象集合
     */
    public String getUsersByOrgSyscode(String sessionId,String orgSyscode){
    	try {
    		List<TUumsBaseUser> userList = new ArrayList<TUumsBaseUser>();    		
			// Same flow as getUserInfoByOrgId except the organisation is found by its syscode.
			// Once it resolves, the user query by organisation ID is identical.
			TUumsBaseOrg orgInfo = getOrgManager().getOrgInfoBySyscode(orgSyscode);
			
			//设置需要忽略的关联属性
			List<String> excludingAttribute = new ArrayList<String>();
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseUserPrivils");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BasePostUsers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseSysmanagers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseRoleUsers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseGroupUsers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseUser.BaseOrg");
			
			//如果组织机构不存在，则返回空集合
			if(orgInfo == null){
				// An unknown syscode gives success with an empty list, matching
				// getUserInfoByOrgId.
				return WebserviceResponseStrUtil.getInstance().createSuccessResponse(userList,1,excludingAttribute);
			}
			
			//调用userManager方法，获取组织机构下用户集合
			userList = getUserManager().getUserInfoByOrgId(orgInfo.getOrgId(), "1", "0");
			//具体定义去除多余属性，参照getUserInfoByOrgId
	    	return WebserviceResponseStrUtil.getInstance().createSuccessResponse(userList,1,excludingAttribute);
		} catch (DAOException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("数据级异常");
		} catch (SystemException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("系统级异常");
		} catch (ServiceException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("服务级异常");
		} catch (Exception ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("其他未知异常");
		}
    }
    
    /**
     * 描述：根据用户登录名称获取用户所在部门
     * @param userLoginname,用户登录名称,具体返回Json解析可以参考getUserInfoByLoginName
     * @return 返回用户所在部门信息,具体定义参照按照登录名称获取用户信息接口
     */
    public String getDepartmentByLoginName(String sessionId,String userLoginname){
    	try {
			// The organisation is resolved directly from the login name, without loading the user
			// first.
			TUumsBaseOrg orgInfo = getOrgManager().getOrgInfoByLoginName(userLoginname);
			// A null organisation is a failure here, not an empty success.
			if(orgInfo == null){
	    		return WebserviceResponseStrUtil.getInstance().createFailResponse("部门数据不存在");
	    	}
			
			//设置需要忽略的关联属性
			List<String> excludingAttribute = new ArrayList<String>();
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseOrg.BasePosts");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseOrg.BaseUsers");
			
	    	// The single organisation object is the payload, with the same two properties hidden
	    	// as in the other organisation responses.
	    	return WebserviceResponseStrUtil.getInstance().createSuccessResponse(orgInfo,1,excludingAttribute);
		} catch (DAOException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("数据级异常");
		} catch (SystemException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("系统级异常");
		} catch (ServiceException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("服务级异常");
		} catch (Exception ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("其他未知异常");
		} 
    }
    
    /**
     * 描述：根据用户ID获取用户所在部门
     * @param userId,用户ID,具体返回Json解析可以参考getUserInfoByUserId
     * @return 返回用户所在部门信息,具体定义参照按照用户ID获取用户信息接口
     */
    public String getDepartmentByUserId(String sessionId,String userId){
    	try {
			// Uses the same lookup as getOrgAndChildOrgByUserId, but returns only that one
			// organisation, not its subtree.
			TUumsBaseOrg orgInfo = getOrgManager().getOrgInfoByUserId(userId);
			if(orgInfo == null){
	    		// Fails on null, unlike getOrgAndChildOrgByUserId, which returns an empty list.
	    		return WebserviceResponseStrUtil.getInstance().createFailResponse("部门数据不存在");
	    	}
			
			//设置需要忽略的关联属性
			List<String> excludingAttribute = new ArrayList<String>();
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseOrg.BasePosts");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseOrg.BaseUsers");
			
	    	return WebserviceResponseStrUtil.getInstance().createSuccessResponse(orgInfo,1,excludingAttribute);
		} catch (DAOException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("数据级异常");
		} catch (SystemException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("系统级异常");
		} catch (ServiceException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("服务级异常");
		} catch (Exception ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("其他未知异常");
		} 
    	
    }
    
    /**
     * 取当前登陆用户信息
     * @param sessionId
     * 
     * @deprecated 该Web Service接口已经失效，请使用getUserInfoByLoginName()或getUserInfoByUserId()接口代替。
     */
    @Deprecated
    public String getCurrentUser(String sessionId){
    	// Always answers with a failure naming the replacement endpoints. The catch clauses run
    	// only if building that response throws.
    	try {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("Web Service接口已经失效，请使用getUserInfoByLoginName()或getUserInfoByUserId()接口代替。");
		} catch (DAOException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("数据级异常");
		} catch (SystemException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("系统级异常");
		} catch (ServiceException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("服务级异常");
		} catch (Exception ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("其他未知异常");
		} 
    }
    
    /**
     * 根据当前用户，返回其所在组织机构及其下级机构信息
     * @param sessionId
     * 
     * @deprecated 该Web Service接口已经失效，请使用getOrgAndChildOrgByUserId()接口代替。
     */
    @Deprecated
    public String getOrgAndChildOrgByCurrentUser(String sessionId){
    	try {
			// Always a failure pointing to getOrgAndChildOrgByUserId; no lookup is made.
			return WebserviceResponseStrUtil.getInstance().createFailResponse("Web Service接口已经失效，请使用getOrgAndChildOrgByUserId()接口代替。");
		} catch (DAOException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("数据级异常");
		} catch (SystemException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("系统级异常");
		} catch (ServiceException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("服务级异常");
		} catch (Exception ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("其他未知异常");
		} 
    }
    
    /**
     * 根据用户登陆名，获取用户可授权访问的应用模块
     * @param userLoginname
     */
    public String getModuleInfoByUserLoginname(String sessionId,String userLoginname){
    	// The user is validated before any privilege query, so a deleted or disabled account never
    	// reaches the privilege manager.
    	try {
    		//根据用户登陆名，对其登陆状态进行验证
    		TUumsBaseUser userInfo = getUserManager().getUserInfoByLoginname(userLoginname);
    		
    		// Checks run in order: missing, then deleted, then disabled, so a record that is both
    		// deleted and disabled reports only the deletion. Each flag is compared from the
    		// literal side, so a null flag matches neither value and the user passes on.
    		if(userInfo == null){
    			return WebserviceResponseStrUtil.getInstance().createFailResponse("用户数据不存在");
    		}else if("1".equals(userInfo.getUserIsdel())){
    			// The message is the login name as supplied followed by the fixed suffix; for
    			// example, "u01" gives "u01" plus the deleted text.
    			return WebserviceResponseStrUtil.getInstance().createFailResponse(userLoginname+"已经被删除!");
    		}else if("0".equals(userInfo.getUserIsactive())){
    			return WebserviceResponseStrUtil.getInstance().createFailResponse(userLoginname+"已经被禁用!");
    		}
    		
    		// All three "1" flags are passed through unchanged.
    		// getUserPrivilsByUserIdAndSystemCode sends the same three.
    		List<TUumsBasePrivil> privils = getPrivilManager().getPrivilInfosByUserLoginName(userLoginname, "1", "1", "1");
    		
    		// Only a null list takes this branch: success, an empty list, the middle argument 1
    		// and no exclusions. An empty non-null list goes down the normal path with 2.
    		if(privils == null){
    			return WebserviceResponseStrUtil.getInstance().createSuccessResponse(
    					new ArrayList<TUumsBasePrivil>(),1,null);
    		}
    				
			//设置需要忽略的关联属性
			List<String> excludingAttribute = new ArrayList<String>();
			// The list names properties of both TUumsBasePrivil and TUumsBaseSystem, because each
			// privilege's system is reached through its privilege type. The
			// HibernateLazyInitializer entry matches the accessor that a Hibernate proxy exposes.
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBasePrivil.BaseUserPrivils");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBasePrivil.BaseGroupPrivils");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBasePrivil.BaseRolePrivils");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBasePrivil.PrivilType");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseSystem.BasePrivils");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseSystem.BaseLogs");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseSystem.BaseSysmanagers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseSystem.HibernateLazyInitializer");
			
			
	    	// The whole list goes out unfiltered by system, with 2 as the middle argument.
	    	return WebserviceResponseStrUtil.getInstance().createSuccessResponse(privils,2,excludingAttribute);
		} catch (DAOException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("数据级异常");
		} catch (SystemException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("系统级异常");
		} catch (ServiceException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("服务级异常");
		} catch (Exception ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("其他未知异常");
		}
    }
    
    /**
     * 根据sessionId，获取用户在特定应用模块的权限
     * 
     * @param sessionId
     * @param systemCode
     * @deprecated 该Web Service接口已经失效，请使用getUserPrivilsByUserIdAndSystemCode()接口代替。
     */
    @Deprecated
    public String getUserPrivilsBySystemCode(String sessionId,String systemCode){
    	try {
			// Always a failure pointing to getUserPrivilsByUserIdAndSystemCode; systemCode is not
			// read.
			return WebserviceResponseStrUtil.getInstance().createFailResponse("Web Service接口已经失效，请使用getUserPrivilsByUserIdAndSystemCode()接口代替。");
		} catch (DAOException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("数据级异常");
		} catch (SystemException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("系统级异常");
		} catch (ServiceException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("服务级异常");
		} catch (Exception ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("其他未知异常");
		}
    }
    
    /**
     * 根据用户ID，获取其在特定应用模块的权限
     * @param userId
     * @param systemCode
     */
    public String getUserPrivilsByUserIdAndSystemCode(String userId,String systemCode){
    	// Validation mirrors getModuleInfoByUserLoginname. Because only an ID was supplied, the
    	// failure messages use the login name read from the loaded record.
    	try {
    		//根据用户ID，对其登陆状态进行验证
    		TUumsBaseUser userInfo = getUserManager().getUserInfoByUserId(userId);
    		
    		if(userInfo == null){
    			return WebserviceResponseStrUtil.getInstance().createFailResponse("用户数据不存在");
    		}else if("1".equals(userInfo.getUserIsdel())){
    			return WebserviceResponseStrUtil.getInstance().createFailResponse(userInfo.getUserLoginname()
    					+"已经被删除!");
    		}else if("0".equals(userInfo.getUserIsactive())){
    			return WebserviceResponseStrUtil.getInstance().createFailResponse(userInfo.getUserLoginname()
    					+"已经被禁用!");
    		}
    		
    		// Loads the user's privileges across all systems; narrowing to one system happens in
    		// memory below.
    		List<TUumsBasePrivil> privilList = getPrivilManager().getPrivilInfosByUserId(userId, "1", "1", "1");
    		
    		if(privilList == null){
    			// A null list yields an empty success without checking systemCode.
    			return WebserviceResponseStrUtil.getInstance().createSuccessResponse(
    					new ArrayList<TUumsBasePrivil>(),1,null);
    		}
    		
    		// Matches are collected into a new list, and privilList itself is not modified here.
    		List<TUumsBasePrivil> privils = new ArrayList<TUumsBasePrivil>();
    		for(TUumsBasePrivil uumsBasePrivil : privilList){
    			// With systemCode "A" and privileges belonging to systems A, B and A, the first
    			// and third are kept in their original order. The call is made on systemCode, so a
    			// null code, or a privilege without a type or system, throws and ends in the final
    			// catch with the unknown-error message.
    			if(systemCode.equals(uumsBasePrivil.getBasePrivilType().getBaseSystem().getSysSyscode())){
    				privils.add(uumsBasePrivil);
    			}
    		}
    				
			//设置需要忽略的关联属性
			List<String> excludingAttribute = new ArrayList<String>();
			// Identical to the eight-entry list in getModuleInfoByUserLoginname, so the two stay
			// in step only if edited together.
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBasePrivil.BaseUserPrivils");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBasePrivil.BaseGroupPrivils");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBasePrivil.BaseRolePrivils");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBasePrivil.PrivilType");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseSystem.BasePrivils");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseSystem.BaseLogs");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseSystem.BaseSysmanagers");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseSystem.HibernateLazyInitializer");
			
			
	    	// An empty filtered list, meaning no privileges in that system, still returns success.
	    	return WebserviceResponseStrUtil.getInstance().createSuccessResponse(privils,2,excludingAttribute);
		} catch (DAOException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("数据级异常");
		} catch (SystemException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("系统级异常");
		} catch (ServiceException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("服务级异常");
		} catch (Exception ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("其他未知异常");
		}
    }
    
    /**
     * 根据sessionId验证该用户的合法性，并返回其用户信息
     * @param sessionId
     * 
     * @deprecated 该Web Service接口已经失效，请使用getUserInfoByLoginName()或getUserInfoByUserId()接口代替。
     */
    @Deprecated
    public String getUserInfoBySessionId(String sessionId){
    	try {
			// Always a failure naming the replacement endpoints; sessionId is not examined.
			return WebserviceResponseStrUtil.getInstance().createFailResponse("Web Service接口已经失效，请使用getUserInfoByLoginName()或getUserInfoByUserId()接口代替。");
		} catch (DAOException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("数据级异常");
		} catch (SystemException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("系统级异常");
		} catch (ServiceException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("服务级异常");
		} catch (Exception ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("其他未知异常");
		}
    }
    
    
    /**
     * 方法名称：根据用户ID集合进行一致性处理
     * @param userIds 逗号分隔的用户ID
     * @return　返回格式为Json格式的字符，包含一致性处理结果集合
     */
    public String systemUniformity(String userIds){
    	// The code comes from ApplicationConfig and selects the local system record. That record
    	// is used only to name the system in failure messages.
    	String localSystemCode = ApplicationConfig.getSystemCode();
    	// 根据当前程序设置的系统编码获取系统记录
    	TUumsBaseSystem system = getSystemManager().getSystemBySystemCode(localSystemCode);
    	try {
    		// Stays null when userIds is null or empty; the user manager is then not called, and
    		// the success response carries a null payload.
    		List<SystemUniformityResponseVo> responseInfos = null;
    		if (userIds != null && userIds.length() > 0) {
    			// "u1,u2" gives two IDs. String.split drops trailing empty strings, so "u1,u2,"
    			// also gives two, but ",u1" or "u1,,u2" passes an empty ID on. Spaces are kept, so
    			// "u1, u2" passes " u2".
    			String [] userIdArray=userIds.split(",");
    			// Arrays here is the backport library class, not java.util.Arrays; its raw list
    			// result is assigned to List<String>.
    			List<String> userIdLst = Arrays.asList(userIdArray);
    			responseInfos = getUserManager().systemUniformity(userIdLst);
    		}
    		return WebserviceResponseStrUtil.getInstance().createSuccessResponse(responseInfos,1, null);
    	} catch (DAOException ex) {
    		// Unlike the other endpoints, this failure text includes the local system name and
    		// ex.getMessage(). A null message is concatenated as the text "null".
    		String response = "应用系统（" + system.getSysName() + "）" +
					"一致性处理失败：" + ex.getMessage();
			return WebserviceResponseStrUtil.getInstance().createFailResponse(response);
		} catch (SystemException ex) {
			String response = "应用系统（" + system.getSysName() + "）" +
					"一致性处理失败：" + ex.getMessage();
			return WebserviceResponseStrUtil.getInstance().createFailResponse(response);
		} catch (ServiceException ex) {
			String response = "应用系统（" + system.getSysName() + "）" +
					"一致性处理失败：" + ex.getMessage();
			return WebserviceResponseStrUtil.getInstance().createFailResponse(response);
		} catch (Exception ex) {
			String response = "应用系统（" + system.getSysName() + "）" +
					"一致性处理失败：" + ex.getMessage();
			return WebserviceResponseStrUtil.getInstance().createFailResponse(response);
		}
    }
    
    /**
     * 根据系统编码，获取系统信息
     * @param systemCodes
     */
    public String getSystemBySystemCodes(String systemCodes){
    	try {
    		// The codes arrive as one string and are passed on whole; splitting them, if needed,
    		// is left to the system manager.
    		List<TUumsBaseSystem> systemLst = getSystemManager().getSystemBySystemCodes(systemCodes);
    		List<String> excludingAttribute = new ArrayList<String>();
	    	// 忽略权限
	    	excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseSystem.BasePrivils");
	    	// 忽略管理员
	    	excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseSystem.BaseSysmanagers");
	    	// This list hides privileges, administrators and the proxy initializer. BaseLogs is
	    	// not listed here, unlike the privilege endpoints' list for the same class.
	    	excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseSystem.HibernateLazyInitializer");
	    	return WebserviceResponseStrUtil.getInstance().createSuccessResponse(systemLst,1, excludingAttribute);
    	} catch (DAOException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("数据级异常");
		} catch (SystemException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("系统级异常");
		} catch (ServiceException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("服务级异常");
		} catch (Exception ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("其他未知异常");
		}
    }
    
    /**
     * 重置用户登录密码
     * @param userId
     * @param newPassword
     */
    public String updateUserPassword(String userId, String newPassword){
    	try {
    		 // No user lookup or deleted/disabled check is made here before the update, unlike the
    		 // privilege endpoints. userId and newPassword go to the manager exactly as received.
    		 getUserManager().updateUserPassword(userId, newPassword);

	    	// Success carries a null payload. Reaching this line only means the update call
	    	// returned without throwing.
	    	return WebserviceResponseStrUtil.getInstance().createSuccessResponse(null,1, null);
    	} catch (DAOException ex) {
			// A failure of the update is reported with the same fixed messages as the read
			// endpoints, so the caller cannot tell which step failed.
			return WebserviceResponseStrUtil.getInstance().createFailResponse("数据级异常");
		} catch (SystemException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("系统级异常");
		} catch (ServiceException ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("服务级异常");
		} catch (Exception ex) {
			return WebserviceResponseStrUtil.getInstance().createFailResponse("其他未知异常");
		}
    }
}
