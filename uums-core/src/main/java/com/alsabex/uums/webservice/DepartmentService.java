/*
 * Serves organisation (department) records as SOAP endpoints that return a response string instead
 * of throwing. Each method fetches one organisation or a list through the lazily looked-up
 * IOrgManager. It hands the result to WebserviceResponseStrUtil.createSuccessResponse with the
 * value 1 and a list naming the BasePosts and BaseUsers properties of TUumsBaseOrg to exclude. A
 * missing organisation and each exception family become a fixed failure message from
 * createFailResponse. getOrgsByOrgEmail also checks that the caller-supplied field name has the
 * shape of a property path before using it in a query.
 */
package com.alsabex.uums.webservice;

import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.organisemanage.IOrgManager;
import com.alsabex.uums.util.WebserviceResponseStrUtil;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import org.springframework.remoting.jaxrpc.ServletEndpointSupport;

/**
 * 部门信息的webservice服务类
 */
@SuppressWarnings("unchecked")
public class DepartmentService extends ServletEndpointSupport {

	/**
	 * Stays null until the first getOrgManager call, then holds the service for the life of this
	 * endpoint instance.
	 */
	private IOrgManager orgManager = null;
	
	/**
	 * Looks the service up by the name "orgManager" only on first use and reuses the cached
	 * reference after that.
	 */
	protected IOrgManager getOrgManager(){
		if(orgManager == null){
			orgManager = (IOrgManager)ServiceLocator.getService("orgManager");
		}
		return orgManager;
	}
	
	/**
	 * Lists organisations by passing "0" to queryOrgs; the list is passed to the response builder
	 * without a null or empty check.
	 */
	public String getAllOrgInfo(String sessionId) {
		try{
			List<TUumsBaseOrg> orgList = getOrgManager().queryOrgs("0");
			List<String> excludingAttribute = new ArrayList<String>();
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseOrg.BasePosts");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseOrg.BaseUsers");
			return WebserviceResponseStrUtil.getInstance().createSuccessResponse(orgList, 1, excludingAttribute);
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

	public String getDepartmentByOrgId(String sessionId, String orgId) {
		try{
			TUumsBaseOrg orgInfo = getOrgManager().getOrgInfoByOrgId(orgId);
			// A null lookup result is reported with the same "not found" failure string that the
			// other single-record methods use.
			if(orgInfo == null){
				return WebserviceResponseStrUtil.getInstance().createFailResponse("部门数据不存在");
			}
			List<String> excludingAttribute = new ArrayList<String>();
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseOrg.BasePosts");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseOrg.BaseUsers");
			return WebserviceResponseStrUtil.getInstance().createSuccessResponse(orgInfo, 1, excludingAttribute);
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

	/**
	 * Resolves the parent of the organisation with the given syscode, not the organisation itself,
	 * and formats it the same way as getOrgInfoBySyscode.
	 */
	public String getParentDepartmentBySyscode(String sessionId, String orgSyscode) {
		try{
			TUumsBaseOrg orgInfo = getOrgManager().getParentOrgByOrgSyscode(orgSyscode);
			if(orgInfo == null){
				return WebserviceResponseStrUtil.getInstance().createFailResponse("部门数据不存在");
			}
			List<String> excludingAttribute = new ArrayList<String>();
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseOrg.BasePosts");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseOrg.BaseUsers");
			return WebserviceResponseStrUtil.getInstance().createSuccessResponse(orgInfo, 1, excludingAttribute);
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

	public String getOrgInfoBySyscode(String sessionId, String orgSyscode) {
		try{
			TUumsBaseOrg orgInfo = getOrgManager().getOrgInfoBySyscode(orgSyscode);
			if(orgInfo == null){
				return WebserviceResponseStrUtil.getInstance().createFailResponse("部门数据不存在");
			}
			List<String> excludingAttribute = new ArrayList<String>();
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseOrg.BasePosts");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseOrg.BaseUsers");
			return WebserviceResponseStrUtil.getInstance().createSuccessResponse(orgInfo, 1, excludingAttribute);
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

	/**
	 * Like getParentDepartmentBySyscode but keyed by organisation id.
	 */
	public String getParentOrgByOrgId(String sessionId, String orgId) {
		try{
			TUumsBaseOrg orgInfo = getOrgManager().getParentOrgByOrgId(orgId);
			if(orgInfo == null){
				return WebserviceResponseStrUtil.getInstance().createFailResponse("部门数据不存在");
			}
			List<String> excludingAttribute = new ArrayList<String>();
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseOrg.BasePosts");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseOrg.BaseUsers");
			return WebserviceResponseStrUtil.getInstance().createSuccessResponse(orgInfo, 1, excludingAttribute);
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

	public String getOrgsByOrgEmail(String sessionId, String orgEmail,
			String emailField) {
		try{
			// emailField becomes a property name inside the query, so it must pass isPropertyName
			// first. A rejected name yields the same "not found" failure as a missing record, so
			// callers cannot tell the two cases apart.
			if(!isPropertyName(emailField)){
				return WebserviceResponseStrUtil.getInstance().createFailResponse("部门数据不存在");
			}
			// Each String[] pairs a property name (index 0) with a second value, here "0".
			// propertyValues supplies the matching value at the same index, so the two lists must
			// stay the same length.
			List<String[]> propertyNames = new ArrayList<String[]>();
			String[] property = new String[2];
			property[0] = emailField;
			property[1] = "0";
			propertyNames.add(property);
			Object[] propertyValues = new Object[1];
			propertyValues[0] = orgEmail;
			List<TUumsBaseOrg> orgs = getOrgManager().findByProperty(TUumsBaseOrg.class, propertyNames, propertyValues, null);
			// Only a null result is treated as not found; an empty list still goes out as a
			// success response.
			if(orgs == null){
				return WebserviceResponseStrUtil.getInstance().createFailResponse("部门数据不存在");
			}
			List<String> excludingAttribute = new ArrayList<String>();
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseOrg.BasePosts");
			excludingAttribute.add("com.alsabex.uums.bo.TUumsBaseOrg.BaseUsers");
			return WebserviceResponseStrUtil.getInstance().createSuccessResponse(orgs, 1, excludingAttribute);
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

	/**
	 * Accepts one or more Java identifiers joined by dots, e.g. "orgEmail" or "org.email". It
	 * rejects "", null, "org..email" (empty middle part), "1email" (bad first character) and "org
	 * email" (space).
	 */
	private static boolean isPropertyName(String name) {
		if(name == null || name.length() == 0){
			return false;
		}
		// The limit -1 keeps trailing empty strings. "orgEmail." splits into ["orgEmail", ""] and
		// is rejected, whereas the default split would drop the empty part and accept it.
		for(String part : name.split("\\.", -1)){
			if(part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))){
				return false;
			}
			for(int i = 1; i < part.length(); i++){
				if(!Character.isJavaIdentifierPart(part.charAt(i))){
					return false;
				}
			}
		}
		return true;
	}

}
