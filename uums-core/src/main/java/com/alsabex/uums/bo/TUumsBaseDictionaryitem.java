/*
 * Entity for a dictionary item row. It holds only its own generated id and a required link to its
 * dictionary type, and Hibernate maps it through the getters.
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
 * Item of a TUumsBaseDictionarytype.
 */
@Entity
@Table(name = "T_UUMS_BASE_DICTIONARYITEM")
public class TUumsBaseDictionaryitem implements Serializable {

	private String diId;

	private TUumsBaseDictionarytype baseDictionarytype;

	public TUumsBaseDictionaryitem() {
	}

	/**
	 * Same uuid scheme: a 32-character hex id is generated on save when the id is still null.
	 */
	@Id
	@Column(name = "DI_ID", unique = true, nullable = false, length = 32)
	@GeneratedValue(generator = "hibernate-uuid")
	@GenericGenerator(name = "hibernate-uuid", strategy = "uuid")
	public String getDiId() {
		return this.diId;
	}

	public void setDiId(String diId) {
		this.diId = diId;
	}

	/**
	 * The type loads lazily as a proxy on first access, which needs an open session. DT_ID is not
	 * null, so the type must be set before the item is flushed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "DT_ID", nullable = false)
	public TUumsBaseDictionarytype getBaseDictionarytype() {
		return this.baseDictionarytype;
	}

	public void setBaseDictionarytype(TUumsBaseDictionarytype baseDictionarytype) {
		this.baseDictionarytype = baseDictionarytype;
	}
}
