/*
 * Entity for a system manager row. The system is a lazy mapped reference that owns SYS_ID, while
 * the user is a plain id string. Hibernate maps every column through the getters.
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
 * Row making a user (by id) a manager of a TUumsBaseSystem; smUserType holds one of the
 * Const.USER_TYPE_* values.
 */
@Entity
@Table(name = "T_UUMS_BASE_SYSMANAGER")
public class TUumsBaseSysmanager implements Serializable {

	private String smId;

	private TUumsBaseSystem baseSystem;

	private String userId;

	private String smUserType;

	public TUumsBaseSysmanager() {
	}

	/**
	 * A 32-character hex uuid is generated on save when null.
	 */
	@Id
	@Column(name = "SM_ID", unique = true, nullable = false, length = 32)
	@GeneratedValue(generator = "hibernate-uuid")
	@GenericGenerator(name = "hibernate-uuid", strategy = "uuid")
	public String getSmId() {
		return this.smId;
	}

	public void setSmId(String smId) {
		this.smId = smId;
	}

	/**
	 * SYS_ID is not null, so baseSystem must be set before flush. Its proxy loads lazily within an
	 * open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SYS_ID", nullable = false)
	public TUumsBaseSystem getBaseSystem() {
		return this.baseSystem;
	}

	public void setBaseSystem(TUumsBaseSystem baseSystem) {
		this.baseSystem = baseSystem;
	}

	/**
	 * Nullable with no join, so the user id is stored without any check that the user exists.
	 */
	@Column(name = "USER_ID", nullable = true, length = 32)
	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Nothing in the mapping checks this value against the constants; any string is saved as
	 * given.
	 */
	@Column(name = "SM_USER_TYPE", nullable = true)
	public String getSmUserType() {
		return this.smUserType;
	}

	public void setSmUserType(String smUserType) {
		this.smUserType = smUserType;
	}
}
