package com.alsabex.uums.areacodemanage;

import com.alsabex.uums.BaseManager;
import com.alsabex.uums.bo.TUumsBaseAreacode;
import com.alsabex.uums.daohelper.IDao;
import com.alsabex.uums.util.Const;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p> Title: 行政区划管理Manager</p>
 * <p> Description:行政区划管理</p>
 */
@Service
//默认将类中的所有public函数置为只读事务. 
@Transactional(readOnly = true)
public class AreaCodeManager extends BaseManager implements IAreaCodeManager {
	private IDao baseDAO;

	/**
	 * @param baseDAO
	 *            the baseDAO to set
	 */
	@Autowired
	public void setbaseDAO(IDao baseDAO) {
		this.baseDAO = baseDAO;
	}

	/**
	 * 直接返回传入的编号
	 * 
	 * @param preCode
	 * @return String 传入的编号
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public String getNextAreaCode(String preCode) throws DAOException,
			SystemException, ServiceException {
		// Returns preCode unchanged, including null.
		return preCode;
	}

	/**
	 * 根据具体区划代码获取区划信息
	 * 
	 * @param areaCode
	 *            String 区划代码
	 * @return TUumsBaseAreacode 区划对象
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public TUumsBaseAreacode getAreaInfoByAreaCode(String areaCode)
			throws DAOException, SystemException, ServiceException {
		// Null and "" are rejected. An unknown code returns null.
		if (areaCode == null || "".equals(areaCode)) {
			throw new SystemException("参数错误：参数areaCode不能为空或\"\"!");
		}
		Object obj = this.baseDAO.findUniqueByQuery(
				"AreacodeManager.getAreacodeByCode",
				new Object[] { areaCode });
		if (obj != null) {
			return (TUumsBaseAreacode) obj;
		} else {
			return null;
		}
	}

	/**
	 * 获取所有的区划代码
	 * 
	 * @return List<TUumsBaseAreacode>
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBaseAreacode> getAllAreaCodes() throws DAOException,
			SystemException, ServiceException {
		// Builds one "_" per code character. For example, a length of 2 gives "__", and a length
		// of 0 passes "".
		int codeLength = this.findChildCodeLength(Const.RULE_CODE_AREA, null);
		String pattern = "";
		for (int i = 0; i < codeLength; i++) {
			pattern = pattern + "_";
		}
		return this.baseDAO.findByQuery("AreacodeManager.getAreacodeByCode",
				new Object[] { pattern });
	}

	/**
	 * 获取父code下的所有区划代码
	 * 
	 * @param areacode
	 *            父区划代码，为null时按空串处理
	 * @return List<TUumsBaseAreacode>
	 * @throws DAOException
	 * @throws SystemException
	 * @throws ServiceException
	 */
	public List<TUumsBaseAreacode> getChildAreaCodes(String areacode)
			throws DAOException, SystemException, ServiceException {
		int codeLength = this.findChildCodeLength(Const.RULE_CODE_AREA,
				areacode);
		// Null is mapped to "" only after the length lookup, so findChildCodeLength still receives
		// the original null.
		if (areacode == null) {
			areacode = "";
		}
		String pattern = "";
		// The parent code is padded with "_" up to codeLength, so parent "36" with length 4 gives
		// "36__". When the lengths are equal, a single "_" is appended, so "3601" gives "3601_".
		// When codeLength is shorter than the parent, the loop does not run and the parent itself
		// is passed.
		if (codeLength != areacode.length()) {
			pattern = areacode;
			for (int i = 0; i < codeLength - areacode.length(); i++) {
				pattern = pattern + "_";
			}
		} else {
			pattern = areacode + "_";
		}
		return this.baseDAO.findByQuery("AreacodeManager.getAreacodeByCode",
				new Object[] { pattern });
	}

}
