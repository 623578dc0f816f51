/*
 * Entity for an org row, mapped by Hibernate through its getters. Beyond the descriptive columns
 * it holds two lazy child sets: the users whose baseOrg points here, and the post links joined on
 * ORG_ID. Parent and manager are kept as id strings rather than relations, so walking the tree or
 * finding the manager needs a separate lookup by id. Flags such as orgIsdel and isOrg are text
 * values stored as given.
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
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.OrderBy;

/**
 * Organisation or department (isOrg "1" = organisation). The tree is kept as orgParentId and the
 * hierarchical orgSyscode; users and posts refer to an org by its id string.
 */
@Entity
@Table(name = "T_UUMS_BASE_ORG")
public class TUumsBaseOrg implements Serializable {

	private String orgId;

	private String orgName;

	private String orgCode;

	private String orgSyscode;

	private String orgParentId;

	private Long orgSequence;

	private String orgIsdel;

	private String isOrg;

	private String orgManager;

	private String orgAreaCode;

	private String orgAddr;

	private String orgTel;

	private String orgFax;

	private String orgDescription;

	private String supOrgCode;

	private String rest1;

	private String rest2;

	private String rest3;

	private String rest4;

	private Set<TUumsBaseUser> baseUsers;

	private Set<TUumsBasePostOrg> basePosts;

	public TUumsBaseOrg() {
	}

	/**
	 * A 32-character hex uuid is generated on save when null, matching the column length of 32.
	 */
	@Id
	@Column(name = "ORG_ID", unique = true, nullable = false, length = 32)
	@GeneratedValue(generator = "hibernate-uuid")
	@GenericGenerator(name = "hibernate-uuid", strategy = "uuid")
	public String getOrgId() {
		return this.orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	@Column(name = "ORG_NAME", nullable = true)
	public String getOrgName() {
		return this.orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	@Column(name = "ORG_CODE", nullable = true)
	public String getOrgCode() {
		return this.orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	/**
	 * Nullable and not unique in this mapping, so nothing here stops two orgs from sharing a
	 * syscode.
	 */
	@Column(name = "ORG_SYSCODE", nullable = true)
	public String getOrgSyscode() {
		return this.orgSyscode;
	}

	public void setOrgSyscode(String orgSyscode) {
		this.orgSyscode = orgSyscode;
	}

	/**
	 * No self-reference is mapped. Setting this id does not check that the parent exists, and
	 * loading an org never loads its parent.
	 */
	@Column(name = "ORG_PARENT_ID", nullable = true, length = 32)
	public String getOrgParentId() {
		return this.orgParentId;
	}

	public void setOrgParentId(String orgParentId) {
		this.orgParentId = orgParentId;
	}

	/**
	 * A boxed Long, so an unset sequence stays null. Users under the org are ordered by their own
	 * USER_SEQUENCE, not by this value.
	 */
	@Column(name = "ORG_SEQUENCE", nullable = true)
	public Long getOrgSequence() {
		return this.orgSequence;
	}

	public void setOrgSequence(Long orgSequence) {
		this.orgSequence = orgSequence;
	}

	/**
	 * A text flag with no default in the mapping, so a new org holds null here until a value is
	 * set.
	 */
	@Column(name = "ORG_ISDEL", nullable = true)
	public String getOrgIsdel() {
		return this.orgIsdel;
	}

	public void setOrgIsdel(String orgIsdel) {
		this.orgIsdel = orgIsdel;
	}

	@Column(name = "IS_ORG", nullable = true)
	public String getIsOrg() {
		return this.isOrg;
	}

	public void setIsOrg(String isOrg) {
		this.isOrg = isOrg;
	}

	/**
	 * Id of the user who manages the org.
	 */
	@Column(name = "ORG_MANAGER", nullable = true, length = 32)
	public String getOrgManager() {
		return this.orgManager;
	}

	public void setOrgManager(String orgManager) {
		this.orgManager = orgManager;
	}

	@Column(name = "ORG_AREA_CODE", nullable = true)
	public String getOrgAreaCode() {
		return this.orgAreaCode;
	}

	public void setOrgAreaCode(String orgAreaCode) {
		this.orgAreaCode = orgAreaCode;
	}

	@Column(name = "ORG_ADDR", nullable = true)
	public String getOrgAddr() {
		return this.orgAddr;
	}

	public void setOrgAddr(String orgAddr) {
		this.orgAddr = orgAddr;
	}

	@Column(name = "ORG_TEL", nullable = true)
	public String getOrgTel() {
		return this.orgTel;
	}

	public void setOrgTel(String orgTel) {
		this.orgTel = orgTel;
	}

	@Column(name = "ORG_FAX", nullable = true)
	public String getOrgFax() {
		return this.orgFax;
	}

	public void setOrgFax(String orgFax) {
		this.orgFax = orgFax;
	}

	@Column(name = "ORG_DESCRIPTION", nullable = true)
	public String getOrgDescription() {
		return this.orgDescription;
	}

	public void setOrgDescription(String orgDescription) {
		this.orgDescription = orgDescription;
	}

	@Column(name = "SUP_ORG_CODE", nullable = true)
	public String getSupOrgCode() {
		return this.supOrgCode;
	}

	public void setSupOrgCode(String supOrgCode) {
		this.supOrgCode = supOrgCode;
	}

	/**
	 * The four REST columns are free nullable text with no constraint in this mapping.
	 */
	@Column(name = "REST1", nullable = true)
	public String getRest1() {
		return this.rest1;
	}

	public void setRest1(String rest1) {
		this.rest1 = rest1;
	}

	@Column(name = "REST2", nullable = true)
	public String getRest2() {
		return this.rest2;
	}

	public void setRest2(String rest2) {
		this.rest2 = rest2;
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
	 * Users whose main org this is. Read only, and not cascaded: removing an org must not remove
	 * its users. The foreign key is left out here as on the user's side.
	 */
	@OneToMany(mappedBy = "baseOrg", fetch = FetchType.LAZY)
	@ForeignKey(name = "none")
	@OrderBy(clause = "USER_SEQUENCE ASC, USER_ID DESC")
	public Set<TUumsBaseUser> getBaseUsers() {
		// Returns the lazy collection as loaded; iterating it outside an open session fails.
		return this.baseUsers;
	}

	/**
	 * Replacing this set writes nothing to the database, because each user's baseOrg owns the
	 * join.
	 */
	public void setBaseUsers(Set<TUumsBaseUser> baseUsers) {
		this.baseUsers = baseUsers;
	}

	/**
	 * The org's post links. Read only: the links write ORG_ID through their orgId, and no foreign
	 * key is made, since in LDAP mode the org is not in this table.
	 */
	@OneToMany(fetch = FetchType.LAZY, cascade = { CascadeType.ALL })
	@JoinColumn(name = "ORG_ID", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@OrderBy(clause = "ID DESC")
	public Set<TUumsBasePostOrg> getBasePosts() {
		// Deleting the org still cascades removal to these link rows. Inserts and updates never
		// write ORG_ID from this side, so each link's own orgId must be set.
		return this.basePosts;
	}

	public void setBasePosts(Set<TUumsBasePostOrg> basePosts) {
		this.basePosts = basePosts;
	}
}
