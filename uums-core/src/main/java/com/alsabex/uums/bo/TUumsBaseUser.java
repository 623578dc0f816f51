/*
 * Maps one row of T_UUMS_BASE_USER for Hibernate, with the mapping annotations on the getters, so
 * Hibernate reads and writes the row through these accessors. The main org is held twice on the
 * same ORG_ID column: once as the writable orgId string, and once as the read-only lazy baseOrg
 * association. The five link sets are read through the USER_ID column of their own tables.
 * UserDetailsServiceImpl turns a loaded user into the login principal, using its password,
 * activity and deletion flags, org fields and system codes. UsbkeyAuthenticationProvider finds a
 * user by its USB-key value and then logs in with that user's login name.
 */
package com.alsabex.uums.bo;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.OrderBy;

/**
 * User. Org membership is kept as strings: orgId (main org), orgIds and delOrgIds as
 * ",id1,id2,", supOrgCode as ",code1,code2,"; userSystemCodes as ",sysCode,userType,...".
 */
@Entity
@Table(name = "T_UUMS_BASE_USER")
public class TUumsBaseUser implements Serializable {

	/**
	 * Primary key. It stays null until Hibernate's "uuid" generator fills it with a 32-character
	 * hex string on the first save; link rows and UserInfo.userId carry this value.
	 */
	private String userId;

	private String userName;

	/**
	 * The name that login looks the user up by; the USB-key provider also logs in through it once
	 * the key has found the user.
	 */
	private String userLoginname;

	/**
	 * Holds the value compared at login. The example stores Md5.getMD5ofStr of the clear password,
	 * a 32-character lowercase hex string; a null value becomes an empty password in UserInfo.
	 */
	private String userPassword;

	private String userSyscode;

	/**
	 * The example takes this from IUumsInterface.getNextUserSequence before saving.
	 */
	private Long userSequence;

	/**
	 * At login only "0" disables the account; null or any other value leaves it enabled, provided
	 * userIsdel is not "1".
	 */
	private String userIsactive;

	/**
	 * Only "1" counts as deleted at login, which disables the account; for example, userIsactive
	 * "1" with userIsdel "1" still gives enabled false.
	 */
	private String userIsdel;

	private String userIsSupManager;

	/**
	 * Copied unchanged into UserInfo.systemCodes. Grades are Const.USER_TYPE_* values, so
	 * ",A,1,B,3," means system administrator in system A and plain user in system B; the
	 * 4000-character column bounds how many pairs fit.
	 */
	private String userSystemCodes;

	private String userEmail;

	private String userTel;

	private String userUsbkey;

	/**
	 * Written to ORG_ID. baseOrg reads the same column but never writes it, so changing the main
	 * org means setting this string.
	 */
	private String orgId;

	/**
	 * Wrapping each id in commas lets the substring ",id," match one whole id and never part of a
	 * longer one; the example sets ",orgId," for a user of one org.
	 */
	private String orgIds;

	private String delOrgIds;

	private String isOrgDel;

	private String supOrgCode;

	private String rest1;

	private String rest3;

	private String rest4;

	private TUumsBaseOrg baseOrg;

	private Set<TUumsBaseUserPrivil> baseUserPrivils;

	private Set<TUumsBasePostUser> basePostUsers;

	private Set<TUumsBaseSysmanager> baseSysmanagers;

	private Set<TUumsBaseRoleUser> baseRoleUsers;

	private Set<TUumsBaseGroupUser> baseGroupUsers;

	public TUumsBaseUser() {
	}

	@Id
	@Column(name = "USER_ID", unique = true, nullable = false, length = 32)
	@GeneratedValue(generator = "hibernate-uuid")
	@GenericGenerator(name = "hibernate-uuid", strategy = "uuid")
	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Column(name = "USER_NAME", nullable = true)
	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Column(name = "USER_LOGINNAME", nullable = true)
	public String getUserLoginname() {
		return this.userLoginname;
	}

	public void setUserLoginname(String userLoginname) {
		this.userLoginname = userLoginname;
	}

	@Column(name = "USER_PASSWORD", nullable = true)
	public String getUserPassword() {
		return this.userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	@Column(name = "USER_SYSCODE", nullable = true)
	public String getUserSyscode() {
		return this.userSyscode;
	}

	public void setUserSyscode(String userSyscode) {
		this.userSyscode = userSyscode;
	}

	@Column(name = "USER_SEQUENCE", nullable = true)
	public Long getUserSequence() {
		return this.userSequence;
	}

	public void setUserSequence(Long userSequence) {
		this.userSequence = userSequence;
	}

	@Column(name = "USER_ISACTIVE", nullable = true)
	public String getUserIsactive() {
		return this.userIsactive;
	}

	public void setUserIsactive(String userIsactive) {
		this.userIsactive = userIsactive;
	}

	@Column(name = "USER_ISDEL", nullable = true)
	public String getUserIsdel() {
		return this.userIsdel;
	}

	public void setUserIsdel(String userIsdel) {
		this.userIsdel = userIsdel;
	}

	@Column(name = "USER_IS_SUP_MANAGER", nullable = true)
	public String getUserIsSupManager() {
		return this.userIsSupManager;
	}

	public void setUserIsSupManager(String userIsSupManager) {
		this.userIsSupManager = userIsSupManager;
	}

	@Column(name = "USER_SYSTEM_CODES", nullable = true, length = 4000)
	public String getUserSystemCodes() {
		return this.userSystemCodes;
	}

	public void setUserSystemCodes(String userSystemCodes) {
		this.userSystemCodes = userSystemCodes;
	}

	@Column(name = "USER_EMAIL", nullable = true)
	public String getUserEmail() {
		return this.userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	@Column(name = "USER_TEL", nullable = true)
	public String getUserTel() {
		return this.userTel;
	}

	public void setUserTel(String userTel) {
		this.userTel = userTel;
	}

	/**
	 * Key of the user's USB key, looked up at USB-key login.
	 */
	@Column(name = "USER_USBKEY", nullable = true)
	public String getUserUsbkey() {
		return this.userUsbkey;
	}

	public void setUserUsbkey(String userUsbkey) {
		this.userUsbkey = userUsbkey;
	}

	@Column(name = "ORG_ID", nullable = true, length = 32)
	public String getOrgId() {
		return this.orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	@Column(name = "ORG_IDS", nullable = true, length = 4000)
	public String getOrgIds() {
		return this.orgIds;
	}

	public void setOrgIds(String orgIds) {
		this.orgIds = orgIds;
	}

	@Column(name = "DEL_ORG_IDS", nullable = true, length = 4000)
	public String getDelOrgIds() {
		return this.delOrgIds;
	}

	public void setDelOrgIds(String delOrgIds) {
		this.delOrgIds = delOrgIds;
	}

	@Column(name = "IS_ORG_DEL", nullable = true)
	public String getIsOrgDel() {
		return this.isOrgDel;
	}

	public void setIsOrgDel(String isOrgDel) {
		this.isOrgDel = isOrgDel;
	}

	@Column(name = "SUP_ORG_CODE", nullable = true, length = 4000)
	public String getSupOrgCode() {
		return this.supOrgCode;
	}

	public void setSupOrgCode(String supOrgCode) {
		this.supOrgCode = supOrgCode;
	}

	@Column(name = "REST1", nullable = true)
	public String getRest1() {
		return this.rest1;
	}

	public void setRest1(String rest1) {
		this.rest1 = rest1;
	}

	@Column(name = "REST3", nullable = true)
	public String getRest3() {
		return this.rest3;
	}

	public void setRest3(String rest3) {
		this.rest3 = rest3;
	}

	@Column(name = "REST4", nullable = true)
	public String getRest4() {
		return this.rest4;
	}

	public void setRest4(String rest4) {
		this.rest4 = rest4;
	}

	/**
	 * The main org, read only: ORG_ID is written through orgId. No foreign key is made, since in
	 * LDAP mode the org is not in this table.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ORG_ID", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	public TUumsBaseOrg getBaseOrg() {
		return this.baseOrg;
	}

	public void setBaseOrg(TUumsBaseOrg baseOrg) {
		this.baseOrg = baseOrg;
	}

	/**
	 * The user's link rows below are read only: each link writes USER_ID through its userId, and no
	 * foreign key is made, since in LDAP mode the user is not in this table. Deleting the user
	 * deletes its links.
	 */
	@OneToMany(fetch = FetchType.LAZY, cascade = { CascadeType.ALL })
	@JoinColumn(name = "USER_ID", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@OrderBy(clause = "ID DESC")
	public Set<TUumsBaseUserPrivil> getBaseUserPrivils() {
		// The set loads lazily on first access, which needs the Hibernate session still open; with
		// an order-by clause Hibernate keeps the rows in the order loaded, here by descending ID.
		return this.baseUserPrivils;
	}

	public void setBaseUserPrivils(Set<TUumsBaseUserPrivil> baseUserPrivils) {
		this.baseUserPrivils = baseUserPrivils;
	}

	@OneToMany(fetch = FetchType.LAZY, cascade = { CascadeType.ALL })
	@JoinColumn(name = "USER_ID", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@OrderBy(clause = "ID DESC")
	public Set<TUumsBasePostUser> getBasePostUsers() {
		return this.basePostUsers;
	}

	public void setBasePostUsers(Set<TUumsBasePostUser> basePostUsers) {
		this.basePostUsers = basePostUsers;
	}

	/**
	 * Same rules as the neighbouring sets, but this link table's key column is SM_ID, so the load
	 * order uses that column.
	 */
	@OneToMany(fetch = FetchType.LAZY, cascade = { CascadeType.ALL })
	@JoinColumn(name = "USER_ID", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@OrderBy(clause = "SM_ID DESC")
	public Set<TUumsBaseSysmanager> getBaseSysmanagers() {
		return this.baseSysmanagers;
	}

	public void setBaseSysmanagers(Set<TUumsBaseSysmanager> baseSysmanagers) {
		this.baseSysmanagers = baseSysmanagers;
	}

	@OneToMany(fetch = FetchType.LAZY, cascade = { CascadeType.ALL })
	@JoinColumn(name = "USER_ID", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@OrderBy(clause = "ID DESC")
	public Set<TUumsBaseRoleUser> getBaseRoleUsers() {
		return this.baseRoleUsers;
	}

	public void setBaseRoleUsers(Set<TUumsBaseRoleUser> baseRoleUsers) {
		this.baseRoleUsers = baseRoleUsers;
	}

	@OneToMany(fetch = FetchType.LAZY, cascade = { CascadeType.ALL })
	@JoinColumn(name = "USER_ID", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@OrderBy(clause = "ID DESC")
	public Set<TUumsBaseGroupUser> getBaseGroupUsers() {
		return this.baseGroupUsers;
	}

	public void setBaseGroupUsers(Set<TUumsBaseGroupUser> baseGroupUsers) {
		this.baseGroupUsers = baseGroupUsers;
	}
}
