package com.alsabex.uums.postmanage;

import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBasePost;
import com.alsabex.uums.bo.TUumsBasePostOrg;
import com.alsabex.uums.bo.TUumsBasePostUser;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.Page;

import java.util.List;
import java.util.Map;

/**
 * 功能：岗位管理，包括岗位的增删查改
*/
public interface IPostManager{
    /** 
     * 根据ID获取岗位对象实例  
     * @param postId 
     * @return TUumsBasePost
     */  
    public TUumsBasePost getPostInfoByPostId(String   postId)
		throws DAOException, SystemException, ServiceException;

    /** 
     * 取得岗位集合(用VV校验)
     * @return List<TUumsBasePost>
     */  
    public List<TUumsBasePost> getAllPostInfos()
		throws DAOException, SystemException, ServiceException;

    /** 
     * 一串拼起的Post_id取得list<TUumsBasePost>
     * @param userpoststr
     * @return List<TUumsBasePost>
     */  
    public List<TUumsBasePost> getPostInfosByPostIds(String userpoststr)
		throws DAOException, SystemException, ServiceException;
    
    /** 
     * 按Post_id集合取得list<TUumsBasePost>
     * @param userpostIds
     * @return List<TUumsBasePost>
     */  
    public List<TUumsBasePost> getPostInfosByPostIds(List<String> userpostIds)
		throws DAOException, SystemException, ServiceException;
    
    /** 
     * 查询岗位信息（分页显示）,根据岗位编码、名称进行查询 
     * @param page 
     * @return Page<TUumsBasePost>
     */  
    public Page<TUumsBasePost> queryPosts(Page<TUumsBasePost> page)
		throws DAOException, SystemException, ServiceException;   
    
    /** 
     * 查询岗位信息（分页显示）,根据岗位名称、描述进行查询 
     * @param page 
     * @return Page<TUumsBasePost>
     */  
    public Page<TUumsBasePost> queryPosts(Page<TUumsBasePost> page, String postname,String postdesc )
		throws DAOException, SystemException, ServiceException; 
    
    /** 
     * 修改或添加岗位信息(字符串中带有id的就修改,不带的就添加)
     * @param post 
     * @return void
     */  
    public void savePost(TUumsBasePost post)
		throws DAOException, SystemException, ServiceException;
    
    /** 
     * 删除多个岗位信息
     * @param  ids
     * @return void
     */  
    public void deletePosts(String ids)
		throws DAOException, SystemException, ServiceException;
    
    /** 
     *  获取用户所在岗位集合
     * @param loginUserName 
     * @return List<TUumsBasePost>
     */  
    public List<TUumsBasePost> getPostInfoByLoginName(String loginUserName)
		throws DAOException, SystemException, ServiceException;
    
    /** 
     *  获取用户所在岗位集合
     * @param userId 
     * @return List<TUumsBasePost>
     */  
    public List<TUumsBasePost> getPostInfoByUserId(String userId)
		throws DAOException, SystemException, ServiceException;
    
    /** 
     *  根据用户ID获取岗位Map
     * @param userIds 
     * @return Map<String, List<TUumsBasePost>>
     */  
    public Map<String, List<TUumsBasePost>> getPostUsersByUserIds(List<String> userIds)
		throws DAOException, SystemException, ServiceException;;

    /** 
     *  获取用户在组织下的岗位用户集合
     * @param userId
     * @param orgId
     * @return List<TUumsBasePostUser>
     */  
    public List<TUumsBasePostUser> getPostInfoByUserIdByHa(String userId, String orgId)
		throws DAOException, SystemException, ServiceException;
    
    /** 
     *  获取组织所拥有的岗位用户集合
     * @param orgIds
     * @return List<TUumsBasePostUser>
     */  
    public List<TUumsBasePostUser> getPostUsersdByOrgIds(String orgIds)
		throws DAOException, SystemException, ServiceException;
    
    /**
     * List form of the getPostUsersdByOrgIds overload above, which takes the same organisation ids
     * joined into one String. Both return the TUumsBasePostUser records held by those
     * organisations. Callers that already have a List of ids can use this form and skip joining
     * them.
     */
    public List<TUumsBasePostUser> getPostUsersdByOrgIds(List<String> orgIds)
    	throws DAOException, SystemException, ServiceException;
    
    /** 
     *  获取组织所拥有的岗位组织集合
     * @param orgIds
     * @return List<TUumsBasePostOrg>
     */  
    public List<TUumsBasePostOrg> getPostOrgsByOrgIds(List<String> orgIds)
		throws DAOException, SystemException, ServiceException;
    
    /** 
     *  获取组织所拥有的岗位组织Map
     * @param orgIds
     * @return Map<String,List<TUumsBaseOrg>>
     */  
    public Map<String,List<TUumsBaseOrg>> getPostOrgsByOrgIds(List<String> orgIds,String orgIsdel)
		throws DAOException, SystemException, ServiceException;
    
    /** 
     *  获取组织所拥有的岗位Map
     * @param orgIds
     * @return Map<String,List<TUumsBasePost>>
     */  
    public Map<String,List<TUumsBasePost>> getPostsByOrgIds(List<String> orgIds)
		throws DAOException, SystemException, ServiceException;
    
    /** 
     *  获取组织所拥有的岗位
     * @param orgIsdel
     * @return List<TUumsBasePost>
     */  
    public List<TUumsBasePost> getOrgPostInfo(String orgIsdel)
		throws DAOException, SystemException, ServiceException;
    
    /** 
     * 获取新的岗位序号
     * @return Long 
     */  
    public Long getNextSequenceCode()
		throws DAOException, SystemException, ServiceException;
    
    /** 
     * 根据组织id，获取岗位信息
     * @return List<TUumsBasePost> 
     */  
    public List<TUumsBasePost> getPostInfoByOrgId(String orgId)
		throws DAOException, ServiceException, SystemException;
    
    /** 
     * 根据组织id，获取岗位信息
     * @return List<TUumsBasePostOrg> 
     */  
    public List<TUumsBasePostOrg> getPostInfoByOrgIds(List<String> orgIds)
		throws DAOException, ServiceException, SystemException;
    
    
    /** 
     * 获取组织所拥有的岗位对象集合
     * @param orgIsdel
     * @return List<Object[]>
     */  
    public List<Object[]> getOrgPostInfoArray(String orgIsdel)
    		throws DAOException, ServiceException, SystemException;
    
    /** 
     * 根据岗位名称和岗位描述查询岗位信息 
     * @param postname,postdesc
     * @return List<TUumsBasePost>
     */  
    public List<TUumsBasePost> queryPosts(String postname, String postdesc )
		throws DAOException, SystemException, ServiceException; 

    /**
     * 根据是否删除及当前登录用户的单位性质,获取该用户所在单位的岗位
     * @param orgIsdel,orgHa
     * @return List<TUumsBasePost> 
     */
    public List<TUumsBasePost> getOrgPostInfoByHa(String orgIsdel,String orgHa)
    	throws DAOException, SystemException, ServiceException;
    
    /**
     * 获取组织所拥有的岗位对象集合(根据组织性质)
     * @param orgIsdel,orgHa
     * @return List<Object[]>
     */  
    public List<Object[]> getOrgPostInfoArrayByHa(String orgIsdel,String orgHa)
    	throws DAOException, ServiceException, SystemException;
    
    /** 
     * 读取磁盘上的子节点下的岗位信息
     * @param Overall
     * @return List<TUumsBasePost> 
     */  
    public List<TUumsBasePost> getPostInfosByOverall(String Overall)
		throws DAOException, SystemException, ServiceException;
    
    /**
     * 功能：将该岗位所选用户进行保存
     * @param postId 该岗位id
     * @param userOrgIds 所选用户及其单位（用户编号&单位编号，用逗号串起来的）
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public void savePostUsers(String postId,String userOrgIds) 
		throws DAOException, SystemException, ServiceException; 
    
    /**
     * 功能：将该岗位所选用户进行保存，带上组织HA
     * @param postId,userOrgIds,userId,ha
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public void savePostUsersByHa(String postId,String userOrgIds,String userId,String ha)
		throws DAOException, SystemException, ServiceException;
    
    /** 
     * 获取用户所在组织,所拥有的岗位集合
     * @param userId, orgId
     * @return List<TUumsBasePostUser>
     */  
    public List<TUumsBasePostUser> getPostUsersdByUserAndOrgIds(String userId, List<String> orgIds)
		throws DAOException, SystemException, ServiceException;
}
