/*
 * Entity for a join row between a role and a privilege, holding both as lazy many-to-one
 * references. It owns the ROLE_ID and PRIVIL_ID foreign keys that the role's baseRolePrivils set
 * reads.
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
 * Link row pairing one TUumsBaseRole with one TUumsBasePrivil.
 */
@Entity
@Table(name = "T_UUMS_BASE_ROLEPRIVIL")
public class TUumsBaseRolePrivil implements Serializable {

	private String id;

	private TUumsBaseRole baseRole;

	private TUumsBasePrivil basePrivil;

	public TUumsBaseRolePrivil() {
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
	 * Not null, so set baseRole before flush. Accessing it loads a proxy that needs an open
	 * session.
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
	 * Also not null, so a row cannot be saved without its privilege.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PRIVIL_ID", nullable = false)
	public TUumsBasePrivil getBasePrivil() {
		return this.basePrivil;
	}

	public void setBasePrivil(TUumsBasePrivil basePrivil) {
		this.basePrivil = basePrivil;
	}
}
