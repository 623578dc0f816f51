/*
 * Entity for a join row between a group and a privilege, holding both as lazy many-to-one
 * references. It owns the GROUP_ID and PRIVIL_ID foreign keys that the group's baseGroupPrivils
 * set reads.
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
 * Link row pairing one TUumsBaseGroup with one TUumsBasePrivil.
 */
@Entity
@Table(name = "T_UUMS_BASE_GROUPPRIVIL")
public class TUumsBaseGroupPrivil implements Serializable {

	private String id;

	private TUumsBaseGroup baseGroup;

	private TUumsBasePrivil basePrivil;

	public TUumsBaseGroupPrivil() {
	}

	/**
	 * Generated as a 32-character hex uuid on save when null.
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
	 * Both joins are not null, so a row needs its group and privilege set before flush. Each loads
	 * as a lazy proxy that needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "GROUP_ID", nullable = false)
	public TUumsBaseGroup getBaseGroup() {
		return this.baseGroup;
	}

	public void setBaseGroup(TUumsBaseGroup baseGroup) {
		this.baseGroup = baseGroup;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PRIVIL_ID", nullable = false)
	public TUumsBasePrivil getBasePrivil() {
		return this.basePrivil;
	}

	public void setBasePrivil(TUumsBasePrivil basePrivil) {
		this.basePrivil = basePrivil;
	}
}
