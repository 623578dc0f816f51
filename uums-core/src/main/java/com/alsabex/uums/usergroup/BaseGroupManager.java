/*
 * Implements the user-group service, doing its reads and writes through the injected IDao with
 * named queries and insert, update and delete calls. The class-level transaction is read-only;
 * only methods marked readOnly = false may write. Groups form a tree held in their syscode:
 * descendants are found by appending '%' to a code, parents come from the inherited getParentCode
 * with the configured group code rule, and sibling order is a sequence number that the move
 * methods swap between two groups. Group membership and privilege assignment are synchronised from
 * comma-separated lists, so relations missing from the list are deleted and new ones are inserted,
 * while copyGroupPrivils only adds. Most query methods ending in ByHa repeat the plain logic but
 * add haOrgId as an extra query parameter and append buildHaQueryNameTail() to the query name.
 */
package com.alsabex.uums.usergroup;

import com.alsabex.uums.BaseManager;
import com.alsabex.uums.bo.TUumsBaseGroup;
import com.alsabex.uums.bo.TUumsBaseGroupPrivil;
import com.alsabex.uums.bo.TUumsBaseGroupUser;
import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBasePrivil;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.daohelper.IDao;
import com.alsabex.uums.organisemanage.IOrgManager;
import com.alsabex.uums.privilmanage.IPrivilManager;
import com.alsabex.uums.security.UserInfo;
import com.alsabex.uums.usermanage.IUserManager;
import com.alsabex.uums.util.Const;
import com.alsabex.uums.util.NextCodeCallBack;
import com.alsabex.uums.util.NextSequenceCallBack;
import com.alsabex.uums.util.PageUtil;
import com.alsabex.uums.util.PositionMovingCallBack;
import com.alsabex.uums.util.PropertiesUtil;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.Page;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Description: 用户组管理类.<br>
 * 
 */
@Service
@Transactional(readOnly = true)
public class BaseGroupManager extends BaseManager implements IGroupManager{
	
    /**
     * Data access object behind every named query, insert, update and delete in this class; set by
     * Spring through setbaseDAO.
     */
    private IDao baseDAO;
    
    /**
     * Used only by saveGroupUsersByHa, to list the organisations under haOrgId that bound which
     * memberships may be deleted.
     */
    private IOrgManager orgManager;
    
    /**
     * Supplies the current user's info to saveGroupPrivilsByPrivilIdsByHa.
     */
    private IUserManager userManager;
    
    /**
     * Supplies the privileges the current user may grant, for saveGroupPrivilsByPrivilIdsByHa;
     * injected through setPrivilManager near the end of the class.
     */
    private IPrivilManager privilManager;
    
    @Autowired
    public void setbaseDAO(IDao baseDAO) {
        this.baseDAO = baseDAO;
    }

    
	@Autowired
	public void setOrgManager(IOrgManager orgManager) {
		this.orgManager = orgManager;
	}

	@Autowired
    public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}
	
    /**
     * Leaves the code arithmetic to the inherited getNextCode with the group code rule key; the
     * anonymous callback only supplies the existing code that helper starts from.
     */
    public String getNextGroupCode(String code)
            throws DAOException, SystemException, ServiceException {
        return getNextCode(baseDAO, new NextCodeCallBack() {
            public String getMaxExistCode(IDao daoHelper, String code) {
                List<String> codeList = daoHelper.findByQuery("GroupManager.getNextCode", new Object[]{code});
                if (codeList != null && !codeList.isEmpty()) {
                    // Takes the last element, so the ordering of GroupManager.getNextCode decides
                    // which existing code counts; a null or empty result reports null.
                    return codeList.get(codeList.size() - 1);
                } else {
                    return null;
                }
            }
        }, 1, Const.RULE_CODE_GROUP, code);
    }

    /**
     * Returns true when no group has this code, meaning the code is still free, and false as soon
     * as the query finds at least one group; null or empty input throws SystemException.
     */
    @SuppressWarnings("unchecked")
	public boolean compareCode(String code)
            throws DAOException, SystemException, ServiceException {
        if (code == null || "".equals(code)) {
            throw new SystemException("参数错误：参数code不能为空或\"\"!");
        } else {
            List<TUumsBaseGroup> groupLst = baseDAO.findByQuery("GroupManager.getGroupByCode", new Object[]{code});
            if (groupLst != null && !groupLst.isEmpty()) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Same availability check as compareCode but by name and through a unique lookup: true means
     * no group carries the name.
     */
    public boolean compareName(String name)
            throws DAOException, SystemException, ServiceException {
        if (name == null || "".equals(name)) {
            throw new SystemException("参数错误：参数name不能为空或\"\"!");
        } else {
            Object obj = baseDAO.findUniqueByQuery("GroupManager.getGroupByName", new Object[]{name});
            if (obj != null) {
                return false;
            } else {
                return true;
            }
        }
    }


    /**
     * Returns the group with this id, or null when the unique query finds nothing; a null or empty
     * id throws.
     */
    public TUumsBaseGroup getGroupInfoByGroupId(String id)
            throws DAOException, SystemException, ServiceException {
        if (id == null || "".equals(id)) {
            throw new SystemException("参数错误：参数id不能为空或\"\"!");
        } else {
            Object obj = baseDAO.findUniqueByQuery("GroupManager.getGroupById", new Object[]{id});
            if (obj != null) {
                return (TUumsBaseGroup) obj;
            } else {
                return null;
            }
        }
    }

    /**
     * Convenience form without a system filter; the null systemCode becomes the '%' pattern.
     */
    @SuppressWarnings("unchecked")
	public List<TUumsBaseUser> getGroupUsers(String groupId, String isactive, String isdel)
            throws DAOException, SystemException, ServiceException {
        return this.getGroupUsersOfSystem(groupId, null, isactive, isdel);
    }

    /**
     * Collects one group's users in three steps: the member user ids, then the user records in
     * batches filtered by the active flag, the delete flag and an optional system code, and
     * finally a sort by user sequence.
     */
    @SuppressWarnings("unchecked")
	public List<TUumsBaseUser> getGroupUsersOfSystem(String groupId, String systemCode, String isactive, String isdel)
            throws DAOException, SystemException, ServiceException {
        if (groupId == null || "".equals(groupId)) {
            throw new SystemException("参数错误：参数groupId不能为空或\"\"!");
        } else {
            //逻辑删除标识juesisdel:参数值为"%"时，表示不判断该字段；参数值为"0"时，表示未禁用；参数值为"1"时，表示已禁用
        	//逻辑删除标识usersisdel:参数值为"%"时，代表查询未删除或已删除的数据；参数值为"0"则代表未删除的数据；参数值为"1"则代表已删除的数据
            String juesisdel = "%";
            String usersisdel = "%";
            // Only '0' or '1' narrow a filter; null or any other value keeps '%'. For example
            // isactive '2' queries with '%'.
            if ("0".equals(isactive) || "1".equals(isactive)) {
            	juesisdel = isactive;
            }
            if("0".equals(isdel)||"1".equals(isdel)) {
            	usersisdel = isdel;
            }
            
            // Example: systemCode 'OA' becomes '%,OA,%', while null or '' becomes '%', the same
            // value the comments above use for not checking a field.
            if (systemCode != null && !"".equals(systemCode)) {
                systemCode = "%," + systemCode + "," + "%";
            } else {
                systemCode = "%";
            }
            List<TUumsBaseUser> userLst = new ArrayList<TUumsBaseUser>();
            
            // Only ids are fetched here; the user rows come from the UserManager query below.
            List<String> userIdLst = baseDAO.findByQuery("GroupManager.getGroupUserIds", new Object[]{groupId});
            
            // With no ids no user query runs and an empty list is returned.
            if (userIdLst != null && !userIdLst.isEmpty()) {
                // i walks the whole id list while idLst holds the current slice of at most 100
                // ids. With 250 ids the loop issues three queries: ids 0 to 99, 100 to 199 and 200
                // to 249.
                int i = 0;
                List idLst = new ArrayList();
                while (i < userIdLst.size()) {
                    int max = i + 100;
                    if (max > userIdLst.size()) {
                        max = userIdLst.size();
                    }
                    for (; i < max; i++) {
                        idLst.add(userIdLst.get(i));
                    }
                    // Parameters are '0', the id slice, the group-active filter, the user-deleted
                    // filter and the system pattern, in that order; results of all slices are
                    // appended to one list.
                    userLst.addAll(baseDAO.findByQuery("UserManager.getUserByInUserId", new Object[]{"0", idLst, juesisdel, usersisdel, systemCode}));
                    // The same idLst object is refilled for the next slice, so it has to be
                    // emptied after each query or earlier ids would be queried again.
                    idLst.clear();
                }
                
            }
            if (!userLst.isEmpty()) {
                // Sorts ascending by userSequence, with a null sequence counted as Long.MAX_VALUE
                // so those users go last. Example: sequences 3, null, 1 sort to 1, 3, null.
                // Collections.sort is stable, so equal keys keep the order in which the batches
                // returned them.
                Collections.sort(userLst, new Comparator<TUumsBaseUser>() {
                    public int compare(TUumsBaseUser user1, TUumsBaseUser user2) {
                        Long key1;
                        if (user1.getUserSequence() != null) {
                            key1 = user1.getUserSequence().longValue();
                        } else {
                            key1 = Long.MAX_VALUE;
                        }
                        Long key2;
                        if (user2.getUserSequence() != null) {
                            key2 = user2.getUserSequence().longValue();
                        } else {
                            key2 = Long.MAX_VALUE;
                        }
                        return key1.compareTo(key2);
                    }
                });
            }
            return userLst;
        }
    } 

    /**
     * Lists the users of every group, so there is no id to check; otherwise it uses the same flag
     * mapping, batching and sort as getGroupUsersOfSystem.
     */
    @SuppressWarnings("unchecked")
	public List<TUumsBaseUser> getAllGroupUsers(String isactive, String isdel)
			throws DAOException, SystemException, ServiceException {
		String juesisdel = "%";
		String usersisdel = "%";
		
		if ("0".equals(isactive) || "1".equals(isactive)) {
			juesisdel = isactive;
		}
		if ("0".equals(isdel) || "1".equals(isdel)) {
			usersisdel = isdel;
		}
		List<TUumsBaseUser> userLst = new ArrayList<TUumsBaseUser>();
		List<String> userIdLst = baseDAO.findByQuery(
				"GroupManager.getAllGroupUserIds", new Object[] {});
		if (userIdLst != null && !userIdLst.isEmpty()) {
			int i = 0;
			List idLst = new ArrayList();
			while (i < userIdLst.size()) {
				int max = i + 100;
				if (max > userIdLst.size()) {
					max = userIdLst.size();
				}
				for (; i < max; i++) {
					idLst.add(userIdLst.get(i));
				}
				// Same parameter order as the single-group form, with the system pattern fixed at
				// '%'.
				userLst.addAll(baseDAO.findByQuery(
						"UserManager.getUserByInUserId", new Object[] { "0",
								idLst, juesisdel, usersisdel, "%"}));
				idLst.clear();
			}

		}
		// Same ascending, null-last sort by userSequence as getGroupUsersOfSystem.
		if (!userLst.isEmpty()) {
			Collections.sort(userLst, new Comparator<TUumsBaseUser>() {
				public int compare(TUumsBaseUser user1, TUumsBaseUser user2) {
					Long key1;
					if (user1.getUserSequence() != null) {
						key1 = user1.getUserSequence().longValue();
					} else {
						key1 = Long.MAX_VALUE;
					}
					Long key2;
					if (user2.getUserSequence() != null) {
						key2 = user2.getUserSequence().longValue();
					} else {
						key2 = Long.MAX_VALUE;
					}
					return key1.compareTo(key2);
				}
			});
		}
		return userLst;
	}
    /**
     * Description: 按机构查询所有的组织用户（不要递归查询）<br> 
     *@param isactive
     *@param isdel
     *@param haOrgId  机构id
     *@return
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> getAllGroupUsersByHa(String isactive,String isdel,String haOrgId)throws DAOException,SystemException, ServiceException{
        // 逻辑删除
		String juesisdel = "%";
		// Same as getAllGroupUsers except for the id query; batching, filters and the null-last
		// sort are unchanged.
		String usersisdel = "%";
		if ("0".equals(isactive) || "1".equals(isactive)) {
			juesisdel = isactive;
		}
		if ("0".equals(isdel) || "1".equals(isdel)) {
			usersisdel = isdel;
		}
		List<TUumsBaseUser> userLst = new ArrayList<TUumsBaseUser>();
		// The suffix from buildHaQueryNameTail selects the haOrgId variant of getAllGroupUserIds,
		// which takes haOrgId as its only parameter.
		List<String> userIdLst = baseDAO.findByQuery(
				"GroupManager.getAllGroupUserIds" + buildHaQueryNameTail(),
				new Object[] { haOrgId });
		if (userIdLst != null && !userIdLst.isEmpty()) {
			int i = 0;
			List idLst = new ArrayList();
			while (i < userIdLst.size()) {
				int max = i + 100;
				if (max > userIdLst.size()) {
					max = userIdLst.size();
				}
				for (; i < max; i++) {
					idLst.add(userIdLst.get(i));
				}
				userLst.addAll(baseDAO.findByQuery(
						"UserManager.getUserByInUserId", new Object[] { "0",
								idLst, juesisdel, usersisdel, "%" }));
				idLst.clear();
			}

		}
		if (!userLst.isEmpty()) {
			Collections.sort(userLst, new Comparator<TUumsBaseUser>() {
				public int compare(TUumsBaseUser user1, TUumsBaseUser user2) {
					Long key1;
					if (user1.getUserSequence() != null) {
						key1 = user1.getUserSequence().longValue();
					} else {
						key1 = Long.MAX_VALUE;
					}
					Long key2;
					if (user2.getUserSequence() != null) {
						key2 = user2.getUserSequence().longValue();
					} else {
						key2 = Long.MAX_VALUE;
					}
					return key1.compareTo(key2);
				}
			});
		}
		return userLst;
	}
    /**
     * Paged form: the full list from getGroupUsersOfSystem is built first and then handed to
     * PageUtil.tansList2Page to fill page, so every matching user is loaded before paging. A null
     * page or an empty groupId throws before any query runs.
     */
    public Page<TUumsBaseUser> getGroupUsersOfSystem(Page<TUumsBaseUser> page,
            String groupId, String isactive, String isdel,String systemCode) throws DAOException,
            SystemException, ServiceException {
        if (page == null) {
            throw new SystemException("参数错误：参数page不能为空或!");
        } else if (groupId == null || "".equals(groupId)) {
            throw new SystemException("参数错误：参数groupId不能为空或\"\"!");
        } else {
            List<TUumsBaseUser> userLst = this.getGroupUsersOfSystem(groupId, systemCode,
                    isactive, isdel);
            PageUtil.tansList2Page(page, userLst);
            userLst = null;
            return page;
        }
    }
    
    /**
     * Paged form without a system filter; the null systemCode becomes '%' in
     * getGroupUsersOfSystem.
     */
    @SuppressWarnings("unchecked")
	public Page<TUumsBaseUser> getGroupUsers(Page<TUumsBaseUser> page,
            String groupId, String isactive, String isdel) throws DAOException,
            SystemException, ServiceException {
        return this.getGroupUsersOfSystem(page, groupId, isactive, isdel,null);
    }

    /**
     * Same list-then-page approach as the paged single-group form, over the users of all groups.
     */
    @SuppressWarnings("unchecked")
	public Page<TUumsBaseUser> getAllGroupUsers(
			Page<TUumsBaseUser> page, String isactive, String isdel)
			throws DAOException, SystemException, ServiceException {
		if (page == null) {
			throw new SystemException("参数错误：参数page不能为空或!");
		} else {
			List<TUumsBaseUser> userLst = getAllGroupUsers(isactive, isdel);
			PageUtil.tansList2Page(page, userLst);
			userLst = null;
			return page;
		}
	}

    /**
     * Description: 按机构查询所有的组织用户（不要递归查询）<br> 
     *@param page
     *@param isactive
     *@param isdel
     *@param haOrgId    机构id
     *@return
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public Page<TUumsBaseUser> getAllGroupUsersByHa(Page<TUumsBaseUser> page,String isactive,String isdel,String haOrgId)throws DAOException, SystemException, ServiceException{
        // A null page throws before any query runs; haOrgId is passed through unchecked.
        if (page == null) {
            throw new SystemException("参数错误：参数page不能为空或!");
        } else {
            List<TUumsBaseUser> userLst = getAllGroupUsersByHa(isactive, isdel,haOrgId);
            PageUtil.tansList2Page(page, userLst);
            userLst = null;
            return page;
        }
    }
    
    /**
     * Returns the privileges linked to the group, filtered by the active flag ('0', '1', or '%'
     * for anything else); an empty groupId throws.
     */
    @SuppressWarnings("unchecked")
	public List<TUumsBasePrivil> getGroupPrivilInfos(String groupId, String isactive)
            throws DAOException, SystemException, ServiceException {
        //逻辑删除标识juesisdel:参数值为"%"时，表示不判断该字段；参数值为"0"时，表示未禁用；参数值为"1"时，表示已禁用
        String juesisdel = "%";
        if (groupId == null || "".equals(groupId)) {
            throw new SystemException("参数错误：参数groupId不能为空或\"\"!");
        } else {
            if ("0".equals(isactive) || "1".equals(isactive)) {
            	juesisdel = isactive;
            }
            
            List<TUumsBasePrivil> privilList = baseDAO.findByQuery("GroupManager.getGroupPrivils", new Object[]{groupId, juesisdel});
            return privilList;
        }
    }
    /**
     * Unlike the list overload, a null page throws here; the DAO's paged findByQuery fills the
     * page and returns it.
     */
    @SuppressWarnings("unchecked")
	public Page<TUumsBaseGroup> queryGroups(Page<TUumsBaseGroup> page, String isactive)
            throws DAOException, SystemException, ServiceException  {
    	//逻辑删除标识juesisdel:参数值为"%"时，表示不判断该字段；参数值为"0"时，表示未禁用；参数值为"1"时，表示已禁用
        String juesisdel = "%";
        if (page == null) {
            throw new SystemException("参数错误：参数page不能为空!");
        }
        if ("0".equals(isactive) || "1".equals(isactive)) {
        	juesisdel = isactive;
        }
        return baseDAO.findByQuery(page, "GroupManager.getGroups",
                new Object[]{juesisdel});
    }
    /**
     * Paged listing in the haOrgId scope, with the same flag mapping as queryGroups.
     */
    public Page<TUumsBaseGroup> queryGroupsByHa(Page<TUumsBaseGroup> page,
                                                String isactive, String haOrgId)
        throws DAOException, SystemException, ServiceException  {
        //逻辑删除标识juesisdel:参数值为"%"时，表示不判断该字段；参数值为"0"时，表示未禁用；参数值为"1"时，表示已禁用
        String juesisdel = "%";
        if (page == null) {
            throw new SystemException("参数错误：参数page不能为空!");
        }
        if ("0".equals(isactive) || "1".equals(isactive)) {
            juesisdel = isactive;
        }
        // The suffix selects the haOrgId variant, whose parameters are the active filter followed
        // by haOrgId.
        return baseDAO.findByQuery(page,
                                   "GroupManager.getGroups" + buildHaQueryNameTail(),
                                   new Object[]{juesisdel, haOrgId});
    }
    /**
     * Calls the one-argument queryGroups with null, so the active filter becomes '%' and groups
     * are listed whatever that flag holds.
     */
    public List<TUumsBaseGroup> getAllGroupInfos()
            throws DAOException, SystemException, ServiceException {
        return queryGroups(null);
    }
    
    /**
     * Description: 按机构id查找所有的用户组信息<br> 
     *@param haOrgId	机构id
     *@return
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseGroup> getAllGroupInfosByHa(String haOrgId)
        throws DAOException, SystemException, ServiceException {
        // The null lands on the two-argument queryGroupsByHa(String, String), giving the '%'
        // active filter within haOrgId.
        return queryGroupsByHa(null,haOrgId);
    }
    
    /**
     * List form of queryGroups: same named query and flag mapping, without a page.
     */
    @SuppressWarnings("unchecked")
	public List<TUumsBaseGroup> queryGroups(String isactive)
            throws DAOException, SystemException, ServiceException {
    	//逻辑删除标识juesisdel:参数值为"%"时，表示不判断该字段；参数值为"0"时，表示未禁用；参数值为"1"时，表示已禁用
        String juesisdel = "%";
        if ("0".equals(isactive) || "1".equals(isactive)) {
        	juesisdel = isactive;
        }


        List grouplist = baseDAO.findByQuery("GroupManager.getGroups",
                new Object[]{juesisdel});

        return grouplist;
    }
    /**
     * List form of the haOrgId listing; parameters are the active filter then haOrgId.
     */
    public List<TUumsBaseGroup> queryGroupsByHa(String isactive, String haOrgId)
        throws DAOException, SystemException, ServiceException {
    	//逻辑删除标识juesisdel:参数值为"%"时，表示不判断该字段；参数值为"0"时，表示未禁用；参数值为"1"时，表示已禁用
        String juesisdel = "%";
        if ("0".equals(isactive) || "1".equals(isactive)) {
        	juesisdel = isactive;
        }


        List grouplist = baseDAO.findByQuery("GroupManager.getGroups" +
                                             buildHaQueryNameTail(),
                                             new Object[]{juesisdel, haOrgId});

        return grouplist;
    }

    /**
     * Updates when the group already has an id and inserts otherwise. On update the active flag is
     * pushed to the group's subtree: the value '1' spreads only when childTogether is also '1',
     * while the value '0' always spreads.
     */
    @Transactional(readOnly = false)
    public void saveGroup(TUumsBaseGroup boGroup, String childTogether)
            throws DAOException, SystemException, ServiceException {
        if (boGroup == null) {
            throw new SystemException("参数错误：参数boGroup不能为空!");
        } else if (boGroup.getGroupId() != null && !"".equals(boGroup.getGroupId())) {//修改
            baseDAO.updateObject(boGroup);
            if("1".equals(boGroup.getGroupIsactive()) && "1".equals(childTogether)){
            	// The syscode plus '%' selects the group and every group whose syscode starts with
            	// it, e.g. '001%' covers 001 and 001002. Each match is updated one by one, the
            	// group just saved included.
            	List<TUumsBaseGroup> groupList = baseDAO.findByQuery("GroupManager.getGroupByCode" , new Object[]{boGroup.getGroupSyscode()+"%"});
            	for(TUumsBaseGroup group : groupList){
            		group.setGroupIsactive("1");
            		baseDAO.updateObject(group);
            	}
            }else if("0".equals(boGroup.getGroupIsactive())){
            	List<TUumsBaseGroup> groupList = baseDAO.findByQuery("GroupManager.getGroupByCode" , new Object[]{boGroup.getGroupSyscode()+"%"});
            	for(TUumsBaseGroup group : groupList){
            		group.setGroupIsactive("0");
            		baseDAO.updateObject(group);
            	}
            }
        } else {//添加
            // A new group keeps whatever syscode and sequence the caller set; nothing here assigns
            // them.
            baseDAO.insertObject(boGroup);
        }
    }

    /**
     * Description: 根据机构id 进行保存或修改<br>
     * @param boGroup
     * @param childTogether
     * @param haOrgId  tb_uums_base_org表主键必须
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional(readOnly = false)
    public void saveGroupByHa(TUumsBaseGroup boGroup, String childTogether, String haOrgId)
        throws DAOException, SystemException, ServiceException {
        // The update path is the same as in saveGroup; haOrgId is used only when inserting.
        if (boGroup == null) {
            throw new SystemException("参数错误：参数boGroup不能为空!");
        } else if (boGroup.getGroupId() != null &&
                   !"".equals(boGroup.getGroupId())) { //修改
            baseDAO.updateObject(boGroup);
            if ("1".equals(boGroup.getGroupIsactive()) && "1".equals(childTogether)) {
                List<TUumsBaseGroup> groupList = baseDAO.findByQuery("GroupManager.getGroupByCode",
                        new Object[]{boGroup.getGroupSyscode() + "%"});
                for (TUumsBaseGroup group : groupList) {
                    group.setGroupIsactive("1");
                    baseDAO.updateObject(group);
                }
            } else if ("0".equals(boGroup.getGroupIsactive())) {
                List<TUumsBaseGroup> groupList = baseDAO.findByQuery("GroupManager.getGroupByCode",
                        new Object[]{boGroup.getGroupSyscode() + "%"});
                for (TUumsBaseGroup group : groupList) {
                    group.setGroupIsactive("0");
                    baseDAO.updateObject(group);
                }
            }

        } else { //添加
        	// Binds a new group to haOrgId through its orgId; an existing group keeps the orgId
        	// the caller supplied.
        	boGroup.setOrgId(haOrgId);
            baseDAO.insertObject(boGroup);
        }
    }

    /**
     * Deletes each listed group together with every group beneath it. Null or empty input returns
     * without doing anything, and ids with no group are skipped.
     */
    @Transactional(readOnly = false)
    public void deleteGroups(String groupIds)
            throws DAOException, SystemException, ServiceException {
        if (groupIds == null || "".equals(groupIds)) {
            return;
        } else {
            // Each id is handled separately; a trailing comma adds no element because String.split
            // drops trailing empty strings.
            String[] ids = groupIds.split(",");
            for (int i = 0; i < ids.length; i++) {
                //先对组结构进行删除
                Object obj = baseDAO.findUniqueByQuery("GroupManager.getGroupById", new Object[]{ids[i]});
                if (obj != null) {
                    TUumsBaseGroup boBaseGroup = (TUumsBaseGroup) obj;
                    // The group's own syscode also matches the prefix, so the single deleteObjects
                    // call removes the group and its whole subtree.
                    String syscode = boBaseGroup.getGroupSyscode() + "%";
                    List<TUumsBaseGroup> lstBaseGroup = baseDAO.findByQuery("GroupManager.getGroupByCode", new Object[]{syscode});
                    if (lstBaseGroup != null && !lstBaseGroup.isEmpty()) {
                        baseDAO.deleteObjects(lstBaseGroup);
                    }
                }

            }
        }
    }

    /**
     * Makes the group's privilege relations match privilIds exactly: unlisted relations are
     * deleted and listed ids not yet linked are inserted. Example: existing A and B with privilIds
     * 'B,C' deletes A, keeps B and inserts C. Null or empty privilIds deletes every relation of
     * the group.
     */
    @SuppressWarnings("unchecked")
	@Transactional(readOnly = false)
    public void saveGroupPrivilsByPrivilIds(String groupId,
            String privilIds) throws DAOException, SystemException,
            ServiceException {
        if (groupId == null || "".equals(groupId)) {
            throw new SystemException("参数错误：参数groupId不能为空或\"\"!");
        } else {
            TUumsBaseGroup boBaseGroup = null;
            TUumsBasePrivil boBasePrivil = null;
            // Serves as a set of requested ids; every value is null.
            Map mapPrivilId = new HashMap();
            if (privilIds != null && privilIds.length() > 0) {
                String[] privilId = privilIds.split(",");
                for (int i = 0; i < privilId.length; i++) {
                    mapPrivilId.put(privilId[i], null);
                }
            }
            List<TUumsBaseGroupPrivil> lst = baseDAO.findByQuery("GroupManager.getGroupPrivilRelation", new Object[]{groupId});
            if (lst != null && !lst.isEmpty()) {
                // The group object comes from an existing relation; it is looked up by id below
                // only when the group has no relations yet.
                boBaseGroup = lst.get(0).getBaseGroup();
                Iterator<TUumsBaseGroupPrivil> iter = lst.iterator();
                while (iter.hasNext()) {
                    TUumsBaseGroupPrivil bo = iter.next();
                    String privilId = bo.getBasePrivil().getPrivilId();
                    if (!mapPrivilId.containsKey(privilId)) {
                        baseDAO.deleteObject(bo);
                    }
                    // The id is removed whether its relation was kept or deleted, leaving only ids
                    // that still need a new relation.
                    mapPrivilId.remove(privilId);
                }
            }
            if (boBaseGroup == null) {
                Object obj = baseDAO.findUniqueByQuery("GroupManager.getGroupById", new Object[]{groupId});
                if (obj != null) {
                    boBaseGroup = (TUumsBaseGroup) obj;
                }
            }
            // When neither a relation nor the group record is found, nothing is inserted.
            if (boBaseGroup != null) {
                Iterator<String> iter = mapPrivilId.keySet().iterator();
                while (iter.hasNext()) {
                    String privilId = iter.next();
                    // Requested ids with no matching privilege are skipped without error.
                    Object obj = baseDAO.findUniqueByQuery("PrivilManager.getPrivilById", new Object[]{privilId});
                    if (obj != null) {
                        boBasePrivil = (TUumsBasePrivil) obj;
                        TUumsBaseGroupPrivil boGroupPrivil = new TUumsBaseGroupPrivil();
                        boGroupPrivil.setBaseGroup(boBaseGroup);
                        boGroupPrivil.setBasePrivil(boBasePrivil);
                        baseDAO.insertObject(boGroupPrivil);
                    }
                }
            }
        }
    }

    /**
     * Same synchronisation as saveGroupPrivilsByPrivilIds, with privileges named by syscode
     * instead of id.
     */
    @SuppressWarnings("unchecked")
	@Transactional(readOnly = false)
    public void saveGroupPrivilsByPrivilCodes(String groupId,
            String privilCodes) throws DAOException, SystemException,
            ServiceException {
        if (groupId == null || "".equals(groupId)) {
            throw new SystemException("参数错误：参数groupId不能为空或\"\"!");
        } else {
            TUumsBaseGroup boBaseGroup = null;
            TUumsBasePrivil boBasePrivil = null;
            Map mapPrivilCode = new HashMap();
            if (privilCodes != null && privilCodes.length() > 0) {
                String[] privilCode = privilCodes.split(",");
                for (int i = 0; i < privilCode.length; i++) {
                    mapPrivilCode.put(privilCode[i], null);
                }
            }
            List<TUumsBaseGroupPrivil> lst = baseDAO.findByQuery("GroupManager.getGroupPrivilRelation", new Object[]{groupId});
            if (lst != null && !lst.isEmpty()) {
                boBaseGroup = lst.get(0).getBaseGroup();
                Iterator<TUumsBaseGroupPrivil> iter = lst.iterator();
                while (iter.hasNext()) {
                    TUumsBaseGroupPrivil bo = iter.next();
                    // Matching here uses the privilege syscode, not the id.
                    // privilCodes holds privilege codes, and new relations are looked up with
                    // getPrivilByCode.
                    String privilCode = bo.getBasePrivil().getPrivilSyscode();
                    if (!mapPrivilCode.containsKey(privilCode)) {
                        baseDAO.deleteObject(bo);
                    }
                    mapPrivilCode.remove(privilCode);
                }
            }
            if (boBaseGroup == null) {
                Object obj = baseDAO.findUniqueByQuery("GroupManager.getGroupById", new Object[]{groupId});
                if (obj != null) {
                    boBaseGroup = (TUumsBaseGroup) obj;
                }
            }
            if (boBaseGroup != null) {
                Iterator<String> iter = mapPrivilCode.keySet().iterator();
                while (iter.hasNext()) {
                    String privilCode = iter.next();
                    // Codes with no matching privilege are skipped without error.
                    Object obj = baseDAO.findUniqueByQuery("PrivilManager.getPrivilByCode", new Object[]{privilCode});
                    if (obj != null) {
                        boBasePrivil = (TUumsBasePrivil) obj;
                        TUumsBaseGroupPrivil boGroupPrivil = new TUumsBaseGroupPrivil();
                        boGroupPrivil.setBaseGroup(boBaseGroup);
                        boGroupPrivil.setBasePrivil(boBasePrivil);
                        baseDAO.insertObject(boGroupPrivil);
                    }
                }
            }
        }
    }


	/**
	 * Description: 保存用户组与用户的关系
	 * 
	 * @param groupId
	 * @param userIds
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 * 
	 * @see com.alsabex.uums.usergroup.IGroupManager#saveGroupUsers(java.lang.String,
	 *      java.lang.String)
	 */
	@Deprecated
    @SuppressWarnings("unchecked")
    @Transactional(readOnly = false)
    public void saveGroupUsers(String groupId,
            String userIds) throws DAOException, SystemException,
            ServiceException {
    	
        // Synchronises group membership with userIds. Entries are either plain user ids or
        // userId&orgId pairs, and the form is decided once for the whole string.
        if (groupId == null || "".equals(groupId)) {
            throw new SystemException("参数错误：参数groupId不能为空或\"\"!");
        } else {
            TUumsBaseGroup boBaseGroup = null;
            //用来判断这次保存的用户坐标中是否一中带有userId&orgId(即指定了该用户是从属于哪个机构的)
            boolean isContainOrg = false;
            //暂用于比较判断前端传入数据和后台数据库的数据差异
            Map mapUserId = new HashMap();
            //将用户id和用户所属机构信息转成String拿来保存在map里面
            if (userIds != null && userIds.length() > 0) {
            	// A single '&' anywhere switches every comparison and insert to the userId&orgId
            	// form, so every entry must then carry '&'; an entry without one makes
            	// split("&")[1] throw ArrayIndexOutOfBoundsException.
            	if(userIds.indexOf("&")!=-1){
            		isContainOrg = true;
            	}
                // split(",") drops trailing empty entries, so 'u1,u2,' yields two entries.
                String[] userId = userIds.split(",");
                if(userId!=null)
                {
                	for (int i = 0; i < userId.length; i++) 
                	{
                		mapUserId.put(userId[i], null);
                	}
                }
                
            }
            //根据groudId获取从表数据
            List<TUumsBaseGroupUser> lst = baseDAO.findByQuery("GroupManager.getGroupUsersRelation", new Object[]{groupId});
            //用来判断前台发送过来的数据在后台的数据差异 -- 保留相同数据并删除差异数据
            if (lst != null && !lst.isEmpty()) {
                // The group comes from the first relation; it is fetched by id further down only
                // when the group has no members yet.
                boBaseGroup = lst.get(0).getBaseGroup();
                Iterator<TUumsBaseGroupUser> iter = lst.iterator();
                while (iter.hasNext()) 
                {
                	
                	
                    TUumsBaseGroupUser bo = iter.next();
                    // Existing relations are keyed in the same form as the request. With pairs,
                    // user u1 in org o1 compares as 'u1&o1', so the same user in another
                    // organisation counts as a different relation.
                    String userId = bo.getUserId();
                    //兼容多系统单位用户统计
                    //默认userId即为比较对象
                    String id = userId;
                    //多机构下需要修改id(userId&orgId)比较
                    if(isContainOrg) 
                    {
                        String orgId = bo.getOrgId();
                        id = userId+"&"+orgId;
                    }
                    if (!mapUserId.containsKey(id)) {
                        baseDAO.deleteObject(bo);
                    }
                    mapUserId.remove(id);
                }
            }
            
            //组下尚无关系记录时，按groupId取用户组
            if (boBaseGroup == null) 
            {
                Object obj = baseDAO.findUniqueByQuery("GroupManager.getGroupById", new Object[]{groupId});
                if (obj != null) 
                {
                    boBaseGroup = (TUumsBaseGroup) obj;
                }
            }
            // Every entry still left in the map gets a new relation.
            if (boBaseGroup != null) 
            {
                Iterator<String> iter = mapUserId.keySet().iterator();
                while (iter.hasNext()) 
                {
                	
                    String userId = iter.next();
                    //兼容多系统单位用户统计
                    String orgId= null;
                	//多机构下需要split  (userId&orgId)解析出真实的userId、orgId
                    if(isContainOrg) 
                    {
                    	orgId = userId.split("&")[1];
                    	userId = userId.split("&")[0];
                    	
                    }
                    //单机构下则需要根据userId比找出userId所对应的orgId
                    else
                    {
                		// With plain ids the orgId is copied from the user record; if the user is
                		// not found the relation is still inserted, with a null orgId.
                		Object user = baseDAO.findUniqueByQuery("UserManager.getUserByUserId", new Object[]{userId});
                		if (user != null) 
                		{
                			orgId = ((TUumsBaseUser)user).getOrgId();
                		}
                    }
                    
                    TUumsBaseGroupUser boGroupUser = new TUumsBaseGroupUser();
                    boGroupUser.setBaseGroup(boBaseGroup);
                    boGroupUser.setUserId(userId);
                    boGroupUser.setOrgId(orgId);
                    baseDAO.insertObject(boGroupUser);
                }
            }
        }
    }

    /**
     * Description: 保存用户组与用户的关系，只删除机构haOrgId下组织机构中的用户关系<br>
     * @param groupId
     * @param userIds
     * @param haOrgId  机构表主键
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @SuppressWarnings("unchecked")
    @Transactional(readOnly = false)
    public void saveGroupUsersByHa(String groupId, String userIds, String haOrgId) throws DAOException, SystemException,
        ServiceException {

        // Like saveGroupUsers, but entries are always userId&orgId pairs and deletions are limited
        // to relations whose orgId belongs to an organisation under haOrgId.
        if (groupId == null || "".equals(groupId)) {
            throw new SystemException("参数错误：参数groupId不能为空或\"\"!");
        } else {
            TUumsBaseGroup boBaseGroup = null;
            //暂用于比较判断前端传入数据和后台数据库的数据差异
            Map mapUserId = new HashMap();
            //将用户id和用户所属机构信息转成String拿来保存在map里面
            if (userIds != null && userIds.length() > 0) {

                String[] userId = userIds.split(",");
                if (userId != null) {
                    for (int i = 0; i < userId.length; i++) {
                        mapUserId.put(userId[i], null);
                    }
                }

            }            
            // Organisations returned by orgManager for haOrgId with the '0' argument; their ids
            // bound which existing relations may be deleted, and an empty result means none is
            // deleted.
            List<TUumsBaseOrg> orgLst = orgManager.queryOrgsByHa("0", haOrgId);
            // 获存要操作用户所对应的组织机构
            Set<String> orgIdSet = new HashSet<String>(0);
            if (orgLst != null && !orgLst.isEmpty()) {
                for (TUumsBaseOrg org : orgLst) {
                    orgIdSet.add(org.getOrgId());
                }
            }
            //根据groudId获取从表数据
            List<TUumsBaseGroupUser> lst = baseDAO.findByQuery("GroupManager.getGroupUsersRelation", new Object[]{groupId});
            //用来判断前台发送过来的数据在后台的数据差异 -- 保留相同数据并删除差异数据
            if (lst != null && !lst.isEmpty()) {
                boBaseGroup = lst.get(0).getBaseGroup();
                Iterator<TUumsBaseGroupUser> iter = lst.iterator();
                while (iter.hasNext()) 
                {
                	
                	
                    TUumsBaseGroupUser bo = iter.next();
                    String userId = bo.getUserId();
                    //以userId&orgId作为比较对象
                    String id = userId+"&"+bo.getOrgId();
                    //只删除属于当前机构下组织机构的用户关系
                    if (!mapUserId.containsKey(id) && orgIdSet.contains(bo.getOrgId())) { 
                        // Relations outside the haOrgId organisations survive even when not
                        // requested. Example: request 'u1&o1' against existing u1&o1, u2&o2 (o2
                        // inside) and u3&o9 (o9 outside) deletes only u2&o2.
                        baseDAO.deleteObject(bo);
                    }
                    // The key is removed whether or not its relation was deleted, so an existing
                    // pair is never inserted a second time.
                    mapUserId.remove(id);
                }
            }

            //组下尚无关系记录时，按groupId取用户组
            if (boBaseGroup == null) 
            {
                Object obj = baseDAO.findUniqueByQuery("GroupManager.getGroupById", new Object[]{groupId});
                if (obj != null) 
                {
                    boBaseGroup = (TUumsBaseGroup) obj;
                }
            }
            if (boBaseGroup != null) 
            {
                Iterator<String> iter = mapUserId.keySet().iterator();
                while (iter.hasNext()) 
                {

                    String userId = iter.next();
                    String orgId= null;
                	//多机构下需要split  (userId&orgId)解析出真实的userId、orgId
                    	orgId = userId.split("&")[1];
                    	// Every remaining entry is split at '&': the first piece is the userId and
                    	// the second the orgId, so each entry must contain '&'.
                    	userId = userId.split("&")[0];
                    	
                    TUumsBaseGroupUser boGroupUser = new TUumsBaseGroupUser();
                    boGroupUser.setBaseGroup(boBaseGroup);
                    boGroupUser.setUserId(userId);
                    boGroupUser.setOrgId(orgId);
                    baseDAO.insertObject(boGroupUser);
                }
            }
        }
    }
	/**
	 * Adds the union of the source groups' privileges to each destination group without removing
	 * anything. Example: sources holding {A,B} and {B,C}, with a destination that already holds C,
	 * inserts A and B only.
	 */
	@SuppressWarnings("unchecked")
	@Transactional(readOnly = false)
	public void copyGroupPrivils(String sourceGroupIds,
			String destGroupIds) throws DAOException, SystemException,
			ServiceException {
		if (sourceGroupIds == null 
                || sourceGroupIds.length() <= 0
                || destGroupIds == null 
                || destGroupIds.length() <= 0) {
            throw new SystemException("源或目的用户组没有指定，无法复制用户组权限。");
        }
        /**
         * 第一步：读取sourceGroupId源用户组的功能权限列表
         */
        String[] sourceGroupId = sourceGroupIds.split(",");
        // Keyed by privilId, so a privilege shared by several sources is copied once.
        Map<String, TUumsBasePrivil> mapSourcePrivil = new HashMap<String, TUumsBasePrivil>();
        for(int i=0; i<sourceGroupId.length; i++){
			// Source ids with no privilege relations contribute nothing.
			List<TUumsBaseGroupPrivil> lstSourceGroupPrivil = baseDAO.findByQuery("GroupManager.getGroupPrivilRelation", new Object[]{ sourceGroupId[i]});
			if (lstSourceGroupPrivil == null || lstSourceGroupPrivil.isEmpty()) {
				continue;
			}
			Iterator<TUumsBaseGroupPrivil> iter = lstSourceGroupPrivil.iterator();
			while(iter.hasNext()){
				TUumsBaseGroupPrivil boBaseGroupPrivil = iter.next();
				TUumsBasePrivil boBasePrivil = boBaseGroupPrivil.getBasePrivil();
				mapSourcePrivil.put(boBasePrivil.getPrivilId(), boBasePrivil);
			}
		}

		/**
		 * 第二步：读取目标用户组的功能权限列表
		 */
		String[] destGroupId = destGroupIds.split(",");
		for (int i = 0; i < destGroupId.length; i++) {
			// Destination ids with no group are skipped instead of failing the whole copy.
			Object obj = baseDAO.findUniqueByQuery("GroupManager.getGroupById", new Object[]{destGroupId[i]});
			if (obj == null) {
				continue;
			}
			TUumsBaseGroup boBaseGroup = (TUumsBaseGroup) obj;
			/**
			 * 第三步：用户组权限列表取差集
			 */
			Map<String, TUumsBasePrivil> mapDestPrivil = new HashMap<String, TUumsBasePrivil>();
			// The destination's current privileges are read through the group's own association
			// instead of a query; only privileges missing from it are inserted.
			Set setBaseGroupPrivils = boBaseGroup.getBaseGroupPrivils();
			if(setBaseGroupPrivils!=null && !setBaseGroupPrivils.isEmpty()){
				Iterator<TUumsBaseGroupPrivil> iter = setBaseGroupPrivils.iterator();
				while(iter.hasNext()){
					TUumsBaseGroupPrivil boGroupPrivil = iter.next();
					TUumsBasePrivil boBasePrivil = boGroupPrivil.getBasePrivil();
					mapDestPrivil.put(boBasePrivil.getPrivilId(), boBasePrivil);
				}
			}
			
			Iterator<String> iter = mapSourcePrivil.keySet().iterator();
			while(iter.hasNext()){
				String privilId = iter.next();
				if(!mapDestPrivil.containsKey(privilId)){
					TUumsBasePrivil boSourcePrivil = mapSourcePrivil.get(privilId);
					TUumsBaseGroupPrivil boDestGroupPrivil = new TUumsBaseGroupPrivil();
					boDestGroupPrivil.setBaseGroup(boBaseGroup);
					boDestGroupPrivil.setBasePrivil(boSourcePrivil);
					baseDAO.insertObject(boDestGroupPrivil);
				}
			}
		}
	}

	/**
	 * Hands the inherited getNextSequence a callback that returns the last value of
	 * GroupManager.getNextSequence, or null when it finds none; the next number is worked out by
	 * that inherited helper.
	 */
	public Long getNextSequenceCode() throws DAOException, SystemException,
            ServiceException {
        return getNextSequence(baseDAO, new NextSequenceCallBack(){
            public Long getMaxExistSequence(IDao daoHelper) {
                List<Long> sequenceList = daoHelper.findByQuery("GroupManager.getNextSequence", null);
                if (sequenceList != null && !sequenceList.isEmpty()) {
                    return sequenceList.get(sequenceList.size() - 1);
                } else {
                    return null;
                }
            }
        });
    }

    /**
     * Swaps the sort sequence of a group with its neighbour. The inherited
     * getObjExchangePositionInTree picks the neighbour from the direction, the group's sequence,
     * the code rule and its syscode, and returns the neighbour's syscode, or null when there is
     * none.
     */
    @Transactional(readOnly = false)
    public String moveGroupInTree(TUumsBaseGroup currentGroup, String moveDownOrUp)
            throws DAOException, SystemException, ServiceException {
        if (currentGroup == null) {
            throw new SystemException("参数错误：参数currentGroup不能为空!");
        }
        /**
         * 若对于系统中已存在的数据，该字段可能为null，如果null，则提示上移或下移不可操作
         */
        try {
            String obj = getObjExchangePositionInTree(baseDAO,
                    moveDownOrUp, new PositionMovingCallBack() {
                        // The pairing is crosswise: getToMoveupObj runs the '.down' query and
                        // getToMovedownObj the '.up' query, so a change to one side has to keep
                        // the inherited helper's expectations in line.
                        public List getToMoveupObj(IDao daoHelper, Object[] values) {
                            return daoHelper.findByQuery("GroupManager.moveGroupInTree.down", values);
                        }

                        public List getToMovedownObj(IDao daoHelper, Object[] values) {
                            return daoHelper.findByQuery("GroupManager.moveGroupInTree.up", values);
                        }
                    }, currentGroup.getGroupSequence(), PropertiesUtil.getCodeRule(Const.RULE_CODE_GROUP), currentGroup.getGroupSyscode(), new ArrayList(0));
            // null means there is no neighbour: 'down' or 'up' returns a message to the caller,
            // while any other direction throws.
            if(obj==null) {
                if ("down".equals(moveDownOrUp)) {
                    return "该节点已在最下层，无法下移!";
                }else if("up".equals(moveDownOrUp)){
                    return "该节点已在最上层，无法上移!";
                }else{
                    throw new SystemException("不存在此标识!moveDownOrUp=" + moveDownOrUp);
                }
            }
            // Swap: the current group takes the neighbour's sequence and the neighbour the current
            // one. Example: current 5 and neighbour 3 become 3 and 5. Both rows are updated so the
            // pair stays consistent.
            TUumsBaseGroup changeGroup = (TUumsBaseGroup) baseDAO.findUniqueByQuery("GroupManager.getGroupByCode", new Object[]{obj});
            Long currentSequence = currentGroup.getGroupSequence();
            currentGroup.setGroupSequence(changeGroup.getGroupSequence());
            changeGroup.setGroupSequence(currentSequence);
            baseDAO.updateObject(currentGroup);
            baseDAO.updateObject(changeGroup);
            return "";
        } catch (SystemException e) {
            // A SystemException whose message is '001' is answered with the empty-sort-field
            // message instead of an exception; any other SystemException propagates.
            if ("001".equals(e.getMessage())) {
                return "该节点排序字段为空";
            } else {
                throw e;
            }
        } catch (IOException e) {
            // An IOException, as declared by PropertiesUtil.getCodeRule, is wrapped in
            // SystemException.
            throw new SystemException(e);
        }
    }

	/**
	 * 根据机构Id 移动用户组位置
	 * @param currentGroup 要移动的用户组
	 * @param moveDownOrUp "down"为向下移动，"up"为向上移动
	 * @param haOrgId 机构Id
	 * @return 成功返回"" ，失败返回相关提示信息 
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
    @Transactional(readOnly = false)
	public String moveGroupInTreeByHa(TUumsBaseGroup currentGroup, String moveDownOrUp, final String  haOrgId)
			throws DAOException, SystemException, ServiceException {
		if (currentGroup == null) {
			throw new SystemException("参数错误：参数currentGroup不能为空!");
		}
		/**
		 * 若对于系统中已存在的数据，该字段可能为null，如果null，则提示上移或下移不可操作
		 */
		try {
			// tail and haOrgId are final so the anonymous callback can use them.
			final String tail = buildHaQueryNameTail();
			String obj = getObjExchangePositionInTree(baseDAO, moveDownOrUp,
					new PositionMovingCallBack() {
						public List getToMoveupObj(IDao daoHelper,
								Object[] values) {
							// Copies the helper's parameters and appends haOrgId as the last one,
							// e.g. [p1, p2] becomes [p1, p2, haOrgId], the position the haOrgId
							// query variants read it from.
							Object[] values1 = new Object[values.length + 1];
							System.arraycopy(values, 0, values1, 0,
									values.length);
							values1[values1.length - 1] = haOrgId;
							return daoHelper.findByQuery(
									"GroupManager.moveGroupInTree.down" + tail,
									values1);
						}

						public List getToMovedownObj(IDao daoHelper,
								Object[] values) {
							Object[] values1 = new Object[values.length + 1];
							System.arraycopy(values, 0, values1, 0,
									values.length);
							values1[values1.length - 1] = haOrgId;
							return daoHelper.findByQuery(
									"GroupManager.moveGroupInTree.up" + tail,
									values1);
						}
					}, currentGroup.getGroupSequence(), PropertiesUtil
							.getCodeRule(Const.RULE_CODE_GROUP), currentGroup
							.getGroupSyscode(), new ArrayList(0));
			// Same null handling as moveGroupInTree; only the message wording differs.
			if (obj == null) {
				if ("down".equals(moveDownOrUp)) {
					return "该节点已在最下层，无法下移";
				} else if ("up".equals(moveDownOrUp)) {
					return "该节点已在最上层，无法上移";
				} else {
					throw new SystemException("不存在此标识!moveDownOrUp=" + moveDownOrUp);
				}
			}
			TUumsBaseGroup changeGroup = (TUumsBaseGroup) baseDAO
					.findUniqueByQuery("GroupManager.getGroupByCode",
							new Object[] { obj });
			Long currentSequence = currentGroup.getGroupSequence();
			currentGroup.setGroupSequence(changeGroup.getGroupSequence());
			changeGroup.setGroupSequence(currentSequence);
			baseDAO.updateObject(currentGroup);
			baseDAO.updateObject(changeGroup);
			return "";
		} catch (SystemException e) {
			if ("001".equals(e.getMessage())) {
				return "该节点排序字段为空";
			} else {
				throw e;
			}
		} catch (IOException e) {
			throw new SystemException(e);
		}
	}
    /**
     * Loads the group code rule and lets the inherited checkCode validate code against it; an
     * IOException from loading the rule propagates.
     */
    public boolean checkCode(String code)
            throws DAOException, SystemException, ServiceException, IOException {
        String codeRule = PropertiesUtil.getCodeRule(Const.RULE_CODE_GROUP);
        return checkCode(codeRule, code);
    }

    /**
     * Returns null for a top-level code, whose parent code comes back null or empty; otherwise
     * returns the first group that has the parent code.
     */
    public TUumsBaseGroup getParentGroupByGroupSyscode(String groupSyscode)
            throws DAOException, SystemException, ServiceException {
        if (groupSyscode == null || "".equals(groupSyscode)) {
            throw new SystemException("参数错误：参数groupSyscode不能为空或\"\"!");
        } else {
            try {
                String groupCoderule = PropertiesUtil.getCodeRule(Const.RULE_CODE_GROUP);
                String parentSyscode = getParentCode(groupCoderule, groupSyscode);
                if (parentSyscode == null || "".equals(parentSyscode)) {
                    return null;
                } else {
                    return getGroupInfoByGroupCode(parentSyscode);
                }
            } catch (IOException ex) {
                throw new SystemException(ex.getMessage());
            }
        }
    }

    /**
     * Returns null both when the group does not exist and when it sits at the top level.
     */
    public TUumsBaseGroup getParentGroupByGroupId(String groupId)
            throws DAOException, SystemException, ServiceException {
        if (groupId == null || "".equals(groupId)) {
            throw new SystemException("参数错误：参数groupId不能为空或\"\"!");
        } else {
            try {
                TUumsBaseGroup group = getGroupInfoByGroupId(groupId);
                if (group == null) {
                    return null;
                }
                String groupCoderule = PropertiesUtil.getCodeRule(Const.RULE_CODE_GROUP);
                String parentSyscode = getParentCode(groupCoderule, group.getGroupSyscode());
                if (parentSyscode == null || "".equals(parentSyscode)) {
                    return null;
                } else {
                    return getGroupInfoByGroupCode(parentSyscode);
                }
            } catch (IOException ex) {
                throw new SystemException(ex.getMessage());
            }
        }
    }

    /**
     * Exact-code lookup; when the query returns several rows only the first is used, and no rows
     * gives null.
     */
    @SuppressWarnings("unchecked")
	public TUumsBaseGroup getGroupInfoByGroupCode(String groupSyscode)
            throws DAOException, SystemException, ServiceException {
        if (groupSyscode == null || "".equals(groupSyscode)) {
            throw new SystemException("参数错误：参数groupSyscode不能为空或\"\"!");
        } else {
            List<TUumsBaseGroup> groupList = baseDAO.findByQuery("GroupManager.getGroupByCode", new Object[]{groupSyscode});
            if (groupList != null && groupList.size() != 0) {
                return groupList.get(0);
            } else {
                return null;
            }
        }
    }

    /**
     * Returns true when the code is top-level or its parent code matches a group. With a groupId
     * the checkParentIsExist query also receives groupId; without one a plain code lookup runs.
     * Only whether the result is empty matters.
     */
    @SuppressWarnings("unchecked")
	public boolean checkParentIsExist(String code, String groupId)
            throws DAOException, SystemException, ServiceException {
        if (code == null || "".equals(code)) {
            throw new SystemException("参数错误：参数code不能为空或\"\"!");
        } else {
            String codeRule;
            try {
                codeRule = PropertiesUtil.getCodeRule(Const.RULE_CODE_GROUP);
            } catch (IOException e) {
                throw new SystemException(e);
            }
            // getParentCode derives the parent from the rule; an empty or null result means code
            // is at the top level.
            String parentCode = getParentCode(codeRule, code);
            if (parentCode == null || "".equals(parentCode)) {
                return true;
            } else {
                List<TUumsBaseOrg> groupList;
                if (groupId != null && !"".equals(groupId)) {
                    groupList = baseDAO.findByQuery("GroupManager.checkParentIsExist", new Object[]{parentCode, groupId});
                } else {
                    groupList = baseDAO.findByQuery("GroupManager.getGroupByCode", new Object[]{parentCode});
                }
                if (groupList != null && !groupList.isEmpty()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * haOrgId variant of checkParentIsExist: haOrgId is appended as the last parameter of
     * whichever query runs.
     */
    @SuppressWarnings("unchecked")
    public boolean checkParentIsExistByHa(String code, String groupId,String haOrgId)
        throws DAOException, SystemException, ServiceException {
        if (code == null || "".equals(code)) {
            throw new SystemException("参数错误：参数code不能为空或\"\"!");
        } else {
            String codeRule;
            try {
                codeRule = PropertiesUtil.getCodeRule(Const.RULE_CODE_GROUP);
            } catch (IOException e) {
                throw new SystemException(e);
            }
            String parentCode = getParentCode(codeRule, code);
            if (parentCode == null || "".equals(parentCode)) {
                return true;
            } else {
                List<TUumsBaseOrg> groupList;
                if (groupId != null && !"".equals(groupId)) {
                    groupList = baseDAO.findByQuery("GroupManager.checkParentIsExist" +
                                                    buildHaQueryNameTail(),
                                                    new Object[]{parentCode, groupId,haOrgId });
                } else {
                    groupList = baseDAO.findByQuery("GroupManager.getGroupByCode" +
                                                    buildHaQueryNameTail(),
                                                    new Object[]{parentCode,haOrgId });
                }
                if (groupList != null && !groupList.isEmpty()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }
    /**
     * Groups the user belongs to. An isGroupactive other than '0' or '1', null included, is
     * replaced by '%' before being passed as the second parameter.
     */
    @SuppressWarnings("unchecked")
	public List<TUumsBaseGroup> getGroupInfosByUserId(String userId, String isGroupactive)
            throws DAOException, ServiceException, SystemException {
        if (userId == null || "".equals(userId)) {
            throw new SystemException("参数错误：参数userId不能为空或\"\"!");
        }
        //逻辑删除标识juesisdel:参数值为"%"时，表示不判断该字段；参数值为"0"时，表示未禁用；参数值为"1"时，表示已禁用
        String juesisdel = "%";
        if ("0".equalsIgnoreCase(isGroupactive) || "1".equalsIgnoreCase(isGroupactive)) {
        	juesisdel = isGroupactive;
        }else{
        	isGroupactive = juesisdel;
        }
        List<TUumsBaseGroup> groupLst = baseDAO.findByQuery("GroupManager.getGroupsByUserId", new Object[]{userId, isGroupactive});
        return groupLst;
    }

    /**
     * 按用户id 查找用户所在的用户组信息
     * @param userId 	必须 userId+haOrgId(至少一个)必须
     * @param isGroupactive 
     * @param haOrgId 	  userId+haOrgId(至少一个)必须
     * @return
     * @throws DAOException
     * @throws ServiceException
     * @throws SystemException
     */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseGroup> getGroupInfosByUserIdByHa(String userId,
			String isGroupactive,String haOrgId) throws DAOException, ServiceException,
			SystemException {
		if (userId == null || "".equals(userId)) {
			throw new SystemException("参数错误：参数userId不能为空或\"\"!");
		}
		String juesisdel = "%";
		if ("0".equalsIgnoreCase(isGroupactive)
				|| "1".equalsIgnoreCase(isGroupactive)) {
			juesisdel = isGroupactive;
		} else {
			isGroupactive = juesisdel;
		}
		// Parameters are userId, the normalised active filter and haOrgId.
		List<TUumsBaseGroup> groupLst = baseDAO.findByQuery(
				"GroupManager.getGroupsByUserId"+ buildHaQueryNameTail(),
				new Object[] { userId,isGroupactive ,haOrgId});
		return groupLst;
	}
	/**
	 * 按userId, haOrgId 查找用户和组关系
	 * @param userId 	必须， userId+haOrgId(至少一个)必须
	 * @param isGroupactive 
	 * @param haOrgId 	  userId+haOrgId(至少一个)必须
	 * @return
	 * @throws DAOException
	 * @throws ServiceException
	 * @throws SystemException
	 */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseGroupUser> getUserToGroupInfosByUserIdByHa(String userId,
			String isGroupactive,String haOrgId) throws DAOException, ServiceException,
			SystemException {
		if (userId == null || "".equals(userId)) {
			throw new SystemException("参数错误：参数userId不能为空或\"\"!");
		}
		
		String juesisdel = "%";
		if ("0".equalsIgnoreCase(isGroupactive)
				|| "1".equalsIgnoreCase(isGroupactive)) {
			juesisdel = isGroupactive;
		} else {
			isGroupactive = juesisdel;
		}
		// Returns the membership relations themselves instead of the groups, with the same three
		// parameters.
		List<TUumsBaseGroupUser> groupLst = baseDAO.findByQuery(
				"GroupManager.getUserGroupRelationByUserId"+ buildHaQueryNameTail(),
				new Object[] { userId,isGroupactive ,haOrgId});
		return groupLst;
	}
	/**
	 * 按groupId, haOrgId 查找用户和组关系
	 * @param groupId 	必须， groupId + haOrgId(至少一个)必须
	 * @param haOrgId 	  groupId + haOrgId(至少一个)必须
	 * @return
	 * @throws DAOException
	 * @throws ServiceException
	 * @throws SystemException
	 */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseGroupUser> getUserToGroupInfosByGroupIdByHa(String groupId,String haOrgId)
			throws DAOException, ServiceException, SystemException {
		if (groupId == null || "".equals(groupId)) {
			throw new SystemException("参数错误：参数groupId不能为空或\"\"!");
		}
		// Only groupId is required; haOrgId is passed through unchecked.
		List<TUumsBaseGroupUser> groupLst = baseDAO.findByQuery(
				"GroupManager.getGroupUsersRelation"+ buildHaQueryNameTail(),
				new Object[] { groupId,haOrgId});
		return groupLst;
	}
	
	/**
	 * Returns the group and its descendants by syscode prefix, with the active filter normalised
	 * to '0', '1' or '%'. An unknown groupId yields a new empty list instead of null.
	 */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseGroup> getSelfAndChildGroupInfosByGroupId(
			String groupId, String isGroupactive) throws DAOException,
			ServiceException, SystemException {
		if (groupId == null || "".equals(groupId)) {
			throw new SystemException("参数错误：参数groupId不能为空或\"\"!");
		}
		//逻辑删除标识juesisdel:参数值为"%"时，表示不判断该字段；参数值为"0"时，表示未禁用；参数值为"1"时，表示已禁用
		String juesisdel = "%";
		if ("0".equals(isGroupactive) || "1".equals(isGroupactive)) {
			juesisdel = isGroupactive;
		} else {
			isGroupactive = juesisdel;
		}
		TUumsBaseGroup group = getGroupInfoByGroupId(groupId);
		if (group == null) {
			return new ArrayList<TUumsBaseGroup>();
		}
		String groupCode = group.getGroupSyscode() + "%";
		List<TUumsBaseGroup> groupLst = baseDAO.findByQuery(
				"GroupManager.getGroupsByCode", new Object[] { groupCode,
						isGroupactive });
		return groupLst;
	}

	 /**
     * 按groudId查找对应组以及所有孩子节点
     * @param groupId 必须
     * @param isGroupactive
     * @param haOrgId   机构Id
     * @return
     * @throws DAOException
     * @throws ServiceException
     * @throws SystemException
     */
	public List<TUumsBaseGroup> getSelfAndChildGroupInfosByGroupIdByHa(
			String groupId, String isGroupactive,String haOrgId) throws DAOException,
			ServiceException, SystemException {
		if (groupId == null || "".equals(groupId)) {
			throw new SystemException("参数错误：参数groupId不能为空或\"\"!");
		}
		//逻辑删除标识juesisdel:参数值为"%"时，表示不判断该字段；参数值为"0"时，表示未禁用；参数值为"1"时，表示已禁用
		String juesisdel = "%";
		if ("0".equals(isGroupactive) || "1".equals(isGroupactive)) {
			juesisdel = isGroupactive;
		} else {
			isGroupactive = juesisdel;
		}
		TUumsBaseGroup group = getGroupInfoByGroupId(groupId);
		if (group == null) {
			return new ArrayList<TUumsBaseGroup>();
		}
		// The prefix is built from the stored syscode; haOrgId follows the active filter in the
		// parameters.
		String groupCode = group.getGroupSyscode() + "%";
		return baseDAO.findByQuery(
				"GroupManager.getGroupsByCode"+buildHaQueryNameTail(), new Object[] { groupCode, isGroupactive,haOrgId });
		
	}
		
	/**
	 * Same as the id form but starts from a code, so no group lookup happens and a code with no
	 * group simply returns whatever the prefix query finds.
	 */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseGroup> getSelfAndChildGroupInfosByGroupCode(
			String groupCode, String isGroupactive) throws DAOException,
			ServiceException, SystemException {
		if (groupCode == null || "".equals(groupCode)) {
			throw new SystemException("参数错误：参数groupCode不能为空或\"\"!");
		}
		//逻辑删除标识juesisdel:参数值为"%"时，表示不判断该字段；参数值为"0"时，表示未禁用；参数值为"1"时，表示已禁用
		String juesisdel = "%";
		if ("0".equals(isGroupactive) || "1".equals(isGroupactive)) {
			juesisdel = isGroupactive;
		}else{
			isGroupactive = juesisdel;
		}
		// Example: '001' becomes '001%'.
		groupCode = groupCode + "%";
		List<TUumsBaseGroup> groupLst = baseDAO.findByQuery(
				"GroupManager.getGroupsByCode", new Object[] { groupCode,
						isGroupactive });
		return groupLst;
	}
    /**
     * 按照groupcode 同时查找对应组以及所有孩子节点
     * @param groupCode
     * @param isGroupactive
     * @param haOrgId
     * @return
     * @throws DAOException
     * @throws ServiceException
     * @throws SystemException
     */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseGroup> getSelfAndChildGroupInfosByGroupCodeByHa(
			String groupCode, String isGroupactive, String haOrgId)
			throws DAOException, ServiceException, SystemException {
		if (groupCode == null || "".equals(groupCode)) {
			throw new SystemException("参数错误：参数groupCode不能为空或\"\"!");
		}
		//逻辑删除标识juesisdel:参数值为"%"时，表示不判断该字段；参数值为"0"时，表示未禁用；参数值为"1"时，表示已禁用
		String juesisdel = "%";
		if ("0".equals(isGroupactive) || "1".equals(isGroupactive)) {
			juesisdel = isGroupactive;
		}else{
			isGroupactive = juesisdel;
		}
		groupCode = groupCode + "%";
		List<TUumsBaseGroup> groupLst = baseDAO.findByQuery(
				"GroupManager.getGroupsByCode"+buildHaQueryNameTail(), new Object[] { groupCode,isGroupactive,haOrgId });
		return groupLst;
	}
	/**
	 * 按组织机构Id 查找组信息
	 *@param baseOrgId 	组织机构Id，必须、
	 * @return
	 * @throws DAOException
	 * @throws ServiceException
	 * @throws SystemException
	 */
	public List<TUumsBaseGroup> getGroupInfosByBaseOrgId(String baseOrgId)throws DAOException, ServiceException,SystemException{
		// No null check here; baseOrgId goes straight to the query.
		return baseDAO.findByQuery("GroupManager.getGroupsByBaseOrgId", new Object[]{baseOrgId});
	}
	

    /**
     * Privilege synchronisation where deletions are limited to privileges the current user can
     * grant; insertions are not filtered by that set. Example: the group holds A and B, the user
     * can grant only A, and the request is empty: A is deleted and B stays.
     */
    @SuppressWarnings("unchecked")
	@Transactional(readOnly = false)
	public void saveGroupPrivilsByPrivilIdsByHa(String groupId,
			String privilIds) throws DAOException, SystemException,
			ServiceException {
		if (groupId == null || "".equals(groupId)) {
			throw new SystemException("参数错误：参数roleId不能为空或\"\"!");
		} else {
			TUumsBaseGroup boBaseGroup = null;
			TUumsBasePrivil boBasePrivil = null;
			// 用户暂存由前台发送过来的参数，privilIds
			Map mapPrivilId = new HashMap();
			/* 如果前台传递过来的值不为null 或空 */
			if (privilIds != null && privilIds.length() > 0) {
				// 先将前台传过来的值以 ‘，’ 拆分
				String[] privilId = privilIds.split(",");
				//将拆分后的值存于map里
				for (int i = 0; i < privilId.length; i++) {
					mapPrivilId.put(privilId[i], null);
				}
			}
            // The current user's username and orgId select the privileges that user can grant.
            UserInfo userInfo = userManager.getCurrentUserInfo();
            // 查出当前用户所能设置的权限
            List<TUumsBasePrivil> privilLst = privilManager.getPrivilInfosByUserLoginNameByHa(userInfo.getUsername(),"1","1","1",userInfo.getOrgId());
            //暂存当前用户可授予的privilId，只有其中的权限才会被删除
            Set<String> set = new HashSet<String>(0);
            // 将所有可授予的权限储存于set
            if (privilLst != null && !privilLst.isEmpty()) {
                // If the user can grant nothing, no existing relation is deleted.
                for (TUumsBasePrivil privil : privilLst) {
                    set.add(privil.getPrivilId());                    
                }
            }
			// 查出数据库中组已有的权限信息，存入 lst
			List<TUumsBaseGroupPrivil> lst = baseDAO.findByQuery(
					"GroupManager.getGroupPrivilRelation",
					new Object[] { groupId });
			// 如果组已有的权限信息不为空，则比较数据库中的值和前台传递过来的值的差异，保留相同的，删除不同的
			if (lst != null && !lst.isEmpty()) {
				boBaseGroup = lst.get(0).getBaseGroup();
				Iterator<TUumsBaseGroupPrivil> iter = lst.iterator();
				while (iter.hasNext()) {
					TUumsBaseGroupPrivil bo = iter.next();
					String privilId = bo.getBasePrivil().getPrivilId();                    
	                    // 如果数据库中的privilId不存前台传来的mapPrivilId里而且存于set里，则执行删除
	                    if (!mapPrivilId.containsKey(privilId) &&  set.contains(privilId)) {    
	                        baseDAO.deleteObject(bo);                        
	                    }
	                    //已存在于数据库中的privilId从mapPrivilId中移除
	                    mapPrivilId.remove(privilId);
	                }
			}
			// 组下尚无权限关系时，按groupId取用户组
			if (boBaseGroup == null) {
				Object obj = baseDAO.findUniqueByQuery(
						"GroupManager.getGroupById", new Object[] { groupId });
				if (obj != null) {
					boBaseGroup = (TUumsBaseGroup) obj;
				}
			}
			// 如果用户组存在，将mapPrivilId中剩余的权限全部保存
			if (boBaseGroup != null) {
				Iterator<String> iter = mapPrivilId.keySet().iterator();
				while (iter.hasNext()) {
					String privilId = iter.next();
					Object obj = baseDAO.findUniqueByQuery(
							"PrivilManager.getPrivilById",
							new Object[] { privilId });
					if (obj != null) {
						boBasePrivil = (TUumsBasePrivil) obj;
						TUumsBaseGroupPrivil boGroupPrivil = new TUumsBaseGroupPrivil();
						boGroupPrivil.setBaseGroup(boBaseGroup);
						boGroupPrivil.setBasePrivil(boBasePrivil);
						baseDAO.insertObject(boGroupPrivil);
					}
				}
			}
		}
	}


	/**
	 * Exposes the injected privilege manager.
	 */
	public IPrivilManager getPrivilManager() {
		return privilManager;
	}
	@Autowired
	public void setPrivilManager(IPrivilManager privilManager) {
		this.privilManager = privilManager;
	}
	  /**
     * 按照userId集合查找对应的用户和组关系
     * @param userIdLst
     * @param isGroupactive
     * @return
     * @throws DAOException
     * @throws ServiceException
     * @throws SystemException
     */
	@SuppressWarnings("unchecked")
	public List<TUumsBaseGroupUser> getUserToGroupInfosByUserIds(
			List<String> userIdLst, String isGroupactive) throws DAOException,
			ServiceException, SystemException {
		// Only a null list is rejected; the whole list goes to the query as one parameter, not in
		// the 100-id batches used for user lookups.
		if (userIdLst == null || "".equals(userIdLst)) {
			throw new SystemException("参数错误：参数userIdLst不能为空!");
		}
		
		String juesisdel = "%";
		if ("0".equalsIgnoreCase(isGroupactive)
				|| "1".equalsIgnoreCase(isGroupactive)) {
			juesisdel = isGroupactive;
		} else {
			isGroupactive = juesisdel;
		}
		// Parameters are the id list and the normalised active filter ('0', '1' or '%').
		List<TUumsBaseGroupUser> groupLst = baseDAO.findByQuery(
				"GroupManager.getUserGroupRelationByUserIds",
				new Object[] { userIdLst, isGroupactive});
		return groupLst;
	}

}
