/*
 * Maps one row of T_UUMS_BASE_ABROLE to a Hibernate entity. The row holds a source user id, a
 * target user id, a start and end timestamp, a one-character enabled flag, two cached user names
 * and an org id. It also holds the set of TUumsBaseAbrolePrivil rows that point back to it. The
 * mapping annotations sit on the getters, so Hibernate reads and writes state through the accessor
 * pairs rather than the fields.
 */
package com.alsabex.uums.bo;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "T_UUMS_BASE_ABROLE", catalog = "", schema = "")
public class TUumsBaseAbrole implements Serializable {

	// Fields

	private String abroleId;

	private String abroleSrcUserid;

	private String abroleTargetUserid;

	private Date abroleStartTime;

	private Date abroleEndTime;

	private String abroleEnabled;
	// 授予用户的用户名
	private String abroleTargetUsername;
	// 授权来源用户的用户名
	private String abroleSrcUsername;
	// 组织id
	private String abroleOrgId;

	/**
	 * Starts as an empty set so callers can add children without a null check. The full
	 * constructor and the setter replace this reference, so it becomes null if null is passed to
	 * either.
	 */
	private Set<TUumsBaseAbrolePrivil> TUumsBaseAbrolePrivils = new HashSet<TUumsBaseAbrolePrivil>(
			0);

	// Constructors

	/** default constructor */
	public TUumsBaseAbrole() {
	}

	/** minimal constructor */
	public TUumsBaseAbrole(Date abroleStartTime, Date abroleEndTime,
			String abroleEnabled) {
		// Apart from the generated id, these three are the columns declared non-null, so an
		// instance built this way has every value the insert requires.
		this.abroleStartTime = abroleStartTime;
		this.abroleEndTime = abroleEndTime;
		this.abroleEnabled = abroleEnabled;
	}

	/** full constructor */
	public TUumsBaseAbrole(String abroleSrcUserid, String abroleTargetUserid,
			Date abroleStartTime, Date abroleEndTime, String abroleEnabled,
			Set<TUumsBaseAbrolePrivil> TUumsBaseAbrolePrivils) {
		// The two user names and the org id are not parameters here and stay null until their
		// setters run.
		this.abroleSrcUserid = abroleSrcUserid;
		this.abroleTargetUserid = abroleTargetUserid;
		this.abroleStartTime = abroleStartTime;
		this.abroleEndTime = abroleEndTime;
		this.abroleEnabled = abroleEnabled;
		this.TUumsBaseAbrolePrivils = TUumsBaseAbrolePrivils;
	}

	// Property accessors
	@GenericGenerator(name = "hibernate-uuid", strategy = "uuid")
	@Id
	@GeneratedValue(generator = "hibernate-uuid")
	@Column(name = "ABROLE_ID", unique = true, nullable = false, length = 32)
	public String getAbroleId() {
		// Hibernate's uuid strategy fills this with a 32-character hex string at save time, which
		// matches the column length of 32.
		return this.abroleId;
	}

	public void setAbroleId(String abroleId) {
		this.abroleId = abroleId;
	}

	@Column(name = "ABROLE_SRC_USERID", length = 32)
	public String getAbroleSrcUserid() {
		return this.abroleSrcUserid;
	}

	public void setAbroleSrcUserid(String abroleSrcUserid) {
		this.abroleSrcUserid = abroleSrcUserid;
	}

	@Column(name = "ABROLE_TARGET_USERID", length = 32)
	public String getAbroleTargetUserid() {
		return this.abroleTargetUserid;
	}

	public void setAbroleTargetUserid(String abroleTargetUserid) {
		this.abroleTargetUserid = abroleTargetUserid;
	}

	/**
	 * TIMESTAMP keeps the time of day as well as the date, so a window from 09:00 to 17:00 on the
	 * same day stays distinct.
	 */
	@Temporal( TemporalType.TIMESTAMP)
	@Column(name = "ABROLE_START_TIME", nullable = false, length = 7)
	public Date getAbroleStartTime() {
		return this.abroleStartTime;
	}

	public void setAbroleStartTime(Date abroleStartTime) {
		this.abroleStartTime = abroleStartTime;
	}

	@Temporal( TemporalType.TIMESTAMP)
	@Column(name = "ABROLE_END_TIME", nullable = false, length = 7)
	public Date getAbroleEndTime() {
		return this.abroleEndTime;
	}

	public void setAbroleEndTime(Date abroleEndTime) {
		this.abroleEndTime = abroleEndTime;
	}

	/**
	 * Stored as a one-character string rather than a boolean; this mapping does not restrict which
	 * character is written.
	 */
	@Column(name = "ABROLE_ENABLED", nullable = false, length = 1)
	public String getAbroleEnabled() {
		return this.abroleEnabled;
	}

	public void setAbroleEnabled(String abroleEnabled) {
		this.abroleEnabled = abroleEnabled;
	}

	
	/**
	 * mappedBy makes the child's TUumsBaseAbrole property the owner of the link, so a child added
	 * to this set without that back-reference gets no ABROLE_ID written. CascadeType.ALL carries
	 * saves and deletes of this row down to its children. LAZY defers loading until the set is
	 * first touched inside an open session.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "TUumsBaseAbrole")
	public Set<TUumsBaseAbrolePrivil> getTUumsBaseAbrolePrivils() {
		return TUumsBaseAbrolePrivils;
	}

	public void setTUumsBaseAbrolePrivils(
			Set<TUumsBaseAbrolePrivil> tUumsBaseAbrolePrivils) {
		// Swaps the whole collection reference instead of merging into the current set.
		TUumsBaseAbrolePrivils = tUumsBaseAbrolePrivils;
	}

	@Column(name = "ABROLE_TARGET_USERNAME", length = 100)
	public String getAbroleTargetUsername() {
		return abroleTargetUsername;
	}

	public void setAbroleTargetUsername(String abroleTargetUsername) {
		this.abroleTargetUsername = abroleTargetUsername;
	}
	
	@Column(name = "ABROLE_SRC_USERNAME", length = 100)
	public String getAbroleSrcUsername() {
		return abroleSrcUsername;
	}

	public void setAbroleSrcUsername(String abroleSrcUsername) {
		this.abroleSrcUsername = abroleSrcUsername;
	}

	@Column(name = "ABROLE_ORGID",length=32)
	public String getAbroleOrgId() {
		return abroleOrgId;
	}

	public void setAbroleOrgId(String abroleOrgId) {
		this.abroleOrgId = abroleOrgId;
	}
}
