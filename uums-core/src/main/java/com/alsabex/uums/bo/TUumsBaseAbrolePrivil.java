/*
 * Maps one row of T_UUMS_BASE_ABROLE_PRIVIL as a join entity with its own generated id, pairing
 * one TUumsBaseAbrole with one TUumsBasePrivil. It owns the parent's privilege-set relation, so
 * ABROLE_ID is written from this object's reference, not from the parent's set.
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

@Entity
@Table(name = "T_UUMS_BASE_ABROLE_PRIVIL", catalog = "", schema = "")
public class TUumsBaseAbrolePrivil implements Serializable {

	// Fields

	private String id;

	/**
	 * Both references must be set before an insert, because both join columns are declared
	 * non-null.
	 */
	private TUumsBaseAbrole TUumsBaseAbrole;
	private TUumsBasePrivil basePrivil;
	
	// Constructors

	/** default constructor */
	public TUumsBaseAbrolePrivil() {
	}

	/** full constructor */
	public TUumsBaseAbrolePrivil(
			TUumsBaseAbrole TUumsBaseAbrole, TUumsBasePrivil basePrivil) {
		
		this.TUumsBaseAbrole = TUumsBaseAbrole;
		this.basePrivil = basePrivil;
	}

	// Property accessors
	@GenericGenerator(name = "hibernate-uuid", strategy = "uuid")
	@Id
	@GeneratedValue(generator = "hibernate-uuid")
	@Column(name = "ID", unique = true, nullable = false, length = 32)
	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}


	/**
	 * Loaded lazily, so outside a session this may be an uninitialised proxy. Setting it is what
	 * links the row to its parent, whatever the parent's set contains.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ABROLE_ID", nullable = false)
	public TUumsBaseAbrole getTUumsBaseAbrole() {
		return this.TUumsBaseAbrole;
	}

	public void setTUumsBaseAbrole(TUumsBaseAbrole TUumsBaseAbrole) {
		this.TUumsBaseAbrole = TUumsBaseAbrole;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PRIVIL_ID", nullable = false)
	public TUumsBasePrivil getBasePrivil() {
		return basePrivil;
	}

	public void setBasePrivil(TUumsBasePrivil basePrivil) {
		this.basePrivil = basePrivil;
	}

}
