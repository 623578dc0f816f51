package com.alsabex.uums.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * No column lengths are declared here, so the column sizes come from the provider's defaults or
 * the existing table.
 */
@Entity
@Table(name = "T_UUMS_BASE_AREACODE", catalog = "", schema = "")
public class TUumsBaseAreacode implements Serializable {

	private String acId; // AC_ID

	private String acName; // AC_NAME

	private String acCode; // AC_CODE

	private String acDescription; // AC_DESCRIPTION

	/**
	 * Plain string column, not a mapped association. No foreign key or cascade links one area code
	 * to its parent through this mapping.
	 */
	private String acParent; // AC_PARENT

	private String acEnglish; // AC_ENGLISH

	/**
	 * 缺省构造函数
	 */
	public TUumsBaseAreacode() {
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param acId
	 *            主键
	 * @param acName
	 *            AC_NAME
	 * @param acCode
	 *            AC_CODE
	 * @param acParent
	 *            AC_PARENT
	 */
	public TUumsBaseAreacode(String acId, String acName, String acCode,
			String acParent) {
		// Description and English name stay null with this constructor.
		super();
		this.acId = acId;
		this.acName = acName;
		this.acCode = acCode;
		this.acParent = acParent;
	}

	/**
	 * 构造函数
	 * 
	 * @param acId
	 *            主键
	 * @param acName
	 *            AC_NAME
	 * @param acCode
	 *            AC_CODE
	 * @param acDescription
	 *            AC_DESCRIPTION
	 * @param acParent
	 *            AC_PARENT
	 * @param acEnglish
	 *            AC_ENGLISH
	 */
	public TUumsBaseAreacode(String acId, String acName, String acCode,
			String acDescription, String acParent, String acEnglish) {
		super();
		this.acId = acId;
		this.acName = acName;
		this.acCode = acCode;
		this.acDescription = acDescription;
		this.acParent = acParent;
		this.acEnglish = acEnglish;
	}

	/**
	 * 返回主键
	 * 
	 * @return the主键
	 */
	@Id
	@Column(name = "AC_ID", nullable = false)
	@GeneratedValue(generator = "hibernate-uuid")
	@GenericGenerator(name = "hibernate-uuid", strategy = "uuid")
	public String getAcId() {
		// With no value, Hibernate fills this from the "uuid" generator on save. Unlike the other
		// entities, this id column declares no length.
		return acId;
	}

	/**
	 * 设置主键
	 * 
	 * @param acId
	 *            the 主键
	 */
	public void setAcId(String acId) {
		this.acId = acId;
	}

	/**
	 * 返回AC_NAME
	 * 
	 * @return the AC_NAME
	 */
	@Column(name = "AC_NAME")
	public String getAcName() {
		return acName;
	}

	/**
	 * 设置AC_NAME
	 * 
	 * @param acName
	 *            the AC_NAME
	 */
	public void setAcName(String acName) {
		this.acName = acName;
	}

	/**
	 * 返回AC_CODE
	 * 
	 * @return the AC_CODE
	 */
	@Column(name = "AC_CODE")
	public String getAcCode() {
		return acCode;
	}

	/**
	 * 设置AC_CODE
	 * 
	 * @param acCode
	 *            the AC_CODE
	 */
	public void setAcCode(String acCode) {
		this.acCode = acCode;
	}

	/**
	 * 返回AC_DESCRIPTION
	 * 
	 * @return the AC_DESCRIPTION
	 */
	@Column(name = "AC_DESCRIPTION")
	public String getAcDescription() {
		return acDescription;
	}

	/**
	 * 设置AC_DESCRIPTION
	 * 
	 * @param acDescription
	 *            the AC_DESCRIPTION
	 */
	public void setAcDescription(String acDescription) {
		this.acDescription = acDescription;
	}

	/**
	 * 返回AC_PARENT
	 * 
	 * @return the AC_PARENT
	 */
	@Column(name = "AC_PARENT")
	public String getAcParent() {
		return acParent;
	}

	/**
	 * 设置AC_PARENT
	 * 
	 * @param acParent
	 *            the AC_PARENT
	 */
	public void setAcParent(String acParent) {
		this.acParent = acParent;
	}

	/**
	 * 返回AC_ENGLISH
	 * 
	 * @return the AC_ENGLISH
	 */
	@Column(name = "AC_ENGLISH")
	public String getAcEnglish() {
		return acEnglish;
	}

	/**
	 * 设置AC_ENGLISH
	 * 
	 * @param acEnglish
	 *            the AC_ENGLISH
	 */
	public void setAcEnglish(String acEnglish) {
		this.acEnglish = acEnglish;
	}

}
