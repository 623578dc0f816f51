/*
 * Looks up, lists, saves and deletes business module records (TUumsBaseSystem) through named
 * queries on the injected IDao, and reads user-to-module links (TUumsBaseSysmanager). The class is
 * read-only transactional by default, and only saveSystem and deleteSystems open writable
 * transactions. The list methods turn an active flag other than "1" or "0" into "%", the value
 * these queries take when no filter is wanted. Saving a new module also creates its two privilege
 * types and copies the module's active flag onto its privileges. Deleting a module first strips
 * its code from each linked user's comma-delimited code list.
 */
package com.alsabex.uums.basesystem;

import com.alsabex.uums.BaseManager;
import com.alsabex.uums.bo.TUumsBasePrivil;
import com.alsabex.uums.bo.TUumsBasePrivilType;
import com.alsabex.uums.bo.TUumsBaseSysmanager;
import com.alsabex.uums.bo.TUumsBaseSystem;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.daohelper.IDao;
import com.alsabex.uums.privilmanage.IPrivilManager;
import com.alsabex.uums.security.UserInfo;
import com.alsabex.uums.usermanage.IUserManager;
import com.alsabex.uums.util.NextSequenceCallBack;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.Page;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 业务模块接口实现
 *
 */
@SuppressWarnings("unchecked")
@Service
@Transactional(readOnly = true)
public class BaseSystemManager extends BaseManager implements IBaseSystemManager {
	//业务模块DAO
	private IDao baseDAO;
	// 权限管理Service
	private IPrivilManager privilManager;
	// 用户管理Service
	@Autowired
	private IUserManager userManager;

	@Autowired
	public void setbaseDAO(IDao baseDAO) {
		this.baseDAO = baseDAO;
	}

	@Autowired
	public void setPrivilManager(IPrivilManager privilManager) {
		this.privilManager = privilManager;
	}

	public TUumsBaseSystem getSystemBySystemId(String systemId) throws DAOException, SystemException,
		ServiceException {
		// A null or empty id throws SystemException, while an id with no match returns null, so
		// callers must handle both outcomes.
		if (systemId != null && !"".equals(systemId)) {
			Object obj = baseDAO.findUniqueByQuery("SystemManager.getSystemById", systemId);

			if (null != obj) {
				TUumsBaseSystem system = (TUumsBaseSystem) obj;
				return system;
			} else {
				return null;
			}
		} else {
			throw new SystemException("参数错误：参数sysId不能为空或\"\"!");
		}
	}

	public List<TUumsBaseSystem> getSystemBySystemCodes(String systemCodes) throws DAOException,
		SystemException, ServiceException {

		List<TUumsBaseSystem> sysLst = null;
		if (systemCodes != null && !"".equals(systemCodes)) {
			// The comma-separated codes are split into a list, so "A,B" becomes ["A","B"], and the
			// whole list is passed as a single query parameter; a null or empty input skips the
			// query and returns null.
			List<String> list = Arrays.asList(systemCodes.split(","));
			sysLst = baseDAO.findByQuery("SystemManager.getSystemByCodes", list);
		}
		return sysLst;
	}

	public List<TUumsBaseSystem> getCurrentUserSystems(String isActive) throws DAOException,
		SystemException, ServiceException {
		String systemIsactive = isActive;
		List<TUumsBaseSystem> systemLst = null;

		// Null or any value other than "1" or "0" falls back to "%", so, for example, "2" lists
		// both active and inactive modules.
		if (!"1".equals(isActive) && !"0".equals(isActive)) {
			systemIsactive = "%";
		}
		// With no current user the method returns null, not an empty list.
		UserInfo userInfo = this.getCurrentUserInfo();

		if (userInfo != null) {
			// A user whose super-manager flag is "1", in any letter case, sees every module; any
			// other user gets only modules linked to their user id.
			if ("1".equalsIgnoreCase(userInfo.getUserIsSupManager()))
				systemLst = baseDAO.findByQuery("SystemManager.getSystems", systemIsactive);
			else
				systemLst = baseDAO.findByQuery("SystemManager.getSystemByUserId", userInfo
					.getUserId(), systemIsactive);
		}

		return systemLst;
	}

	public List<TUumsBaseSystem> getAllSystems() throws DAOException, SystemException,
		ServiceException {
		// Passing null takes the "%" branch in querySystems, so active and inactive modules are
		// both returned.
		return querySystems(null);
	}

	public List<TUumsBaseSystem> querySystems(String isActive) throws DAOException, SystemException,
		ServiceException {
		String systemIsactive = isActive;
		if (!"1".equals(isActive) && !"0".equals(isActive)) {
			systemIsactive = "%";
		}
		return baseDAO.findByQuery("SystemManager.getSystems", systemIsactive);
	}

	public Page<TUumsBaseSystem> querySystems(Page<TUumsBaseSystem> page, String isActive)
		throws DAOException, SystemException, ServiceException {
		// A null page throws SystemException; otherwise the Page returned by the DAO replaces the
		// argument and is returned.
		if (page != null && !"".equals(page)) {
			String systemIsactive = isActive;
			if (!"1".equals(isActive) && !"0".equals(isActive)) {
				systemIsactive = "%";
			}

			page = baseDAO.findByQuery(page, "SystemManager.getSystems", systemIsactive);
		} else {
			throw new SystemException("参数错误：参数page不能为空!");
		}

		return page;
	}

	@Transactional(readOnly = false)
	public void saveSystem(TUumsBaseSystem system, String systemisActive) throws DAOException,
		SystemException, ServiceException {
		if (system != null && !"".equals(system)) {
			// Held at "%" and passed as the second parameter of the privilege lookup below.
			String systemType = "%";
			// A non-empty sysId means an existing record, which is updated; a null or empty one
			// leads to an insert and then the creation of both privilege types.
			if (!"".equals(system.getSysId()) && null != system.getSysId()) {
				baseDAO.updateObject(system);
			} else {
				// The privilege lookup after this branch reads system.getSysId(), so it relies on
				// the id the module has after this insert.
				baseDAO.insertObject(system);
													
				// 系统添加时为系统插入添加两种权限类型(业务类型和管理类型)
				TUumsBasePrivilType privilType = new TUumsBasePrivilType();
				privilType.setBaseSystem(system);
				privilType.setTypeCategory("0");
				// Each privilege type takes its own number from privilManager, so the two types
				// created here get separate sequences; category "0" is the management type and "1"
				// the business type.
				privilType.setTypeSequence(privilManager.getNextPrivilTypeSequence());
				privilType.setTypeName("管理资源类型");
				baseDAO.insertObject(privilType);

				privilType = new TUumsBasePrivilType();
				privilType.setBaseSystem(system);
				privilType.setTypeCategory("1");
				privilType.setTypeSequence(privilManager.getNextPrivilTypeSequence());
				privilType.setTypeName("业务资源类型");
				baseDAO.insertObject(privilType);
			}
			List<TUumsBasePrivil> privilLst = baseDAO.findByQuery("SystemManager.getPrivilsBySystemId", new Object[] { system.getSysId(), systemType});
			// 级联更新权限的有效性 当模块有效权限有效时更新其所有权限有效
			if (null != privilLst && !privilLst.isEmpty()) {
				// Privileges are reactivated only when both the argument and the module's flag are
				// "1", and deactivated whenever the module's flag is "0". For example, argument
				// "0" with flag "1" leaves every privilege unchanged.
				if ("1".equals(systemisActive) && "1".equals(system.getSysIsactive())) {
					for (TUumsBasePrivil privil : privilLst) {
						privil.setPrivilIsactive("1");
						baseDAO.updateObject(privil);
					}
				} else if ("0".equals(system.getSysIsactive())) {
					for (TUumsBasePrivil privil : privilLst) {
						privil.setPrivilIsactive("0");
						baseDAO.updateObject(privil);
					}
				}
			}
		} else {
			throw new SystemException("参数错误：参数bo不能为空!");
		}
	}

	@Transactional(readOnly = false)
	public void deleteSystems(String sysIds) throws DAOException, SystemException,
		ServiceException {
		// A null or empty id string does nothing and throws nothing, unlike the lookup methods.
		if (null != sysIds && !"".equals(sysIds)) {
			// Each comma-separated id is looked up on its own, and ids that match nothing are
			// skipped.
			String[] systemIds = sysIds.split(",");
			for (String systemId : systemIds) {
				List<TUumsBaseSystem> sysLst = baseDAO.findByQuery("SystemManager.getSystemById", systemId);

				if (null != sysLst && sysLst.size() > 0) {
					for (TUumsBaseSystem system : sysLst) {
						// 从关联用户的模块编码中移除该模块编码
						Page<TUumsBaseUser> usrPage = new Page<TUumsBaseUser>(10000, false);
						usrPage = userManager.queryUsersOfSystem(usrPage, null, null, null, null, null,
							system.getSysSyscode());
						if (null != usrPage.getResult() && usrPage.getResult().size() > 0) {
							for (TUumsBaseUser user : usrPage.getResult()) {
								String systemCodes = user.getUserSystemCodes();
								if (null != systemCodes && systemCodes.length() > 0) {
									// The code is matched only when commas enclose it, as in
									// ",A,B,", so a list stored without the enclosing commas is
									// left untouched.
									int index = systemCodes.indexOf("," + system.getSysSyscode() + ",");
									if (index != -1) {
										systemCodes = systemCodes.replace("," + system.getSysSyscode() + ",", "");
										systemCodes = systemCodes.substring(0, index) + systemCodes.substring(index + 1);
										user.setUserSystemCodes(systemCodes);
										baseDAO.updateObject(user);
									}
								}
							}
						}
						// 删除模块信息
						baseDAO.deleteObject(system);
					}
				}
			}
		}
	}

	/**
	 * Returns true when no module already uses the code, so a true result means the code is free;
	 * a null or empty code throws.
	 */
	public boolean compareCode(String code) throws DAOException, SystemException, ServiceException {
		if (null != code && !"".equals(code)) {
			List<TUumsBaseSystem> sysLst = baseDAO.findByQuery("SystemManager.getSystemByCode", code);
			if (null != sysLst && !sysLst.isEmpty()) {
				return false;
			} else {
				return true;
			}
		} else {
			throw new SystemException("参数错误：参数code不能为空或\"\"!");
		}
	}

	public Long getNextSequenceCode() throws DAOException, SystemException, ServiceException {
		// BaseManager.getNextSequence receives a callback that reports the existing sequence
		// values from the DAO.
		return getNextSequence(baseDAO, new NextSequenceCallBack() {
			public Long getMaxExistSequence(IDao daoHelper) {
				List<Long> sequenceList = daoHelper.findByQuery("SystemManager.getNextSequence", null);
				if (sequenceList != null && !sequenceList.isEmpty()) {
					// The last row of the query result is taken as the largest existing value,
					// which holds only if the query returns rows in ascending order; an empty
					// result yields null.
					return sequenceList.get(sequenceList.size() - 1);
				} else {
					return null;
				}
			}
		});
	}

	public List<TUumsBaseSystem> querySystems(String selectsystemCode, String selectsystemname, String isActive, Date startDate, Date endDate) throws DAOException, 
	SystemException, ServiceException {
	
		// Each filter starts at "%". A non-empty code or name is wrapped for a contains match, so
		// "oa" becomes "%oa%". The active flag is used only when it is exactly "1" or "0".
		String systemCode = "%";
		String systemName = "%";
		String systemIsactive = "%";

		if (null != selectsystemCode && !"".equals(selectsystemCode)) {
			systemCode = "%" + selectsystemCode + "%";
		}
		if (null != selectsystemname && !"".equals(selectsystemname)) {
			systemName = "%" + selectsystemname + "%";
		}
		if ("1".equals(isActive) || "0".equals(isActive)) {
			systemIsactive = isActive;
		}
		// The date bounds that are present choose one of four named queries. For example, a start
		// date with a null end date runs the query without an end date, so every query receives
		// the same three text parameters plus only the dates it takes.
		if (null != startDate && null != endDate) {
			return baseDAO.findByQuery("SystemManager.getQuerysystems", 
					systemCode, systemName, systemIsactive, startDate, endDate);
		} else if (null != startDate) {
			return baseDAO.findByQuery("SystemManager.getQuerysystemsWithoutEDate", 
					systemCode, systemName, systemIsactive, startDate);
		} else if (null != endDate) {
			return baseDAO.findByQuery("SystemManager.getQuerysystemsWithoutSDate", 
					systemCode, systemName, systemIsactive, endDate);
		} else {
			return baseDAO.findByQuery("SystemManager.getQuerysystemsWithoutDate", 
				systemCode, systemName, systemIsactive);
		}
	}
	
	public Page<TUumsBaseSystem> querySystems(Page<TUumsBaseSystem> page, String selectsystemCode, String selectsystemname, 
			String isActive, Date startDate, Date endDate) throws DAOException, SystemException,
			ServiceException {
		// Builds the same filters and chooses among the same four queries as the list version, but
		// a null page throws SystemException and the Page returned by the DAO is what gets
		// returned.
		if (page != null && !"".equals(page)) {
			String systemCode = "%";
			String systemName = "%";
			String systemIsactive = "%";
			if (null != selectsystemCode && !"".equals(selectsystemCode)) {
				systemCode = "%" + selectsystemCode + "%";
			}
			if (null != selectsystemname && !"".equals(selectsystemname)) {
				systemName = "%" + selectsystemname + "%";
			}
			if ("1".equals(isActive) || "0".equals(isActive)) {
				systemIsactive = isActive;
			}
			
			
			if (null != startDate && null != endDate) {
				page = baseDAO.findByQuery(page, "SystemManager.getQuerysystems", systemCode, systemName, systemIsactive, startDate, endDate);
			} else
			if (null != startDate) {
				page = baseDAO.findByQuery(page, "SystemManager.getQuerysystemsWithoutEDate", systemCode, systemName, systemIsactive, startDate);
			} else 
			if (null != endDate) {
				page = baseDAO.findByQuery(page, "SystemManager.getQuerysystemsWithoutSDate", systemCode, systemName, systemIsactive, endDate);
			} else {
				page = baseDAO.findByQuery(page, "SystemManager.getQuerysystemsWithoutDate", systemCode, systemName, systemIsactive);
			}
		} else {
			throw new SystemException("参数错误：参数page不能为空!");
		}

		return page;
	}

    public boolean checkCode(String code) throws DAOException, SystemException, ServiceException {
        return true;
    }

    public String getNextSystemCode() throws DAOException, SystemException, ServiceException {
        return null;
    }

    public TUumsBaseSystem getSystemBySystemCode(String systemCode) throws DAOException, SystemException, ServiceException {
        // Uses the same code query as compareCode but expects a single result; a null or empty
        // code throws, and an unknown code returns null.
        if (systemCode != null && !"".equals(systemCode)) {
            Object obj = baseDAO.findUniqueByQuery("SystemManager.getSystemByCode", systemCode);

            if (null != obj) {
                TUumsBaseSystem system = (TUumsBaseSystem) obj;
                return system;
            } else {
                return null;
            }
        } else {
            throw new SystemException("参数错误：参数systemCode不能为空或\"\"!");
        }
    }

    public List<String> getUserIdsBySysId(String sysId) throws DAOException, SystemException, ServiceException {
        if (null != sysId && !"".equals(sysId)) {
            List<String> userIdLst = null;
            // The id is first resolved to a module through getSystemBySystemId, so an empty id
            // throws there, and an id with no module returns null without querying users.
            TUumsBaseSystem system = getSystemBySystemId(sysId);
            if (system != null) {
                // Wraps the module code as "%,CODE,%", so the code "OA" gives "%,OA,%" and matches
                // it only as a whole comma-delimited entry, not as part of a longer code.
                String systemManagerTypeCondition = "%" + ","
                    + system.getSysSyscode() + "," + "%";
                userIdLst = baseDAO.findByQuery("UserManager.getUserIdsBySysId", systemManagerTypeCondition);
            }
            return userIdLst;
        } else {
            throw new SystemException("参数错误：参数sysId不能为空或\"\"!");
        }
    }

    public List<TUumsBaseSysmanager> getSystemUserBySysId(String sysId) throws DAOException, SystemException,
        ServiceException {
        if (null != sysId && !"".equals(sysId)) {
            // A null or empty sysId throws, and otherwise the query result is returned as it is.
            List<TUumsBaseSysmanager> systemUserLst = baseDAO.findByQuery("SystemManager.getSystemUserBySysId", sysId);
            return systemUserLst;
        } else {
            throw new SystemException("参数错误：参数sysId不能为空或\"\"!");
        }
    }

    public List<TUumsBaseSysmanager> getSystemUserByUserId(String userId) throws DAOException,
    SystemException, ServiceException {
        if (null != userId && !"".equals(userId)) {
            // Runs the UserManager.saveSystemAdminInfo query with the user id and "%" as its
            // second parameter.
            List<TUumsBaseSysmanager> systemUserLst = baseDAO.findByQuery("UserManager.saveSystemAdminInfo",
                new Object[] { userId, "%" });
            return systemUserLst;
        } else {
            throw new SystemException("参数错误：参数userId不能为空或\"\"!");
        }
    }

    public List<TUumsBaseSysmanager> getSystemUserByUserIdsAndSysIds(List<String> userIdLst, List<String> sysIdLst)
        throws DAOException, SystemException, ServiceException {
        // Both lists must be non-empty. The user list is checked first, so when both are empty the
        // exception names userIdLst.
        if (userIdLst != null && userIdLst.size() != 0) {
            if (sysIdLst != null && sysIdLst.size() != 0) {
                List<TUumsBaseSysmanager> systemUserLst = baseDAO.findByQuery(
                    "SystemManager.getSystemUserByUserIdsAndSysIds", userIdLst, sysIdLst);
                return systemUserLst;
            } else {
                throw new SystemException("参数错误：参数sysIdLst不能为空!");
            }
        } else {
            throw new SystemException("参数错误：参数userIdLst不能为空!");
        }
    }

    public List<TUumsBaseSysmanager> getUserToSystemsByUserIds(List<String> userIdLst, String isSystemActive)
        throws DAOException, SystemException, ServiceException {
        // Only a null list is rejected, so an empty list still reaches the query. The active flag
        // is compared without regard to letter case, and any value other than "1" or "0" becomes
        // "%".
        if (userIdLst != null && !"".equals(userIdLst)) {
            String systemIsactive = isSystemActive;
            if (!"1".equalsIgnoreCase(isSystemActive) && !"0".equalsIgnoreCase(isSystemActive)) {
                systemIsactive = "%";
            }
            List<TUumsBaseSysmanager> systemUserLst = baseDAO.findByQuery(
                "UserManager.getUserSystemRelationByUserIds", userIdLst, systemIsactive);
            return systemUserLst;
        } else {
            throw new SystemException("参数错误：参数userIdLst不能为空!");
        }
    }
}
