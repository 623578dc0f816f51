/*
 * Holds string constants, grouped under comment banners by manager, whose values mostly take a
 * dotted form such as "OrgManager.getOrgs": a manager prefix, an operation, and sometimes a third
 * segment for a variant such as "byOrgIsdel" or "up"/"down". The class has no methods and no
 * mutable state. Each field is a public static final String set from a literal, so the Java
 * compiler inlines the value into every class that references it, and changing a value means
 * recompiling those classes as well. A constant's name and its value do not always spell the same
 * thing, and a banner does not always match the prefix of the values under it, so the value is
 * what matters, not the name or the group.
 */
package com.alsabex.uums.util;

/**
 * Has only static members, so fields are read as QueryNameConst.NAME without an instance; since no
 * constructor is declared, Java still supplies a public no-argument one.
 */
public class QueryNameConst {

	/******************************** OrgManager *******************************/

	public static final String ORGMANAGER_GETNEXTORGCODE = "OrgManager.getNextOrgCode";

	public static final String ORGMANAGER_GETORGS = "OrgManager.getOrgs";

	/**
	 * Extends the "OrgManager.getOrgs" value above with a ".byOrgIsdel" segment, so it is a
	 * distinct string and not a parameter of that one.
	 */
	public static final String ORGMANAGER_GETORGS_BYORGISDEL = "OrgManager.getOrgs.byOrgIsdel";

	/**
	 * Differs from the line above only by "getOrgIds" in place of "getOrgs", keeping the same
	 * ".byOrgIsdel" suffix.
	 */
	public static final String ORGMANAGER_GETORGIDS_BYORGISDEL = "OrgManager.getOrgIds.byOrgIsdel";

	/**
	 * Singular "getOrg" with a ".byOrgId" suffix, unlike the plural "getOrgs" values above.
	 */
	public static final String ORGMANAGER_GETORG_BYORGID = "OrgManager.getOrg.byOrgId";

	/**
	 * This value and the next share the middle segment "deleteUserPostInfo", which groups two
	 * distinct strings under one operation name.
	 */
	public static final String ORGMANAGER_DELETEUSERPOSTINFO_GETUSERBYORGID = "OrgManager.deleteUserPostInfo.getUserByOrgId";

	public static final String ORGMANAGER_DELETEUSERPOSTINFO_BYUSERIDANDPOSTID = "OrgManager.deleteUserPostInfo.byUserIdandPostId";

	/**
	 * Three-segment value nesting "getPostByOrgId" under "saveOrgPost"; the PostManager block has
	 * no value with this exact text.
	 */
	public static final String ORGMANAGER_SAVEORGPOST_GETPOSTBYORGID = "OrgManager.saveOrgPost.getPostByOrgId";

	public static final String ORGMANAGER_DELETEORG_GETUSERBYORG = "OrgManager.deleteOrg.getUserByOrg";

	/**
	 * Same "deleteOrg" grouping as the line above, differing only by "NotDel" in the last segment.
	 */
	public static final String ORGMANAGER_DELETEORG_GETNOTDELUSERBYORG = "OrgManager.deleteOrg.getNotDelUserByOrg";

	/**
	 * This value and the next differ only in the final "up"/"down" segment; the PrivilManager and
	 * GroupManager blocks follow the same pattern.
	 */
	public static final String ORGMANAGER_MOVEORGPOSITIONINTREE_UP = "OrgManager.moveOrgPositionInTree.up";

	public static final String ORGMANAGER_MOVEORGPOSITIONINTREE_DOWN = "OrgManager.moveOrgPositionInTree.down";

	/**
	 * Ends in "getNextSequenceCode", the same operation text as the UserManager and PostManager
	 * sequence values; the Role, Privil, Group and System ones end in "getNextSequence".
	 */
	public static final String ORGMANAGER_GETNEXTSEQUENCECODE = "OrgManager.getNextSequenceCode";

	public static final String ORGMANAGER_GETCHILDORGSBYORGSYSCODE = "OrgManager.getChildOrgsByOrgSyscode";

	/**
	 * Adds "SelfAnd" and "AndType" to the child-orgs value above, so it is a separate string.
	 */
	public static final String ORGMANAGER_GETSELFANDCHILDORGSBYORGSYSCODEANDTYPE = "OrgManager.getSelfAndChildOrgsByOrgSyscodeAndType";

	public static final String ORGMANAGER_GETORGBYORGSYSCODE = "OrgManager.getOrgByOrgSyscode";

	/**
	 * The same "checkParentIsExist" operation text appears under the PrivilManager and
	 * GroupManager prefixes; only the prefix tells them apart.
	 */
	public static final String ORGMANAGER_CHECKPARENTISEXIST = "OrgManager.checkParentIsExist";

	/**
	 * Distinct from the "OrgManager.userSearch.getOrgByName" value further down, which carries an
	 * extra middle segment.
	 */
	public static final String ORGMANAGER_GETORGBYNAME = "OrgManager.getOrgByName";
	
	/**
	 * The name reads GETORGREST1 while the value reads "getOrgByRest1".
	 */
	public static final String ORGMANAGER_GETORGREST1 = "OrgManager.getOrgByRest1";

	/**
	 * This value and the next two share the "userSearch" middle segment.
	 */
	public static final String ORGMANAGER_USERSEARCH_GETORGBYNAME = "OrgManager.userSearch.getOrgByName";

	public static final String ORGMANAGER_USERSEARCH_GETORGUSERSBYORGID = "OrgManager.userSearch.getOrgUsersByOrgId";

	/**
	 * The name omits the "baseOrgSearch" middle segment that the value carries.
	 */
	public static final String ORGMANAGER_GETORGS_BYORGIDS = "OrgManager.baseOrgSearch.getOrgsByOrgIds";

	/**
	 * The value keeps a lowercase "b" in "getbaseRole", and Java string equality is
	 * case-sensitive, so "getBaseRole" would be a different string.
	 */
	public static final String ORGMANAGER_GETBASEROLE_BYORGID = "OrgManager.baseOrgSearch.getbaseRoleByOrgId";

	public static final String ORGMANAGER_USERSEARCH_GETORGUSERSBYUSERID = "OrgManager.userSearch.getOrgUsersByUserId";

	/**
	 * Declared in the OrgManager block, but its value has the UserManager prefix; it is not the
	 * same string as USERMANAGER_GETUSERBYLOGINNAME, whose value is "UserManager.checkUserName".
	 */
	public static final String USERMANAGER_GETUSERLOGINNAME = "UserManager.getUserByLoginName";

	/******************************** UserManager *******************************/

	public static final String USERMANAGER_GETUSERBYUSERID = "UserManager.getUserByUserId";

	/**
	 * Follows the same "getNext...Code" form as ORGMANAGER_GETNEXTORGCODE, with "User" in place of
	 * "Org".
	 */
	public static final String USERMANAGER_GETNEXTUSERCODE = "UserManager.getNextUserCode";

	public static final String USERMANAGER_GETUSERBYSYSCODE = "UserManager.getUserBySyscode";

	public static final String USERMANAGER_GETUSERS = "UserManager.getUsers";

	/**
	 * Adds an ".isActive" segment to "UserManager.getUsers"; the next two values use ".isDel" and
	 * ".isActiveAndisDel".
	 */
	public static final String USERMANAGER_GETUSERS_ISACTIVE = "UserManager.getUsers.isActive";

	public static final String USERMANAGER_GETUSERS_ISDEL = "UserManager.getUsers.isDel";

	/**
	 * The value writes the second flag with a lowercase "i" as "AndisDel".
	 */
	public static final String USERMANAGER_GETUSERS_ISACTIVEANDISDEL = "UserManager.getUsers.isActiveAndisDel";

	/**
	 * Same suffix as the line above, but "getUserIds" in place of "getUsers".
	 */
	public static final String USERMANAGER_GETUSERIDS_ISACTIVEANDISDEL = "UserManager.getUserIds.isActiveAndisDel";

	// getAllusers 不包括在下级机构的用户
	public static final String USERMANAGER_GETALLUSERS = "UserManager.getAllusers";

	// getAllqueryusers 包含下级机构的用户
	public static final String USERMANAGER_GETALLQUERYUSERS = "UserManager.getAllqueryusers";

	// getqueryOrgUsers 获取机构用户(包含下级机构的用户)
	public static final String USERMANAGER_GETQUERYORGUSERS = "UserManager.getqueryOrgUsers";

	/**
	 * The name abbreviates to SAVESYSADMIN while the value reads "saveSystemAdminInfo".
	 */
	public static final String USERMANAGER_SAVESYSADMIN = "UserManager.saveSystemAdminInfo";

	public static final String USERMANAGER_CHANGEUSERSORG = "UserManager.changeUsersOrg";

	/**
	 * Among the "getUser..." values here, this one and USERMANAGER_GETUSERPRIVIL use the
	 * UserManager prefix, while the role and group ones below use RoleManager and GroupManager.
	 */
	public static final String USERMANAGER_GETUSERPOST = "UserManager.getUserPost";

	/**
	 * Sits in the UserManager block, but its value has the RoleManager prefix.
	 */
	public static final String ROLEMANAGER_GETUSERROLE = "RoleManager.getUserRole";

	public static final String USERMANAGER_GETUSERPRIVIL = "UserManager.getUserPrivil";

	/**
	 * Sits in the UserManager block, but its value has the GroupManager prefix.
	 */
	public static final String GROUPMANAGER_GETUSERGROUP = "GroupManager.getUserGroup";

	public static final String USERMANAGER_GETUSERIDBYPOSTID = "UserManager.getUserIdByPostId";

	/**
	 * "InUserId" in this value and the next distinguishes them from "getUserByUserId"; the next
	 * one adds "AndOrgId".
	 */
	public static final String USERMANAGER_GETUSERBYINUSERID = "UserManager.getUserByInUserId";

	public static final String USERMANAGER_GETUSERBYINUSERIDANDORGID = "UserManager.getUserByInUserIdAndOrgId";

	/**
	 * Shares the "AndOrgId" ending with the line two above, but looks up by post id.
	 */
	public static final String USERMANAGER_GETUSERBYPOSTIDANDORGID = "UserManager.getUserByPostIdAndOrgId";

	/**
	 * The name ends in GETNEXTSEQUENCE without CODE, while the value ends in
	 * "getNextSequenceCode".
	 */
	public static final String USERMANAGER_GETNEXTSEQUENCE = "UserManager.getNextSequenceCode";

	/**
	 * The name says GETUSERBYLOGINNAME, but the value is "UserManager.checkUserName".
	 */
	public static final String USERMANAGER_GETUSERBYLOGINNAME = "UserManager.checkUserName";

	/**
	 * The name says GETUSERBYUSBKEY, but the value is "getUserInfoByUsbkey", with a lowercase "k".
	 */
	public static final String USERMANAGER_GETUSERBYUSBKEY = "UserManager.getUserInfoByUsbkey";

	/**
	 * Singular "getUserInfo"; the next line's value uses plural "getUserInfos" with the same
	 * "ByOrgId" ending.
	 */
	public static final String USERMANAGER_GETUSERINFOBYORGID = "UserManager.getUserInfoByOrgId";

	public static final String USERMANAGER_GETUSERINFOSBYORGID = "UserManager.getUserInfosByOrgId";

	/**
	 * This line and the next two end in "ByOrgId" but carry three different prefixes: RoleManager,
	 * GroupManager and UserManager.
	 */
	public static final String ROLEMANAGER_GETUSERROLEBYORGID = "RoleManager.getUserRoleByOrgId";
	public static final String GROUPMANAGER_GETUSERGROUPBYORGID = "GroupManager.getUserGroupByOrgId";
	public static final String USERMANAGER_GETUSERPRIVILBYORGID = "UserManager.getUserPrivilByOrgId";

	/**
	 * Uses "ByDelOrgIds" rather than the "ByOrgId" ending of the line two above.
	 */
	public static final String USERMANAGER_GETUSERINFOSBYDELORGIDS = "UserManager.getUserInfosByDelOrgIds";

	/**
	 * This value and the next two share the "UserManager" prefix; 231 and 232 end in
	 * "RelationByUserIds", 233 in "BySysId".
	 */
	public static final String USERMANAGER_GETUSERPRIVILRELATIONBYUSERIDS = "UserManager.getUserPrivilRelationByUserIds";
	public static final String USERMANAGER_GETUSERSYSTEMRELATIONBYUSERIDS = "UserManager.getUserSystemRelationByUserIds";
	public static final String USERMANAGER_GETUSERIDSBYSYSID = "UserManager.getUserIdsBySysId";
	/**
	 * "getOrgUsersByUserIds" and the next line's "getUsersByUserIds" differ only by "Org".
	 */
	public static final String USERMANAGER_GETORGUSERSBYUSERIDS = "UserManager.getOrgUsersByUserIds";
	public static final String USERMANAGER_GETUSERSBYUSERIDS = "UserManager.getUsersByUserIds";

	/******************************** PostManager *******************************/
	public static final String POSTMANAGER_GETPOSTBYID = "PostManager.getPostById";

	public static final String POSTMANAGER_GETPOSTS = "PostManager.getPosts";

	/**
	 * Singular "getPost" with plural "ByIds", unlike "getPosts" two lines above.
	 */
	public static final String POSTMANAGER_GETPOSTBYIDS = "PostManager.getPostByIds";

	/**
	 * The value is all lowercase after "get" as "getquerywholepost"; the next line adds
	 * "WithoutDescript".
	 */
	public static final String POSTMANAGER_GETQUERYWHOLEPOST = "PostManager.getquerywholepost";

	/**
	 * Ends in "WithoutDescript", while the RoleManager counterpart ends in "WithoutDesc".
	 */
	public static final String POSTMANAGER_GETQUERYWHOLEPOSTWITHOUTDESCRIPT = "PostManager.getquerywholepostWithoutDescript";

	public static final String POSTMANAGER_GETPOSTBYUSERID = "PostManager.getPostByUserId";

	// 获取岗位求交集
	public static final String POSTMANAGER_GETPOSTSBYUSERIDS = " PostManager.getPostsByUserIds";

	/**
	 * Extends the "getPostByUserId" value above with "AndOrgId".
	 */
	public static final String POSTMANAGER_GETPOSTBYUSERIDANDORGID = "PostManager.getPostByUserIdAndOrgId";

	public static final String POSTMANAGER_GETALLORGPOSTINFO = "PostManager.getAllOrgPostInfo";

	/**
	 * Ends in "getNextSequenceCode", like the OrgManager and UserManager sequence values.
	 */
	public static final String POSTMANAGER_GETNEXTSEQUENCECODE = "PostManager.getNextSequenceCode";

	/**
	 * Singular "ByOrgId" here and plural "ByOrgIds" on the next line.
	 */
	public static final String POSTMANAGER_GETPOSTINFOBYORGID = "PostManager.getPostInfoByOrgId";

	public static final String POSTMANAGER_GETPOSTINFOBYORGIDS = "PostManager.getPostInfoByOrgIds";

	/**
	 * The value keeps a lowercase "p" in "BypostId", so it differs from "ByPostId" under Java's
	 * case-sensitive string equality.
	 */
	public static final String POSTMANAGER_GETPOSTORGSBYPOSTID = "PostManager.getPostOrgsBypostId";

	/**
	 * Reads "getOrgPostInfo", distinct from the "getPostInfoByOrgIds" value four lines above.
	 */
	public static final String POSTMANAGER_GETORGPOSTINFOBYORGIDS = "PostManager.getOrgPostInfoByOrgIds";

	public static final String POSTMANAGER_GETUSERPOSTINFOSBYORGID = "PostManager.getUserPostInfosByOrgId";

	/**
	 * This value and the next two end in "ByOrgIds" or "ByOverall" and all use the PostManager
	 * prefix.
	 */
	public static final String POSTMANAGER_GETPOSTUSERSBYORGIDS = "PostManager.getPostUsersByOrgIds";
	public static final String POSTMANAGER_GETPOSTORGSBYORGIDS = "PostManager.getPostOrgsByOrgIds";
	public static final String POSTMANAGER_GETPOSTINFOSBYOVERALL = "PostManager.getPostInfosByOverall";
	/** ***************************** RoleManager ****************************** */

	public static final String ROLEMANAGER_GETNEXTSEQUENCE = "RoleManager.getNextSequence";

	public static final String ROLEMANAGER_GETROLEBYID = "RoleManager.getRoleById";

	public static final String ROLEMANAGER_GETROLEBYCODE = "RoleManager.getRoleByCode";

	/**
	 * Same operation text as PRIVILMANAGER_GETROLEPRIVILS, "getRolePrivils", but under the
	 * RoleManager prefix, so the two strings differ.
	 */
	public static final String ROLEMANAGER_GETROLEPRIVILS = "RoleManager.getRolePrivils";

	public static final String ROLEMANAGER_GETROLEUSERIDS = "RoleManager.getRoleUserIds";

	public static final String ROLEMANAGER_GETROLES = "RoleManager.getRoles";

	/**
	 * Ends in "WithoutDesc", shorter than PostManager's "WithoutDescript".
	 */
	public static final String ROLEMANAGER_GETROLESWITHOUTDESC = "RoleManager.getRolesWithoutDesc";

	public static final String ROLEMANAGER_GETROLEPRIVILRELATION = "RoleManager.getRolePrivilRelation";

	/**
	 * This value and the next "Relation" values use plural "RoleUsers", while several constant
	 * names use singular "USER".
	 */
	public static final String ROLEMANAGER_GETROLEUSERSRELATION = "RoleManager.getRoleUsersRelation";

	public static final String ROLEMANAGER_GETROLESBYUSERID = "RoleManager.getRolesByUserId";

	/**
	 * The name reads GETROLEUSERRELATION, but the value reads "getRoleUsersRelationByUserId".
	 */
	public static final String ROLEMANAGER_GETROLEUSERRELATIONBYUSERID = "RoleManager.getRoleUsersRelationByUserId";
	/**
	 * Plural "ByUserIds" form of the line above.
	 */
	public static final String ROLEMANAGER_GETROLEUSERRELATIONBYUSERIDS = "RoleManager.getRoleUsersRelationByUserIds";
	
	/**
	 * Same "getRoleUsersRelation" stem as the two lines above, ending in "ByOrgId".
	 */
	public static final String ROLEMANAGER_GETROLEUSERRELATIONBYORGID = "RoleManager.getRoleUsersRelationByOrgId";

	/**
	 * "ByBaseOrgId" here, against "ByOrgId" and "ByOrgIds" on the next two lines.
	 */
	public static final String ROLEMANAGER_GETROLESBYBASEORGID = "RoleManager.getRolesByBaseOrgId";
	
	public static final String ROLEMANAGER_GETROLESBYORGID = "RoleManager.getRolesByOrgId";
	public static final String ROLEMANAGER_GETROLESBYORGIDS = "RoleManager.getRolesByOrgIds";

	/******************************** PrivilManager *******************************/

	public static final String PRIVILMANAGER_GETPRIVILBYID = "PrivilManager.getPrivilById";

	public static final String PRIVILMANAGER_GETPRIVILBYCODE = "PrivilManager.getPrivilByCode";

	/**
	 * Same operation text "getNextCode" as GROUPMANAGER_GETNEXTCODE, told apart only by prefix.
	 */
	public static final String PRIVILMANAGER_GETNEXTCODE = "PrivilManager.getNextCode";

	public static final String PRIVILMANAGER_GETPRIVILS = "PrivilManager.getPrivils";

	public static final String PRIVILMANAGER_GETSYSTEMMANAGERPRIVILS = "PrivilManager.getSystemManagerPrivils";

	/**
	 * "PrivilManager.getUserPrivils" is a different string from USERMANAGER_GETUSERPRIVIL's
	 * "UserManager.getUserPrivil".
	 */
	public static final String PRIVILMANAGER_GETUSERPRIVILS = "PrivilManager.getUserPrivils";

	public static final String PRIVILMANAGER_GETROLEPRIVILS = "PrivilManager.getRolePrivils";

	/**
	 * Same operation text as GROUPMANAGER_GETGROUPPRIVILS, but under the PrivilManager prefix.
	 */
	public static final String PRIVILMANAGER_GETGROUPPRIVILS = "PrivilManager.getGroupPrivils";

	/**
	 * Its pair on the next line differs only in the final "up"/"down" segment.
	 */
	public static final String PRIVILMANAGER_MOVEPRIVILINTREE_UP = "PrivilManager.movePrivilInTree.up";

	public static final String PRIVILMANAGER_MOVEPRIVILINTREE_DOWN = "PrivilManager.movePrivilInTree.down";

	// move privilegeType Strat
	public static final String PRIVILMANAGER_MOVEPRIVILINTYPETREE_UP = "PrivilManager.movePrivilInTypeTree.up";

	/**
	 * The "TypeTree" counterpart of the line above, with "movePrivilInTypeTree" in place of
	 * "movePrivilInTree".
	 */
	public static final String PRIVILMANAGER_MOVEPRIVILINTYPETREE_DOWN = "PrivilManager.movePrivilInTypeTree.down";

	// move privilegeType End

	public static final String PRIVILMANAGER_GETNEXTSEQUENCE = "PrivilManager.getNextSequence";

	public static final String PRIVILMANAGER_CHECKPARENTISEXIST = "PrivilManager.checkParentIsExist";

	/**
	 * "getPrivilByCodeAndSystem" extends "getPrivilByCode" two lines above; the next line's value
	 * is plural, "getPrivilsByPrivilCode".
	 */
	public static final String PRIVILMANAGER_GETPRIVILBYCODEANDSYSTEM = "PrivilManager.getPrivilByCodeAndSystem";

	public static final String PRIVILMANAGER_GETPRIVILSBYPRIVILCODE = "PrivilManager.getPrivilsByPrivilCode";

	// 返回用户->角色->权限子系统关系
	public static final String PRIVILMANAGER_GETMANAGERGROUPPRIVILSBYSYSTEMANDPRIVILCODE = "PrivilManager.getManagerGroupPrivilsBySystemAndPrivilcode";

	// 返回用户->角色->权限子系统关系
	public static final String PRIVILMANAGER_GETMANAGERROLEPRIVILSBYSYSTEMANDPRIVILCODE = "PrivilManager.getManagerRolePrivilsBySystemAndPrivilcode";

	// 返回用户->角色->权限子系统关系
	public static final String PRIVILMANAGER_GETMANAGERUSERPRIVILSBYSYSTEMANDPRIVILCODE = "PrivilManager.getManagerUserPrivilsBySystemAndPrivilcode";

	/**
	 * Shares the "BySystemAndPrivilcode" ending, lowercase "c" included, with the three
	 * "getManager...Privils" values above.
	 */
	public static final String PRIVILMANAGER_GETPRIVILSBYSYSTEMANDPRIVILCODE = "PrivilManager.getPrivilsBySystemAndPrivilcode";

	/**
	 * This value and the next four add "WithDelegation" to the matching "getPrivils",
	 * "getSystemManagerPrivils", "getUserPrivils", "getRolePrivils" and "getGroupPrivils" values.
	 */
	public static final String PRIVILMANAGER_GETPRIVILSWITHDELEGATION = "PrivilManager.getPrivilsWithDelegation";

	public static final String PRIVILMANAGER_GETSYSTEMMANAGERPRIVILSWITHDELEGATION = "PrivilManager.getSystemManagerPrivilsWithDelegation";

	public static final String PRIVILMANAGER_GETUSERPRIVILSWITHDELEGATION = "PrivilManager.getUserPrivilsWithDelegation";

	public static final String PRIVILMANAGER_GETROLEPRIVILSWITHDELEGATION = "PrivilManager.getRolePrivilsWithDelegation";

	public static final String PRIVILMANAGER_GETGROUPPRIVILSWITHDELEGATION = "PrivilManager.getGroupPrivilsWithDelegation";

	// 以下权限代理是按照机构层级查找的
	public static final String PRIVILMANAGER_GETROLEPRIVILSBYHA = "PrivilManager.getRolePrivilsByHa";

	/**
	 * The group counterpart of PRIVILMANAGER_GETROLEPRIVILSBYHA, both ending in "ByHa".
	 */
	public static final String PRIVILMANAGER_GETGROUPPRIVILSBYHA = "PrivilManager.getGroupPrivilsByHa";

	public static final String PRIVILMANAGER_GETUSERPRIVILSBYORGID = "PrivilManager.getUserPrivilsByOrgId";

	// 获取所有用户权限，供清除员工换机构后权限用
	public static final String PRIVILMANAGER_GETALLUSERPRIVILS = "PrivilManager.getAllUserPrivils";

	/**
	 * Extends "getUserPrivilsByOrgId" two lines above with "UserIdAnd".
	 */
	public static final String PRIVILMANAGER_GETUSERPRIVILSBYUSERIDANDORGID = "PrivilManager.getUserPrivilsByUserIdAndOrgId";

	/******************************** GroupManager *******************************/

	public static final String GROUPMANAGER_GETNEXTCODE = "GroupManager.getNextCode";

	public static final String GROUPMANAGER_GETGROUPBYCODE = "GroupManager.getGroupByCode";
	
	/**
	 * "getGroupByName" next to "getGroupByCode"; the next line's value is the plural
	 * "getGroupsByCode".
	 */
	public static final String GROUPMANAGER_GETGROUPBYNAME = "GroupManager.getGroupByName";

	public static final String GROUPMANAGER_GETGROUPSBYCODE = "GroupManager.getGroupsByCode";

	public static final String GROUPMANAGER_GETGROUPBYID = "GroupManager.getGroupById";

	public static final String GROUPMANAGER_GETGROUPUSERIDS = "GroupManager.getGroupUserIds";

	/**
	 * Adds "All" to the "getGroupUserIds" value above.
	 */
	public static final String GROUPMANAGER_GETALLGROUPUSERIDS = "GroupManager.getAllGroupUserIds";

	public static final String GROUPMANAGER_GETGROUPPRIVILS = "GroupManager.getGroupPrivils";

	public static final String GROUPMANAGER_GETGROUPS = "GroupManager.getGroups";

	public static final String GROUPMANAGER_GETGROUPPRIVILRELATION = "GroupManager.getGroupPrivilRelation";

	/**
	 * Ends in "getGroupUsersRelation", matching RoleManager's plural "Users" form.
	 */
	public static final String GROUPMANAGER_GETGROUPUSERSRELATION = "GroupManager.getGroupUsersRelation";

	/**
	 * Ends in "getNextSequence", without the "Code" suffix used by the Org, User and Post sequence
	 * values.
	 */
	public static final String GROUPMANAGER_GETNEXTSEQUENCE = "GroupManager.getNextSequence";

	public static final String GROUPMANAGER_CHECKPARENTISEXIST = "GroupManager.checkParentIsExist";

	/**
	 * Its pair on the next line differs only in the final "up"/"down" segment.
	 */
	public static final String GROUPMANAGER_MOVEGROUPINTREE_UP = "GroupManager.moveGroupInTree.up";

	public static final String GROUPMANAGER_MOVEGROUPINTREE_DOWN = "GroupManager.moveGroupInTree.down";

	public static final String GROUPMANAGER_GETGROUPSBYUSERID = "GroupManager.getGroupsByUserId";

	public static final String GROUPMANAGER_GETUSERGROUPRELATIONBYUSERID = "GroupManager.getUserGroupRelationByUserId";
	
	/**
	 * Plural "ByUserIds" form of the line above; the next line ends in "ByOrgId".
	 */
	public static final String GROUPMANAGER_GETUSERGROUPRELATIONBYUSERIDS = "GroupManager.getUserGroupRelationByUserIds";

	public static final String GROUPMANAGER_GETUSERGROUPRELATIONBYORGID = "GroupManager.getUserGroupRelationByOrgId";

	/**
	 * Same "ByBaseOrgId" ending as ROLEMANAGER_GETROLESBYBASEORGID, under the GroupManager prefix.
	 */
	public static final String GROUPMANAGER_GETGROUPSBYBASEORGID = "GroupManager.getGroupsByBaseOrgId";

	/******************************** SystemManager *******************************/

	public static final String SYSTEMMANAGER_GETSYSTEMBYID = "SystemManager.getSystemById";

	/**
	 * Plural "getSystemByCodes" here, and singular "getSystemByCode" further down at
	 * SYSTEMMANAGER_GETSYSTEMBYCODE.
	 */
	public static final String SYSTEMMANAGER_GETSYSTEMBYCODES = "SystemManager.getSystemByCodes";

	public static final String SYSTEMMANAGER_GETSYSTEMBYUSERID = "SystemManager.getSystemByUserId";

	public static final String SYSTEMMANAGER_GETSYSTEMS = "SystemManager.getSystems";

	/**
	 * The value has a lowercase "s" in "getQuerysystems"; the next three add "WithoutDate",
	 * "WithoutSDate" and "WithoutEDate" to it.
	 */
	public static final String SYSTEMMANAGER_GETQUERYSYSTEMS = "SystemManager.getQuerysystems";

	public static final String SYSTEMMANAGER_GETQUERYSYSTEMSWITHOUTDATE = "SystemManager.getQuerysystemsWithoutDate";

	public static final String SYSTEMMANAGER_GETQUERYSYSTEMSWITHOUTSDATE = "SystemManager.getQuerysystemsWithoutSDate";

	public static final String SYSTEMMANAGER_GETQUERYSYSTEMSWITHOUTEDATE = "SystemManager.getQuerysystemsWithoutEDate";

	/**
	 * Uses the SystemManager prefix although the operation text names privils.
	 */
	public static final String SYSTEMMANAGER_GETPRIVILSBYSYSTEMID = "SystemManager.getPrivilsBySystemId";

	public static final String SYSTEMMANAGER_GETSYSTEMBYCODE = "SystemManager.getSystemByCode";

	public static final String SYSTEMMANAGER_GETNEXTSEQUENCE = "SystemManager.getNextSequence";

	public static final String SYSTEMMANAGER_GETSYSTEMUSERBYSYSID = "SystemManager.getSystemUserBySysId";
	/**
	 * Extends the "getSystemUser" stem of the line above with "ByUserIdsAndSysIds".
	 */
	public static final String SYSTEMMANAGER_GETSYSTEMUSERBYUSERIDSANDSYSIDS = "SystemManager.getSystemUserByUserIdsAndSysIds";

	/******************************* AreacodeManager **************************************/

	public static final String AREACODEMANAGER_GETAREACODEBYCODE = "AreacodeManager.getAreacodeByCode";

	/**
	 * Sits under the AreacodeManager banner, but this value and the next have the PrivilManager
	 * prefix.
	 */
	public static final String PRIVILMANAGER_GETPRIVILTYPEBYID = "PrivilManager.getPrivilTypeById";

	/**
	 * "getNextPrivilTypeSequence" is a different string from PRIVILMANAGER_GETNEXTSEQUENCE's
	 * "getNextSequence".
	 */
	public static final String PRIVILMANAGER_GETNEXTPRIVILTYPESEQUENCE = "PrivilManager.getNextPrivilTypeSequence";

	/******************************** AbroleManager *******************************/

	// getAbroleById 根据角色代理授权ID，查询角色代理授权对象
	public static final String ABROLEMANAGER_GETABROLEBYID = "AbroleManager.getAbroleById";

	// queryAbroleWithAllDate 查询列表，有效结束日期，有效开始日期都输入
	public static final String ABROLEMANAGER_QUERYABROLEWITHALLDATE = "AbroleManager.queryAbroleWithAllDate";

	// queryAbroleWithoutStartdate 查询列表，没有有效开始日期
	public static final String ABROLEMANAGER_QUERYABROLEWITHOUTSTARTDATE = "AbroleManager.queryAbroleWithoutStartdate";

	// queryAbroleWithoutEnddate 查询列表，没有有效结束日期
	public static final String ABROLEMANAGER_QUERYABROLEWITHOUTENDDATE = "AbroleManager.queryAbroleWithoutEnddate";

	// queryAbroleWithoutAllDate 查询列表，没有有效结束日期，有效开始日期都没有输入
	public static final String ABROLEMANAGER_QUERYABROLEWITHOUTALLDATE = "AbroleManager.queryAbroleWithoutAllDate";

	// 以下权限所属子系统的查找
	// 根据用户­>角色关联得到子系统，给权限所属系统管理员授权专用
	public static final String ABROLEMANAGER_GETUSERPRIVILSYSTEM = "AbroleManager.getUserPrivilSystem";
	// 根据用户­>角色关联得到子系统，给权限所属系统管理员授权专用
	public static final String ABROLEMANAGER_GETROLEPRIVILSYSTEM = "AbroleManager.getRolePrivilSystem";
	// 根据用户­>角色关联得到子系统，给权限所属系统管理员授权专用
	public static final String ABROLEMANAGER_GETGROUPPRIVILSYSTEM = "AbroleManager.getGroupPrivilSystem";

	// 点击移交权限时的级联菜单，显示光荣退休员工拥有的权限
	public static final String ABROLEMANAGER_GETDELEGATIONPRIVILSBYUSERID = "AbroleManager.getDelegationPrivilsByUserid";

	/**
	 * This value and the next two differ only in the verb: "Pause", "Cancel" and "Resume".
	 */
	public static final String ABROLEMANAGER_GETTOPAUSEABROLE = "AbroleManager.getToPauseAbrole";
	public static final String ABROLEMANAGER_GETTOCANCELABROLE = "AbroleManager.getToCancelAbrole";
	public static final String ABROLEMANAGER_GETTORESUMEABROLE = "AbroleManager.getToResumeAbrole";

	// 点击移交权限时的级联菜单，显示光荣退休员工拥有的权限
	public static final String ABROLEMANAGER_GETDELEGATIONPRIVILSBYUSERIDBYHA = "AbroleManager.getDelegationPrivilsByUseridByHa";

	/**
	 * @Title: BaseManager
	 */
	public static final String BASEMANAGER_GETSUPORGBYORGSYSCODE = "BaseManager.getSupOrgByOrgsyscode";
	
	/**
	 * The plural "getSupOrgs" form of the BaseManager value above; both keep a lowercase "s" in
	 * "Orgsyscode", unlike OrgManager's "OrgSyscode".
	 */
	public static final String BASEMANAGER_GETSUPORGSBYORGSYSCODE = "BaseManager.getSupOrgsByOrgsyscode";

}
