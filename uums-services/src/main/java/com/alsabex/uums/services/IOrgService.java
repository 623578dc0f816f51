/*
 * Declares seven org operations, each accepting one string argument and returning a string; the
 * interface itself fixes no format for either.
 */
package com.alsabex.uums.services;

public interface IOrgService {

	public String getOrgInfoByOrgId(String jsonInParam);

	public String findByProperty(String jsonInParam);

	public String getSelfAndChildOrgsByOrgId(String jsonInParam);

	public String getAllOrgInfos(String jsonInParam);
	
	public String queryOrgsByHaForList(String jsonInParam);

	public String queryOrgsByHaForPage(String jsonInParam);

	public String findTopOrgCodeLength(String jsonInParam);
}
