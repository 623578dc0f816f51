/*
 * Declares twelve user operations covering lookups, a password update, saving and paged or list
 * queries; every one takes a single string and returns a string.
 */
package com.alsabex.uums.services;

public interface IUserService {
	
	public String getAllUserInfos(String jsonInParam);
	
	public String getUserInfoByLoginname(String jsonInParam);
	
	public String getUserInfoByUsbkey(String jsonInParam);
	
	public String updateUserPassword(String jsonInParam);
	
	public String saveUser(String jsonInParam);

	/**
	 * Page and list variants share one string-in, string-out signature, so callers choose the
	 * variant only by method name.
	 */
	public String queryOrgUsersByHaForPage(String jsonInParam);

	public String queryOrgUsersByHaForList(String jsonInParam);

	public String getUsersOfOrgAndChildByOrgcode(String jsonInParam);

	public String getUserInfoByUserId(String jsonInParam);

	public String getUserInfoByOrgId(String jsonInParam);

	public String queryUsersByHaForPage(String jsonInParam);

	public String queryUsersByHaForList(String jsonInParam);
}
