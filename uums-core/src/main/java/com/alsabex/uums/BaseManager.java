/*
 * Works with hierarchical codes governed by a code rule, a digit string in which each digit is the
 * width of one level: rule "2233" allows codes of length 2, 4, 7 and 10. checkCodeRule validates a
 * code against a rule, and getParentCode, getNextCode, getObjExchangePositionInTree and
 * findChildCodeLength build on that same rule walk. getNextCode and findChildCodeLength load the
 * rule from PropertiesUtil by key, while the other methods take the rule string directly. The
 * class also reads and updates the current Spring Security user and hands out sequence numbers
 * from a caller-supplied maximum.
 */
package com.alsabex.uums;

import com.alsabex.uums.appconfig.AppConfig;
import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBaseSupOrg;
import com.alsabex.uums.daohelper.IDao;
import com.alsabex.uums.security.UserInfo;
import com.alsabex.uums.util.Const;
import com.alsabex.uums.util.NextCodeCallBack;
import com.alsabex.uums.util.NextSequenceCallBack;
import com.alsabex.uums.util.PositionMovingCallBack;
import com.alsabex.uums.util.PropertiesUtil;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.security.Authentication;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;
import org.springframework.security.context.SecurityContext;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

/**
 * 用户信息管理
 */
public class BaseManager {

    /**
     * 获取当前用户
     * @return
     */
    public UserInfo getCurrentUserInfo() {
        // Returns null when there is no security context or no authentication; a principal of any
        // type other than UserInfo makes the cast throw.
        UserInfo user = null;
        SecurityContext context = SecurityContextHolder.getContext();
        if (context != null) {
            Authentication authentication = context.getAuthentication();
            if (authentication != null) {
                user = (UserInfo) authentication.getPrincipal();
            }
        }
        return user;
    }

    /**
     * 校验代码编码规则，不合格抛出异常。
     * @param codeRule
     * @param code
     * @throws SystemException
     * @throws DAOException
     * @throws ServiceException
     */
    protected void checkCodeRule(String codeRule, String code)
                                                              throws SystemException,
                                                              DAOException,
                                                              ServiceException {
        // A blank code passes without checks, which is how a new top-level code is allowed.
        if (code == null || code.trim().length() <= 0)
            return;
        //请输入合法代码，编码不可为零。
        //XXXXXXX不符合代码编码规范。
        if ("".equals(code.replaceAll("0", ""))) {
            // Rejects codes made only of zeros, such as "0000".
            throw new SystemException(code + "不符合代码编码规范。");
        }

        int lenCode = code.length();
        int len = 0;
        // Adds up level widths until the sum reaches the code length, so a code must end exactly
        // on a level boundary; with rule "2233", "120" fails because the sums go 2 and then 4 > 3.
        for (int i = 0; i < codeRule.length(); i++) {
            String str = codeRule.substring(i, i + 1);
            // Each rule character must be a digit, otherwise a NumberFormatException propagates.
            len += Integer.parseInt(str);
            if (len == lenCode)
                break;
            if (len > lenCode) {
                throw new SystemException(code + "不符合代码编码规范。");
            }
        }
        // The code is longer than all levels together, for example 11 characters against rule
        // "2233" (total 10).
        if (len < lenCode) {
            throw new SystemException(code + "不符合代码编码规范。");
        }
    }

    /**
     * 获取父级代码。
     * @param codeRule
     * @param code
     * @return
     * @throws SystemException
     * @throws DAOException
     * @throws ServiceException
     */
    public String getParentCode(String codeRule, String code)
                                                             throws SystemException,
                                                             DAOException,
                                                             ServiceException {
        String parentCode = null;
        // A null rule or code yields null.
        if (code == null || codeRule == null)
            return parentCode;

        //检查code的规则是否正确，不正确抛出异常，否则执行下面的代码。
        checkCodeRule(codeRule, code);

        List<Integer> lstCodeRule = new ArrayList<Integer>();
        for (int i = 0; i < codeRule.length(); i++) {
            String str = codeRule.substring(i, i + 1);
            lstCodeRule.add(new Integer(str));
        }

        // 获得父代码的长度
        int codeLength = code.length();
        int count = 0;
        Iterator<Integer> iter = lstCodeRule.iterator();
        while (iter.hasNext()) {
            // 获得父代码的长度
            Integer len = iter.next();
            count += len;

            // When the running sum hits the code length, the parent is the code without its last
            // level: rule "2233" and "1201030" give sums 2, 4, 7, so the parent is "1201". A
            // top-level code such as "12" gives "", and a blank code gives null.
            if (count == codeLength) {
                // Subtracting here means that when the following width is the same, the sum meets
                // the length again and yields the same prefix.
                count -= len;
                parentCode = code.substring(0, count);
            }
        }

        return parentCode;
    }

    public static void main(String[] args) {
        BaseManager manager = new BaseManager();
        // Prints "4444": the code has 8 characters, its last level has width 4, and the parent is
        // the first 4.
        String code = manager.getParentCode("4444444444444", "44444444");
        System.out.println(code);

    }

    /**
     * description: 获取下一代码
     * @param dao 操作数据库对象
     * @param callBack 回调函数
     * @param ruleType 获取下一代码的类型，
     * ruleType==0 表示同级增加，
     * 其它值 表示子级增加（code="" 时，表示最顶级的增加）
     * @param ruleCode 代码编码规则的键
     * @param code 当前的代码（若是新建一个最顶级，则传递""值进来）
     * @return 新建的下一代码
     * @throws SystemException
     * @throws DAOException
     * @throws ServiceException
     */
    @SuppressWarnings("unchecked")
	protected String getNextCode(IDao dao, NextCodeCallBack callBack,
            int ruleType, String ruleCode, String code)
                                                       throws SystemException,
                                                       DAOException,
                                                       ServiceException {
        String nextCode = null;
        String wildcard = "%";
        try {
            // A null code means a new code at the top level.
            if (code == null)
                code = "";
            else
                code = code.trim();

            String codeRule = PropertiesUtil.getCodeRule(ruleCode);

            //检查code的规则是否正确，不正确抛出异常，否则执行下面的代码。
            checkCodeRule(codeRule, code);

            List lstCodeRule = new ArrayList();
            for (int i = 0; i < codeRule.length(); i++) {
                String str = codeRule.substring(i, i + 1);
                lstCodeRule.add(new Integer(str));
            }

            // lenAll is the full code length that the rule allows, and level counts the levels the
            // code fills: rule "2233" with code "1201" gives lenAll 10 and level 2.
            int lenAll = 0;
            int level = 0;
            for (int i = 0; i < lstCodeRule.size(); i++) {
                Integer len = (Integer) lstCodeRule.get(i);
                lenAll += len;
                if (lenAll <= code.length())
                    level++;

            }

            // ruleType 0 creates a sibling of code; any other value creates a child of code.
            if (ruleType == 0) {
                if ("".equals(code)) {
                    throw new SystemException("参数非法：code为\"\"时不能进行同级增加!");
                }
                // The prefix is code without its last level, followed by "%".
                String newCode = callBack.getMaxExistCode(dao, code.substring(0,
                        code.length() - ((Integer) lstCodeRule.get(level - 1)).intValue())
                        + wildcard);
                // With no match, counting starts from code itself; otherwise the largest existing
                // code is cut to code's length, so that in the prefix "12%" a descendant such as
                // "1205033" counts as "1205".
                if (null == newCode || "".equals(newCode))
                    newCode = code;
                else
                    newCode = newCode.substring(0, code.length());
                Integer len = (Integer) lstCodeRule.get(level - 1);
                // The leading "1" keeps leading zeros through the integer increment: segment "05"
                // becomes 105, then 106, then "06", giving "1206".
                String str = "1" + newCode.substring(newCode.length()
                        - len.intValue());

                // 数字加上 1
                Integer next = new Integer(Integer.valueOf(str).intValue() + 1);
                str = next.toString();

                // If the segment was all nines, for example "99", the result 200 no longer starts
                // with 1 and the level is full, so the input code is returned unchanged.
                if ("1".equals(str.substring(0, 1))) {
                    nextCode = newCode.substring(0, newCode.length() - len.intValue())
                            + str.substring(1);
                    return nextCode;
                }
                nextCode = code;
                return nextCode;
            }

            // Child case: the largest existing code that starts with code; it is validated against
            // the rule like any other code.
            String newCode = callBack.getMaxExistCode(dao, code + wildcard);
            if (newCode != null) {
                newCode = newCode.trim();
                checkCodeRule(codeRule, newCode);
            }
            // With no existing code and room for a deeper level, a zero segment of the next
            // level's width is used, such as "000" for width 3.
            if ((null == newCode || "".equals(newCode)) && lenAll > code.length()) {
                newCode = "0000000000".substring(0, ((Integer) lstCodeRule.get(level)).intValue());
            }
            if (newCode != null && newCode.length() > 0 && lenAll > code.length()) {
                Integer len = (Integer) lstCodeRule.get(level);
                String str = null;
                // An existing descendant supplies its child-level segment: code "1201" and
                // "1201005" give "1"+"005", then 1006, then "1201006". For code "", the
                // placeholder "00" gives the first top-level code "01".
                if (newCode.length() > code.length()) {
                    str = "1" + newCode.substring(code.length(), code.length()
                            + len.intValue());
                } else {
                    // The existing code is no longer than code itself (code alone or the zero
                    // placeholder), so counting starts at 0: width 3 gives "1000", then 1001, so
                    // the first child is "...001".
                    str = "1000000000".substring(0, len.intValue() + 1);
                }
                // 数字加上 1
                Integer next = new Integer(Integer.valueOf(str).intValue() + 1);
                str = next.toString();
                if ("1".equals(str.substring(0, 1))) {
                    nextCode = code + str.substring(1);
                    return nextCode;
                }
                // The child level is full ("999"), so the existing largest child, cut to the
                // child-level length, is returned.
                nextCode = newCode.substring(0, code.length() + len.intValue());
                return nextCode;
            }
            // code already fills every level, so it cannot have children and is returned as is.
            nextCode = code;
            return nextCode;
        } catch (ServiceException ex) {
            throw ex;
        } catch (DAOException ex) {
            throw ex;
        } catch (SystemException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    /**
     * description: 根据已经存在的最大序号获取下一个序号
     * @param dao 操作数据库对象
     * @param callback 回调函数
     * @return Long 下一个最大的序号
     * @throws SystemException
     * @throws DAOException
     * @throws ServiceException
     */
    public Long getNextSequence(IDao dao, NextSequenceCallBack callback)
                                                                        throws DAOException,
                                                                        SystemException,
                                                                        ServiceException {
        Long maxSequence = callback.getMaxExistSequence(dao);
        // Without an existing maximum the first sequence is 0.
        if (maxSequence == null)
            maxSequence = -1l;
        Long nextSequence = maxSequence + 1;
        // A result longer than 10 digits, for example 9999999999 + 1, returns the existing maximum
        // instead.
        if (nextSequence.toString().length() > 10)
            nextSequence = maxSequence;
        return nextSequence;
    }

    /**
     * description: 获取本级序列中，与传递过来的对象交换位置的对象
     * @param dao 操作数据库对象
     * @param moveDownOrUp 交换的方向
     * @param callback 回调函数
     * @param currentSequence 当前对象的序列号
     * @param codeRule 单位代码编码规则
     * @param currentCode 当前单位代码
     * @param values 附带的参数（可以为空值）
     * @return String 需要交换位置的对象代码
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public String getObjExchangePositionInTree(IDao dao, String moveDownOrUp,
            PositionMovingCallBack callback, Long currentSequence,
            String codeRule, String currentCode, List values)
                                                             throws DAOException,
                                                             SystemException,
                                                             ServiceException {

        String parentCode = getParentCode(codeRule, currentCode);
        List<String> lst;
        // A null sequence raises the error "001".
        if (currentSequence == null || "".equals(currentSequence)) {
            throw new SystemException("001");
        }

        // The caller's list is appended to, so it must be non-null and mutable; the sequence and
        // the parent prefix become the last two query parameters.
        values.add(currentSequence);
        values.add(parentCode + "%");
        // "down" runs the callback's getToMoveupObj and "up" runs getToMovedownObj; any other
        // direction throws.
        if ("down".equals(moveDownOrUp)) {
            lst = callback.getToMoveupObj(dao, values.toArray());
        } else if ("up".equals(moveDownOrUp)) {
            lst = callback.getToMovedownObj(dao, values.toArray());
        } else {
            throw new SystemException("不存在此标识!");
        }

        // With fewer than two rows there is nothing to swap with.
        if (lst == null || lst.isEmpty() || lst.size() <= 1) {
            return null;
        }

        if ("down".equals(moveDownOrUp)) {
            if (lst.size() == 1) {
                return null; //需要交换位置的对象
            }

            for (int i = 0; i < lst.size(); i++) {
                if (currentCode.equals(lst.get(i))) {
                    if (i == lst.size() - 1) {
                        return null; //需要交换位置的对象
                    }

                    //以下判断若是有已经是最后的位置，但是集合的最后的对象与本对象不是同级，需要请空位置
                    for (int j = i + 1; j < lst.size(); j++) {
                        // Only an entry of the same length under the same parent is a sibling;
                        // deeper or shallower codes in the list are passed over.
                        if (currentCode.length() == lst.get(j).length()
                                && lst.get(j).startsWith(parentCode)) {
                            return lst.get(j);
                        }
                    }

                    return null; //需要交换位置的对象
                }
            }
        } else if ("up".equals(moveDownOrUp)) {
            if (lst.size() == 1) {
                return null; //需要交换位置的对象
            }
            // Moving up scans backwards from the current code for the nearest earlier sibling.
            for (int i = lst.size() - 1; i >= 0; i--) {
                if (currentCode.equals(lst.get(i))) {
                    if (i == 0) {
                        return null; //需要交换位置的对象
                    }

                    for (int j = 0 + i - 1; j >= 0; j--) {
                        if (currentCode.length() == lst.get(j).length()
                                && lst.get(j).startsWith(parentCode)) {
                            return lst.get(j);
                        }
                    }

                    return null; //需要交换位置的对象
                }
            }
        } else {
            if (lst.size() == 1) {
                return null; //需要交换位置的对象
            }

            for (int i = 0; i < lst.size(); i++) {
                if (currentCode.equals(lst.get(i))) {
                    if (i == lst.size() - 1) {
                        return null; //需要交换位置的对象
                    }

                    //以下判断若是有已经是最后的位置，但是集合的最后的对象与本对象不是同级，需要请空位置
                    for (int j = i + 1; j < lst.size(); j++) {
                        if (currentCode.length() == lst.get(j).length()) {
                            return lst.get(j);
                        }
                    }

                    return null; //需要交换位置的对象
                }
            }
        }

        // The current code was not among the returned rows.
        return null;
    }

    /**
     * description: 检查代码编码规则，返回是否合格。
     * @param codeRule 单位代码编码规则
     * @param code 代码
     * @return boolean 是否是正确的编码
     */
    protected boolean checkCode(String codeRule, String code) {
        // Turns a rule failure into false; a NumberFormatException from a non-digit rule is not
        // caught here.
        try {
            checkCodeRule(codeRule, code);
            return true;
        } catch (SystemException ex) {
            return false;
        }

    }
    
    /**
     * description: 根据父级代码，获取子级的代码长度，由ruleType(kind集合的item属性)控制
     * @param ruleType kind集合的item属性
     * @param code 父级代码
     * @return 子级的代码长度
     * @throws DAOException
     * @throws SystemException
     * @throws ServiceException
     */
    public int findChildCodeLength(String ruleType, String code) throws DAOException, 
    			SystemException,ServiceException {

		// ruleType is the key used to look up the rule in PropertiesUtil, not the rule string
		// itself.
		if (ruleType == null || "".equals(ruleType))
			throw new ServiceException("参数错误：参数codeRule不能为空或\"\"!");
		try {
			int len = 0;
			String codeRule = PropertiesUtil.getCodeRule(ruleType);

			// A blank code asks for the first level's width: "2233" gives 2.
			if (code == null || code.trim().length() <= 0) {
				len = Integer.parseInt(codeRule.substring(0, 1));
				return len;
			}

			int lenCode = code.length();
			for (int i = 0; i < codeRule.length(); i++) {
				String str = codeRule.substring(i, i + 1);
				len += Integer.parseInt(str);
				// On a level boundary the next level's width is added: with "2233", "1201" gives 4
				// + 3 = 7, and a code that fills every level (length 10) gets its own length back.
				if (len == lenCode) {
					if (i < codeRule.length() - 1) {
						len += Integer.parseInt(codeRule.substring(i + 1,
								i + 2));
					}
					break;
				}
				if (len > lenCode) {
					throw new SystemException(code + "不符合代码编码规范。");
				}
			}
			if (len < lenCode) {
				throw new SystemException(code + "不符合代码编码规范。");
			}

			return len;
		} catch (NumberFormatException e) {
			throw new SystemException(e);
		} catch (IOException e) {
			throw new SystemException(e);
		}
    }
    
    @Deprecated
    public TUumsBaseSupOrg getSupOrgByHaOrgId(IDao dao, String haOrgId) throws DAOException, SystemException,
	ServiceException{
    	 // 根据机构ID查找机构，再按其上级机构代码获取上级机构
        List<TUumsBaseOrg> orgLst = dao.findByQuery("OrgManager.getOrg.byOrgId",new Object[]{haOrgId});
        // Only the first row of each query is used, and null is returned when either query finds
        // nothing.
        if(orgLst != null && !orgLst.isEmpty()) {
        	List<TUumsBaseSupOrg> suporgLst = dao.findByQuery("BaseManager.getSupOrgByOrgsyscode",new Object[]{orgLst.get(0).getSupOrgCode()});
	        if(suporgLst != null && !suporgLst.isEmpty()) {
	        	return suporgLst.get(0);
	        }
        }
        return null;
    }
    
    /**
     * 根据HA配置及查看下级配置构建查询名后缀
     */
    public static String buildHaQueryNameTail() {
    	StringBuffer tail = new StringBuffer("");
		// HA flag not "1" gives "_0"; HA "1" gives "_1", or "_1_1" when the view-child flag is
		// also "1".
		tail.append("1".equals(AppConfig.getConfigHa()) ? "1".equals(AppConfig.getConfigViewChild()) ? "_1_1" : "_1" : "_0");
		return tail.toString();
	}
    
    /**
     * 获取当前用户数量
     * @return int
     */
    public int getCurrentUserNum() {
    	// The size of the shared Const.userMap.
    	return Const.userMap.size();
    }
    
    /**
     * 动态修改当前用户的权限
     * @param newPrivils
     */
    public void modifyCurrentUserPrivil(List<String> newPrivils) {
    	// Needs an authenticated user: the UserInfo principal is updated directly, and the
    	// Authentication is replaced by one carrying the new authorities. A null list clears all.
    	UserInfo userInfo = getCurrentUserInfo();
    	if(newPrivils == null) {
    		userInfo.setSupAuthorities(new GrantedAuthority[0]);
    		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
    		// The old credentials are copied into the new token so that only the authorities
    		// change; an authentication must already be present, or this line throws.
    		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(userInfo, authentication.getCredentials(), new GrantedAuthority[0]));
    	} else {
    		// Each string becomes one GrantedAuthorityImpl, and arrays with the same content go to
    		// both the UserInfo and the new token, so an empty list has the same effect as null.
    		List<GrantedAuthority> authsList = new ArrayList<GrantedAuthority>(0);
    		if(newPrivils != null && !newPrivils.isEmpty()) {
    			for(String privil : newPrivils) {
    				authsList.add(new GrantedAuthorityImpl(privil));
    			}
    		}
    		userInfo.setSupAuthorities(authsList.toArray(new GrantedAuthority[authsList.size()]));
    		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
    		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(userInfo, authentication.getCredentials(), authsList.toArray(new GrantedAuthority[authsList.size()])));
    	}
    }

}
