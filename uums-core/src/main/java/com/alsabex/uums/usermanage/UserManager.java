/*
 * Reads and maintains users and their links to organisations, roles, groups, posts, personal
 * privileges and application systems, all through named queries on the injected IDao. Searches
 * first normalise their filters (text to "%text%", blank to "%", flags other than "0"/"1" to "%",
 * ids to "%,id,%"). When more than 100 orgs match, they query in batches of 100, merge the rows,
 * sort them by userSequence and page the list themselves. The role, group, post and
 * privilege-id/code saves sync a comma-separated request: unrequested rows are deleted, present
 * ones stay and the rest are inserted. System grants compare grades, ask the external system to
 * clear users before removing them, and keep userSystemCodes in step.
 */
package com.alsabex.uums.usermanage;

import com.alsabex.uums.BaseManager;
import com.alsabex.uums.abrole.IABRoleManager;
import com.alsabex.uums.basesystem.IBaseSystemManager;
import com.alsabex.uums.bo.TUumsBaseGroup;
import com.alsabex.uums.bo.TUumsBaseGroupUser;
import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBaseOrgUser;
import com.alsabex.uums.bo.TUumsBasePost;
import com.alsabex.uums.bo.TUumsBasePostUser;
import com.alsabex.uums.bo.TUumsBasePrivil;
import com.alsabex.uums.bo.TUumsBaseRole;
import com.alsabex.uums.bo.TUumsBaseRoleUser;
import com.alsabex.uums.bo.TUumsBaseSysmanager;
import com.alsabex.uums.bo.TUumsBaseSystem;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.bo.TUumsBaseUserPrivil;
import com.alsabex.uums.daohelper.IDao;
import com.alsabex.uums.organisemanage.IOrgManager;
import com.alsabex.uums.postmanage.IPostManager;
import com.alsabex.uums.privilmanage.IPrivilManager;
import com.alsabex.uums.rolemanage.IRoleManager;
import com.alsabex.uums.security.UserInfo;
import com.alsabex.uums.usergroup.IGroupManager;
import com.alsabex.uums.util.Const;
import com.alsabex.uums.util.NextCodeCallBack;
import com.alsabex.uums.util.NextSequenceCallBack;
import com.alsabex.uums.util.PageUtil;
import com.alsabex.uums.vo.SystemUniformityResponseVo;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.Page;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.axis.client.Call;
import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Service
@Transactional(readOnly = true)
public class UserManager extends BaseManager implements IUserManager
{

    @Autowired
    public void setbaseDAO( IDao baseDAO )
    {
        this.baseDAO = baseDAO;
    }

    @Autowired
    public void setOrgManager( IOrgManager orgManager )
    {
        this.orgManager = orgManager;
    }

    @Autowired
    public void setPostManager( IPostManager postManager )
    {
        this.postManager = postManager;
    }

    public IBaseSystemManager getSystemManager( )
    {
        return systemManager;
    }

    @Autowired
    public void setSystemManager( IBaseSystemManager systemManager )
    {
        this.systemManager = systemManager;
    }

    /**
     * 设置角色相关管理类
     * 
     * @param roleManager
     */
    @Autowired
    public void setRoleManager( IRoleManager roleManager )
    {
        this.roleManager = roleManager;
    }

    /**
     * 设置组相关管理类
     * 
     * @param groupManager
     */
    @Autowired
    public void setGroupManager( IGroupManager groupManager )
    {
        this.groupManager = groupManager;
    }

    /**
     * Single DAO behind every named query, insert, update and delete in this class; the other
     * managers are consulted only for org, post, privilege, system, role and group look-ups.
     */
    private IDao baseDAO = null;

    /**
     * Used to resolve org ids and syscodes into orgs (supOrgCode, orgSyscode) and to list an org
     * with its descendants.
     */
    private IOrgManager orgManager = null;

    /**
     * Read only by saveUserPostsByHa and getUserInfosOfSystemByPostIdAndOrgId, both through
     * getPostInfoByUserIdByHa.
     */
    private IPostManager postManager = null;

    /**
     * Injected by setPrivilManager near the end of the class. It is read by
     * getUserPrivilsByUserIdAndOrgId, saveUserPrivilsByPrivilCodesByOrgId and systemUniformity.
     */
    private IPrivilManager privilManager = null;

    /**
     * Read only by getUserPrivilsByUserIdAndOrgId, which merges its privileges with the privilege
     * manager's.
     */
    private IABRoleManager abroleManager = null;

    /**
     * Source of system records and user-to-system assignments for the grant methods, the per-admin
     * system filter and systemUniformity.
     */
    private IBaseSystemManager systemManager = null;

    /**
     * Read only by systemUniformity, to find the role memberships it deletes.
     */
    private IRoleManager roleManager = null;

    /**
     * Read only by systemUniformity, to find the group memberships it deletes.
     */
    private IGroupManager groupManager = null;

    /**
     * 描述：根据上级编码获取下一个可用的用户编码
     * 
     * @param code
     *            编码
     * @return 返回下一个用户编码
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public String getNextUserCode( String code ) throws DAOException, SystemException, ServiceException
    {
        // A null parent code is rejected here, but an empty string passes on to getNextCode
        // unchanged.
        if( code == null )
            throw new ServiceException( "参数错误：参数code不能为空!" );
        // BaseManager.getNextCode asks the callback below for the existing code to continue from
        // and derives the next user code with rule Const.RULE_CODE_USER. The 0 and the parent code
        // are passed through unchanged.
        return getNextCode( baseDAO, new NextCodeCallBack( ) {
            public String getMaxExistCode( IDao daoHelper, String code )
            {
                // The last row of the query result is taken, so the named query's ordering decides
                // which existing code the next one is derived from. A null or empty result returns
                // null to getNextCode.
                List<String> codeList = daoHelper.findByQuery( "UserManager.getNextUserCode", code );
                if( codeList != null && !codeList.isEmpty() )
                {
                    return codeList.get( codeList.size( ) - 1 );
                }
                return null;
            }
        }, 0, Const.RULE_CODE_USER, code );
    }

    /**
     * 描述：根据用户登录名获取单个用户信息
     * 
     * @param userLoginName
     *            用户登录名
     * @return 返回当前用户登录名的用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public TUumsBaseUser getUserInfoByLoginname( String userLoginName ) throws DAOException, SystemException,
            ServiceException
    {
        // Null and empty login names are both rejected with ServiceException. When several rows
        // match, the first in query order is returned; no match yields null rather than an
        // exception.
        if( userLoginName == null || "".equals( userLoginName ) )
            throw new ServiceException( "参数错误：参数userLoginName不能为空或\"\"!" );
        List<TUumsBaseUser> userLst = baseDAO.findByQuery( "UserManager.getUserByLoginName", userLoginName );
        if( userLst != null && !userLst.isEmpty() )
        {
            return userLst.get( 0 );
        }
        return null;
    }

    /**
     * 描述：根据用户ID获取用户登录名
     * 
     * @param userId
     *            用户ID
     * @return 返回当前用户登录名
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public String getUserLoginnameByUserId( String userId ) throws DAOException, SystemException, ServiceException
    {
        // Same look-up as getUserInfoByUserId, but only the login name of the first matching row
        // is returned. An unknown id gives null.
        if( userId == null || "".equals( userId ) )
            throw new ServiceException( "参数错误：参数userId不能为空或\"\"!" );
        List<TUumsBaseUser> userLst = baseDAO.findByQuery( "UserManager.getUserByUserId", userId );
        if( userLst != null && !userLst.isEmpty() )
        {
            return userLst.get( 0 ).getUserLoginname();
        }
        return null;
    }

    /**
     * 描述：根据用户编码获取用户登录名
     * 
     * @param userSyscode
     *            用户编码
     * @return 返回当前用户编码标识的用户登录名
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public String getUserLoginnameByUserSyscode( String userSyscode ) throws DAOException, SystemException,
            ServiceException
    {
        // Reads the first user whose syscode matches. The same named query backs compareCode and
        // getUserInfoByUserCode, so all three agree on what a syscode match is.
        if( userSyscode == null || "".equals( userSyscode ) )
            throw new ServiceException( "参数错误：参数userSyscode不能为空或\"\"!" );
        List<TUumsBaseUser> userLst = baseDAO.findByQuery( "UserManager.getUserBySyscode", userSyscode );
        if( userLst != null && !userLst.isEmpty() )
        {
            return userLst.get( 0 ).getUserLoginname();
        }
        return null;
    }

    /**
     * 描述：获取所有用户信息
     * 
     * @return 返回系统中所有的用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> getAllUsers( ) throws DAOException, SystemException, ServiceException
    {
        // The empty list is replaced at once by the DAO's result, so callers get whatever
        // findByQuery returns for the parameter "%", which may be null.
        List<TUumsBaseUser> userLst = new ArrayList<TUumsBaseUser>( );
        userLst = baseDAO.findByQuery( "UserManager.getUsers", "%" );
        return userLst;
    }

    /**
     * 描述：获取所有用户信息
     * 
     * @return 返回系统中所有的用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> getAllUserInfos( ) throws DAOException, SystemException, ServiceException
    {
        // Same named query as getAllUsers, with "0" instead of "%" as its single parameter. The
        // unpaged queryUsers(String, String) passes the same "0" when neither status flag is
        // valid.
        List<TUumsBaseUser> userLst = new ArrayList<TUumsBaseUser>( );
        userLst = baseDAO.findByQuery( "UserManager.getUsers", "0" );
        return userLst;
    }

    /**
     * 描述：获取所有用户信息
     * 
     * @return 返回系统中所有的用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> getAllUserInfosByHa( String haOrgId ) throws DAOException, SystemException,
            ServiceException
    {
        // Scoped form of getAllUserInfos: the query name gains buildHaQueryNameTail() and haOrgId
        // is passed after the "0".
        List<TUumsBaseUser> userLst = new ArrayList<TUumsBaseUser>( );
        userLst = baseDAO.findByQuery( "UserManager.getUsers" + buildHaQueryNameTail( ), "0", haOrgId );
        return userLst;
    }

    /**
     * 描述：获取相应状态的用户列表（不分页）
     * 
     * @param userIsdel
     *            是否删除
     * @param userIsactive
     *            是否启用
     * @return 返回当前用户条件的用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> queryUsers( String userIsdel, String userIsactive ) throws DAOException,
            SystemException, ServiceException
    {
        List<TUumsBaseUser> userLst = new ArrayList<TUumsBaseUser>( );
        // Picks one of four named queries by which flags hold a valid "0"/"1". Neither valid runs
        // the plain query; only the active flag valid runs .isActive; only the delete flag valid
        // runs .isDel; both valid run the combined query. Example: ("x", "1") takes the .isActive
        // branch with parameters "0" and "1".
        if( !"0".equals( userIsdel ) && !"1".equals( userIsdel ) && !"0".equals( userIsactive )
                && !"1".equals( userIsactive ) )
        {
            userLst = baseDAO.findByQuery( "UserManager.getUsers", "0" );
        }
        else if( !"0".equals( userIsdel ) && !"1".equals( userIsdel ) )
        {
            userLst = baseDAO.findByQuery( "UserManager.getUsers.isActive", "0", userIsactive );
        }
        else if( !"0".equals( userIsactive ) && !"1".equals( userIsactive ) )
        {
            userLst = baseDAO.findByQuery( "UserManager.getUsers.isDel", "0", userIsdel );
        }
        else
        {
            // The combined query gets active before delete, and a trailing "%" sits where
            // queryUsersOfSystemByHa passes its system-code pattern, so no system filter applies
            // here.
            userLst = baseDAO.findByQuery( "UserManager.getUsers.isActiveAndisDel", "0", userIsactive, userIsdel,
                    "%" );
        }
        return userLst;
    }

    /**
     * 描述：获取相应状态的用户列表（不分页）
     * 
     * @param userIsdel
     *            是否删除
     * @param userIsactive
     *            是否启用
     * @return 返回当前用户条件的用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> queryUsersByHa( String userIsdel, String userIsactive, String haOrgId )
            throws DAOException, SystemException, ServiceException
    {
        // Delegates with a null system code, which queryUsersOfSystemByHa widens to "%".
        return queryUsersOfSystemByHa( userIsdel, userIsactive, null, haOrgId );
    }

    /**
     * 描述：获取相应状态的用户列表（不分页）
     * 
     * @param userIsdel
     *            是否删除（"0"表示否；"1"表示是；其他都为全部。）
     * @param userIsactive
     *            是否启用（"0"表示否；"1"表示是；其他都为全部。）
     * @param systemCode
     *            系统SysCode
     * @return 返回当前用户条件的用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> queryUsersOfSystemByHa( String userIsdel, String userIsactive, String systemCode,
            String haOrgId ) throws DAOException, SystemException, ServiceException
    {
        // Unlike queryUsers(String, String), invalid flags are widened to "%" and one combined
        // query always runs. This covers all values, as the Javadoc states.
        if( !"0".equals( userIsdel ) && !"1".equals( userIsdel ) )
        {
            userIsdel = "%";
        }
        if( !"0".equals( userIsactive ) && !"1".equals( userIsactive ) )
        {
            userIsactive = "%";
        }
        if( systemCode != null && systemCode.length( ) > 0 )
        {
            // System codes are matched inside a comma-delimited value, so "S1" becomes "%,S1,%".
            // That pattern matches ",S1,2," but not ",S10,2,", because the commas bound the code.
            systemCode = "%," + systemCode + "," + "%";
        }
        else
        {
            systemCode = "%";
        }

        List<TUumsBaseUser> userLst = baseDAO.findByQuery( "UserManager.getUsers.isActiveAndisDel"
                + buildHaQueryNameTail( ), "0", userIsactive, userIsdel, systemCode, haOrgId );
        return userLst;
    }

    /**
     * 描述：获取相应状态的用户列表（分页）
     * 
     * @param page
     *            分页以及排序信息
     * @param selectname
     *            根据用户名模糊查询
     * @param selectloginname
     *            根据登陆名模糊查询
     * @param selectorg
     *            根据组织机构名称查询
     * @param isdel
     *            是否删除
     * @param isActive
     *            是否启用
     * @return 返回当前用户条件的分页用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public Page<TUumsBaseUser> queryUsers( Page<TUumsBaseUser> page, String selectname, String selectloginname,
            String selectorg, String isdel, String isActive ) throws DAOException, SystemException, ServiceException
    {
        // Unscoped paged search. The null system code becomes "%" inside queryUsersOfSystem.
        return queryUsersOfSystem( page, selectname, selectloginname, selectorg, isdel, isActive, null );
    }

    /**
     * 描述：获取相应状态的用户列表（分页）
     * 
     * @param page
     *            分页以及排序信息
     * @param selectname
     *            根据用户名模糊查询
     * @param selectloginname
     *            根据登陆名模糊查询
     * @param selectorg
     *            根据组织机构名称查询
     * @param isdel
     *            是否删除（"0"表示否；"1"表示是；其他都为全部。）
     * @param isActive
     *            是否启用（"0"表示否；"1"表示是；其他都为全部。）
     * @param systemCode
     *            系统SysCode
     * @return 返回当前用户条件的分页用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public Page<TUumsBaseUser> queryUsersOfSystem( Page<TUumsBaseUser> page, String selectname, String selectloginname,
            String selectorg, String isdel, String isActive, String systemCode ) throws DAOException,
            SystemException, ServiceException
    {
        List<TUumsBaseOrg> orgLst = null;
        // Text filters become contains-patterns: "li" turns into "%li%", while null or empty turns
        // into "%".
        if( selectname != null && !"".equals( selectname ) )
        {
            selectname = "%" + selectname + "%";
        }
        else
        {
            selectname = "%";
        }
        if( selectloginname != null && !"".equals( selectloginname ) )
        {
            selectloginname = "%" + selectloginname + "%";
        }
        else
        {
            selectloginname = "%";
        }
        if( !"0".equals( isdel ) && !"1".equals( isdel ) )
        {
            isdel = "%";
        }
        if( !"0".equals( isActive ) && !"1".equals( isActive ) )
        {
            isActive = "%";
        }
        if( systemCode != null && systemCode.length( ) > 0 )
        {
            systemCode = "%," + systemCode + "," + "%";
        }
        else
        {
            systemCode = "%";
        }
        // With an org-name filter, the orgs whose names match are resolved first and users are
        // then looked up by those org ids. Without one, a single paged getAllusers query runs with
        // "%" in its first slot.
        if( selectorg != null && !"".equals( selectorg ) )
        {
            orgLst = baseDAO.findByQuery( "OrgManager.userSearch.getOrgByName", "%" + selectorg + "%" );
            // When no org matches the name, neither inner branch runs and the page is returned as
            // passed in, with no user query at all.
            if( orgLst != null && !orgLst.isEmpty() )
            {
                List<TUumsBaseUser> userLst = new ArrayList<TUumsBaseUser>( );
                int i = 0;
                List idLst = new ArrayList( );
                // Up to 100 orgs go into one paged query, so the DAO does the paging. Larger sets
                // are split into batches of at most 100 org patterns and paged here after merging.
                if( orgLst.size( ) <= 100 )
                {
                    for( i = 0; i < orgLst.size( ); i++ )
                    {
                        // Each org id is wrapped as "%,id,%", matching the id as one item of a
                        // comma-delimited value such as ",o1,o2,".
                        idLst.add( "%," + orgLst.get( i ).getOrgId( ) + ",%" );
                    }
                    page = baseDAO.findByQuery( page, "UserManager.getAllqueryusers", new Object[] { idLst,
                            selectname, selectloginname, isdel, isActive, systemCode } );
                    return page;
                }
                else
                {
                    // 机构数量较多时按每批100个分批查询
                    while( i < orgLst.size( ) )
                    {
                        // Batch bounds: with 250 orgs, i runs 0–99, 100–199 and 200–249, so three
                        // unpaged queries are issued and their rows appended in that order.
                        int max = i + 100;
                        if( max > orgLst.size( ) )
                        {
                            max = orgLst.size( );
                        }
                        for( ; i < max; i++ )
                        {
                            idLst.add( "%," + orgLst.get( i ).getOrgId( ) + ",%" );
                        }
                        // The batch queries carry no page, and each returns all its rows; paging
                        // happens only after every batch has been merged.
                        userLst.addAll( baseDAO.findByQuery( "UserManager.getAllqueryusers", new Object[] { idLst,
                                selectname, selectloginname, isdel, isActive, systemCode } ) );
                        // The id list is reused, so it must be cleared, or each batch would resend
                        // every earlier org pattern.
                        idLst.clear( );
                    }
                    if( !userLst.isEmpty( ) )
                    {
                        // Merged rows come from separate queries with no common order, so they are
                        // sorted by userSequence ascending. A null sequence counts as
                        // Long.MAX_VALUE, which places users without one last.
                        Collections.sort( userLst, new Comparator<TUumsBaseUser>( ) {
                            public int compare( TUumsBaseUser user1, TUumsBaseUser user2 )
                            {
                                Long key1;
                                if( user1.getUserSequence( ) != null )
                                {
                                    key1 = user1.getUserSequence( ).longValue( );
                                }
                                else
                                {
                                    key1 = Long.MAX_VALUE;
                                }
                                Long key2;
                                if( user2.getUserSequence( ) != null )
                                {
                                    key2 = user2.getUserSequence( ).longValue( );
                                }
                                else
                                {
                                    key2 = Long.MAX_VALUE;
                                }
                                return key1.compareTo( key2 );
                            }
                        } );
                        // PageUtil.tansList2Page fills page from the sorted list. When the merge
                        // is empty this step is skipped and the page goes back as passed in.
                        PageUtil.tansList2Page( page, userLst );
                        userLst = null;
                    }
                    return page;
                }
            }
        }
        else
        {
            // The first slot is "%" here, while the unpaged queryUsers passes "0" to the same
            // named query.
            page = baseDAO.findByQuery( page, "UserManager.getAllusers", new Object[] { "%", selectname,
                    selectloginname, isdel, isActive, systemCode } );
        }
        return page;
    }

    /**
     * 描述：获取相应状态的用户列表（分页）
     * 
     * @param page
     *            分页以及排序信息
     * @param selectname
     *            根据用户名模糊查询
     * @param selectloginname
     *            根据登陆名模糊查询
     * @param selectorg
     *            根据组织机构名称查询
     * @param isdel
     *            是否删除（"0"表示否；"1"表示是；其他都为全部。）
     * @param isActive
     *            是否启用（"0"表示否；"1"表示是；其他都为全部。）
     * @return 返回当前用户条件的分页用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public Page<TUumsBaseUser> queryUsersByHa( Page<TUumsBaseUser> page, String selectname, String selectloginname,
            String selectorg, String isdel, String isActive, String haOrgId ) throws DAOException, SystemException,
            ServiceException
    {
        // Reorders the arguments for the eight-argument form, where the system code comes second
        // and is null here.
        return queryUsersOfSystemByHa( page, null, selectname, selectloginname, selectorg, isdel, isActive, haOrgId );
    }

    /**
     * 描述：获取相应状态的用户列表（分页）
     * 
     * @param page
     *            分页以及排序信息
     * @param systemCode
     *            应用系统SysCode
     * @param selectname
     *            根据用户名模糊查询
     * @param selectloginname
     *            根据登陆名模糊查询
     * @param selectorg
     *            根据组织机构名称查询
     * @param isdel
     *            是否删除（"0"表示否；"1"表示是；其他都为全部。）
     * @param isActive
     *            是否启用（"0"表示否；"1"表示是；其他都为全部。）
     * @return 返回当前用户条件的分页用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public Page<TUumsBaseUser> queryUsersOfSystemByHa( Page<TUumsBaseUser> page, String systemCode, String selectname,
            String selectloginname, String selectorg, String isdel, String isActive, String haOrgId )
            throws DAOException, SystemException, ServiceException
    {
        List<TUumsBaseOrg> orgLst = null;
        if( selectname != null && !"".equals( selectname ) )
        {
            selectname = "%" + selectname + "%";
        }
        else
        {
            selectname = "%";
        }
        if( selectloginname != null && !"".equals( selectloginname ) )
        {
            selectloginname = "%" + selectloginname + "%";
        }
        else
        {
            selectloginname = "%";
        }
        if( !"0".equals( isdel ) && !"1".equals( isdel ) )
        {
            isdel = "%";
        }
        if( !"0".equals( isActive ) && !"1".equals( isActive ) )
        {
            isActive = "%";
        }
        if( systemCode != null && !"".equals( systemCode ) )
        {
            systemCode = "%," + systemCode + "," + "%";
        }
        else
        {
            systemCode = "%";
        }

        if( selectorg != null && !"".equals( selectorg ) )
        {
            // Only the org-name look-up is scoped by haOrgId. The user queries that follow use the
            // unscoped getAllqueryusers name, so the scope comes from the orgs found.
            orgLst = baseDAO.findByQuery( "OrgManager.userSearch.getOrgByName" + buildHaQueryNameTail( ), "%"
                    + selectorg + "%", haOrgId );
            if( orgLst != null && !orgLst.isEmpty() )
            {
                List<TUumsBaseUser> userLst = new ArrayList<TUumsBaseUser>( );
                int i = 0;
                List idLst = new ArrayList( );
                // Same 100-org threshold as queryUsersOfSystem: small sets are paged by the DAO,
                // large sets are merged, sorted and paged here.
                if( orgLst.size( ) <= 100 )
                {
                    for( i = 0; i < orgLst.size( ); i++ )
                    {
                        idLst.add( "%," + orgLst.get( i ).getOrgId( ) + ",%" );
                    }
                    page = baseDAO.findByQuery( page, "UserManager.getAllqueryusers", new Object[] { idLst,
                            selectname, selectloginname, isdel, isActive, systemCode } );
                    return page;
                }
                else
                {
                    // 机构数量较多时按每批100个分批查询
                    while( i < orgLst.size( ) )
                    {
                        // i advances by at most 100 per pass and stops at orgLst.size(); e.g. 120
                        // orgs give batches 0–99 and 100–119.
                        int max = i + 100;
                        if( max > orgLst.size( ) )
                        {
                            max = orgLst.size( );
                        }
                        for( ; i < max; i++ )
                        {
                            idLst.add( "%," + orgLst.get( i ).getOrgId( ) + ",%" );
                        }
                        // Each batch gets the same name, login, flag and system patterns, so only
                        // the org set differs between queries.
                        userLst.addAll( baseDAO.findByQuery( "UserManager.getAllqueryusers", new Object[] { idLst,
                                selectname, selectloginname, isdel, isActive, systemCode } ) );
                        idLst.clear( );
                    }
                    if( !userLst.isEmpty( ) )
                    {
                        // Sorts the merged rows by userSequence with nulls last, since several
                        // separate queries give no single ordering.
                        Collections.sort( userLst, new Comparator<TUumsBaseUser>( ) {
                            public int compare( TUumsBaseUser user1, TUumsBaseUser user2 )
                            {
                                Long key1;
                                if( user1.getUserSequence( ) != null )
                                {
                                    key1 = user1.getUserSequence( ).longValue( );
                                }
                                else
                                {
                                    key1 = Long.MAX_VALUE;
                                }
                                Long key2;
                                if( user2.getUserSequence( ) != null )
                                {
                                    key2 = user2.getUserSequence( ).longValue( );
                                }
                                else
                                {
                                    key2 = Long.MAX_VALUE;
                                }
                                return key1.compareTo( key2 );
                            }
                        } );
                        // The sorted list is turned into the requested page here, because the
                        // batch queries were unpaged.
                        PageUtil.tansList2Page( page, userLst );
                        userLst = null;
                    }
                    return page;
                }
            }
        }
        else
        {
            // No org filter: one scoped query, with haOrgId appended after the system-code pattern
            // and "%" in the first slot.
            page = baseDAO.findByQuery( page, "UserManager.getAllusers" + buildHaQueryNameTail( ), "%", selectname,
                    selectloginname, isdel, isActive, systemCode, haOrgId );
        }
        return page;
    }

    /**
     * 描述：根据查询条件获取用户列表（不分页）
     * 
     * @param selectname
     *            根据用户名模糊查询
     * @param selectloginname
     *            根据登陆名模糊查询
     * @param selectorg
     *            根据组织机构名称查询
     * @param isdel
     *            是否删除（"0"表示否；"1"表示是；其他都为全部。）
     * @param isActive
     *            是否启用（"0"表示否；"1"表示是；其他都为全部。）
     * @return 返回当前用户条件的用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> queryUsers( String selectname, String selectloginname, String selectorg, String isdel,
            String isActive ) throws DAOException, SystemException, ServiceException
    {
        List<TUumsBaseUser> userLst = new ArrayList<TUumsBaseUser>( );
        List<TUumsBaseOrg> orgLst = null;
        // Null or empty name filters match every name; otherwise a contains-pattern is built, e.g.
        // "wang" becomes "%wang%".
        if( selectname == null || "".equals( selectname ) )
        {
            selectname = "%";
        }
        else
        {
            selectname = "%" + selectname + "%";
        }
        if( selectloginname == null || "".equals( selectloginname ) )
        {
            selectloginname = "%";
        }
        else
        {
            selectloginname = "%" + selectloginname + "%";
        }
        if( !"0".equals( isdel ) && !"1".equals( isdel ) )
        {
            isdel = "%";
        }
        if( !"0".equals( isActive ) && !"1".equals( isActive ) )
        {
            isActive = "%";
        }
        // If the org-name search finds nothing, the empty list created above is returned without
        // querying users.
        if( selectorg != null && !"".equals( selectorg ) )
        {
            orgLst = baseDAO.findByQuery( "OrgManager.userSearch.getOrgByName", "%" + selectorg + "%" );
            if( orgLst != null && !orgLst.isEmpty() )
            {
                int i = 0;
                List idLst = new ArrayList( );
                // For up to 100 orgs the whole id list is one parameter, and the trailing "%"
                // fills the system-code slot.
                if( orgLst.size( ) <= 100 )
                {
                    for( i = 0; i < orgLst.size( ); i++ )
                    {
                        idLst.add( "%," + orgLst.get( i ).getOrgId( ) + ",%" );
                    }
                    userLst = baseDAO.findByQuery( "UserManager.getAllqueryusers", idLst, selectname,
                            selectloginname, isdel, isActive, "%" );
                    return userLst;
                }
                else
                {
                    // 机构数量较多时按每批100个分批查询
                    while( i < orgLst.size( ) )
                    {
                        // Batches of 100 org patterns, e.g. 230 orgs give three queries of 100,
                        // 100 and 30 patterns.
                        int max = i + 100;
                        if( max > orgLst.size( ) )
                        {
                            max = orgLst.size( );
                        }
                        for( ; i < max; i++ )
                        {
                            idLst.add( "%," + orgLst.get( i ).getOrgId( ) + ",%" );
                            
                        }
                        userLst.addAll( baseDAO.findByQuery( "UserManager.getAllqueryusers", new Object[] { idLst,
                                selectname, selectloginname, isdel, isActive, "%" } ) );
                        // Cleared before the next batch so earlier org patterns are not resent.
                        idLst.clear( );
                    }
                    if( !userLst.isEmpty( ) )
                    {
                        // Only the batched branch sorts, by userSequence with nulls last; the
                        // single-query branch returns rows in the DAO's order.
                        Collections.sort( userLst, new Comparator<TUumsBaseUser>( ) {
                            public int compare( TUumsBaseUser user1, TUumsBaseUser user2 )
                            {
                                Long key1;
                                if( user1.getUserSequence( ) != null )
                                {
                                    key1 = user1.getUserSequence( ).longValue( );
                                }
                                else
                                {
                                    key1 = Long.MAX_VALUE;
                                }
                                Long key2;
                                if( user2.getUserSequence( ) != null )
                                {
                                    key2 = user2.getUserSequence( ).longValue( );
                                }
                                else
                                {
                                    key2 = Long.MAX_VALUE;
                                }
                                return key1.compareTo( key2 );
                            }
                        } );
                    }
                    return userLst;
                }
            }
        }
        else
        {
            // Without an org filter, "0" fills the first slot of getAllusers, where the paged
            // variant passes "%".
            userLst = baseDAO.findByQuery( "UserManager.getAllusers", "0", selectname, selectloginname, isdel,
                    isActive, "%" );
        }
        return userLst;
        
    }

    /**
     * 描述：根据查询条件获取用户列表（不分页）
     * 
     * @param selectname
     *            根据用户名模糊查询
     * @param selectloginname
     *            根据登陆名模糊查询
     * @param selectorg
     *            根据组织机构名称查询
     * @param isdel
     *            是否删除（"0"表示否；"1"表示是；其他都为全部。）
     * @param isActive
     *            是否启用（"0"表示否；"1"表示是；其他都为全部。）
     * @return 返回当前用户条件的用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> queryUsersByHa( String selectname, String selectloginname, String selectorg,
            String isdel, String isActive, String haOrgId ) throws DAOException, SystemException, ServiceException
    {
        // Delegates with a null system code, which the seven-argument form widens to "%".
        return queryUsersOfSystemByHa( selectname, selectloginname, selectorg, isdel, isActive, null, haOrgId );
    }

    /**
     * 描述：根据查询条件获取用户列表（不分页）
     * 
     * @param selectname
     *            根据用户名模糊查询
     * @param selectloginname
     *            根据登陆名模糊查询
     * @param selectorg
     *            根据组织机构名称查询
     * @param isdel
     *            是否删除（"0"表示否；"1"表示是；其他都为全部。）
     * @param isActive
     *            是否启用（"0"表示否；"1"表示是；其他都为全部。）
     * @param systemCode
     *            系统SysCode
     * @return 返回当前用户条件的用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> queryUsersOfSystemByHa( String selectname, String selectloginname, String selectorg,
            String isdel, String isActive, String systemCode, String haOrgId ) throws DAOException, SystemException,
            ServiceException
    {
        List<TUumsBaseUser> userLst = new ArrayList<TUumsBaseUser>( );
        List<TUumsBaseOrg> orgLst = null;
        if( selectname == null || "".equals( selectname ) )
        {
            selectname = "%";
        }
        else
        {
            selectname = "%" + selectname + "%";
        }
        if( selectloginname == null || "".equals( selectloginname ) )
        {
            selectloginname = "%";
        }
        else
        {
            selectloginname = "%" + selectloginname + "%";
        }
        if( !"0".equals( isdel ) && !"1".equals( isdel ) )
        {
            isdel = "%";
        }
        if( !"0".equals( isActive ) && !"1".equals( isActive ) )
        {
            isActive = "%";
        }
        // A non-empty system code becomes "%,code,%"; null or empty becomes "%".
        if( systemCode != null && systemCode.length( ) > 0 )
        {
            systemCode = "%," + systemCode + "," + "%";
        }
        else
        {
            systemCode = "%";
        }

        if( selectorg != null && !"".equals( selectorg ) )
        {
            // Scope applies to the org-name search only; the user queries below use the unscoped
            // getAllqueryusers name.
            orgLst = baseDAO.findByQuery( "OrgManager.userSearch.getOrgByName" + buildHaQueryNameTail( ), "%"
                    + selectorg + "%", haOrgId );
            if( orgLst != null && !orgLst.isEmpty() )
            {
                int i = 0;
                List idLst = new ArrayList( );
                if( orgLst.size( ) <= 100 )
                {
                    for( i = 0; i < orgLst.size( ); i++ )
                    {
                        idLst.add( "%," + orgLst.get( i ).getOrgId( ) + ",%" );
                    }
                    // Up to 100 orgs are sent in one query, passing the values as separate
                    // arguments rather than an Object[].
                    userLst = baseDAO.findByQuery( "UserManager.getAllqueryusers", idLst, selectname,
                            selectloginname, isdel, isActive, systemCode );
                    return userLst;
                }
                else
                {
                    // 机构数量较多时按每批100个分批查询
                    while( i < orgLst.size( ) )
                    {
                        // Batch bounds as in the paged variant: at most 100 org patterns per
                        // query, appended in org order.
                        int max = i + 100;
                        if( max > orgLst.size( ) )
                        {
                            max = orgLst.size( );
                        }
                        for( ; i < max; i++ )
                        {
                            idLst.add( "%," + orgLst.get( i ).getOrgId( ) + ",%" );
                        }
                        userLst.addAll( baseDAO.findByQuery( "UserManager.getAllqueryusers", new Object[] { idLst,
                                selectname, selectloginname, isdel, isActive, systemCode } ) );
                        idLst.clear( );
                    }
                    if( !userLst.isEmpty( ) )
                    {
                        // Batched results are sorted by userSequence, with null sequences last via
                        // Long.MAX_VALUE.
                        Collections.sort( userLst, new Comparator<TUumsBaseUser>( ) {
                            public int compare( TUumsBaseUser user1, TUumsBaseUser user2 )
                            {
                                Long key1;
                                if( user1.getUserSequence( ) != null )
                                {
                                    key1 = user1.getUserSequence( ).longValue( );
                                }
                                else
                                {
                                    key1 = Long.MAX_VALUE;
                                }
                                Long key2;
                                if( user2.getUserSequence( ) != null )
                                {
                                    key2 = user2.getUserSequence( ).longValue( );
                                }
                                else
                                {
                                    key2 = Long.MAX_VALUE;
                                }
                                return key1.compareTo( key2 );
                            }
                        } );
                    }
                    return userLst;
                }
            }
        }
        else
        {
            // No org filter: one scoped query with "0" first and haOrgId appended after the
            // system-code pattern.
            userLst = baseDAO.findByQuery( "UserManager.getAllusers" + buildHaQueryNameTail( ), "0", selectname,
                    selectloginname, isdel, isActive, systemCode, haOrgId );
        }
        return userLst;
    }

    /**
     * 描述：获取指定组织机构(子组织机构用户查询同级组织机构者)列表（分页）
     * 
     * @param page
     *            分页以及排序信息（包括组织机构分类、名称、编码、是否启用）
     * @param orgId
     *            组织机构ID
     * @param selectname
     *            根据用户名模糊查询
     * @param selectloginname
     *            根据登陆名模糊查询
     * @param isdel
     *            是否删除（"0"表示否；"1"表示是；其他都为全部。）
     * @param isActive
     *            是否启用（"0"表示否；"1"表示是；其他都为全部。）
     * @return 返回指定组织机构的分页用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public Page<TUumsBaseUser> queryOrgUsers( Page<TUumsBaseUser> page, String orgId, String selectname,
            String selectloginname, String isdel, String isActive ) throws DAOException, SystemException,
            ServiceException
    {
        List values = new ArrayList( );
        // With an org id, six parameters are built in order: org pattern, name pattern, login
        // pattern, delete flag, active flag and "%" for the system code. Without one, the org-less
        // paged search runs instead.
        if( orgId != null && !"".equals( orgId ) )
        {
            // "%,orgId,%" matches the id as one item of a comma-delimited value such as ",o1,o2,".
            values.add( "%," + orgId + ",%" );
            if( selectname != null && !"".equals( selectname ) )
            {
                values.add( "%" + selectname + "%" );
            }
            else
            {
                values.add( "%" );
            }
            if( selectloginname != null && !"".equals( selectloginname ) )
            {
                values.add( "%" + selectloginname + "%" );
            }
            else
            {
                values.add( "%" );
            }
            // Flags other than "0"/"1", null included, become "%", which covers all values as the
            // Javadoc states.
            if( !"0".equals( isdel ) && !"1".equals( isdel ) )
            {
                values.add( "%" );
            }
            else
            {
                values.add( isdel );
            }
            if( !"0".equals( isActive ) && !"1".equals( isActive ) )
            {
                values.add( "%" );
            }
            else
            {
                values.add( isActive );
            }
            // The last slot takes the system-code pattern in queryOrgUsersOfSystemByHa; "%" here
            // means no system filter.
            values.add( "%" );
            return baseDAO.findByQuery( page, "UserManager.getqueryOrgUsers", values.toArray( ) );
        }
        else
        {
            // Passing null as selectorg keeps the fallback from running an org-name search.
            return queryUsers( page, selectname, selectloginname, null, isdel, isActive );
        }
    }

    /**
     * 描述：获取指定组织机构(子组织机构用户查询同级组织机构者)列表（分页）
     * 
     * @param page
     *            分页以及排序信息（包括组织机构分类、名称、编码、是否启用）
     * @param orgId
     *            组织机构ID
     * @param selectname
     *            根据用户名模糊查询
     * @param selectloginname
     *            根据登陆名模糊查询
     * @param isdel
     *            是否删除（"0"表示否；"1"表示是；其他都为全部。）
     * @param isActive
     *            是否启用（"0"表示否；"1"表示是；其他都为全部。）
     * @return 返回指定组织机构的分页用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public Page<TUumsBaseUser> queryOrgUsersByHa( Page<TUumsBaseUser> page, String orgId, String selectname,
            String selectloginname, String isdel, String isActive, String haOrgId ) throws DAOException,
            SystemException, ServiceException
    {
        // Reorders the arguments: the eight-argument form takes systemCode second, and it is null
        // here.
        return queryOrgUsersOfSystemByHa( page, null, orgId, selectname, selectloginname, isdel, isActive, haOrgId );
    }

    /**
     * 描述：获取指定组织机构(子组织机构用户查询同级组织机构者)列表（分页）
     * 
     * @param page
     *            分页以及排序信息（包括组织机构分类、名称、编码、是否启用）
     * @param systemCode
     *            系统SysCode
     * @param orgId
     *            组织机构ID
     * @param selectname
     *            根据用户名模糊查询
     * @param selectloginname
     *            根据登陆名模糊查询
     * @param isdel
     *            是否删除（"0"表示否；"1"表示是；其他都为全部。）
     * @param isActive
     *            是否启用（"0"表示否；"1"表示是；其他都为全部。）
     * @return 返回指定组织机构的分页用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public Page<TUumsBaseUser> queryOrgUsersOfSystemByHa( Page<TUumsBaseUser> page, String systemCode, String orgId,
            String selectname, String selectloginname, String isdel, String isActive, String haOrgId )
            throws DAOException, SystemException, ServiceException
    {
        List values = new ArrayList( );
        // haOrgId is used only on the fallback path. A given orgId is queried with the unscoped
        // getqueryOrgUsers name, so the org id alone bounds the result.
        if( orgId != null && !"".equals( orgId ) )
        {
            values.add( "%," + orgId + ",%" );
            if( selectname != null && !"".equals( selectname ) )
            {
                values.add( "%" + selectname + "%" );
            }
            else
            {
                values.add( "%" );
            }
            if( selectloginname != null && !"".equals( selectloginname ) )
            {
                values.add( "%" + selectloginname + "%" );
            }
            else
            {
                values.add( "%" );
            }
            if( !"0".equals( isdel ) && !"1".equals( isdel ) )
            {
                values.add( "%" );
            }
            else
            {
                values.add( isdel );
            }
            if( !"0".equals( isActive ) && !"1".equals( isActive ) )
            {
                values.add( "%" );
            }
            else
            {
                values.add( isActive );
            }
            // Fills the sixth slot: "%,code,%" for a given system code, "%" otherwise.
            if( systemCode != null && systemCode.length( ) > 0 )
            {
                values.add( "%," + systemCode + "," + "%" );
            }
            else
            {
                values.add( "%" );
            }
            return baseDAO.findByQuery( page, "UserManager.getqueryOrgUsers", values.toArray( ) );
        }
        else
        {
            // Fallback keeps the system code and scope but drops the org-name filter by passing
            // null.
            return queryUsersOfSystemByHa( page, systemCode, selectname, selectloginname, null, isdel, isActive,
                    haOrgId );
        }
    }

    /**
     * 描述：获取指定组织机构(子组织机构用户查询同级组织机构者)列表（不分页）
     * 
     * @param orgId
     *            组织机构ID
     * @param selectname
     *            根据用户名模糊查询
     * @param selectloginname
     *            根据登陆名模糊查询
     * @param isdel
     *            是否删除（"0"表示否；"1"表示是；其他都为全部。）
     * @param isActive
     *            是否启用（"0"表示否；"1"表示是；其他都为全部。）
     * @return 返回指定组织机构的分页用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> queryOrgUsers( String orgId, String selectname, String selectloginname, String isdel,
            String isActive ) throws DAOException, SystemException, ServiceException
    {
        List values = new ArrayList( );
        if( orgId != null && !"".equals( orgId ) )
        {
            // Unpaged twin of the paged queryOrgUsers, with the same six parameters in the same
            // order.
            values.add( "%," + orgId + ",%" );
            if( selectname != null && !"".equals( selectname ) )
            {
                values.add( "%" + selectname + "%" );
            }
            else
            {
                values.add( "%" );
            }
            if( selectloginname != null && !"".equals( selectloginname ) )
            {
                values.add( "%" + selectloginname + "%" );
            }
            else
            {
                values.add( "%" );
            }
            if( !"0".equals( isdel ) && !"1".equals( isdel ) )
            {
                values.add( "%" );
            }
            else
            {
                values.add( isdel );
            }
            if( !"0".equals( isActive ) && !"1".equals( isActive ) )
            {
                values.add( "%" );
            }
            else
            {
                values.add( isActive );
            }
            values.add( "%" );
            return baseDAO.findByQuery( "UserManager.getqueryOrgUsers", values.toArray( ) );
        }
        else
        {
            // Without an org id, the unpaged criteria search runs with a null org-name filter.
            return queryUsers( selectname, selectloginname, null, isdel, isActive );
        }
    }

    /**
     * 描述：获取指定组织机构(子组织机构用户查询同级组织机构者)列表（不分页）
     * 
     * @param orgId
     *            组织机构ID
     * @param selectname
     *            根据用户名模糊查询
     * @param selectloginname
     *            根据登陆名模糊查询
     * @param isdel
     *            是否删除（"0"表示否；"1"表示是；其他都为全部。）
     * @param isActive
     *            是否启用（"0"表示否；"1"表示是；其他都为全部。）
     * @return 返回指定组织机构的分页用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> queryOrgUsersByHa( String orgId, String selectname, String selectloginname,
            String isdel, String isActive, String haOrgId ) throws DAOException, SystemException, ServiceException
    {
        // Delegates with a null system code, which becomes "%" in the sixth query slot.
        return queryOrgUsersOfSystemByHa( orgId, selectname, selectloginname, isdel, isActive, null, haOrgId );
    }

    /**
     * 描述：获取指定组织机构(子组织机构用户查询同级组织机构者)列表（不分页）
     * 
     * @param orgId
     *            组织机构ID
     * @param selectname
     *            根据用户名模糊查询
     * @param selectloginname
     *            根据登陆名模糊查询
     * @param isdel
     *            是否删除（"0"表示否；"1"表示是；其他都为全部。）
     * @param isActive
     *            是否启用（"0"表示否；"1"表示是；其他都为全部。）
     * @param systemCode
     *            应用系统SysCode
     * @return 返回指定组织机构的分页用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> queryOrgUsersOfSystemByHa( String orgId, String selectname, String selectloginname,
            String isdel, String isActive, String systemCode, String haOrgId ) throws DAOException, SystemException,
            ServiceException
    {
        List values = new ArrayList( );
        // haOrgId is consulted only when orgId is empty; otherwise the unscoped getqueryOrgUsers
        // query runs.
        if( orgId != null && !"".equals( orgId ) )
        {
            values.add( "%," + orgId + ",%" );
            if( selectname != null && !"".equals( selectname ) )
            {
                values.add( "%" + selectname + "%" );
            }
            else
            {
                values.add( "%" );
            }
            if( selectloginname != null && !"".equals( selectloginname ) )
            {
                values.add( "%" + selectloginname + "%" );
            }
            else
            {
                values.add( "%" );
            }
            if( !"0".equals( isdel ) && !"1".equals( isdel ) )
            {
                values.add( "%" );
            }
            else
            {
                values.add( isdel );
            }
            if( !"0".equals( isActive ) && !"1".equals( isActive ) )
            {
                values.add( "%" );
            }
            else
            {
                values.add( isActive );
            }
            if( systemCode != null && systemCode.length( ) > 0 )
            {
                values.add( "%," + systemCode + "," + "%" );
            }
            else
            {
                values.add( "%" );
            }
            return baseDAO.findByQuery( "UserManager.getqueryOrgUsers", values.toArray( ) );
        }
        else
        {
            // Fallback: the scoped unpaged search, keeping the system code and passing null as the
            // org-name filter.
            return queryUsersOfSystemByHa( selectname, selectloginname, null, isdel, isActive, systemCode, haOrgId );
        }
    }

    /**
     * 描述：获取相应状态的用户列表（分页）
     * 
     * @param page
     *            分页以及排序信息
     * @param userIsdel
     *            是否删除
     * @param userIsactive
     *            是否启用
     * @return 返回当前用户条件的分页用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public Page<TUumsBaseUser> queryUsers( Page<TUumsBaseUser> page, String userIsdel, String userIsactive )
            throws DAOException, SystemException, ServiceException
    {
        // Paged twin of queryUsers(String, String): the same four-way choice of named query, with
        // the parameters wrapped in an Object[] after the page.
        if( !"0".equals( userIsdel ) && !"1".equals( userIsdel ) && !"0".equals( userIsactive )
                && !"1".equals( userIsactive ) )
        {
            page = baseDAO.findByQuery( page, "UserManager.getUsers", new Object[] { "0" } );
        }
        else if( !"0".equals( userIsdel ) && !"1".equals( userIsdel ) )
        {
            page = baseDAO.findByQuery( page, "UserManager.getUsers.isActive", new Object[] { "0", userIsactive } );
        }
        else if( !"0".equals( userIsactive ) && !"1".equals( userIsactive ) )
        {
            page = baseDAO
                    .findByQuery( page, "UserManager.getUsers.isDel", new Object[] { "0", userIsdel } );
        }
        else
        {
            // Active comes before delete, and "%" fills the system-code slot, as in the unpaged
            // form.
            page = baseDAO.findByQuery( page, "UserManager.getUsers.isActiveAndisDel", new Object[] { "0",
                    userIsactive, userIsdel, "%" } );
        }
        return page;
    }

    /**
     * 描述：获取相应状态的用户列表（分页）
     * 
     * @param page
     *            分页以及排序信息
     * @param userIsdel
     *            是否删除
     * @param userIsactive
     *            是否启用
     * @return 返回当前用户条件的分页用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public Page<TUumsBaseUser> queryUsersByHa( Page<TUumsBaseUser> page, String userIsdel, String userIsactive,
            String haOrgId ) throws DAOException, SystemException, ServiceException
    {
        // Delegates with a null system code, widened to "%" by the five-argument form.
        return queryUsersOfSystemByHa( page, userIsdel, userIsactive, null, haOrgId );
    }

    /**
     * 描述：获取相应状态的用户列表（分页）
     * 
     * @param page
     *            分页以及排序信息
     * @param userIsdel
     *            是否删除（"0"表示否；"1"表示是；其他都为全部。）
     * @param userIsactive
     *            是否启用（"0"表示否；"1"表示是；其他都为全部。）
     * @param systemCode
     *            应用系统SysCode
     * @return 返回当前用户条件的分页用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public Page<TUumsBaseUser> queryUsersOfSystemByHa( Page<TUumsBaseUser> page, String userIsdel, String userIsactive,
            String systemCode, String haOrgId ) throws DAOException, SystemException, ServiceException
    {
        // Always a single combined scoped query; invalid flags are widened to "%" rather than
        // choosing a different query.
        if( !"0".equals( userIsdel ) && !"1".equals( userIsdel ) )
        {
            userIsdel = "%";
        }
        if( !"0".equals( userIsactive ) && !"1".equals( userIsactive ) )
        {
            userIsactive = "%";
        }
        if( systemCode != null && systemCode.length( ) > 0 )
        {
            systemCode = "%," + systemCode + "," + "%";
        }
        else
        {
            systemCode = "%";
        }

        // Parameter order: "0", active flag, delete flag, system pattern, then haOrgId.
        page = baseDAO.findByQuery( page, "UserManager.getUsers.isActiveAndisDel" + buildHaQueryNameTail( ), "0",
                userIsactive, userIsdel, systemCode, haOrgId );
        return page;
    }

    /**
     * 描述：根据用户ID获取用户信息
     * 
     * @param userId
     *            用户ID
     * @return 返回当前用户ID的用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public TUumsBaseUser getUserInfoByUserId( String userId ) throws DAOException, SystemException, ServiceException
    {
        // Central id look-up used by saveSystemAdminInfo, saveUserRoles and others. Null or empty
        // ids throw ServiceException; unknown ids return null.
        if( userId == null || "".equals( userId ) )
            throw new ServiceException( "参数错误：参数userId不能为空或\"\"!" );
        List<TUumsBaseUser> userLst = baseDAO.findByQuery( "UserManager.getUserByUserId", userId );
        if( userLst != null && !userLst.isEmpty() )
        {
            return userLst.get( 0 );
        }
        return null;
    }

    /**
     * 描述：根据组织机构编码获取指定组织机构(不包括子组织机构用户)列表（分页）
     * 
     * @param page
     *            分页以及排序信息（包括组织机构分类、名称、编码、是否启用）
     * @param orgId
     *            组织机构ID
     * @return 返回指定组织机构的分页用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public Page<TUumsBaseUser> queryOrgUsers( Page<TUumsBaseUser> page, String orgId ) throws DAOException,
            SystemException, ServiceException
    {
        // Passes null for every filter, so the name and login patterns and both flags all become
        // "%".
        return queryOrgUsers( page, orgId, null, null, null, null );
    }

    /**
     * 描述：根据组织机构编码获取指定组织机构(不包括子组织机构用户)列表（分页）
     * 
     * @param page
     *            分页以及排序信息（包括组织机构分类、名称、编码、是否启用）
     * @param orgId
     *            组织机构ID
     * @return 返回指定组织机构的分页用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public Page<TUumsBaseUser> queryOrgUsersByHa( Page<TUumsBaseUser> page, String orgId, String haOrgId )
            throws DAOException, SystemException, ServiceException
    {
        // Passes null for every filter and keeps the scope.
        return queryOrgUsersByHa( page, orgId, null, null, null, null, haOrgId );
    }

    /**
     * 描述：根据组织机构编码获取指定组织机构(不包括子组织机构用户)列表（分页）
     * 
     * @param page
     *            分页以及排序信息（包括组织机构分类、名称、编码、是否启用）
     * @param systemCode
     *            系统SysCode
     * @param orgId
     *            组织机构ID
     * @return 返回指定组织机构的分页用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public Page<TUumsBaseUser> queryOrgUsersOfSystemByHa( Page<TUumsBaseUser> page, String orgId, String systemCode,
            String haOrgId ) throws DAOException, SystemException, ServiceException
    {
        // This overload takes orgId before systemCode, while the eight-argument form it calls
        // takes systemCode first.
        return queryOrgUsersOfSystemByHa( page, systemCode, orgId, null, null, null, null, haOrgId );
    }

    /**
     * 描述：根据组织机构获取指定组织机构(不包括子组织机构用户)列表（不分页）
     * 
     * @param orgId
     *            组织机构ID
     * @return 返回指定组织机构的分页用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> queryOrgUsers( String orgId ) throws DAOException, SystemException, ServiceException
    {
        // All filters null, so name, login and both flags become "%".
        return queryOrgUsers( orgId, null, null, null, null );
    }

    /**
     * 描述：根据组织机构获取指定组织机构(不包括子组织机构用户)列表（不分页）
     * 
     * @param orgId
     *            组织机构ID
     * @return 返回指定组织机构的用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> queryOrgUsersByHa( String orgId, String haOrgId ) throws DAOException, SystemException,
            ServiceException
    {
        // All filters null; the system code is null too and becomes "%".
        return queryOrgUsersByHa( orgId, null, null, null, null, haOrgId );
    }

    /**
     * 描述：保存用户信息（新建/更新）
     * 
     * @param boUser
     *            用户对象
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional( readOnly = false )
    public void saveUser( TUumsBaseUser boUser ) throws DAOException, SystemException, ServiceException
    {
        String supOrgCodes = "";
        String[] orgId = null;
        // orgIds must be a comma-delimited list with a delimiter at each end, e.g. ",o1,o2,".
        // Dropping the first and last character gives "o1,o2" for the split; a null orgIds throws
        // NullPointerException here.
        orgId = boUser.getOrgIds( ).substring( 1, boUser.getOrgIds( ).length( ) - 1 ).split( "," );
        for( int i = 0; i < orgId.length; i++ )
        {
            // Joins each org's supOrgCode with a leading comma: codes P1 and P2 give ",P1,P2", and
            // the trailing comma added below makes ",P1,P2,". Each id must resolve to an org,
            // since the result is dereferenced directly.
            supOrgCodes = supOrgCodes + "," + orgManager.getOrgInfoByOrgId( orgId[i] ).getSupOrgCode( );
        }
        // The previous supOrgCode is captured before it is overwritten, so a change of scope can
        // be detected below.
        String oldSupOrgCode = boUser.getSupOrgCode( );
        if( !"".equals( supOrgCodes ) )
        {
            boUser.setSupOrgCode( supOrgCodes + "," );
        }
        if( boUser.getUserId( ) != null && boUser.getUserId( ).length( ) > 0 )
        {
            // For an existing user whose supOrgCode changed, role and group memberships whose
            // owning org's syscode is not among the new codes are deleted. This path updates and
            // returns without applying the status defaults below.
            if( oldSupOrgCode != null && !"".equals( oldSupOrgCode ) && !oldSupOrgCode.equals( boUser.getSupOrgCode( ) ) )
            {
                List<TUumsBaseRoleUser> userRoleLst = baseDAO.findByQuery( "RoleManager.getUserRole", boUser
                        .getUserId( ) );
                for( TUumsBaseRoleUser uumsBaseRoleUser : userRoleLst )
                {
                    // The syscode is wrapped in commas before contains, so "P1" does not match
                    // inside ",P10,". Each membership's role must carry an org id that resolves,
                    // as the look-up result is dereferenced.
                    if( !boUser.getSupOrgCode( ).contains(
                            "," + orgManager.getOrgInfoByOrgId( uumsBaseRoleUser.getBaseRole( ).getOrgId( ) )
                                    .getOrgSyscode( ) + "," ) )
                    {
                        baseDAO.deleteObject( uumsBaseRoleUser );
                    }
                }

                // Same check for groups: a membership survives only if its group's org syscode
                // still appears in the new supOrgCode list.
                List<TUumsBaseGroupUser> userGroupLst = baseDAO.findByQuery( "GroupManager.getUserGroup", boUser
                        .getUserId( ) );
                for( TUumsBaseGroupUser uumsBaseGroupUser : userGroupLst )
                {
                    if( !boUser.getSupOrgCode( ).contains(
                            "," + orgManager.getOrgInfoByOrgId( uumsBaseGroupUser.getBaseGroup( ).getOrgId( ) )
                                    .getOrgSyscode( ) + "," ) )
                    {
                        baseDAO.deleteObject( uumsBaseGroupUser );
                    }
                }
                baseDAO.updateObject( boUser );
                return;
            }
            // Existing user with an unchanged or previously empty scope: missing status flags
            // default to active "1" and not-deleted "0" before the update.
            if( boUser.getUserIsactive( ) == null )
                boUser.setUserIsactive( "1" );
            if( boUser.getUserIsdel( ) == null )
                boUser.setUserIsdel( "0" );
            baseDAO.updateObject( boUser );
        }
        else
        {
            // New users always start active and not deleted, whatever flags the object carried.
            boUser.setUserIsactive( "1" );
            boUser.setUserIsdel( "0" );
            baseDAO.insertObject( boUser );
        }
    }

    /**
     * 描述：根据UserId获取系统所有者信息（用户ID）
     * 
     * @param userId
     *            用户ID
     * @return 所有授权对象
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseSysmanager> getSystemAdminInfoByUserId( String userId ) throws DAOException, SystemException,
            ServiceException
    {
        // Rejects a missing id with SystemException. Const.USER_TYPE_SYSTEM is passed as the
        // second query parameter, so only assignments of that type are returned.
        if( userId == null || "".equals( userId ) )
            throw new SystemException( "参数错误：参数userId不能为空或\"\"!" );
        return baseDAO.findByQuery( "UserManager.saveSystemAdminInfo", userId, Const.USER_TYPE_SYSTEM );
    }

    /**
     * 描述：保存系统所有者信息（用户ID）
     * 
     * @param userId
     *            用户ID
     * @param authorizationInfo
     *            授权信息，其中标识用户选中应用系统，格式如下：systemId1, userType1, systemId2,
     *            userType2,......
     * @return 授权异常日志信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional( readOnly = false )
    public String saveSystemAdminInfo( String userId, String authorizationInfo, String haOrgId ) throws DAOException,
            SystemException, ServiceException
    {
        if( userId == null || "".equals( userId ) )
            throw new SystemException( "参数错误：参数userId不能为空或\"\"!" );
        if( haOrgId == null || "".equals( haOrgId ) )
            throw new SystemException( "参数错误：参数haOrgId不能为空或\"\"!" );
        // Messages for assignments that could not be changed are collected here, each ending in a
        // literal backslash-n, and returned to the caller. This method throws only for bad input,
        // an unknown user, an inactive system or a caller without rights.
        StringBuffer responseStr = new StringBuffer( "" );
        // systemIdLst collects the systems the caller may manage and bounds the assignment query
        // below. tmpSystemIdLst starts as the requested ids and is whittled down to those the
        // caller cannot see.
        List<String> systemIdLst = new ArrayList<String>( 0 );
        List<String> tmpSystemIdLst = new ArrayList<String>( 0 );
        List<String> userIdLst = new ArrayList<String>( 0 );
        userIdLst.add( userId );
        TUumsBaseUser user = getUserInfoByUserId( userId );
        if( user == null )
        {
            throw new SystemException( "应用系统授权异常：Id为（" + userId + "）的用户信息不存在。" );
        }
        Map<String, TUumsBaseSystem> systemMap = new HashMap<String, TUumsBaseSystem>( 0 );
        Map<String, String> authGradeMap = new HashMap<String, String>( 0 );
        UserInfo currentUser = getCurrentUserInfo( );
        Map<String, String> mapUserSystem = new HashMap<String, String>( );
        if( authorizationInfo != null && !"".equals( authorizationInfo ) )
        {
            // authorizationInfo alternates system id and user type: "s1,2,s2,3" yields s1→2 and
            // s2→3. An odd number of items makes systemInfos[i + 1] run past the array and throw.
            String[] systemInfos = authorizationInfo.split( "," );
            for( int i = 0; i < systemInfos.length; i = i + 2 )
            {
                tmpSystemIdLst.add( systemInfos[i] );
                mapUserSystem.put( systemInfos[i], systemInfos[i + 1] );
            }
        }
        // A caller whose userIsSupManager is "1" may grant any system and acts at grade
        // Const.USER_TYPE_SYSTEM on all of them. Only requested systems are checked for being
        // active and stored in systemMap for the insert loop.
        if( currentUser != null && "1".equals( currentUser.getUserIsSupManager( ) ) )
        {
            List<TUumsBaseSystem> systemLst = systemManager.getAllSystems( );
            if( systemLst != null && systemLst.size( ) > 0 )
            {
                for( TUumsBaseSystem system : systemLst )
                {
                    systemIdLst.add( system.getSysId( ) );
                    if( tmpSystemIdLst.contains( system.getSysId( ) ) )
                    {
                        tmpSystemIdLst.remove( system.getSysId( ) );
                        if( "0".equals( system.getSysIsactive( ) ) )
                        {
                            throw new SystemException( "应用系统授权异常：应用系统（" + system.getSysName( )
                                    + "）未启用，不允许进行授权。" );
                        }
                        systemMap.put( system.getSysId( ), system );
                    }
                    // The grade is recorded for every system, requested or not, so the comparisons
                    // below find one for any assignment loaded.
                    authGradeMap.put( system.getSysId( ), Const.USER_TYPE_SYSTEM );
                }
            }
        }
        else if( currentUser != null )
        {
            // Any other caller is limited to the systems it has an assignment in, and acts at its
            // own assignment type in each.
            List<TUumsBaseSysmanager> tmpLst = systemManager.getSystemUserByUserId( currentUser.getUserId( ) );
            if( tmpLst != null && tmpLst.size( ) > 0 )
            {
                for( TUumsBaseSysmanager sysManager : tmpLst )
                {
                    TUumsBaseSystem system = sysManager.getBaseSystem( );
                    systemIdLst.add( system.getSysId( ) );
                    if( tmpSystemIdLst.contains( system.getSysId( ) ) )
                    {
                        tmpSystemIdLst.remove( system.getSysId( ) );
                        if( "0".equals( system.getSysIsactive( ) ) )
                        {
                            throw new SystemException( "应用系统授权异常：应用系统（" + system.getSysName( )
                                    + "）未启用，不允许进行授权。" );
                        }
                        systemMap.put( system.getSysId( ), system );
                        authGradeMap.put( system.getSysId( ), sysManager.getSmUserType( ) );
                    }
                }
            }
            // A requested system still left over was not among the caller's systems, so the whole
            // request is refused before anything is written.
            if( tmpSystemIdLst != null && tmpSystemIdLst.size( ) > 0 )
            {
                throw new SystemException( "应用系统授权异常：当前登录用户没有应用系统访问权限，不允许为其他用户授权。" );
            }
        }
        // Loads the target user's current assignments, restricted to the systems the caller may
        // manage, so only assignments in those systems are examined.
        List<TUumsBaseSysmanager> oriSystemUserLst = systemManager.getSystemUserByUserIdsAndSysIds( userIdLst,
                systemIdLst );
        if( oriSystemUserLst != null && oriSystemUserLst.size( ) > 0 )
        {
            Iterator<TUumsBaseSysmanager> iter = oriSystemUserLst.iterator( );
            while( iter.hasNext( ) )
            {
                TUumsBaseSysmanager bo = iter.next( );
                TUumsBaseSystem system = bo.getBaseSystem( );
                String systemId = system.getSysId( );
                // No longer requested: the external system is asked to clear the user first. Any
                // returned response counts as a refusal; its first message is reported and the
                // assignment row stays.
                if( !mapUserSystem.containsKey( systemId ) )
                {
                    List<SystemUniformityResponseVo> clearPrivilResponse = clearExternalSystemPrivil( system
                            .getSysName( ), system.getSysUniformityUrl( ), userIdLst );
                    if( clearPrivilResponse != null && clearPrivilResponse.size( ) > 0 )
                    {
                        responseStr.append( clearPrivilResponse.get( 0 ).getResponse( ) ).append( "\\n" );
                    }
                    else
                    {
                        // A null or empty response means the clear succeeded, so the row is
                        // deleted and the ",sys,type" pair cut out of userSystemCodes.
                        baseDAO.deleteObject( bo );
                        String systemCodes = user.getUserSystemCodes( );
                        if( systemCodes != null && systemCodes.length( ) > 0 )
                        {
                            int index = systemCodes.indexOf( "," + system.getSysSyscode( ) + "," );
                            if( index != -1 )
                            {
                                // Example with a one-character type: ",A,1,B,2," removing B finds
                                // index 4; replace gives ",A,12,", and joining substring(0, 4)
                                // ",A,1" with substring(5) "," yields ",A,1,".
                                systemCodes = systemCodes.replace( "," + system.getSysSyscode( ) + ",", "" );
                                systemCodes = systemCodes.substring( 0, index ) + systemCodes.substring( index + 1 );
                                user.setUserSystemCodes( systemCodes );
                                baseDAO.updateObject( user );
                            }
                        }
                    }
                }
                else
                {
                    // Grade rules, where the code treats a type that compares lower as the higher
                    // grade, per its messages. A change is refused when the user's current type
                    // outranks the caller's, or when the requested type does. An unchanged type
                    // skips both checks and goes to the update.
                    String currentUserType = authGradeMap.get( system.getSysId( ) );
                    if( !mapUserSystem.get( systemId ).equals( bo.getSmUserType( ) )
                            && currentUserType.compareTo( bo.getSmUserType( ) ) > 0 )
                    {
                        responseStr.append( "用户（" + user.getUserName( ) + "）在应用（" + system.getSysName()
                                + "）中原本的权限等级高于当前登录用户，不允许变更权限等级。\\n" );
                    }
                    else if( !mapUserSystem.get( systemId ).equals( bo.getSmUserType( ) )
                            && currentUserType.compareTo( mapUserSystem.get( systemId ) ) > 0 )
                    {
                        responseStr.append( "用户（" + user.getUserName( ) + "）在应用（" + system.getSysName()
                                + "）中设置的权限等级高于当前登录用户，不允许变更权限等级。\\n" );
                    }
                    else
                    {
                        // Allowed change: the assignment takes the requested type and the pair in
                        // userSystemCodes is rewritten to match.
                        bo.setSmUserType( mapUserSystem.get( systemId ) );
                        baseDAO.updateObject( bo );
                        String systemCodes = user.getUserSystemCodes( );
                        if( systemCodes != null && systemCodes.length( ) > 0 )
                        {
                            int index = systemCodes.indexOf( "," + system.getSysSyscode( ) + "," );
                            if( index != -1 )
                            {
                                systemCodes = systemCodes.replace( "," + system.getSysSyscode( ) + ",", "" );
                                // Rewrites the pair in place: ",A,1,B,2," changing B to 3 gives
                                // ",A,12," after replace, then ",A,1" + ",B," + "3" + "," =
                                // ",A,1,B,3,".
                                systemCodes = systemCodes.substring( 0, index ) + "," + system.getSysSyscode( ) + ","
                                        + mapUserSystem.get( systemId ) + systemCodes.substring( index + 1 );
                                user.setUserSystemCodes( systemCodes );
                                baseDAO.updateObject( user );
                            }
                        }
                    }
                }
                // Removing each handled id leaves only new grants in mapUserSystem for the insert
                // loop below.
                mapUserSystem.remove( systemId );
            }
        }
        // The remaining entries are systems the user had no assignment in. Each gets a new row of
        // the requested type, with the system taken from systemMap, and a "sys,type," pair
        // appended to userSystemCodes.
        Iterator<String> iter = mapUserSystem.keySet( ).iterator( );
        while( iter.hasNext( ) )
        {
            String sysId = iter.next( );
            String usrType = mapUserSystem.get( sysId );
            TUumsBaseSystem system = systemMap.get( sysId );
            if( user != null )
            {
                TUumsBaseSysmanager boSystemManager = new TUumsBaseSysmanager( );
                boSystemManager.setUserId( userId );
                boSystemManager.setBaseSystem( system );
                boSystemManager.setSmUserType( usrType );
                baseDAO.insertObject( boSystemManager );
                String systemCodes = user.getUserSystemCodes( );
                // An empty code string gets its leading comma here so the ",sys,type," delimiting
                // holds, e.g. ",B,2,". Otherwise ",A,1," + "B,2," becomes ",A,1,B,2,".
                if( systemCodes == null || systemCodes.length( ) == 0 )
                {
                    systemCodes = "," + system.getSysSyscode( ) + "," + usrType + ",";
                }
                else
                {
                    systemCodes = systemCodes + system.getSysSyscode( ) + "," + usrType + ",";
                }
                user.setUserSystemCodes( systemCodes );
                baseDAO.updateObject( user );
            }
        }
        return responseStr.toString( );
    }

    /**
     * 描述：根据用户ID来删除用户信息（分布式管理中使用）
     * 
     * @param userIds
     *            用户ID（格式为："xxxxxxxxxxxxxxxxxxxxxxxx,xxxxxxxxxxxxxxxxxxxxxxxx"，逗号分开）
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional( readOnly = false )
    public void deleteUsers( String userIds ) throws DAOException, SystemException, ServiceException
    {
        // Soft delete: each user found is marked userIsdel "1" and updated, while ids that match
        // no user are skipped. An empty or null input does nothing.
        if( userIds == null || "".equals( userIds ) )
            return;
        String[] ids = userIds.split( "," );
        for( int i = 0; i < ids.length; i++ )
        {
            List<TUumsBaseUser> userLst = baseDAO.findByQuery( "UserManager.getUserByUserId", ids[i] );
            if( userLst != null && !userLst.isEmpty() )
            {
                TUumsBaseUser boUser = userLst.get( 0 );
                boUser.setUserIsdel( "1" );
                baseDAO.updateObject( boUser );
            }
        }

    }

    /**
     * 描述：删除物理删除用户
     * 
     * @param user
     *            待删除的用户列表
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional( readOnly = false )
    public void deleteuser( List<TUumsBaseUser> user ) throws DAOException, SystemException, ServiceException
    {
        // Physical delete of the given objects in one DAO call, as opposed to the soft delete in
        // deleteUsers; null or empty lists are ignored.
        if( user == null || user.size( ) == 0 )
            return;
        baseDAO.deleteObjects( user );
    }

    /**
     * 描述：根据用户ID来修改隶属机构（分布式管理中使用）
     * 
     * @param userIds
     *            用户ID（格式为："xxxxxxxxxxxxxxxxxxxxxxxx,xxxxxxxxxxxxxxxxxxxxxxxx"，逗号分开）
     * @param orgId
     *            组织机构ID
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional( readOnly = false )
    public void changeUsersOrg( String userIds, String orgId ) throws DAOException, SystemException, ServiceException
    {
        // orgId is validated before userIds, so an empty org id throws even when there are no
        // users to move.
        if( orgId == null || "".equals( orgId ) )
            throw new SystemException( "参数错误：参数orgId不能为空或\"\"!" );
        if( userIds == null || "".equals( userIds ) )
            return;
        String[] ids = userIds.split( "," );
        // The posts the query returns for the target org form the keep-set: a user's post
        // memberships in these posts survive the move.
        List<TUumsBasePost> lstPost = baseDAO.findByQuery( "UserManager.changeUsersOrg", orgId );
        Map<String, TUumsBasePost> mapPostWpId = new HashMap<String, TUumsBasePost>( );
        if( lstPost != null && !lstPost.isEmpty() )
        {
            for( Iterator<TUumsBasePost> iter = lstPost.iterator( ); iter.hasNext( ); )
            {
                TUumsBasePost bo = iter.next( );
                mapPostWpId.put( bo.getPostId( ), bo );
            }
        }
        for( int i = 0; i < ids.length; i++ )
        {
            List<TUumsBaseUser> userLst = baseDAO.findByQuery( "UserManager.getUserByUserId", ids[i] );
            if( userLst != null && !userLst.isEmpty() )
            {
                TUumsBaseUser boBaseUser = userLst.get( 0 );
                List<TUumsBasePostUser> setBasePostUsers = baseDAO.findByQuery( "UserManager.getUserPost", boBaseUser
                        .getUserId( ) );
                if( setBasePostUsers != null && !setBasePostUsers.isEmpty() )
                {
                    for( Iterator<TUumsBasePostUser> iter = setBasePostUsers.iterator( ); iter.hasNext( ); )
                    {
                        TUumsBasePostUser boPostUser = iter.next( );
                        // Memberships with no post, or with a post outside the target org's set,
                        // are deleted.
                        if( boPostUser.getBasePost( ) != null
                                && mapPostWpId.containsKey( boPostUser.getBasePost( ).getPostId( ) ) )
                        {
                            continue;
                        }
                        baseDAO.deleteObject( boPostUser );
                    }
                    setBasePostUsers.clear( );
                }
                // The primary orgId is always replaced. supOrgCode follows the new org only when
                // that org is found; otherwise it keeps its old value.
                boBaseUser.setOrgId( orgId );
                TUumsBaseOrg org = orgManager.getOrgInfoByOrgId( orgId );
                String oldSupOrgCode = boBaseUser.getSupOrgCode( );
                if( org != null )
                {
                    boBaseUser.setSupOrgCode( org.getSupOrgCode( ) );
                }
                // A changed, previously non-empty supOrgCode means a new management scope, so all
                // of the user's personal privileges, roles and groups are removed, not just those
                // tied to the old org.
                if( oldSupOrgCode != null && !"".equals( oldSupOrgCode )
                        && !oldSupOrgCode.equals( boBaseUser.getSupOrgCode( ) ) )
                {
                    List<TUumsBaseUserPrivil> userPrivilLst = baseDAO.findByQuery( "UserManager.getUserPrivil",
                            boBaseUser.getUserId( ) );
                    baseDAO.deleteObjects( userPrivilLst );
                    List<TUumsBaseRoleUser> userRoleLst = baseDAO.findByQuery( "RoleManager.getUserRole", boBaseUser
                            .getUserId( ) );
                    baseDAO.deleteObjects( userRoleLst );
                    List<TUumsBaseGroupUser> userGroupLst = baseDAO.findByQuery( "GroupManager.getUserGroup",
                            boBaseUser.getUserId( ) );
                    baseDAO.deleteObjects( userGroupLst );
                }
                baseDAO.updateObject( boBaseUser );
            }
        }

    }

    /**
     * 描述：根据用户ID保存对应的角色集合
     * 
     * @param userId
     *            用户ID
     * @param roleIds
     *            角色ID集合（格式："xxxxxxxxxxxxxxxxxxxxxxxx,xxxxxxxxxxxxxxxxxxxxxxxx"，逗号分开）
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional( readOnly = false )
    public void saveUserRoles( String userId, String roleIds ) throws DAOException, SystemException, ServiceException
    {
        if( userId == null || "".equals( userId ) )
            throw new SystemException( "参数错误：参数userId不能为空或\"\"!" );
        // roleIds is either plain ids "r1,r2" or id&org pairs "r1&o1,r2&o2". One '&' anywhere
        // switches the whole request to pairs, so every entry must then carry an org, or the split
        // below throws.
        boolean isContainOrg = false;
        Map mapRoleId = new HashMap( );
        if( roleIds != null && !"".equals( roleIds ) )
        {
            if( roleIds.indexOf( "&" ) != -1 )
            {
                // 角色是否包含机构
                isContainOrg = true;
            }
            String[] roleId = roleIds.split( "," );
            for( int i = 0; i < roleId.length; i++ )
            {
                // The map serves as a set of requested keys: duplicates collapse and the null
                // values are not read.
                mapRoleId.put( roleId[i], null );
            }
        }
        // Sync step: each existing membership whose key is not requested is deleted, and every
        // existing key is then removed from the map. The map ends up holding only memberships to
        // insert, and an empty roleIds deletes them all.
        List<TUumsBaseRoleUser> lst = baseDAO.findByQuery( "RoleManager.getUserRole", userId );
        if( lst != null && !lst.isEmpty() )
        {
            for( Iterator<TUumsBaseRoleUser> iter = lst.iterator( ); iter.hasNext( ); )
            {
                TUumsBaseRoleUser bo = iter.next( );
                String roleId = bo.getBaseRole( ).getRoleId( );
                // In pair mode an existing row's key is roleId&orgId, so the same role in another
                // org counts as a different entry. Example: existing r1@o1 and r2@o1 with request
                // "r2&o1,r3&o2" delete r1@o1, keep r2@o1 and insert r3 in o2.
                String id = roleId;
                if( isContainOrg )
                {
                    String orgId = bo.getOrgId( );
                    id = roleId + "&" + orgId;
                }
                if( !mapRoleId.containsKey( id ) )
                {
                    baseDAO.deleteObject( bo );
                }
                mapRoleId.remove( id );
            }
        }
        Iterator<String> iter = mapRoleId.keySet( ).iterator( );
        // 角色如果不跟机构绑定，默认指派到其所属机构
        String orgId = null;
        // Plain ids carry no org, so new memberships go to the user's primary org. The user is
        // read only when there is something to insert; a missing user leaves orgId null.
        if( iter.hasNext( ) && !isContainOrg )
        {
            TUumsBaseUser user = getUserInfoByUserId( userId );
            if( user != null )
            {
                orgId = user.getOrgId( );
            }
        }
        while( iter.hasNext( ) )
        {
            String roleId = iter.next( );
            if( isContainOrg )
            {
                // Pair mode: the org after '&' becomes the membership's org and the part before it
                // the role id.
                orgId = roleId.split( "&" )[1];
                roleId = roleId.split( "&" )[0];
            }
            // A TUumsBaseRole carrying only the id is attached to the new membership; the id is
            // not checked against existing roles here.
            TUumsBaseRole boBaseRole = new TUumsBaseRole( );
            boBaseRole.setRoleId( roleId );

            TUumsBaseRoleUser boRoleUser = new TUumsBaseRoleUser( );
            boRoleUser.setBaseRole( boBaseRole );
            boRoleUser.setUserId( userId );
            boRoleUser.setOrgId( orgId );
            baseDAO.insertObject( boRoleUser );
        }

    }

    /**
     * 描述：根据用户ID保存对应的角色集合
     * 
     * @param userId
     *            用户ID
     * @param roleIds
     *            角色ID集合（格式："xxxxxxxxxxxxxxxxxxxxxxxx,xxxxxxxxxxxxxxxxxxxxxxxx"，逗号分开）
     * @param haOrgId
     *            管理范围组织ID
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional( readOnly = false )
    public void saveUserRolesByHa( String userId, String roleIds, String haOrgId ) throws DAOException,
            SystemException, ServiceException
    {
        if( userId == null || "".equals( userId ) )
            throw new SystemException( "参数错误：参数userId不能为空或\"\"!" );
        boolean isContainOrg = false;
        Map mapRoleId = new HashMap( );
        if( roleIds != null && !"".equals( roleIds ) )
        {
            if( roleIds.indexOf( "&" ) != -1 )
            {
            	// 角色是否包含机构
                isContainOrg = true;
            }
            String[] roleId = roleIds.split( "," );
            for( int i = 0; i < roleId.length; i++ )
            {
                mapRoleId.put( roleId[i], null );
            }
        }
        // Only memberships returned by the scoped query can be deleted, so roles outside the
        // haOrgId scope survive even when absent from roleIds. Everything else follows
        // saveUserRoles.
        List<TUumsBaseRoleUser> lst = baseDAO.findByQuery( "RoleManager.getUserRole" + buildHaQueryNameTail( ),
                userId, haOrgId );
        if( lst != null && !lst.isEmpty() )
        {
            for( Iterator<TUumsBaseRoleUser> iter = lst.iterator( ); iter.hasNext( ); )
            {
                TUumsBaseRoleUser bo = iter.next( );
                String roleId = bo.getBaseRole( ).getRoleId( );
                String id = roleId;
                if( isContainOrg )
                {
                    String orgId = bo.getOrgId( );
                    id = roleId + "&" + orgId;
                }
                if( !mapRoleId.containsKey( id ) )
                {
                    baseDAO.deleteObject( bo );
                }
                mapRoleId.remove( id );
            }
        }
        Iterator<String> iter = mapRoleId.keySet( ).iterator( );
        // 角色如果不跟机构绑定，默认指派到其所属机构
        String orgId = null;
        // Same default as saveUserRoles: plain role ids are assigned in the user's primary org.
        if( iter.hasNext( ) && !isContainOrg )
        {
            TUumsBaseUser user = getUserInfoByUserId( userId );
            if( user != null )
            {
                orgId = user.getOrgId( );
            }
        }
        while( iter.hasNext( ) )
        {
            String roleId = iter.next( );
            if( isContainOrg )
            {
                // Pair entries supply their own org, which replaces the default for that
                // membership.
                orgId = roleId.split( "&" )[1];
                roleId = roleId.split( "&" )[0];
            }
            TUumsBaseRole boBaseRole = new TUumsBaseRole( );
            boBaseRole.setRoleId( roleId );

            TUumsBaseRoleUser boRoleUser = new TUumsBaseRoleUser( );
            boRoleUser.setBaseRole( boBaseRole );
            boRoleUser.setUserId( userId );
            boRoleUser.setOrgId( orgId );
            baseDAO.insertObject( boRoleUser );

        }

    }

    /**
     * 描述：根据用户ID保存对应的权限集合
     * 
     * @param userId
     *            用户ID
     * @param privilIds
     *            权限ID集合（格式："xxxxxxxxxxxxxxxxxxxxxxxx,xxxxxxxxxxxxxxxxxxxxxxxx"，逗号分开）
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional( readOnly = false )
    public void saveUserPrivilsByPrivilIds( String userId, String privilIds ) throws DAOException, SystemException,
            ServiceException
    {
        if( userId == null || "".equals( userId ) )
            throw new SystemException( "参数错误：参数userId不能为空或\"\"!" );
        // Privilege ids are synced with no org: missing ones are deleted, kept ones are left alone
        // and new ones are inserted.
        Map mapPrivilId = new HashMap( );
        if( privilIds != null && !"".equals( privilIds ) )
        {
            if( privilIds != null && privilIds.length( ) > 0 )
            {
                String[] privilId = privilIds.split( "," );
                for( int i = 0; i < privilId.length; i++ )
                {
                    mapPrivilId.put( privilId[i], null );
                }
            }
        }
        List<TUumsBaseUserPrivil> lst = baseDAO.findByQuery( "UserManager.getUserPrivil", userId );
        if( lst != null && !lst.isEmpty() )
        {
            for( Iterator<TUumsBaseUserPrivil> iter = lst.iterator( ); iter.hasNext( ); )
            {
                TUumsBaseUserPrivil bo = iter.next( );
                String privilId = bo.getBasePrivil( ).getPrivilId( );
                // Keys are bare privilege ids, so an existing row is kept whenever its privilege
                // id is requested, whatever org it carries.
                if( !mapPrivilId.containsKey( privilId ) )
                {
                    baseDAO.deleteObject( bo );
                }
                mapPrivilId.remove( privilId );
            }
        }
        for( Iterator<String> iter = mapPrivilId.keySet( ).iterator( ); iter.hasNext( ); )
        {
            String privilId = iter.next( );
            // New rows reference the privilege by id only; the id is not checked against existing
            // privileges here.
            TUumsBasePrivil boBasePrivil = new TUumsBasePrivil( );
            boBasePrivil.setPrivilId( privilId );

            TUumsBaseUserPrivil boUserPrivil = new TUumsBaseUserPrivil( );
            boUserPrivil.setUserId( userId );
            boUserPrivil.setBasePrivil( boBasePrivil );
            baseDAO.insertObject( boUserPrivil );
        }

    }

    /**
     * 描述：根据用户ID保存对应的权限集合
     * 
     * @param userId
     *            用户ID
     * @param privilCodes
     *            权限CODE集合（格式："xxxxxxxxxxxxxxxxxxxxxxxx,xxxxxxxxxxxxxxxxxxxxxxxx"，逗号分开）
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional( readOnly = false )
    public void saveUserPrivilsByPrivilCodes( String userId, String privilCodes ) throws DAOException, SystemException,
            ServiceException
    {
        if( userId == null || "".equals( userId ) )
            throw new SystemException( "参数错误：参数userId不能为空或\"\"!" );
        // Same sync as saveUserPrivilsByPrivilIds, but keyed by privilege syscode instead of id.
        Map mapPrivilCode = new HashMap( );
        if( privilCodes != null && !"".equals( privilCodes ) )
        {
            if( privilCodes != null && privilCodes.length( ) > 0 )
            {
                String[] privilCode = privilCodes.split( "," );
                for( int i = 0; i < privilCode.length; i++ )
                {
                    mapPrivilCode.put( privilCode[i], null );
                }
            }
        }
        List<TUumsBaseUserPrivil> lst = baseDAO.findByQuery( "UserManager.getUserPrivil", userId );
        if( lst != null && !lst.isEmpty() )
        {
            for( Iterator<TUumsBaseUserPrivil> iter = lst.iterator( ); iter.hasNext( ); )
            {
                TUumsBaseUserPrivil bo = iter.next( );
                // Existing rows are matched by their privilege's syscode, so the request must use
                // the same codes.
                String privilCode = bo.getBasePrivil( ).getPrivilSyscode( );
                if( !mapPrivilCode.containsKey( privilCode ) )
                {
                    baseDAO.deleteObject( bo );
                }
                mapPrivilCode.remove( privilCode );
            }
        }
        for( Iterator<String> iter = mapPrivilCode.keySet( ).iterator( ); iter.hasNext( ); )
        {
            String privilCode = iter.next( );
            // Each new code is resolved to a privilege first; codes that resolve to nothing are
            // skipped without error.
            Object obj = baseDAO.findUniqueByQuery( "PrivilManager.getPrivilByCode", privilCode );
            if( obj != null )
            {
                TUumsBasePrivil boBasePrivil = ( TUumsBasePrivil ) obj;
                TUumsBaseUserPrivil boUserPrivil = new TUumsBaseUserPrivil( );
                boUserPrivil.setUserId( userId );
                boUserPrivil.setBasePrivil( boBasePrivil );
                baseDAO.insertObject( boUserPrivil );
            }
        }

    }

    /**
     * 描述：根据用户ID保存对应的组集合
     * 
     * @param userId
     *            用户ID
     * @param groupIds
     *            组ID集合（格式："xxxxxxxxxxxxxxxxxxxxxxxx,xxxxxxxxxxxxxxxxxxxxxxxx"，逗号分开）
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional( readOnly = false )
    public void saveUserGroups( String userId, String groupIds ) throws DAOException, SystemException,
            ServiceException
    {
        if( userId == null || "".equals( userId ) )
            throw new SystemException( "参数错误：参数userId不能为空或\"\"!" );
        // Same sync and id&org convention as saveUserRoles, applied to group memberships.
        boolean isContainOrg = false;
        Map mapGroupId = new HashMap( );
        if( groupIds != null && !"".equals( groupIds ) )
        {
            if( groupIds.indexOf( "&" ) != -1 )
            {
            	// 组是否包含机构
                isContainOrg = true;
            }
            String[] groupId = groupIds.split( "," );
            for( int i = 0; i < groupId.length; i++ )
            {
                mapGroupId.put( groupId[i], null );
            }
        }
        List<TUumsBaseGroupUser> lst = baseDAO.findByQuery( "GroupManager.getUserGroup", userId );
        // Only null is guarded here; an empty list just skips the loop, and every existing key is
        // removed from the map inside it.
        if( lst != null )
        {
            for( Iterator<TUumsBaseGroupUser> iter = lst.iterator( ); iter.hasNext( ); )
            {
                TUumsBaseGroupUser bo = iter.next( );
                String groupId = bo.getBaseGroup( ).getGroupId( );
                String id = groupId;
                if( isContainOrg )
                {
                    String orgId = bo.getOrgId( );
                    // Pair mode keys existing rows as groupId&orgId, matching the form of the
                    // request entries.
                    id = groupId + "&" + orgId;
                }
                if( !mapGroupId.containsKey( id ) )
                {
                    baseDAO.deleteObject( bo );
                }
                mapGroupId.remove( id );
            }

        }
        Iterator<String> iter = mapGroupId.keySet( ).iterator( );
        // 组如果不跟机构绑定，默认指派到其所属机构
        String orgId = null;
        // Plain group ids carry no org, so new memberships go to the user's primary org, read only
        // when something is to be inserted.
        if( iter.hasNext( ) && !isContainOrg )
        {
            TUumsBaseUser user = getUserInfoByUserId( userId );
            if( user != null )
            {
                orgId = user.getOrgId( );
            }
        }
        while( iter.hasNext( ) )
        {
            String groupId = iter.next( );
            if( isContainOrg )
            {
                // Pair entries split into group id and org; an entry without '&' throws here once
                // pair mode is on.
                orgId = groupId.split( "&" )[1];
                groupId = groupId.split( "&" )[0];
            }
            TUumsBaseGroup boBaseGroup = new TUumsBaseGroup( );
            boBaseGroup.setGroupId( groupId );

            TUumsBaseGroupUser boGroupUser = new TUumsBaseGroupUser( );
            boGroupUser.setUserId( userId );
            boGroupUser.setBaseGroup( boBaseGroup );
            boGroupUser.setOrgId( orgId );
            baseDAO.insertObject( boGroupUser );
        }

    }

    /**
     * 描述：根据用户ID保存对应的组集合
     * 
     * @param userId
     *            用户ID
     * @param groupIds
     *            组ID集合（格式："xxxxxxxxxxxxxxxxxxxxxxxx,xxxxxxxxxxxxxxxxxxxxxxxx"，逗号分开）
     * @param haOrgId
     *            管理范围组织ID
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional( readOnly = false )
    public void saveUserGroupsByHa( String userId, String groupIds, String haOrgId ) throws DAOException,
            SystemException, ServiceException
    {
        if( userId == null || "".equals( userId ) )
            throw new SystemException( "参数错误：参数userId不能为空或\"\"!" );
        boolean isContainOrg = false;
        Map mapGroupId = new HashMap( );
        if( groupIds != null && !"".equals( groupIds ) )
        {
            if( groupIds.indexOf( "&" ) != -1 )
            {
            	// 组是否包含机构
                isContainOrg = true;
            }
            String[] groupId = groupIds.split( "," );
            for( int i = 0; i < groupId.length; i++ )
            {
                mapGroupId.put( groupId[i], null );
            }
        }
        // Only group memberships inside the haOrgId scope can be deleted; ones outside it survive
        // even when not requested.
        List<TUumsBaseGroupUser> lst = baseDAO.findByQuery( "GroupManager.getUserGroup" + buildHaQueryNameTail( ),
                userId, haOrgId );
        if( lst != null )
        {
            for( Iterator<TUumsBaseGroupUser> iter = lst.iterator( ); iter.hasNext( ); )
            {
                TUumsBaseGroupUser bo = iter.next( );
                String groupId = bo.getBaseGroup( ).getGroupId( );
                String id = groupId;
                if( isContainOrg )
                {
                    String orgId = bo.getOrgId( );
                    id = groupId + "&" + orgId;
                }
                if( !mapGroupId.containsKey( id ) )
                {
                    baseDAO.deleteObject( bo );
                }
                mapGroupId.remove( id );
            }

        }
        Iterator<String> iter = mapGroupId.keySet( ).iterator( );
        // 组如果不跟机构绑定，默认指派到其所属机构
        String orgId = null;
        if( iter.hasNext( ) && !isContainOrg )
        {
            TUumsBaseUser user = getUserInfoByUserId( userId );
            if( user != null )
            {
                orgId = user.getOrgId( );
            }
        }
        while( iter.hasNext( ) )
        {
            String groupId = iter.next( );
            if( isContainOrg )
            {
                orgId = groupId.split( "&" )[1];
                groupId = groupId.split( "&" )[0];
            }
            TUumsBaseGroup boBaseGroup = new TUumsBaseGroup( );
            boBaseGroup.setGroupId( groupId );

            TUumsBaseGroupUser boGroupUser = new TUumsBaseGroupUser( );
            boGroupUser.setUserId( userId );
            boGroupUser.setBaseGroup( boBaseGroup );
            boGroupUser.setOrgId( orgId );
            baseDAO.insertObject( boGroupUser );
        }

    }

    /**
     * 描述：根据用户ID保存对应的岗位集合
     * 
     * @param userId
     *            用户ID
     * @param postIds
     *            岗位ID集合（格式："xxxxxxxxxxxxxxxxxxxxxxxx,xxxxxxxxxxxxxxxxxxxxxxxx"，逗号分开）
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional( readOnly = false )
    public void saveUserPosts( String userId, String postIds ) throws DAOException, SystemException, ServiceException
    {
        if( userId == null || "".equals( userId ) )
            throw new SystemException( "参数错误：参数userId不能为空或\"\"!" );
        // Same sync and id&org convention as saveUserRoles, applied to post memberships.
        boolean isContainOrg = false;
        Map mapPostId = new HashMap( );
        if( postIds != null && !"".equals( postIds ) )
        {
            if( postIds.indexOf( "&" ) != -1 )
            {
            	// 岗位是否包含机构
                isContainOrg = true;
            }
            String[] postId = postIds.split( "," );
            for( int i = 0; i < postId.length; i++ )
            {
                mapPostId.put( postId[i], null );
            }
        }
        // Existing post memberships come unscoped, so any post not requested is deleted wherever
        // it sits.
        List<TUumsBasePostUser> lst = baseDAO.findByQuery( "UserManager.getUserPost", userId );
        if( lst != null && !lst.isEmpty() )
        {
            for( Iterator<TUumsBasePostUser> iter = lst.iterator( ); iter.hasNext( ); )
            {
                TUumsBasePostUser bo = iter.next( );
                String postId = bo.getBasePost( ).getPostId( );
                String id = postId;
                if( isContainOrg )
                {
                    String orgId = bo.getOrgId( );
                    // Pair mode keys existing rows as postId&orgId, so a post held in another org
                    // counts as a different entry.
                    id = postId + "&" + orgId;
                }
                if( !mapPostId.containsKey( id ) )
                {
                    baseDAO.deleteObject( bo );
                }
                mapPostId.remove( id );
            }
        }

        Iterator<String> iter = mapPostId.keySet( ).iterator( );
        // 岗位如果不跟机构绑定，默认指派到其所属机构
        String orgId = null;
        // Plain post ids go to the user's primary org, looked up only when there are posts to
        // insert.
        if( iter.hasNext( ) && !isContainOrg )
        {
            TUumsBaseUser user = getUserInfoByUserId( userId );
            if( user != null )
            {
                orgId = user.getOrgId( );
            }
        }
        while( iter.hasNext( ) )
        {
            TUumsBasePost boBasePost = new TUumsBasePost( );
            String postId = iter.next( );
            if( isContainOrg )
            {
            	// 岗位是否包含机构
                orgId = postId.split( "&" )[1];
                postId = postId.split( "&" )[0];
            }
            // The post is referenced by id only; the new membership carries the org chosen above.
            boBasePost.setPostId( postId );

            TUumsBasePostUser boPostUser = new TUumsBasePostUser( );
            boPostUser.setUserId( userId );
            boPostUser.setOrgId( orgId );
            boPostUser.setBasePost( boBasePost );
            baseDAO.insertObject( boPostUser );
        }

    }

    /**
     * 描述：根据用户ID保存对应的岗位集合
     * 
     * @param userId
     *            用户ID
     * @param postIds
     *            岗位ID集合（格式："xxxxxxxxxxxxxxxxxxxxxxxx,xxxxxxxxxxxxxxxxxxxxxxxx"，逗号分开）
     * @param haOrgId
     *            管理范围组织ID
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional( readOnly = false )
    public void saveUserPostsByHa( String userId, String postIds, String haOrgId ) throws DAOException,
            SystemException, ServiceException
    {
        if( userId == null || "".equals( userId ) )
            throw new SystemException( "参数错误：参数userId不能为空或\"\"!" );
        boolean isContainOrg = false;
        Map mapPostId = new HashMap( );
        if( postIds != null && !"".equals( postIds ) )
        {
            if( postIds.indexOf( "&" ) != -1 )
            {
            	// 岗位是否包含机构
                isContainOrg = true;
            }
            String[] postId = postIds.split( "," );
            for( int i = 0; i < postId.length; i++ )
            {
                mapPostId.put( postId[i], null );
            }
        }
        // Existing posts come from postManager.getPostInfoByUserIdByHa, so only posts within the
        // haOrgId scope are candidates for deletion.
        List<TUumsBasePostUser> lst = postManager.getPostInfoByUserIdByHa( userId, haOrgId );
        if( lst != null && !lst.isEmpty() )
        {
            for( Iterator<TUumsBasePostUser> iter = lst.iterator( ); iter.hasNext( ); )
            {
                TUumsBasePostUser bo = iter.next( );
                String postId = bo.getBasePost( ).getPostId( );
                String id = postId;
                if( isContainOrg )
                {
                    String orgId = bo.getOrgId( );
                    id = postId + "&" + orgId;
                }
                if( !mapPostId.containsKey( id ) )
                {
                    baseDAO.deleteObject( bo );
                }
                mapPostId.remove( id );
            }
        }

        Iterator<String> iter = mapPostId.keySet( ).iterator( );
        // 岗位如果不跟机构绑定，默认指派到其所属机构
        String orgId = null;
        // Same primary-org default as saveUserPosts for entries without an org.
        if( iter.hasNext( ) && !isContainOrg )
        {
            TUumsBaseUser user = getUserInfoByUserId( userId );
            if( user != null )
            {
                orgId = user.getOrgId( );
            }
        }
        while( iter.hasNext( ) )
        {
            TUumsBasePost boBasePost = new TUumsBasePost( );
            String postId = iter.next( );
            if( isContainOrg )
            {
            	// 岗位是否包含机构
                orgId = postId.split( "&" )[1];
                postId = postId.split( "&" )[0];
            }
            boBasePost.setPostId( postId );

            TUumsBasePostUser boPostUser = new TUumsBasePostUser( );
            boPostUser.setUserId( userId );
            boPostUser.setOrgId( orgId );
            boPostUser.setBasePost( boBasePost );
            baseDAO.insertObject( boPostUser );
        }

    }

    /**
     * 描述：复制用户个性权限
     * 
     * @param sourceUserIds
     *            源用户ID（格式："xxxxxxxxxxxxxxxxxxxxxxxx,xxxxxxxxxxxxxxxxxxxxxxxx"，逗号分开）
     * @param destUserIds
     *            目的用户ID（格式："xxxxxxxxxxxxxxxxxxxxxxxx,xxxxxxxxxxxxxxxxxxxxxxxx"，逗号分开）
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional( readOnly = false )
    public void copyUserPrivils( String sourceUserIds, String destUserIds ) throws DAOException, SystemException,
            ServiceException
    {
        // Both lists must be non-empty, or ServiceException is thrown before anything is read.
        if( ( sourceUserIds == null || sourceUserIds.length( ) <= 0 )
                || ( destUserIds == null || destUserIds.length( ) <= 0 ) )
        {
            throw new ServiceException( "源或目的用户没有指定，无法复制用户权限。" );
        }
        String[] sourceUserId = sourceUserIds.split( "," );
        // Union of all source users' personal privileges keyed by privilege id, so a privilege
        // held by several sources is copied once.
        Map<String, TUumsBasePrivil> mapSourcePrivil = new HashMap<String, TUumsBasePrivil>( );
        for( int i = 0; i < sourceUserId.length; i++ )
        {
            List<TUumsBaseUserPrivil> lstSourceUserPrivil = baseDAO.findByQuery( "UserManager.getUserPrivil",
                    sourceUserId[i] );
            if( lstSourceUserPrivil != null && !lstSourceUserPrivil.isEmpty() )
            {
                for( Iterator<TUumsBaseUserPrivil> iter = lstSourceUserPrivil.iterator( ); iter.hasNext( ); )
                {
                    TUumsBaseUserPrivil boBaseUserPrivil = iter.next( );
                    TUumsBasePrivil boBasePrivil = boBaseUserPrivil.getBasePrivil( );
                    mapSourcePrivil.put( boBasePrivil.getPrivilId( ), boBasePrivil );
                }
            }
        }
        String[] destUserId = destUserIds.split( "," );
        // Additive copy: each existing destination user gains the privileges it lacks. Nothing it
        // already holds is removed, and unknown destination ids are skipped.
        for( int i = 0; i < destUserId.length; i++ )
        {
            List<TUumsBaseUser> userLst = baseDAO.findByQuery( "UserManager.getUserByUserId", destUserId[i] );
            if( userLst != null && !userLst.isEmpty() )
            {
                TUumsBaseUser boBaseUser = userLst.get( 0 );
                Map<String, TUumsBasePrivil> mapDestPrivil = new HashMap<String, TUumsBasePrivil>( );
                List<TUumsBaseUserPrivil> setBaseUserPrivils = baseDAO.findByQuery( "UserManager.getUserPrivil",
                        destUserId[i] );
                if( setBaseUserPrivils != null && !setBaseUserPrivils.isEmpty() )
                {
                    for( Iterator<TUumsBaseUserPrivil> iter = setBaseUserPrivils.iterator( ); iter.hasNext( ); )
                    {
                        TUumsBaseUserPrivil boUserPrivil = iter.next( );
                        TUumsBasePrivil boBasePrivil = boUserPrivil.getBasePrivil( );
                        mapDestPrivil.put( boBasePrivil.getPrivilId( ), boBasePrivil );
                    }
                }
                for( Iterator<String> iter = mapSourcePrivil.keySet( ).iterator( ); iter.hasNext( ); )
                {
                    String privilId = iter.next( );
                    if( !mapDestPrivil.containsKey( privilId ) )
                    {
                        TUumsBasePrivil boSourcePrivil = mapSourcePrivil.get( privilId );
                        // The new row carries no org id, unlike the rows written by
                        // copyUserPrivilsByOrgId.
                        TUumsBaseUserPrivil boDestUserPrivil = new TUumsBaseUserPrivil( );
                        boDestUserPrivil.setUserId( boBaseUser.getUserId( ) );
                        boDestUserPrivil.setBasePrivil( boSourcePrivil );
                        baseDAO.insertObject( boDestUserPrivil );
                    }
                }
            }
        }

    }

    /**
     * 描述：根据组织机构Syscode获取其管理员信息
     * 
     * @param orgSyscode
     *            组织机构Syscode
     * @return 返回组织机构的负责人信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public TUumsBaseUser getOrgManagerByOrgSyscode( String orgSyscode ) throws DAOException, SystemException,
            ServiceException
    {
        if( orgSyscode == null || "".equals( orgSyscode ) )
            throw new SystemException( "参数错误：参数orgSyscode不能为空或\"\"!" );
        // Takes the first org with the syscode ("%" as the second parameter), reads its orgManager
        // field as a user id and loads that user. A missing org, empty manager id or unknown user
        // returns null.
        List<TUumsBaseOrg> orgLst = baseDAO.findByQuery( "OrgManager.getOrgByOrgSyscode", orgSyscode, "%" );
        if( orgLst != null && !orgLst.isEmpty() )
        {
            String managerId = orgLst.get( 0 ).getOrgManager( );
            if( managerId != null && !"".equals( managerId ) )
            {
                List<TUumsBaseUser> userLst = baseDAO.findByQuery( "UserManager.getUserByUserId", managerId );
                if( userLst != null && !userLst.isEmpty() )
                {
                    return userLst.get( 0 );
                }
            }
        }
        return null;
    }

    /**
     * 描述：根据组织机构ID获取其管理员信息
     * 
     * @param orgId
     *            组织机构ID
     * @return 返回组织机构的负责人信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public TUumsBaseUser getOrgManagerByOrgId( String orgId ) throws DAOException, SystemException, ServiceException
    {
        if( orgId == null || "".equals( orgId ) )
            throw new SystemException( "参数错误：参数orgId不能为空或\"\"!" );
        // Same chain as getOrgManagerByOrgSyscode, starting from the org id instead.
        List<TUumsBaseOrg> orgLst = baseDAO.findByQuery( "OrgManager.getOrg.byOrgId", orgId );
        if( orgLst != null && !orgLst.isEmpty() )
        {
            String managerId = orgLst.get( 0 ).getOrgManager( );
            if( managerId != null && !"".equals( managerId ) )
            {
                List<TUumsBaseUser> userLst = baseDAO.findByQuery( "UserManager.getUserByUserId", managerId );
                if( userLst != null && !userLst.isEmpty() )
                {
                    return userLst.get( 0 );
                }
            }
        }
        return null;
    }

    /**
     * 描述：根据岗位ID获取其所拥有的用户信息
     * 
     * @param postId
     *            岗位ID
     * @return 返回岗位所拥有的用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> getUserInfosByPostId( String postId, String userIsactive, String userIsdel )
            throws DAOException, SystemException, ServiceException
    {
        if( postId == null || "".equals( postId ) )
            throw new SystemException( "参数错误：参数postId不能为空或\"\"!" );
        // Flags other than "0"/"1" become "%" and cover all values.
        if( !"0".equals( userIsactive ) && !"1".equals( userIsactive ) )
        {
            userIsactive = "%";
        }
        if( !"0".equals( userIsdel ) && !"1".equals( userIsdel ) )
        {
            userIsdel = "%";
        }
        List idLst = new ArrayList( );
        // Resolves the post's user ids first, then loads users 100 ids at a time; e.g. 230 ids
        // give batches of 100, 100 and 30.
        List<String> postUserLst = baseDAO.findByQuery( "UserManager.getUserIdByPostId", postId );
        List<TUumsBaseUser> userLst = new ArrayList<TUumsBaseUser>( );
        if( postUserLst != null && !postUserLst.isEmpty() )
        {
            int i = 0;
            idLst.clear( );
            // 按每批100个用户ID分批查询
            while( i < postUserLst.size( ) )
            {
                int max = i + 100;
                if( max > postUserLst.size( ) )
                {
                    max = postUserLst.size( );
                }
                for( ; i < max; i++ )
                {
                    idLst.add( postUserLst.get( i ) );
                }
                // Parameters: "0", the id batch, active flag, delete flag and "%". Active precedes
                // delete here, unlike getAllqueryusers.
                userLst.addAll( baseDAO.findByQuery( "UserManager.getUserByInUserId", new Object[] { "0", idLst,
                        userIsactive, userIsdel, "%" } ) );
                idLst.clear( );
            }
        }
        if( !userLst.isEmpty( ) )
        {
            // Merged batches are sorted by userSequence with nulls last, since each batch query
            // orders only its own rows.
            Collections.sort( userLst, new Comparator<TUumsBaseUser>( ) {
                public int compare( TUumsBaseUser user1, TUumsBaseUser user2 )
                {
                    Long key1;
                    if( user1.getUserSequence( ) != null )
                    {
                        key1 = user1.getUserSequence( ).longValue( );
                    }
                    else
                    {
                        key1 = Long.MAX_VALUE;
                    }
                    Long key2;
                    if( user2.getUserSequence( ) != null )
                    {
                        key2 = user2.getUserSequence( ).longValue( );
                    }
                    else
                    {
                        key2 = Long.MAX_VALUE;
                    }
                    return key1.compareTo( key2 );
                }
            } );
        }
        return userLst;
    }

    /**
     * 描述：根据岗位ID获取其所拥有的用户信息
     * 
     * @param postId
     *            岗位ID
     * @param userIsactive
     *            是否启用（"0"表示否；"1"表示是；其他都为全部。）
     * @param userIsdel
     *            是否删除（"0"表示否；"1"表示是；其他都为全部。）
     * @param haOrgId
     *            管理范围组织ID
     * @return 返回岗位所拥有的用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> getUserInfosByPostIdByHa( String postId, String userIsactive, String userIsdel,
            String haOrgId ) throws DAOException, SystemException, ServiceException
    {
        if( postId == null || "".equals( postId ) )
            throw new SystemException( "参数错误：参数postId不能为空或\"\"!" );
        if( !"0".equals( userIsactive ) && !"1".equals( userIsactive ) )
        {
            userIsactive = "%";
        }
        if( !"0".equals( userIsdel ) && !"1".equals( userIsdel ) )
        {
            userIsdel = "%";
        }
        List idLst = new ArrayList( );
        // The post's user ids are read unscoped; scope applies to the user batches below.
        List<String> postUserLst = baseDAO.findByQuery( "UserManager.getUserIdByPostId", postId );
        List<TUumsBaseUser> userLst = new ArrayList<TUumsBaseUser>( );
        if( postUserLst != null && !postUserLst.isEmpty() )
        {
            int i = 0;
            idLst.clear( );
            // 按每批100个用户ID分批查询
            while( i < postUserLst.size( ) )
            {
                int max = i + 100;
                if( max > postUserLst.size( ) )
                {
                    max = postUserLst.size( );
                }
                for( ; i < max; i++ )
                {
                    idLst.add( postUserLst.get( i ) );
                }
                // Scoped query name, with haOrgId appended as the sixth parameter of each batch.
                userLst.addAll( baseDAO.findByQuery( "UserManager.getUserByInUserId" + buildHaQueryNameTail( ),
                        new Object[] { "0", idLst, userIsactive, userIsdel, "%", haOrgId } ) );
                idLst.clear( );
            }
        }
        if( !userLst.isEmpty( ) )
        {
            // Same nulls-last userSequence ordering as getUserInfosByPostId.
            Collections.sort( userLst, new Comparator<TUumsBaseUser>( ) {
                public int compare( TUumsBaseUser user1, TUumsBaseUser user2 )
                {
                    Long key1;
                    if( user1.getUserSequence( ) != null )
                    {
                        key1 = user1.getUserSequence( ).longValue( );
                    }
                    else
                    {
                        key1 = Long.MAX_VALUE;
                    }
                    Long key2;
                    if( user2.getUserSequence( ) != null )
                    {
                        key2 = user2.getUserSequence( ).longValue( );
                    }
                    else
                    {
                        key2 = Long.MAX_VALUE;
                    }
                    return key1.compareTo( key2 );
                }
            } );
        }
        return userLst;
    }

    /**
     * 描述：根据岗位ID、组织机构ID获取其所拥有的用户信息
     * 
     * @param postId
     *            岗位ID
     * @param orgId
     *            组织机构ID
     * @param userIsactive
     *            是否启用（"0"表示否；"1"表示是；其他都为全部。）
     * @param userIsdel
     *            是否删除（"0"表示否；"1"表示是；其他都为全部。）
     * @return 返回岗位所拥有的用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> getUserInfosByPostIdAndOrgId( String postId, String orgId, String userIsactive,
            String userIsdel ) throws DAOException, SystemException, ServiceException
    {
        // Delegates with a null system code, which becomes "%".
        return getUserInfosOfSystemByPostIdAndOrgId( postId, orgId, userIsactive, userIsdel, null );
    }

    /**
     * 描述：根据岗位ID、组织机构ID获取其所拥有的用户信息
     * 
     * @param postId
     *            岗位ID
     * @param orgId
     *            组织机构ID
     * @param userIsactive
     *            是否启用（"0"表示否；"1"表示是；其他都为全部。）
     * @param userIsdel
     *            是否删除（"0"表示否；"1"表示是；其他都为全部。）
     * @param systemCode
     *            应用系统SysCode
     * @return 返回该岗位所拥有的用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> getUserInfosOfSystemByPostIdAndOrgId( String postId, String orgId, String userIsactive,
            String userIsdel, String systemCode ) throws DAOException, SystemException, ServiceException
    {
        if( postId == null || "".equals( postId ) )
            throw new SystemException( "参数错误：参数postId不能为空或\"\"!" );
        if( orgId == null || "".equals( orgId ) )
            throw new SystemException( "参数错误：参数orgId不能为空或\"\"!" );
        if( !"0".equals( userIsactive ) && !"1".equals( userIsactive ) )
        {
            userIsactive = "%";
        }
        if( !"0".equals( userIsdel ) && !"1".equals( userIsdel ) )
        {
            userIsdel = "%";
        }
        if( systemCode != null && systemCode.length( ) > 0 )
        {
            systemCode = "%," + systemCode + "," + "%";
        }
        else
        {
            systemCode = "%";
        }
        // User ids are taken from the post within the given org; this query takes orgId before
        // postId.
        List<String> postUserLst = baseDAO.findByQuery( "UserManager.getUserByPostIdAndOrgId", orgId, postId );
        List<TUumsBaseUser> userLst = new ArrayList<TUumsBaseUser>( );
        List<TUumsBaseUser> userLst2 = new ArrayList<TUumsBaseUser>( );
        if( postUserLst != null && !postUserLst.isEmpty() )
        {
            int i = 0;
            List idLst = new ArrayList( );
            // 按每批100个用户ID分批查询
            while( i < postUserLst.size( ) )
            {
                int max = i + 100;
                if( max > postUserLst.size( ) )
                {
                    max = postUserLst.size( );
                }
                for( ; i < max; i++ )
                {
                    idLst.add( postUserLst.get( i ) );
                }
                // Each batch also filters on "%,orgId,%" and the system-code pattern, so only
                // users in that org and system are loaded.
                userLst.addAll( baseDAO.findByQuery( "UserManager.getUserByInUserIdAndOrgId", new Object[] { idLst,
                        userIsactive, userIsdel, "%," + orgId + ",%", systemCode } ) );
                if( userLst != null && userLst.size( ) > 0 )
                {
                    for( Iterator<TUumsBaseUser> it = userLst.iterator( ); it.hasNext( ); )
                    {
                        TUumsBaseUser nextUser = it.next( );
                        boolean isAdd = false;
                        List<TUumsBasePostUser> postUsers = postManager.getPostInfoByUserIdByHa( nextUser.getUserId( ),
                                orgId );
                        if( postUsers != null && postUsers.size( ) > 0 )
                        {
                            for( TUumsBasePostUser postUser : postUsers )
                            {
                                if( orgId.equals( postUser.getOrgId( ) )
                                        && postId.equals( postUser.getBasePost( ).getPostId( ) ) )
                                {
                                    isAdd = true;
                                }
                            }
                        }
                        if( isAdd )
                        {
                            userLst2.add( nextUser );
                        }
                    }
                }
                idLst.clear( );
            }
        }
        if( !userLst.isEmpty( ) )
        {
            // Sorted by userSequence with nulls last, as in the other batched look-ups.
            Collections.sort( userLst, new Comparator<TUumsBaseUser>( ) {
                public int compare( TUumsBaseUser user1, TUumsBaseUser user2 )
                {
                    Long key1;
                    if( user1.getUserSequence( ) != null )
                    {
                        key1 = user1.getUserSequence( ).longValue( );
                    }
                    else
                    {
                        key1 = Long.MAX_VALUE;
                    }
                    Long key2;
                    if( user2.getUserSequence( ) != null )
                    {
                        key2 = user2.getUserSequence( ).longValue( );
                    }
                    else
                    {
                        key2 = Long.MAX_VALUE;
                    }
                    return key1.compareTo( key2 );
                }
            } );
        }
        return userLst;
    }

    /**
     * 描述：修改用户密码
     * 
     * @param userId
     *            用户ID
     * @param newPassword
     *            新密码
     */
    @Transactional( readOnly = false )
    public void updateUserPassword( String userId, String newPassword ) throws DAOException, SystemException,
            ServiceException
    {
        if( userId == null || "".equals( userId ) )
            throw new SystemException( "参数错误：参数userId不能为空或\"\"!" );
        // findUniqueByQuery's result is cast and used directly, so the id must match a user. The
        // new password is stored as given.
        TUumsBaseUser user = ( TUumsBaseUser ) baseDAO.findUniqueByQuery( "UserManager.getUserByUserId", userId );
        user.setUserPassword( newPassword );
        baseDAO.updateObject( user );
    }

    /**
     * 描述：获取下一个用户排序号
     * 
     * @return 返回下一个用户排序号
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public Long getNextSequenceCode( ) throws DAOException, SystemException, ServiceException
    {
        // BaseManager.getNextSequence takes the last existing sequence from the callback and
        // derives the next one; the named query runs with a null parameter.
        return getNextSequence( baseDAO, new NextSequenceCallBack( ) {
            public Long getMaxExistSequence( IDao daoHelper )
            {
                List<Long> sequenceList = daoHelper.findByQuery( "UserManager.getNextSequenceCode", null );
                if( sequenceList != null && !sequenceList.isEmpty() )
                {
                    // The last row is used, so the query's ordering decides which sequence the
                    // next one follows; an empty result returns null.
                    return sequenceList.get( sequenceList.size( ) - 1 );
                }
                return null;
            }
        } );
    }

    /**
     * 描述：检查该账号是否为管理员账号
     * 
     * @param userId
     *            用户ID
     * @return true 表示为管理员账号; false 表示该账号为普通权限用户
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public boolean checkUserIsManager( String userId ) throws DAOException, SystemException, ServiceException
    {
        if( userId == null || "".equals( userId ) )
            throw new SystemException( "参数错误：参数userId不能为空或\"\"!" );
        // The id must match a user, as the result is dereferenced without a null check.
        TUumsBaseUser user = ( TUumsBaseUser ) baseDAO.findUniqueByQuery( "UserManager.getUserByUserId", userId );
        // Any userIsSupManager value other than null or "0" counts as manager, with no need to
        // read the system codes.
        if( user.getUserIsSupManager( ) != null && !"0".equals( user.getUserIsSupManager( ) ) )
        {
            return true;
        }
        String systemCodesStr = user.getUserSystemCodes( );
        // userSystemCodes holds ",sys,type,sys,type,". A lone "," is excluded before the outer
        // commas are trimmed, since it would leave nothing to parse.
        if( systemCodesStr != null && systemCodesStr.length( ) > 0 && !",".equals( systemCodesStr ) )
        {
            // Trim: ",S1,2,S2,3," becomes "S1,2,S2,3", which splits into [S1, 2, S2, 3].
            systemCodesStr = systemCodesStr.substring( 1, systemCodesStr.length( ) - 1 );
            String[] systemCodesArry = systemCodesStr.split( "," );
            for( int i = 0; i < systemCodesArry.length; i++ )
            {
                // Reads the type after each system code. The i++ below plus the loop's own
                // increment step i by two, so indexes 1 and 3 are checked in the example.
                if( ( Const.USER_TYPE_SYSTEM ).equals( systemCodesArry[i + 1] )
                        || ( Const.USER_TYPE_MANAGER ).equals( systemCodesArry[i + 1] ) )
                {
                    return true;
                }
                i++;
            }
            return false;
        }
        else
        {
            return false;
        }
    }

    /**
     * 描述：校验用户账号是否存在
     * 
     * @param 用户帐号
     * @return 布尔值，true：不存在；false：存在 ;
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public boolean compareCode( String userSyscode ) throws DAOException, SystemException, ServiceException
    {
        if( userSyscode == null || "".equals( userSyscode ) )
            throw new SystemException( "参数错误：参数userSyscode不能为空或\"\"!" );
        // Free means no user has the syscode: an empty result returns true, any row returns false.
        List lst = baseDAO.findByQuery( "UserManager.getUserBySyscode", userSyscode );
        if( lst == null || lst.isEmpty() )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 校验用户登录名是否重复
     */
    public boolean compareUserName( String loginName ) throws DAOException, SystemException, ServiceException
    {
        if( loginName == null || "".equals( loginName ) )
            throw new SystemException( "参数错误：参数loginName不能为空或\"\"!" );
        // Same convention as compareCode: true means the login name is unused.
        List lst = baseDAO.findByQuery( "UserManager.checkUserName", loginName );
        if( lst == null || lst.isEmpty() )
        {
            return true;
        }
        else
        {
            return false;
        }

    }

    /**
     * 描述：根据USBKEY获取用户对象
     * 
     * @param usbkey
     *            USBKEY
     * @return 返回用户对象
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public TUumsBaseUser getUserInfoByUsbkey( String usbkey ) throws DAOException, SystemException, ServiceException
    {
        if( usbkey == null || "".equals( usbkey ) )
            throw new SystemException( "参数错误：参数usbkey不能为空或\"\"!" );
        // Returns whatever findUniqueByQuery yields for the key, with no further check.
        TUumsBaseUser user = ( TUumsBaseUser ) baseDAO.findUniqueByQuery( "UserManager.getUserInfoByUsbkey", usbkey );
        return user;
    }

    /**
     * 描述：还原删除的组织机构用户
     * 
     * @param user
     *            用户对象
     * @param orgSyscode
     *            用户设定的隶属机构
     * @return 返回Ajax处理所需字符串
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional( readOnly = false )
    public String reductDelOrgUser( TUumsBaseUser user, String orgSyscode ) throws DAOException, SystemException,
            ServiceException
    {
        // Looks up the org by syscode with "0" as the second parameter, where
        // getOrgManagerByOrgSyscode passes "%". The result is dereferenced, so the syscode must
        // resolve.
        TUumsBaseOrg boOrg = ( TUumsBaseOrg ) baseDAO.findUniqueByQuery( "OrgManager.getOrgByOrgSyscode", orgSyscode,
                "0" );
        // Resets the user to a single org: orgId, orgIds ",id," and supOrgCode ",syscode," all
        // point at the restored org, and both deletion marks are cleared. This method issues no
        // DAO write itself.
        user.setDelOrgIds( "" );
        user.setOrgId( boOrg.getOrgId( ) );
        user.setOrgIds( "," + boOrg.getOrgId( ) + "," );
        user.setSupOrgCode( "," + orgSyscode + "," );
        user.setIsOrgDel( "0" );
        user.setUserIsdel( "0" );
        // Returns "yes", the string the Ajax caller expects per the Javadoc, whenever the org
        // look-up succeeds.
        return "yes";
    }

    /**
     * 描述：还原用户
     * 
     * @param userIds
     *            用户ID
     * @return 返回字符串
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional( readOnly = false )
    public String reductUser( String userIds ) throws DAOException, SystemException, ServiceException
    {
        // Empty or null input counts as success and returns "yes" at once.
        if( userIds == null || "".equals( userIds ) )
            return "yes";
        String[] ids = userIds.split( "," );
        StringBuffer returnValue = new StringBuffer( "" );
        for( int i = 0; i < ids.length; i++ )
        {
            TUumsBaseUser boUser = ( TUumsBaseUser ) baseDAO.findUniqueByQuery( "UserManager.getUserByUserId",
                    ids[i] );
            TUumsBaseOrg boOrg = ( TUumsBaseOrg ) baseDAO.findUniqueByQuery( "OrgManager.getOrg.byOrgId", boUser
                    .getOrgId( ) );
            // A user whose primary org is itself deleted cannot be restored, so the name is
            // collected instead. Each id must resolve to a user with an existing org, since both
            // look-ups are dereferenced.
            if( "1".equals( boOrg.getOrgIsdel( ) ) )
            {
                returnValue.append( "," ).append( boUser.getUserName( ) );
            }
            else
            {
                // Restorable users are marked not deleted and updated one at a time, even when
                // other ids in the list fail.
                boUser.setUserIsdel( "0" );
                baseDAO.updateObject( boUser );
            }
        }
        if( "".equals( returnValue.toString( ) ) )
        {
            return "yes";
        }
        else
        {
            // Names were appended with leading commas, so substring(1) turns ",A,B" into "A,B"
            // before the message.
            return returnValue.substring( 1 ) + "所属组织机构被删除，无法还原！请修改人员所属的组织机构！";
        }
    }

    /**
     * 描述：获取指定组织机构（不包括子组织机构）用户列表（不分页）
     * 
     * @param orgId
     *            组织机构ID
     * @param isUseractive
     *            是否启用（"0"表示否；"1"表示是；其他都为全部。）
     * @param isUserdel
     *            是否删除（"0"表示否；"1"表示是；其他都为全部。）
     * @return 返回该机构用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> getUserInfoByOrgId( String orgId, String isUseractive, String isUserdel )
            throws DAOException, SystemException, ServiceException
    {
        // Delegates with a null system code, widened to "%".
        return getUserInfoOfSystemByOrgId( orgId, null, isUseractive, isUserdel );
    }

    /**
     * 描述：获取指定组织机构（不包括子组织机构）用户列表（不分页）
     * 
     * @param orgId
     *            组织机构ID
     * @param systemCode
     *            系统SysCode
     * @param isUseractive
     *            是否启用（"0"表示否；"1"表示是；其他都为全部。）
     * @param isUserdel
     *            是否删除（"0"表示否；"1"表示是；其他都为全部。）
     * @return 返回该机构用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> getUserInfoOfSystemByOrgId( String orgId, String systemCode, String isUseractive,
            String isUserdel ) throws DAOException, SystemException, ServiceException
    {
        if( orgId == null || "".equals( orgId ) )
            throw new SystemException( "参数错误：参数orgId不能为空或\"\"!" );
        if( !"0".equals( isUseractive ) && !"1".equals( isUseractive ) )
        {
            isUseractive = "%";
        }
        if( !"0".equals( isUserdel ) && !"1".equals( isUserdel ) )
        {
            isUserdel = "%";
        }
        if( systemCode != null && !"".equals( systemCode ) )
        {
            systemCode = "%," + systemCode + "," + "%";
        }
        else
        {
            systemCode = "%";
        }
        // Single query with the org id wrapped as "%,orgId,%"; flags and system code are
        // normalised as in the other filters.
        List<TUumsBaseUser> userLst = baseDAO.findByQuery( "UserManager.getUserInfoByOrgId", "%," + orgId + ",%",
                isUseractive, isUserdel, systemCode );
        return userLst;
    }

    /**
     * 描述：根据组织机构syscode 获取当前机构及其子机构下的用户列表(不分页)
     * 
     * @param orgSyscode
     *            组织机构syscode
     * @return 返回该机构用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> getUsersOfOrgAndChildByOrgcode( String orgSyscode, String isUseractive, String isUserdel )
            throws DAOException, SystemException, ServiceException
    {
        if( orgSyscode == null || "".equals( orgSyscode ) )
            throw new SystemException( "参数错误：参数orgSyscode不能为空或\"\"!" );
        if( !"0".equals( isUseractive ) && !"1".equals( isUseractive ) )
        {
            isUseractive = "%";
        }
        if( !"0".equals( isUserdel ) && !"1".equals( isUserdel ) )
        {
            isUserdel = "%";
        }
        List<TUumsBaseUser> userLst = new ArrayList<TUumsBaseUser>( );
        // Resolves the org and its descendants ("0" as the second argument), then queries users in
        // batches of 100 org patterns, even for small sets, with "%" for name, login and system
        // code.
        List<TUumsBaseOrg> orgLst = orgManager.getSelfAndChildOrgsByOrgSyscode( orgSyscode, "0" );
        if( orgLst != null && !orgLst.isEmpty() )
        {
            int i = 0;
            List idLst = new ArrayList( );
            // 按每批100个机构分批查询
            while( i < orgLst.size( ) )
            {
                int max = i + 100;
                if( max > orgLst.size( ) )
                {
                    max = orgLst.size( );
                }
                for( ; i < max; i++ )
                {
                    idLst.add( "%," + orgLst.get( i ).getOrgId( ) + ",%" );
                }
                // Parameter order follows getAllqueryusers: org patterns, name, login, delete
                // flag, active flag, system code; the delete flag precedes the active flag.
                userLst.addAll( baseDAO.findByQuery( "UserManager.getAllqueryusers", new Object[] { idLst, "%",
                        "%", isUserdel, isUseractive, "%" } ) );
                idLst.clear( );
            }
            if( !userLst.isEmpty( ) )
            {
                // The merged rows are sorted by userSequence with nulls last.
                Collections.sort( userLst, new Comparator<TUumsBaseUser>( ) {
                    public int compare( TUumsBaseUser user1, TUumsBaseUser user2 )
                    {
                        Long key1;
                        if( user1.getUserSequence( ) != null )
                        {
                            key1 = user1.getUserSequence( ).longValue( );
                        }
                        else
                        {
                            key1 = Long.MAX_VALUE;
                        }
                        Long key2;
                        if( user2.getUserSequence( ) != null )
                        {
                            key2 = user2.getUserSequence( ).longValue( );
                        }
                        else
                        {
                            key2 = Long.MAX_VALUE;
                        }
                        return key1.compareTo( key2 );
                    }
                } );
            }
            return userLst;
        }
        else
        {
            return userLst;
        }
    }

    /**
     * 描述：根据组织机构syscode 获取当前机构及其子机构下的用户列表(不分页)
     * 
     * @param orgSyscode
     *            组织机构syscode
     * @param isUseractive
     *            是否启用（"0"表示否；"1"表示是；其他都为全部。）
     * @param isUserdel
     *            是否删除（"0"表示否；"1"表示是；其他都为全部。）
     * @param haOrgId
     *            管理范围组织ID
     * @return 返回该机构用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> getUsersOfOrgAndChildByOrgcodeByHa( String orgSyscode, String isUseractive,
            String isUserdel, String haOrgId ) throws DAOException, SystemException, ServiceException
    {
        if( orgSyscode == null || "".equals( orgSyscode ) )
            throw new SystemException( "参数错误：参数orgSyscode不能为空或\"\"!" );
        if( !"0".equals( isUseractive ) && !"1".equals( isUseractive ) )
        {
            isUseractive = "%";
        }
        if( !"0".equals( isUserdel ) && !"1".equals( isUserdel ) )
        {
            isUserdel = "%";
        }
        List<TUumsBaseUser> userLst = new ArrayList<TUumsBaseUser>( );
        // Only the org tree is scoped by haOrgId; the user batches reuse the unscoped query name.
        List<TUumsBaseOrg> orgLst = orgManager.getSelfAndChildOrgsByOrgSyscodeByHa( orgSyscode, "0", haOrgId );
        if( orgLst != null && !orgLst.isEmpty() )
        {
            int i = 0;
            List idLst = new ArrayList( );
            // 按每批100个机构分批查询
            while( i < orgLst.size( ) )
            {
                int max = i + 100;
                if( max > orgLst.size( ) )
                {
                    max = orgLst.size( );
                }
                for( ; i < max; i++ )
                {
                    idLst.add( "%," + orgLst.get( i ).getOrgId( ) + ",%" );
                }
                userLst.addAll( baseDAO.findByQuery( "UserManager.getAllqueryusers", new Object[] { idLst, "%",
                        "%", isUserdel, isUseractive, "%" } ) );
                idLst.clear( );
            }
            if( !userLst.isEmpty( ) )
            {
                // Same nulls-last ordering on userSequence as the unscoped variant.
                Collections.sort( userLst, new Comparator<TUumsBaseUser>( ) {
                    public int compare( TUumsBaseUser user1, TUumsBaseUser user2 )
                    {
                        Long key1;
                        if( user1.getUserSequence( ) != null )
                        {
                            key1 = user1.getUserSequence( ).longValue( );
                        }
                        else
                        {
                            key1 = Long.MAX_VALUE;
                        }
                        Long key2;
                        if( user2.getUserSequence( ) != null )
                        {
                            key2 = user2.getUserSequence( ).longValue( );
                        }
                        else
                        {
                            key2 = Long.MAX_VALUE;
                        }
                        return key1.compareTo( key2 );
                    }
                } );
            }
            return userLst;
        }
        else
        {
            return userLst;
        }
    }

    /**
     * 描述：根据组织机构syscode 获取当前机构及其子机构下的用户列表(分页)
     * 
     * @param page
     *            分页以及排序信息
     * @param orgSyscode
     *            组织机构syscode
     * @param isUseractive
     *            是否启用（"0"表示否；"1"表示是；其他都为全部。）
     * @param isUserdel
     *            是否删除（"0"表示否；"1"表示是；其他都为全部。）
     * @param haOrgId
     *            管理范围组织ID
     * @return 返回该机构用户信息
     */
    public Page<TUumsBaseUser> getUsersOfOrgAndChildByOrgcodeForPageByHa( Page page, String orgSyscode,
            String isUseractive, String isUserdel, String haOrgId ) throws DAOException, SystemException,
            ServiceException
    {
        if( orgSyscode == null || "".equals( orgSyscode ) )
            throw new SystemException( "参数错误：参数orgSyscode不能为空或\"\"!" );
        if( !"0".equals( isUseractive ) && !"1".equals( isUseractive ) )
        {
            isUseractive = "%";
        }
        if( !"0".equals( isUserdel ) && !"1".equals( isUserdel ) )
        {
            isUserdel = "%";
        }
        List<TUumsBaseUser> userLst = new ArrayList<TUumsBaseUser>( );
        List<TUumsBaseOrg> orgLst = orgManager.getSelfAndChildOrgsByOrgSyscodeByHa( orgSyscode, "0", haOrgId );
        if( orgLst != null && !orgLst.isEmpty() )
        {
            int i = 0;
            List idLst = new ArrayList( );
            // Up to 100 orgs are paged by the DAO; more are merged, sorted and paged here, as in
            // queryUsersOfSystem.
            if( orgLst.size( ) <= 100 )
            {
                for( i = 0; i < orgLst.size( ); i++ )
                {
                    idLst.add( "%," + orgLst.get( i ).getOrgId( ) + ",%" );
                }
                page = baseDAO.findByQuery( page, "UserManager.getAllqueryusers", new Object[] { idLst, "%",
                        "%", isUserdel, isUseractive, "%" } );
                return page;
            }
            else
            {
                // 机构数量较多时按每批100个分批查询
                while( i < orgLst.size( ) )
                {
                    int max = i + 100;
                    if( max > orgLst.size( ) )
                    {
                        max = orgLst.size( );
                    }
                    for( ; i < max; i++ )
                    {
                        idLst.add( "%," + orgLst.get( i ).getOrgId( ) + ",%" );
                    }
                    // Unpaged batch; paging happens after every batch has been merged and sorted.
                    userLst.addAll( baseDAO.findByQuery( "UserManager.getAllqueryusers", new Object[] { idLst,
                            "%", "%", isUserdel, isUseractive, "%" } ) );
                    idLst.clear( );
                }
                if( !userLst.isEmpty( ) )
                {
                    Collections.sort( userLst, new Comparator<TUumsBaseUser>( ) {
                        public int compare( TUumsBaseUser user1, TUumsBaseUser user2 )
                        {
                            Long key1;
                            if( user1.getUserSequence( ) != null )
                            {
                                key1 = user1.getUserSequence( ).longValue( );
                            }
                            else
                            {
                                key1 = Long.MAX_VALUE;
                            }
                            Long key2;
                            if( user2.getUserSequence( ) != null )
                            {
                                key2 = user2.getUserSequence( ).longValue( );
                            }
                            else
                            {
                                key2 = Long.MAX_VALUE;
                            }
                            return key1.compareTo( key2 );
                        }
                    } );
                    // Fills the caller's page from the merged, sorted list.
                    PageUtil.tansList2Page( page, userLst );
                    userLst = null;
                }
                return page;
            }
        }
        else
        {
            // No orgs found: the page comes back as passed in.
            return page;
        }
    }

    /**
     * 描述：校验code是否合法 存在返回false 不存在返回true
     * 
     * @param code
     * @return
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public boolean checkCode( String code ) throws DAOException, SystemException, ServiceException
    {
        // Returns true for any input, without reading data.
        return true;
    }

    /**
     * 描述：获取用户信息
     * 
     * @param userCode
     *            用户编码
     * @return 返回该用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public TUumsBaseUser getUserInfoByUserCode( String userCode ) throws DAOException, SystemException,
            ServiceException
    {
        if( userCode == null || "".equals( userCode ) )
        {
            throw new SystemException( "参数错误：参数userCode不能为空或\"\"!" );
        }
        // Unique look-up by syscode, using the same named query as compareCode.
        return ( TUumsBaseUser ) baseDAO.findUniqueByQuery( "UserManager.getUserBySyscode", userCode );
    }

    /**
     * 描述：获取用户的管理范围最低层组织机构或为其分配管理范围的最后一级组织机构
     * 
     * @param userId
     *            用户Id
     * @return 返回该组织机构信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public TUumsBaseOrg getSupOrgByUserIdByHa( String userId ) throws DAOException, SystemException, ServiceException
    {
        if( userId == null || "".equals( userId ) )
            throw new SystemException( "参数错误：参数userId不能为空或\"\"!" );
        TUumsBaseUser user = getUserInfoByUserId( userId );
        if( user != null && user.getOrgId( ) != null && !"".equals( user.getOrgId( ) ) )
        {
            // Two hops: the user's primary org, then the org whose syscode equals that org's
            // supOrgCode. The primary org must exist, as its result is dereferenced.
            return orgManager.getOrgInfoBySyscode( orgManager.getOrgInfoByOrgId( user.getOrgId( ) ).getSupOrgCode( ) );
        }
        return null;
    }

    /**
     * 描述：获取用户所有的组织机构管理范围
     * 
     * @param userId
     *            用户Id
     * @return 返回该用户所有的组织机构管理范围
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseOrg> getSupOrgsByUserIdByHa( String userId ) throws DAOException, SystemException,
            ServiceException
    {
        if( userId == null || "".equals( userId ) )
            throw new SystemException( "参数错误：参数userId不能为空或\"\"!" );
        List<TUumsBaseOrg> supOrgLst = new ArrayList<TUumsBaseOrg>( 0 );
        TUumsBaseUser user = getUserInfoByUserId( userId );
        if( user != null && user.getSupOrgCode( ) != null && !"".equals( user.getSupOrgCode( ) ) )
        {
            // supOrgCode ",P1,P2," is trimmed to "P1,P2", and each code is looked up in turn,
            // keeping the order of the stored string.
            String supOrgCode = user.getSupOrgCode( ).substring( 1, user.getSupOrgCode( ).length( ) - 1 );
            String[] supOrgCodes = supOrgCode.split( "," );
            for( int i = 0; i < supOrgCodes.length; i++ )
            {
                TUumsBaseOrg org = orgManager.getOrgInfoBySyscode( supOrgCodes[i] );
                supOrgLst.add( org );
            }
        }
        return supOrgLst;
    }

    /**
     * @param userIds
     * @param orgIsdel
     * @return
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public Map<String, List<TUumsBaseOrg>> getOrgsByUserIds( List<String> userIds, String orgIsdel )
            throws DAOException, SystemException, ServiceException
    {
        // Assert.notNull throws IllegalArgumentException for a null list; an empty list is allowed
        // and reaches the query.
        Assert.notNull( userIds, "参数错误：参数userIds不能为空或\"\"!" );
        Map<String, List<TUumsBaseOrg>> userOrgMap = new HashMap<String, List<TUumsBaseOrg>>( );
        List<TUumsBaseOrgUser> orgUsers = getOrgUsersByUserIds( userIds );
        if( orgUsers != null )
        {
            for( TUumsBaseOrgUser orgUser : orgUsers )
            {
                TUumsBaseOrg org = orgManager.getOrgInfoByOrgId( orgUser.getOrgId( ) );
                // With a non-blank orgIsdel, orgs whose deletion flag differs are skipped. A null
                // org is not filtered, and is added as null.
                if( StringUtils.isNotBlank( orgIsdel ) )
                {
                    if( org != null && !orgIsdel.equals( org.getOrgIsdel( ) ) )
                    {
                        continue;
                    }
                }

                List<TUumsBaseOrg> userOrgs = userOrgMap.get( orgUser.getUserId( ) );
                if( userOrgs == null )
                    userOrgs = new ArrayList<TUumsBaseOrg>( );
                // Duplicates are dropped with List.contains, which relies on TUumsBaseOrg's
                // equals.
                if( !userOrgs.contains( org ) )
                    userOrgs.add( org );
                // Putting the list back matters only the first time, when it was just created.
                userOrgMap.put( orgUser.getUserId( ), userOrgs );
            }
        }

        return userOrgMap;
    }

    /**
     * @param userIds
     * @return
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseOrgUser> getOrgUsersByUserIds( List<String> userIds ) throws DAOException, SystemException,
            ServiceException
    {
        Assert.notNull( userIds, "参数错误：参数userIds不能为空或\"\"!" );
        // Passes the whole id list as one query parameter, with no batching.
        List<TUumsBaseOrgUser> orgUsers = baseDAO.findByQuery( "UserManager.getOrgUsersByUserIds", userIds );
        return orgUsers;
    }

    /**
     * 获取访问统计中的当前登录用户
     */
    @Override
    public int getCurrentUserNum( )
    {
        // Delegates to BaseManager; the override adds no behaviour.
        return super.getCurrentUserNum( );
    }

    /**
     * 修改访问统计中的当前登录用户权限
     */
    @Override
    public void modifyCurrentUserPrivil( List<String> newPrivils )
    {
        // Delegates to BaseManager; the override adds no behaviour.
        super.modifyCurrentUserPrivil( newPrivils );
    }

    /**
     * 描述：变更机构更新用户有关信息
     * 
     * @param boUser
     *            用户对象
     * @param oldOrgIds
     *            用户已管理的多个机构Id
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional( readOnly = false )
    public void saveUserByOldOrgIds( TUumsBaseUser boUser, String oldOrgIds ) throws DAOException, SystemException,
            ServiceException
    {
        System.out.println( "变更机构---" );
        // An existing user's org links are all deleted first and rebuilt at the end from the new
        // orgIds.
        if( boUser.getUserId( ) != null && !"".equals( boUser.getUserId( ) ) )
        {
            // 先删除用户已有的机构人员
            List<TUumsBaseOrgUser> orgUserList = baseDAO.findByQuery( "OrgManager.userSearch.getOrgUsersByUserId",
                    boUser.getUserId( ) );
            if( orgUserList != null )
            {
                baseDAO.deleteObjects( orgUserList );
            }

        }
        String supOrgCodes = "";
        String[] orgId = null;
        // orgIds must have a delimiter at each end; the trimmed form, e.g. "o1,o2", is kept for
        // the containment test below.
        String orgIds = boUser.getOrgIds( ).substring( 1, boUser.getOrgIds( ).length( ) - 1 );
        orgId = orgIds.split( "," );
        for( int i = 0; i < orgId.length; i++ )
        {
            // supOrgCode is rebuilt as in saveUser, e.g. ",P1,P2," for two orgs.
            supOrgCodes = supOrgCodes + "," + orgManager.getOrgInfoByOrgId( orgId[i] ).getSupOrgCode( );
        }
        if( !"".equals( supOrgCodes ) )
        {
            boUser.setSupOrgCode( supOrgCodes + "," );
        }
        if( boUser.getUserId( ) != null && boUser.getUserId( ).length( ) > 0 )
        {
            // oldOrgIds is split as given. Empty items, such as the one a leading comma produces,
            // are skipped by the check below.
            String[] oldOrgId = oldOrgIds.split( "," );
            for( int i = 0; i < orgId.length; i++ )
            {
                for( int j = 0; j < oldOrgId.length; j++ )
                {
                    // An old org absent from the new ids loses the user's roles, posts and groups
                    // in that org. The test is a substring match on the trimmed new id string.
                    if( !orgIds.contains( oldOrgId[j] ) && !"".equals( oldOrgId[j] ) )
                    {
                        List<TUumsBaseRoleUser> userRoleLst = baseDAO.findByQuery( "RoleManager.getUserRoleByOrgId",
                                boUser.getUserId( ), oldOrgId[j] );
                        System.out.println( "userRoleLst:" + userRoleLst.size( ) );
                        baseDAO.deleteObjects( userRoleLst );
                        List<TUumsBasePostUser> userPostLst = baseDAO.findByQuery( "PostManager.getPostByUserIdAndOrgId",
                                boUser.getUserId( ), oldOrgId[j] );
                        System.out.println( "userPostLst:" + userPostLst.size( ) );
                        baseDAO.deleteObjects( userPostLst );
                        List<TUumsBaseGroupUser> userGroupLst = baseDAO.findByQuery(
                                "GroupManager.getUserGroupByOrgId", boUser.getUserId( ), oldOrgId[j] );
                        System.out.println( "userGroupLst:" + userGroupLst.size( ) );
                        baseDAO.deleteObjects( userGroupLst );
                    }
                }
            }
            // Existing users are updated with the rebuilt supOrgCode after the clean-up.
            baseDAO.updateObject( boUser );
        }
        else
        {
            // New users start active and not deleted.
            boUser.setUserIsactive( "1" );
            boUser.setUserIsdel( "0" );
            baseDAO.insertObject( boUser );
        }
        // 更新新的机构人员
        for( int i = 0; i < orgId.length; i++ )
        {
            // One link row per new org, with orgLadpId storing the "%,id,%" form of the id. The
            // user id is read after the save, so a new user's rows take whatever id the insert
            // leaves on boUser.
            TUumsBaseOrgUser orgUser = new TUumsBaseOrgUser( );
            orgUser.setOrgId( orgId[i] );
            orgUser.setUserId( boUser.getUserId( ) );
            orgUser.setOrgLadpId( "%," + orgId[i] + ",%" );
            baseDAO.insertObject( orgUser );
        }
    }

    /**
     * 描述：根据用户Id和机构Id来获取权限列表
     * 
     * @param userId
     *            用户Id
     * @param orgId
     *            用户在机构中的Id
     * @return 返回权限列表信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBasePrivil> getUserPrivilsByUserIdAndOrgId( String userId, String orgId ) throws DAOException,
            SystemException, ServiceException
    {
        if( userId == null || "".equals( userId ) )
            throw new SystemException( "参数错误：参数userId不能为空或\"\"!" );
        // The user is dereferenced below, so the id must resolve.
        TUumsBaseUser user = getUserInfoByUserId( userId );
        List<TUumsBasePrivil> authsList = new ArrayList<TUumsBasePrivil>( );
        // First source: the user's privileges within orgId from the privilege manager, with the
        // three "1" flags as passed.
        List<TUumsBasePrivil> privils = privilManager.getPrivilInfosByUserLoginNameByHa( user.getUserLoginname( ),
                "1", "1", "1", orgId );
        if( privils != null && !privils.isEmpty( ) )
        { // 当前用户在所操作的组织范围内拥有的子模块权限
            for( TUumsBasePrivil privil : privils )
            {
                authsList.add( privil );
            }
            // The list is cleared after copying, so only authsList keeps these entries.
            privils.clear( );
        }
        // Second source: privileges from the abrole manager for the same org. Entries already
        // present by equals are not added twice.
        privils = abroleManager.getAbrolePrivilByUserLoginnameByHa( user.getUserLoginname( ), "1", orgId );
        if( privils != null && !privils.isEmpty( ) )
        { // 当前用户所有拥有的功能权限
            for( TUumsBasePrivil privil : privils )
            {
                if( !authsList.contains( privil ) )
                {
                    authsList.add( privil );
                }
            }
        }

        return authsList;
    }

    public IPrivilManager getPrivilManager( )
    {
        return privilManager;
    }

    @Autowired
    public void setPrivilManager( IPrivilManager privilManager )
    {
        this.privilManager = privilManager;
    }

    public IABRoleManager getAbroleManager( )
    {
        return abroleManager;
    }

    @Autowired
    public void setAbroleManager( IABRoleManager abroleManager )
    {
        this.abroleManager = abroleManager;
    }

    /**
     * 描述：根据组织机构复制用户个性权限
     * 
     * @param sourceUserIds
     *            源用户ID（格式："xxxxxxxxxxxxxxxxxxxxxxxx,xxxxxxxxxxxxxxxxxxxxxxxx"，逗号分开）
     * @param destOrgUserIds
     *            目的用户ID（格式："xxxxxxxxxxxxxxxxxxxxxxxx,xxxxxxxxxxxxxxxxxxxxxxxx"，逗号分开）
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional( readOnly = false )
    public void copyUserPrivilsByOrgId( String sourceUserIds, String[] destOrgUserIds ) throws DAOException,
            SystemException, ServiceException
    {
        // Each destOrgUserIds entry is "orgId,userId": index 0 is the org, index 1 the user.
        if( ( sourceUserIds == null || sourceUserIds.length( ) <= 0 )
                || ( destOrgUserIds == null || destOrgUserIds.length <= 0 ) )
        {
            throw new ServiceException( "源或目的用户没有指定，无法复制用户权限。" );
        }
        for( int i = 0; i < destOrgUserIds.length; i++ )
        {
            String sinkUserId = destOrgUserIds[i].split( "," )[1];
            String sinkOrgId = destOrgUserIds[i].split( "," )[0];
            // The source privilege map is rebuilt for each destination, because source privileges
            // are read within that destination's org.
            Map<String, TUumsBasePrivil> mapSourcePrivil = new HashMap<String, TUumsBasePrivil>( );
            String[] sourceUserId = sourceUserIds.split( "," );
            for( int j = 0; j < sourceUserId.length; j++ )
            {
                List<TUumsBaseUserPrivil> lstSourceUserPrivil = baseDAO.findByQuery(
                        "UserManager.getUserPrivilByOrgId", sourceUserId[j], sinkOrgId );
                if( lstSourceUserPrivil != null && !lstSourceUserPrivil.isEmpty() )
                {
                    for( Iterator<TUumsBaseUserPrivil> iter = lstSourceUserPrivil.iterator( ); iter.hasNext( ); )
                    {
                        TUumsBaseUserPrivil boBaseUserPrivil = iter.next( );
                        TUumsBasePrivil boBasePrivil = boBaseUserPrivil.getBasePrivil( );
                        mapSourcePrivil.put( boBasePrivil.getPrivilId( ), boBasePrivil );
                    }
                }
            }

            Map<String, TUumsBasePrivil> mapDestPrivil = new HashMap<String, TUumsBasePrivil>( );
            // The sink's current privileges in the same org decide which source privileges are
            // still missing.
            List<TUumsBaseUserPrivil> setBaseUserPrivils = baseDAO.findByQuery( "UserManager.getUserPrivilByOrgId",
                    sinkUserId, sinkOrgId );
            if( setBaseUserPrivils != null && !setBaseUserPrivils.isEmpty() )
            {
                for( Iterator<TUumsBaseUserPrivil> iter = setBaseUserPrivils.iterator( ); iter.hasNext( ); )
                {
                    TUumsBaseUserPrivil boUserPrivil = iter.next( );
                    TUumsBasePrivil boBasePrivil = boUserPrivil.getBasePrivil( );
                    mapDestPrivil.put( boBasePrivil.getPrivilId( ), boBasePrivil );
                }
            }
            // Additive: privileges the sink already holds in that org are skipped, and new rows
            // carry the sink org id.
            for( Iterator<String> iter = mapSourcePrivil.keySet( ).iterator( ); iter.hasNext( ); )
            {
                String privilId = iter.next( );
                if( !mapDestPrivil.containsKey( privilId ) )
                {
                    TUumsBasePrivil boSourcePrivil = mapSourcePrivil.get( privilId );
                    TUumsBaseUserPrivil boDestUserPrivil = new TUumsBaseUserPrivil( );
                    boDestUserPrivil.setUserId( sinkUserId );
                    boDestUserPrivil.setBasePrivil( boSourcePrivil );
                    boDestUserPrivil.setOrgId( sinkOrgId );
                    baseDAO.insertObject( boDestUserPrivil );
                }
            }
        }
    }

    /**
     * 描述：根据用户ID保存对应的权限集合
     * 
     * @param userId
     *            用户ID
     * @param orgPrivils
     *            机构权限信息（格式：机构ID数组：机构ID_权限CODE）集合（格式：
     *            "数组xx_xxxxxxxxxxxxxxxxxxxxxxxx,数组xx_xxxxxxxxxxxxxxxxxxxxxxxx"，逗号分开）
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional( readOnly = false )
    public void saveUserPrivilsByPrivilCodesByOrgId( String userId, String[] orgPrivils ) throws DAOException,
            SystemException, ServiceException
    {
        // The logged-in administrator decides what may be cleared. It is dereferenced below, so a
        // user must be logged in.
        UserInfo userInfo = this.getCurrentUserInfo( );
        if( userId == null || "".equals( userId ) )
        {
            throw new SystemException( "参数错误：参数userId不能为空或\"\"!" );
        }
        Map mapOrgPrivil = new HashMap( );
        // Entries are "orgId_privilCode"; empty strings are dropped and duplicates collapse in the
        // map.
        if( orgPrivils != null && orgPrivils.length > 0 )
        {
            for( int i = 0; i < orgPrivils.length; i++ )
            {
                if( !"".equals( orgPrivils[i] ) )
                {
                    mapOrgPrivil.put( orgPrivils[i], null );
                }
            }
        }
        List<TUumsBaseUserPrivil> lst = baseDAO.findByQuery( "UserManager.getUserPrivil", userId );
        Map currentMapOrgPrivil = new HashMap( );
        // 查询当前管理员在该机构的个性权限及继承权限
        List<TUumsBaseOrg> orgList = orgManager.getOrgInfosByUserIdByHa( userId, userInfo.getOrgId( ) );
        // set holds the ids of the systems getCurrentUserSystems("1") returns; the administrator's
        // privileges in other systems are dropped.
        Set<String> set = new HashSet<String>( 0 );
        List<TUumsBaseSystem> systemLst = systemManager.getCurrentUserSystems( "1" );
        if( systemLst != null && !systemLst.isEmpty() )
        {
            for( TUumsBaseSystem system : systemLst )
            {
                set.add( system.getSysId( ) );
            }
        }
        List<TUumsBasePrivil> currentUserPrivils = privilManager.getPrivilInfosByUserLoginNameByHa(
                userInfo.getUsername( ), "1", "1", "1", userInfo.getOrgId( ) );
        // Removing through the iterator filters the list in place without a
        // ConcurrentModificationException.
        Iterator<TUumsBasePrivil> iterator = currentUserPrivils.iterator( );
        while( iterator.hasNext( ) ) {
        	TUumsBasePrivil privil = iterator.next( );
        	String systemId = privil.getBasePrivilType( ).getBaseSystem( ).getSysId( );
        	if( !set.contains( systemId ) ) {
        		iterator.remove( );
        	}
        }
        // Builds every org × privilege key the administrator controls: orgs O1 and O2 with codes
        // P1 and P2 give O1_P1, O1_P2, O2_P1 and O2_P2.
        for( TUumsBaseOrg org : orgList )
        {
            for( TUumsBasePrivil uumsBasePrivil : currentUserPrivils )
            {
                currentMapOrgPrivil.put( org.getOrgId( ) + "_" + uumsBasePrivil.getPrivilSyscode( ), null );
            }
        }
        // Only the target's privileges matching such a key are deleted. With keys O1_P1 and O1_P2,
        // an existing O1_P1 is removed while O1_P9 stays.
        if( lst != null && !lst.isEmpty() )
        {
            for( TUumsBaseUserPrivil userPrivil : lst )
            {
                String privilCode = userPrivil.getBasePrivil( ).getPrivilSyscode( );
                // 删除掉当前管理员具有的权限点
                if( currentMapOrgPrivil.containsKey( userPrivil.getOrgId( ) + "_" + privilCode ) )
                {
                    baseDAO.deleteObject( userPrivil );
                }
            }
        }
        for( Iterator<String> iter = mapOrgPrivil.keySet( ).iterator( ); iter.hasNext( ); )
        {
            String orgPrivil = iter.next( );
            // Splits on the underscore, so org ids and privilege codes must not contain one.
            String orgId = orgPrivil.split( "_" )[0];
            String privilCode = orgPrivil.split( "_" )[1];
            // Codes that resolve to no privilege are skipped; the others are inserted for the org
            // given in the entry.
            Object obj = baseDAO.findUniqueByQuery( "PrivilManager.getPrivilByCode", privilCode );
            if( obj != null )
            {
                TUumsBasePrivil boBasePrivil = ( TUumsBasePrivil ) obj;
                TUumsBaseUserPrivil boUserPrivil = new TUumsBaseUserPrivil( );
                boUserPrivil.setUserId( userId );
                boUserPrivil.setBasePrivil( boBasePrivil );
                boUserPrivil.setOrgId( orgId );
                baseDAO.insertObject( boUserPrivil );
            }
        }

    }

    /**
     * 描述：保存用户
     * 
     * @param user
     *            待保存的用户
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional( readOnly = false )
    public void save( TUumsBaseUser user ) throws DAOException, SystemException, ServiceException
    {
        // Plain saveObject, with no status defaults, scope handling or link maintenance, unlike
        // saveUser.
        baseDAO.saveObject( user );
    }

    /**
     * 描述：根据系统ID保存对应用户集合（在管理范围内）
     * 
     * @param sysId
     *            系统ID
     * @param authorizationInfo
     *            授权信息，用户ID集合（格式："xxxxxxxxxxxxxxxxxxxxxxxx,xxxxxxxxxxxxxxxxxxxxxxxx"，逗号分开）
     * @param haOrgId
     *            管理范围组织ID
     * @return 授权异常日志信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional( readOnly = false )
    public String systemAuthorizationByHa( String sysId, String authorizationInfo, String haOrgId ) throws DAOException,
            SystemException, ServiceException
    {
        if( sysId == null || "".equals( sysId ) )
            throw new SystemException( "参数错误：参数sysId不能为空或\"\"!" );
        if( haOrgId == null || "".equals( haOrgId ) )
            throw new SystemException( "参数错误：参数haOrgId不能为空或\"\"!" );
        StringBuffer responseStr = new StringBuffer( "" );
        // The system is dereferenced at once, so sysId must match an existing system; an inactive
        // one ("0") refuses the request.
        TUumsBaseSystem system = systemManager.getSystemBySystemId( sysId );
        if( "0".equals( system.getSysIsactive( ) ) )
        {
            throw new SystemException( "应用系统授权异常：应用系统未启用，不允许进行授权。" );
        }
        UserInfo currentUser = getCurrentUserInfo( );
        Map mapUserId = new HashMap( );
        // Requested user ids form a set. An empty authorizationInfo queues every in-scope user
        // whose grade is not above the caller's for removal.
        if( authorizationInfo != null && !"".equals( authorizationInfo ) )
        {
            String[] userIds = authorizationInfo.split( "," );
            for( int i = 0; i < userIds.length; i++ )
            {
                mapUserId.put( userIds[i], null );
            }
        }
        // Scope: active, non-deleted users within haOrgId (delete flag "0", active flag "1").
        // Assignments of users outside it are neither removed nor added.
        List<TUumsBaseUser> haUserLst = queryUsersByHa( "0", "1", haOrgId );
        List<TUumsBaseSysmanager> tmpSystemUserLst = systemManager.getSystemUserBySysId( sysId );
        Map<String, TUumsBaseUser> haUserMap = new HashMap<String, TUumsBaseUser>( 0 );
        if( haUserLst != null && haUserLst.size( ) > 0 )
        {
            for( TUumsBaseUser user : haUserLst )
            {
                haUserMap.put( user.getUserId( ), user );
            }
        }
        haUserLst = null;
        String currentUserType = null;
        // Caller grade: Const.USER_TYPE_SYSTEM for a super manager, otherwise the caller's own
        // assignment type in this system. No grade at all refuses the request.
        if( currentUser != null && "1".equals( currentUser.getUserIsSupManager( ) ) )
        {
            currentUserType = Const.USER_TYPE_SYSTEM;
        }
        List<TUumsBaseSysmanager> systemUserLst = new ArrayList<TUumsBaseSysmanager>( 0 );
        if( tmpSystemUserLst != null && tmpSystemUserLst.size( ) > 0 )
        {
            for( TUumsBaseSysmanager systemUser : tmpSystemUserLst )
            {
                if( haUserMap.containsKey( systemUser.getUserId( ) ) )
                {
                    systemUserLst.add( systemUser );
                }
                // Checked for every assignment, in scope or not, so the caller's own row is found
                // even if the caller is outside haOrgId.
                if( currentUser != null && "0".equals( currentUser.getUserIsSupManager( ) )
                        && systemUser.getUserId( ).equals( currentUser.getUserId( ) ) )
                {
                    currentUserType = systemUser.getSmUserType( );
                }
            }
        }
        if( currentUserType == null )
        {
            throw new SystemException( "应用系统授权异常：当前登录用户没有应用系统访问权限，不允许为其他用户授权。" );
        }
        tmpSystemUserLst = null;
        List<String> toDelUserIdLst = new ArrayList<String>( 0 );
        Map<String, TUumsBaseSysmanager> tmpToDelSysUserMap = new HashMap<String, TUumsBaseSysmanager>( 0 );
        if( systemUserLst != null && systemUserLst.size( ) > 0 )
        {
            for( Iterator<TUumsBaseSysmanager> iter = systemUserLst.iterator( ); iter.hasNext( ); )
            {
                TUumsBaseSysmanager bo = iter.next( );
                String userId = bo.getUserId( );
                // Not requested: queued for removal only if its type compares greater than or
                // equal to the caller's, i.e. its grade is not above the caller's; higher grades
                // are kept without a message.
                if( !mapUserId.containsKey( userId ) )
                {
                    // 只能删除权限等级小于当前登录用户的用户
                    if( bo.getSmUserType( ).compareTo( currentUserType ) >= 0 )
                    {
                        toDelUserIdLst.add( userId );
                        tmpToDelSysUserMap.put( userId, bo );
                    }
                }
                // Removing every existing id leaves only new grants in mapUserId.
                mapUserId.remove( userId );
            }
        }
        // One external call covers all queued users. With no web-service URL, or nothing queued,
        // it returns null and every queued removal proceeds.
        List<SystemUniformityResponseVo> clearPrivilResponse = clearExternalSystemPrivil(
                system.getSysName( ), system.getSysUniformityUrl( ), toDelUserIdLst );
        if( clearPrivilResponse != null && clearPrivilResponse.size( ) > 0 )
        {
            // A single response without a user id means the whole call failed, so no assignment is
            // removed. Otherwise each listed user is taken off the queue and its message reported.
            if( clearPrivilResponse.size( ) == 1
                    && ( clearPrivilResponse.get( 0 ).getUserId( ) == null || ""
                                                                              .equals( clearPrivilResponse.get( 0 )
                                                                                      .getUserId( ) ) ) )
            {
                // 远端系统抛了异常
                toDelUserIdLst.clear( );
                responseStr.append( clearPrivilResponse.get( 0 ).getResponse( ) ).append( "\\n" );
            }
            else
            {
                for( SystemUniformityResponseVo response : clearPrivilResponse )
                {
                    toDelUserIdLst.remove( response.getUserId( ) );
                    responseStr.append( response.getResponse( ) ).append( "\\n" );
                }
            }
        }
        if( toDelUserIdLst != null && toDelUserIdLst.size( ) > 0 )
        {
            for( String userId : toDelUserIdLst )
            {
                TUumsBaseSysmanager tmpSysUser = tmpToDelSysUserMap.get( userId );
                if( tmpSysUser != null )
                {
                    // The assignment row found earlier for this user is deleted.
                    baseDAO.deleteObject( tmpSysUser );
                }
                TUumsBaseUser user = haUserMap.get( userId );
                if( user != null )
                {
                    String systemCodes = user.getUserSystemCodes( );
                    if( systemCodes != null && systemCodes.length( ) > 0 )
                    {
                        // Cuts ",sys,type" out of the cached code string, e.g. ",A,1,B,2," loses B
                        // to become ",A,1," when the type is one character.
                        int index = systemCodes.indexOf( "," + system.getSysSyscode( ) + "," );
                        if( index != -1 )
                        {
                            systemCodes = systemCodes.replace( "," + system.getSysSyscode( ) + ",", "" );
                            systemCodes = systemCodes.substring( 0, index ) + systemCodes.substring( index + 1 );
                            user.setUserSystemCodes( systemCodes );
                            baseDAO.updateObject( user );
                        }
                    }
                }
            }
        }
        // New grants always get Const.USER_TYPE_USER; ids outside the scope map are ignored.
        for( Iterator<String> iter = mapUserId.keySet( ).iterator( ); iter.hasNext( ); )
        {
            String userId = iter.next( );
            TUumsBaseUser user = haUserMap.get( userId );
            if( user != null )
            {
                TUumsBaseSysmanager boSystemManager = new TUumsBaseSysmanager( );
                boSystemManager.setUserId( userId );
                boSystemManager.setBaseSystem( system );
                boSystemManager.setSmUserType( Const.USER_TYPE_USER );
                baseDAO.insertObject( boSystemManager );
                String systemCodes = user.getUserSystemCodes( );
                // An empty code string starts with a leading comma, e.g. ",S,t,"; otherwise "S,t,"
                // is appended.
                if( systemCodes == null || systemCodes.length( ) == 0 )
                {
                    systemCodes = "," + system.getSysSyscode( ) + "," + Const.USER_TYPE_USER + ",";
                }
                else
                {
                    systemCodes = systemCodes + system.getSysSyscode( ) + "," + Const.USER_TYPE_USER + ",";
                }
                user.setUserSystemCodes( systemCodes );
                baseDAO.updateObject( user );
            }
        }
        return responseStr.toString( );
    }

    /**
     * 描述：根据用户ID保存对应系统集合（在管理范围内）
     * 
     * @param userId
     *            用户ID
     * @param authorizationInfo
     *            授权信息，其中包含系统ID集合、用户ID集合，格式如下：[systemId1,systemId2,......]
     *            [userId1,userId2,......]
     * @param haOrgId
     *            管理范围组织ID
     * @return 授权异常日志信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    @Transactional( readOnly = false )
    public String userSystemAuthorizationByHa( String userId, String authorizationInfo, String haOrgId )
            throws DAOException, SystemException, ServiceException
    {
        if( userId == null || "".equals( userId ) )
            throw new SystemException( "参数错误：参数userId不能为空或\"\"!" );
        if( haOrgId == null || "".equals( haOrgId ) )
            throw new SystemException( "参数错误：参数haOrgId不能为空或\"\"!" );
        // A single id (no comma) is handled by saveSystemAdminInfo, which also revokes unrequested
        // systems; the multi-user path below only changes or adds.
        if( userId.indexOf( "," ) == -1 )
        {
            return saveSystemAdminInfo( userId, authorizationInfo, haOrgId );
        }
        StringBuffer responseStr = new StringBuffer( "" );
        List<String> systemIdLst = new ArrayList<String>( 0 );
        List<String> tmpSystemIdLst = new ArrayList<String>( 0 );
        List<String> userIdLst = new ArrayList<String>( 0 );
        Map<String, TUumsBaseSystem> systemMap = new HashMap<String, TUumsBaseSystem>( 0 );
        Map<String, String> authGradeMap = new HashMap<String, String>( 0 );
        Map<String, TUumsBaseUser> haUserMap = new HashMap<String, TUumsBaseUser>( 0 );
        UserInfo currentUser = getCurrentUserInfo( );
        Map<String, String> mapUserSystem = new HashMap<String, String>( );
        if( authorizationInfo != null && !"".equals( authorizationInfo ) )
        {
            // Every listed user gets the same system/type pairs: users u1 and u2 with "s1,2" give
            // keys u1_s1→2 and u2_s1→2.
            String[] userIds = userId.split( "," );
            userIdLst = Arrays.asList( userIds );
            String[] systemInfos = authorizationInfo.split( "," );
            for( int i = 0; i < systemInfos.length; i = i + 2 )
            {
                systemIdLst.add( systemInfos[i] );
                tmpSystemIdLst.add( systemInfos[i] );
                for( String uId : userIds )
                {
                    mapUserSystem.put( uId + "_" + systemInfos[i], systemInfos[i + 1] );
                }
            }
        }
        // The caller's own assignments set its grade per requested system: Const.USER_TYPE_SYSTEM
        // for a super manager, otherwise its own type. Requested systems must be active.
        List<TUumsBaseSysmanager> tmpLst = systemManager.getSystemUserByUserId( currentUser.getUserId( ) );
        if( tmpLst != null && tmpLst.size( ) > 0 )
        {
            for( TUumsBaseSysmanager sysManager : tmpLst )
            {
                TUumsBaseSystem system = sysManager.getBaseSystem( );
                if( tmpSystemIdLst.contains( system.getSysId( ) ) )
                {
                    tmpSystemIdLst.remove( system.getSysId( ) );
                    if( "0".equals( system.getSysIsactive( ) ) )
                    {
                        throw new SystemException( "应用系统授权异常：应用系统（" + system.getSysName( )
                                + "）未启用，不允许进行授权。" );
                    }
                    systemMap.put( system.getSysId( ), system );
                    if( currentUser != null && "1".equals( currentUser.getUserIsSupManager( ) ) )
                    {
                        authGradeMap.put( system.getSysId( ), Const.USER_TYPE_SYSTEM );
                    }
                    else
                    {
                        authGradeMap.put( system.getSysId( ), sysManager.getSmUserType( ) );
                    }
                }
            }
        }
        // Systems the caller has no assignment in are allowed only for a super manager, who gets
        // them loaded by id at grade Const.USER_TYPE_SYSTEM; anyone else is refused.
        if( tmpSystemIdLst != null && tmpSystemIdLst.size( ) > 0 )
        {
            if( currentUser != null && "1".equals( currentUser.getUserIsSupManager( ) ) )
            {
                for( String systemId : tmpSystemIdLst )
                {
                    TUumsBaseSystem system = systemManager.getSystemBySystemId( systemId );
                    if( system != null )
                    {
                        systemMap.put( systemId, system );
                        authGradeMap.put( systemId, Const.USER_TYPE_SYSTEM );
                    }
                }
            }
            else
            {
                throw new SystemException( "应用系统授权异常：当前登录用户没有应用系统访问权限，不允许为其他用户授权。" );
            }
        }
        // Targets outside the scope (active, non-deleted users in haOrgId) are not inserted, and
        // updates look the user up in this map too.
        List<TUumsBaseUser> haUserLst = queryUsersByHa( "0", "1", haOrgId );
        if( haUserLst != null && haUserLst.size( ) > 0 )
        {
            for( TUumsBaseUser user : haUserLst )
            {
                haUserMap.put( user.getUserId( ), user );
            }
        }
        List<TUumsBaseSysmanager> oriSystemUserLst = systemManager.getSystemUserByUserIdsAndSysIds( userIdLst,
                systemIdLst );
        if( oriSystemUserLst != null && oriSystemUserLst.size( ) > 0 )
        {
            for( Iterator<TUumsBaseSysmanager> iter = oriSystemUserLst.iterator( ); iter.hasNext( ); )
            {
                TUumsBaseSysmanager bo = iter.next( );
                TUumsBaseSystem system = bo.getBaseSystem( );
                // Existing assignments can only change type here; ones not requested are left as
                // they are.
                if( mapUserSystem.containsKey( bo.getUserId( ) + "_" + system.getSysId( ) ) )
                {
                    String currentUserType = authGradeMap.get( system.getSysId( ) );
                    if( !mapUserSystem.get( bo.getUserId( ) + "_" + system.getSysId( ) ).equals( bo.getSmUserType( ) )
                            && currentUserType.compareTo( bo.getSmUserType( ) ) > 0 )
                    {
                        responseStr.append( "用户（" + haUserMap.get( bo.getUserId( ) ).getUserName( ) + "）在应用（"
                                + system.getSysName( ) + "）中原本的权限等级高于当前登录用户，不允许变更权限等级。\\n" );
                    }
                    else if( !mapUserSystem.get( bo.getUserId( ) + "_" + system.getSysId( ) ).equals(
                            bo.getSmUserType( ) )
                            && currentUserType.compareTo( mapUserSystem.get( bo.getUserId( ) + "_"
                                    + system.getSysId( ) ) ) > 0 )
                    {
                        responseStr.append( "用户（" + haUserMap.get( bo.getUserId( ) ).getUserName( ) + "）在应用（"
                                + system.getSysName( ) + "）中设置的权限等级高于当前登录用户，不允许变更权限等级。\\n" );
                    }
                    else
                    {
                        TUumsBaseUser user = haUserMap.get( bo.getUserId( ) );
                        if( user != null )
                        {
                            bo.setSmUserType( mapUserSystem.get( bo.getUserId( ) + "_" + system.getSysId( ) ) );
                            baseDAO.updateObject( bo );
                            String systemCodes = user.getUserSystemCodes( );
                            if( systemCodes != null && systemCodes.length( ) > 0 )
                            {
                                int index = systemCodes.indexOf( "," + system.getSysSyscode( ) + "," );
                                if( index != -1 )
                                {
                                    systemCodes = systemCodes.replace( "," + system.getSysSyscode( ) + ",", "" );
                                    // Rewrites the pair in place, e.g. ",A,1,B,2," with B set to 3
                                    // becomes ",A,1,B,3,".
                                    systemCodes = systemCodes.substring( 0, index ) + "," + system.getSysSyscode( )
                                            + ","
                                            + mapUserSystem.get( bo.getUserId( ) + "_" + system.getSysId( ) )
                                            + systemCodes.substring( index + 1 );
                                    user.setUserSystemCodes( systemCodes );
                                    baseDAO.updateObject( user );
                                }
                            }
                        }
                    }
                }
                // Removing the handled key leaves only new grants for the insert loop.
                mapUserSystem.remove( bo.getUserId( ) + "_" + system.getSysId( ) );
            }
        }
        for( Iterator<String> iter = mapUserSystem.keySet( ).iterator( ); iter.hasNext( ); )
        {
            String key = iter.next( );
            String usrType = mapUserSystem.get( key );
            // Keys are split on the underscore, so user and system ids must not contain one.
            String usrId = key.split( "\\_" )[0];
            String sysId = key.split( "\\_" )[1];
            TUumsBaseUser user = haUserMap.get( usrId );
            TUumsBaseSystem system = systemMap.get( sysId );
            if( user != null )
            {
                TUumsBaseSysmanager boSystemManager = new TUumsBaseSysmanager( );
                boSystemManager.setUserId( usrId );
                boSystemManager.setBaseSystem( system );
                boSystemManager.setSmUserType( usrType );
                baseDAO.insertObject( boSystemManager );
                String systemCodes = user.getUserSystemCodes( );
                if( systemCodes == null || systemCodes.length( ) == 0 )
                {
                    systemCodes = "," + system.getSysSyscode( ) + "," + usrType + ",";
                }
                else
                {
                    systemCodes = systemCodes + system.getSysSyscode( ) + "," + usrType + ",";
                }
                user.setUserSystemCodes( systemCodes );
                baseDAO.updateObject( user );
            }
        }
        return responseStr.toString( );
    }

    /**
     * Asks an external system, through an Axis call to its systemUniformity operation, to clear
     * the given users, and turns the XML reply into response objects. null means nothing to
     * report: no URL, no users, a status other than "0"/"1", or status "1" without beans.
     * Otherwise the list holds one message without user id (status "0" or a caught exception), or
     * one entry per bean that has properties.
     */
    private List<SystemUniformityResponseVo> clearExternalSystemPrivil( String systemName, String webServiceUrl,
            List<String> userIdLst ) throws DAOException, SystemException, ServiceException
    {
        List<SystemUniformityResponseVo> clearPrivilResponse = null;
        if( webServiceUrl != null && webServiceUrl.length( ) > 0 && userIdLst != null && userIdLst.size( ) > 0 )
        {
            StringBuffer userIds = new StringBuffer( "" );
            for( String userId : userIdLst )
            {
                // Builds ",u1,u2" and drops the first comma when calling, so the remote side
                // receives "u1,u2".
                userIds.append( "," ).append( userId );
            }
            org.apache.axis.client.Service axisService = new org.apache.axis.client.Service( );
            try
            {
                Call call = ( Call ) axisService.createCall( );
                call.setOperationName( "systemUniformity" );
                call.setTargetEndpointAddress( webServiceUrl );
                String response = ( String ) call.invoke( new Object[] { userIds.toString( ).substring( 1 ) } );
                SAXReader reader = new SAXReader( );
                // 禁止DTD声明，防止外部实体注入
                reader.setFeature( "http://apache.org/xml/features/disallow-doctype-decl", true );
                StringReader in = new StringReader( response );
                Document responseDoc = reader.read( in );
                Element rootElement = responseDoc.getRootElement( );
                Element statusElement = rootElement.element( "status" );
                // Expected shape: a root holding a status element. "0" carries a fail-reason
                // element; "1" carries data/list/bean elements whose property children, named
                // UserId or Response, hold an item with a value attribute.
                if( "0".equals( statusElement.getTextTrim( ) ) )
                {
                    Element failReasonEle = rootElement.element( "fail-reason" );
                    SystemUniformityResponseVo vo = new SystemUniformityResponseVo( );
                    vo.setResponse( failReasonEle.getTextTrim( ) );
                    clearPrivilResponse = new ArrayList<SystemUniformityResponseVo>( 0 );
                    clearPrivilResponse.add( vo );
                    return clearPrivilResponse;
                }
                else
                {
                    if( "1".equals( statusElement.getTextTrim( ) ) )
                    {
                        Element listElement = rootElement.element( "data" ).element( "list" );
                        List<Element> beanElements = listElement == null ? null : listElement.elements( "bean" );
                        if( beanElements != null && beanElements.size( ) > 0 )
                        {
                            clearPrivilResponse = new ArrayList<SystemUniformityResponseVo>( 0 );
                            for( Element beanElement : beanElements )
                            {
                                SystemUniformityResponseVo vo = new SystemUniformityResponseVo( );
                                List<Element> propertyElements = beanElement.elements( "property" );
                                if( propertyElements != null && propertyElements.size( ) > 0 )
                                {
                                    for( Element propertyElement : propertyElements )
                                    {
                                        // Property names are matched case-sensitively; other
                                        // properties are ignored.
                                        if( "UserId".equals( propertyElement.attributeValue( "name" ) ) )
                                        {
                                            vo
                                                    .setUserId( propertyElement.element( "item" ).attributeValue(
                                                            "value" ) );
                                        }
                                        else if( "Response".equals( propertyElement.attributeValue( "name" ) ) )
                                        {
                                            vo.setResponse( propertyElement.element( "item" ).attributeValue(
                                                    "value" ) );
                                        }
                                    }
                                    clearPrivilResponse.add( vo );
                                }
                            }
                            return clearPrivilResponse;
                        }
                    }
                }
            }
            catch( javax.xml.rpc.ServiceException e )
            {
                // Failures become a single message naming the system. Newlines and tabs are
                // stripped from the exception text so the message stays on one line.
                SystemUniformityResponseVo vo = new SystemUniformityResponseVo( );
                vo.setResponse( "应用系统（" + systemName + "）一致性处理失败：" + "Web Service接口调用发生异常。"
                        + e.getMessage( ).replaceAll( "\\n", "" ).replaceAll( "\\t", "" ) );
                clearPrivilResponse = new ArrayList<SystemUniformityResponseVo>( 0 );
                clearPrivilResponse.add( vo );
                return clearPrivilResponse;
            }
            catch( RemoteException e )
            {
                SystemUniformityResponseVo vo = new SystemUniformityResponseVo( );
                vo.setResponse( "应用系统（" + systemName + "）一致性处理失败：" + "Web Service接口调用发生异常。"
                        + e.getMessage( ).replaceAll( "\\n", "" ).replaceAll( "\\t", "" ) );
                clearPrivilResponse = new ArrayList<SystemUniformityResponseVo>( 0 );
                clearPrivilResponse.add( vo );
                return clearPrivilResponse;
            }
            catch( DocumentException e )
            {
                SystemUniformityResponseVo vo = new SystemUniformityResponseVo( );
                vo.setResponse( "应用系统（" + systemName + "）一致性处理失败：" + "Web Service接口调用返回信息解析异常。"
                        + e.getMessage( ).replaceAll( "\\n", "" ).replaceAll( "\\t", "" ) );
                clearPrivilResponse = new ArrayList<SystemUniformityResponseVo>( 0 );
                clearPrivilResponse.add( vo );
                return clearPrivilResponse;
            }
            catch( org.xml.sax.SAXException e )
            {
                SystemUniformityResponseVo vo = new SystemUniformityResponseVo( );
                vo.setResponse( "应用系统（" + systemName + "）一致性处理失败：" + "Web Service接口调用返回信息解析异常。"
                        + e.getMessage( ).replaceAll( "\\n", "" ).replaceAll( "\\t", "" ) );
                clearPrivilResponse = new ArrayList<SystemUniformityResponseVo>( 0 );
                clearPrivilResponse.add( vo );
                return clearPrivilResponse;
            }
        }
        return clearPrivilResponse;
    }

    @Transactional( readOnly = false )
    public List<SystemUniformityResponseVo> systemUniformity( List<String> userIdLst ) throws DAOException,
            SystemException, ServiceException
    {
        List<SystemUniformityResponseVo> responseInfos = null;
        // Removes the role, group, personal-privilege and system assignments the other managers
        // return for the given users, passing null as their second argument. A null or empty list
        // does nothing.
        if( userIdLst != null && userIdLst.size( ) > 0 )
        {
            List<TUumsBaseRoleUser> ruLst = roleManager.getUserToRoleInfosByUserIds( userIdLst, null );
            if( ruLst != null && ruLst.size( ) > 0 )
            {
                baseDAO.deleteObjects( ruLst );
            }
            List<TUumsBaseGroupUser> guLst = groupManager.getUserToGroupInfosByUserIds( userIdLst, null );
            if( guLst != null && guLst.size( ) > 0 )
            {
                baseDAO.deleteObjects( guLst );
            }
            List<TUumsBaseUserPrivil> puLst = privilManager.getUserToPrivilsByUserIds( userIdLst, null );
            if( puLst != null && puLst.size( ) > 0 )
            {
                baseDAO.deleteObjects( puLst );
            }
            List<TUumsBaseSysmanager> smLst = systemManager.getUserToSystemsByUserIds( userIdLst, null );
            if( smLst != null && smLst.size( ) > 0 )
            {
                baseDAO.deleteObjects( smLst );
            }
        }
        return responseInfos;
    }
    
    /**
     * 描述：根据用户ID集合获取用户信息
     * 
     * @return 返回对应的用户信息
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public List<TUumsBaseUser> getUsersByUserIds( List<String> userIdLst ) throws DAOException
            , SystemException, ServiceException
    {
        // The whole id list is one query parameter, without the 100-id batching used by
        // getUserInfosByPostId.
        List<TUumsBaseUser> userLst = baseDAO.findByQuery( "UserManager.getUsersByUserIds", userIdLst );
        return userLst;
    }
    
}
