/*
 * Entity for a role row, mapped through its getters, with two lazy child sets: privilege links and
 * user links. Both sets are owned by the link's baseRole reference, so the link rows write
 * ROLE_ID. Both cascade every operation from the role. The owning org is a plain id string with no
 * join.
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
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.OrderBy;

/**
 * Role. roleSyscode is the role code; orgId is the owning org.
 */
@Entity
@Table(name = "T_UUMS_BASE_ROLE")
public class TUumsBaseRole implements Serializable {

	private String roleId;

	private String roleName;

	private String roleSyscode;

	private String roleIsactive;

	private String roleDescription;

	private Long roleSequence;

	private String orgId;

	private Set<TUumsBaseRolePrivil> baseRolePrivils;

	private Set<TUumsBaseRoleUser> baseRoleUsers;

	public TUumsBaseRole() {
	}

	/**
	 * A 32-character hex uuid is generated on save when null.
	 */
	@Id
	@Column(name = "ROLE_ID", unique = true, nullable = false, length = 32)
	@GeneratedValue(generator = "hibernate-uuid")
	@GenericGenerator(name = "hibernate-uuid", strategy = "uuid")
	public String getRoleId() {
		return this.roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	@Column(name = "ROLE_NAME", nullable = true)
	public String getRoleName() {
		return this.roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/**
	 * Nullable and not marked unique, so the mapping does not stop two roles from sharing a code.
	 */
	@Column(name = "ROLE_SYSCODE", nullable = true)
	public String getRoleSyscode() {
		return this.roleSyscode;
	}

	public void setRoleSyscode(String roleSyscode) {
		this.roleSyscode = roleSyscode;
	}

	/**
	 * An active flag kept as text; null is allowed.
	 */
	@Column(name = "ROLE_ISACTIVE", nullable = true)
	public String getRoleIsactive() {
		return this.roleIsactive;
	}

	public void setRoleIsactive(String roleIsactive) {
		this.roleIsactive = roleIsactive;
	}

	@Column(name = "ROLE_DESCRIPTION", nullable = true)
	public String getRoleDescription() {
		return this.roleDescription;
	}

	public void setRoleDescription(String roleDescription) {
		this.roleDescription = roleDescription;
	}

	/**
	 * A boxed Long, so an unset sequence stays null.
	 */
	@Column(name = "ROLE_SEQUENCE", nullable = true)
	public Long getRoleSequence() {
		return this.roleSequence;
	}

	public void setRoleSequence(Long roleSequence) {
		this.roleSequence = roleSequence;
	}

	/**
	 * No foreign key or join to the org table is mapped from this column.
	 */
	@Column(name = "ORG_ID", nullable = true, length = 32)
	public String getOrgId() {
		return this.orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	/**
	 * Saving or deleting the role cascades to the privilege links here. A link added without its
	 * baseRole set writes no ROLE_ID and fails the not-null join on flush.
	 */
	@OneToMany(mappedBy = "baseRole", fetch = FetchType.LAZY, cascade = { CascadeType.ALL })
	@OrderBy(clause = "ID DESC")
	public Set<TUumsBaseRolePrivil> getBaseRolePrivils() {
		return this.baseRolePrivils;
	}

	public void setBaseRolePrivils(Set<TUumsBaseRolePrivil> baseRolePrivils) {
		this.baseRolePrivils = baseRolePrivils;
	}

	/**
	 * Deleting a role deletes its user links.
	 */
	@OneToMany(mappedBy = "baseRole", fetch = FetchType.LAZY, cascade = { CascadeType.ALL })
	@OrderBy(clause = "ID DESC")
	public Set<TUumsBaseRoleUser> getBaseRoleUsers() {
		return this.baseRoleUsers;
	}

	public void setBaseRoleUsers(Set<TUumsBaseRoleUser> baseRoleUsers) {
		this.baseRoleUsers = baseRoleUsers;
	}
}
