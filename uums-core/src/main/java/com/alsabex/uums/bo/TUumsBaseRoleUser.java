/*
 * Entity for a role assignment row. The role is a lazy mapped reference that writes ROLE_ID, while
 * the user and its org are plain nullable id strings with no join. It is the owning side behind
 * the role's baseRoleUsers set.
 */
package com.alsabex.uums.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Link row giving a user (by id, in the org orgId) a TUumsBaseRole.
 */
@Entity
@Table(name = "T_UUMS_BASE_ROLEUSER")
public class TUumsBaseRoleUser implements Serializable {

	private String id;

	private TUumsBaseRole baseRole;

	private String userId;

	private String orgId;

	public TUumsBaseRoleUser() {
	}

	/**
	 * A 32-character hex uuid is generated on save when null.
	 */
	@Id
	@Column(name = "ID", unique = true, nullable = false, length = 32)
	@GeneratedValue(generator = "hibernate-uuid")
	@GenericGenerator(name = "hibernate-uuid", strategy = "uuid")
	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * ROLE_ID is not null, so baseRole must be set before flush. A link added only to the role's
	 * set writes nothing here.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ROLE_ID", nullable = false)
	public TUumsBaseRole getBaseRole() {
		return this.baseRole;
	}

	public void setBaseRole(TUumsBaseRole baseRole) {
		this.baseRole = baseRole;
	}

	/**
	 * No relation is mapped, so the user id is stored without any check that the user exists.
	 */
	@Column(name = "USER_ID", nullable = true, length = 32)
	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Stored per row with no unique constraint, so one user can hold the same role under several
	 * orgId values.
	 */
	@Column(name = "ORG_ID", nullable = true, length = 32)
	public String getOrgId() {
		return this.orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
}
