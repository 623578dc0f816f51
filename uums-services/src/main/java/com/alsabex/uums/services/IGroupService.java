/*
 * Declares three group lookups, each taking one string and returning a string.
 */
package com.alsabex.uums.services;

public interface IGroupService {

	public String getGroupInfosByUserId(String jsonInParam);
	
	public String getGroupInfoByGroupId(String jsonInParam);
	
	public String getAllGroupInfos(String jsonInParam);
}
