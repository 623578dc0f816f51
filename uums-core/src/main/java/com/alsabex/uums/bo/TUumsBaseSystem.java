/*
 * Maps one row of T_UUMS_BASE_SYSTEM, the root of the system, privilege type, privilege hierarchy.
 * The annotations on the getters make Hibernate use property access, so every mapped property
 * needs its getter and setter pair. A system holds its privilege types and its sysmanager rows;
 * both sets are the inverse side of a baseSystem reference on the child, and both cascade every
 * persistence operation. Deleting a system therefore removes its types, their privileges and those
 * privileges' link rows.
 */
package com.alsabex.uums.bo;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.OrderBy;

@Entity
@Table(name = "T_UUMS_BASE_SYSTEM")
public class TUumsBaseSystem implements Serializable {

	/**
	 * Hibernate's uuid generator assigns this as a 32-character hexadecimal string when the system
	 * is first saved.
	 */
	private String sysId;
	
	private String sysSyscode;

	private String sysName;

	private Date sysStartdate;

	private String sysIsactive;

	private String sysDescription;

	private Long sysSequence;
	
	private String rest1;

	private String rest2;

	private String rest3;

	private String rest4;

	private Set<TUumsBasePrivilType> basePrivilTypes;

	private Set<TUumsBaseSysmanager> baseSysmanagers;
	
	private String sysUrl;

	private String sysUniformityUrl;
	
	public TUumsBaseSystem() {
	}

	/**
	 * Sets only the id and three of the non-nullable columns. SYS_SEQUENCE is also declared not
	 * nullable, yet sysSequence is left null, so it must be set before saving.
	 */
	public TUumsBaseSystem(String sysId, String sysSyscode, String sysName,
			String sysIsactive) {
		this.sysId = sysId;
		this.sysSyscode = sysSyscode;
		this.sysName = sysName;
		this.sysIsactive = sysIsactive;
	}

	/**
	 * Keeps the given privilege type and sysmanager sets by reference. sysSequence, sysUrl and
	 * sysUniformityUrl are not assigned and stay null.
	 */
	public TUumsBaseSystem(String sysId, String sysSyscode, String sysName,
			Date sysStartdate, String sysIsactive, String sysDescription,
			String rest1, String rest2, String rest3, String rest4,
			Set<TUumsBasePrivilType> basePrivilTypes, Set<TUumsBaseLog> baseLogs,Set<TUumsBaseSysmanager> sysmanagers) {
		this.sysId = sysId;
		this.sysSyscode = sysSyscode;
		this.sysName = sysName;
		this.sysStartdate = sysStartdate;
		this.sysIsactive = sysIsactive;
		this.sysDescription = sysDescription;
		this.rest1 = rest1;
		this.rest2 = rest2;
		this.rest3 = rest3;
		this.rest4 = rest4;
		this.basePrivilTypes = basePrivilTypes;
		this.baseSysmanagers = sysmanagers;
	}

	@Id
	@Column(name = "SYS_ID", unique = false, nullable = false, length = 32)
	@GeneratedValue(generator = "hibernate-uuid")
	@GenericGenerator(name = "hibernate-uuid", strategy = "uuid")
	public String getSysId() {
		return this.sysId;
	}

	public void setSysId(String sysId) {
		this.sysId = sysId;
	}

	@Column(name = "SYS_SYSCODE", unique = false, nullable = false)
	public String getSysSyscode() {
		return this.sysSyscode;
	}

	public void setSysSyscode(String sysSyscode) {
		this.sysSyscode = sysSyscode;
	}

	@Column(name = "SYS_NAME", unique = false, nullable = false)
	public String getSysName() {
		return this.sysName;
	}

	public void setSysName(String sysName) {
		this.sysName = sysName;
	}

	@Column(name = "SYS_STARTDATE", unique = false, nullable = true)
	public Date getSysStartdate() {
		return this.sysStartdate;
	}

	public void setSysStartdate(Date sysStartdate) {
		this.sysStartdate = sysStartdate;
	}

	@Column(name = "SYS_ISACTIVE", unique = false, nullable = false)
	public String getSysIsactive() {
		return this.sysIsactive;
	}

	public void setSysIsactive(String sysIsactive) {
		this.sysIsactive = sysIsactive;
	}

	@Column(name = "SYS_DESCRIPTION", unique = false, nullable = true)
	public String getSysDescription() {
		return this.sysDescription;
	}

	public void setSysDescription(String sysDescription) {
		this.sysDescription = sysDescription;
	}

	@Column(name = "REST1", unique = false, nullable = true)
	public String getRest1() {
		return this.rest1;
	}

	public void setRest1(String rest1) {
		this.rest1 = rest1;
	}

	@Column(name = "REST2", unique = false, nullable = true)
	public String getRest2() {
		return this.rest2;
	}

	public void setRest2(String rest2) {
		this.rest2 = rest2;
	}

	@Column(name = "REST3", unique = false, nullable = true)
	public String getRest3() {
		return this.rest3;
	}

	public void setRest3(String rest3) {
		this.rest3 = rest3;
	}

	@Column(name = "REST4", unique = false, nullable = true)
	public String getRest4() {
		return this.rest4;
	}

	public void setRest4(String rest4) {
		this.rest4 = rest4;
	}

	/**
	 * No fetch type is given, so this set loads lazily under JPA's one-to-many default. Types come
	 * back by TYPE_SEQUENCE ascending, then TYPE_ID descending: sequences 2, 1, 1 with ids b, a, c
	 * load as c, a, b. A type joins this set only when its own baseSystem points here.
	 */
	@OneToMany(mappedBy = "baseSystem", cascade={CascadeType.ALL})
	@OrderBy(clause="TYPE_SEQUENCE ASC, TYPE_ID DESC")
	public Set<TUumsBasePrivilType> getBasePrivilTypes() {
		return this.basePrivilTypes;
	}
	
	public void setBasePrivilTypes(Set<TUumsBasePrivilType> basePrivilTypes) {
		this.basePrivilTypes = basePrivilTypes;
	}

	/**
	 * Loads in descending SM_ID order, lazily by default. Like the types, it cascades all
	 * operations, and the link is stored through each sysmanager's baseSystem property.
	 */
	@OneToMany(mappedBy = "baseSystem", cascade={CascadeType.ALL})
	@OrderBy(clause="SM_ID DESC")
	public Set<TUumsBaseSysmanager> getBaseSysmanagers() {
		return baseSysmanagers;
	}

	public void setBaseSysmanagers(Set<TUumsBaseSysmanager> uumsBaseSysmanagers) {
		this.baseSysmanagers = uumsBaseSysmanagers;
	}

	@Column(name = "SYS_SEQUENCE", unique = false, nullable = false)
	public Long getSysSequence() {
		return sysSequence;
	}

	public void setSysSequence(Long sysSequence) {
		this.sysSequence = sysSequence;
	}

	@Column(name = "SYS_URL", unique = false, nullable = true)
	public String getSysUrl() {
		return sysUrl;
	}

	public void setSysUrl(String sysUrl) {
		this.sysUrl = sysUrl;
	}

	@Column(name = "SYS_UNIFORMITY_URL", unique = false, nullable = true)
	public String getSysUniformityUrl() {
		return sysUniformityUrl;
	}

	public void setSysUniformityUrl(String sysUniformityUrl) {
		this.sysUniformityUrl = sysUniformityUrl;
	}	
}
