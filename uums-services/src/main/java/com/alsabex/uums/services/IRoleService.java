/*
 * Declares seven role operations, mixing lookups with saves, deletion and a code comparison; each
 * takes one string and returns one string.
 */
package com.alsabex.uums.services;

public interface IRoleService {

	public String getUserRoleInfosByUserId(String jsonInParam);
	
	public String saveRoleUsers(String jsonInParam);
	
	public String saveRoleByHa(String jsonInParam);
	
	public String getRolePrivilInfosByRoleId(String jsonInParam);
	
	public String getRoleInfoByRoleId(String jsonInParam);
	
	public String deleteRoles(String jsonInParam);
	
	public String compareCode(String jsonInParam);
}
