/*
 * Maps one row of T_UUMS_BASE_LOG as a Hibernate entity. It carries operator name and id, an IP, a
 * grade, content, a result, start and end timestamps, an error message, a method and four spare
 * string columns. Only the generated id and the grade are declared non-null, so every other value
 * may be left unset. Annotations sit on the getters, so Hibernate accesses state through the
 * accessor pairs.
 */
package com.alsabex.uums.bo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "T_UUMS_BASE_LOG")
public class TUumsBaseLog implements Serializable {

	// Fields

	private String logId;

	private String logOpname;

	private String logOpid;

	private Date logStartDate;

	private Date logEndDate;

	private String logOpip;

	/**
	 * Backs the only non-null column besides the id, so it must be set before a save.
	 */
	private String logGrade;

	private String logOpcontent;
	
	/**
	 * Neither this field nor logOpMethod is set by any constructor; both are filled only through
	 * their setters.
	 */
	private String logErrMsg;
	
	private String logOpMethod;

	private String logOpresult;

	private String rest1;

	private String rest2;

	private String rest3;

	private String rest4;

	// Constructors

	/** default constructor */
	public TUumsBaseLog() {
	}

	/** minimal constructor */
	public TUumsBaseLog(String logId, String logGrade) {
		// Every other column is left null, which the mapping permits.
		this.logId = logId;
		this.logGrade = logGrade;
	}

	/** full constructor */
	public TUumsBaseLog(String logId, String logOpname,
			String logOpid, String logOpip, String logGrade,
			String logOpcontent, String logOpresult, String rest1, String rest2,
			String rest3, String rest4) {
		// The start and end dates, error message and method are not parameters here and remain
		// null until set.
		this.logId = logId;
		this.logOpname = logOpname;
		this.logOpid = logOpid;
		this.logOpip = logOpip;
		this.logGrade = logGrade;
		this.logOpcontent = logOpcontent;
		this.logOpresult = logOpresult;
		this.rest1 = rest1;
		this.rest2 = rest2;
		this.rest3 = rest3;
		this.rest4 = rest4;
	}

	// Property accessors
	@Id
	@Column(name = "LOG_ID", nullable = false, length = 32)
	@GeneratedValue(generator="hibernate-uuid")
	@GenericGenerator(name="hibernate-uuid", strategy="uuid")
	public String getLogId() {
		// The uuid strategy produces a 32-character hex string at save time, matching the declared
		// column length of 32.
		return this.logId;
	}

	public void setLogId(String logId) {
		this.logId = logId;
	}

	/**
	 * The string columns in this class declare no length, so the JPA default of 255 characters
	 * applies when the schema is generated from this mapping.
	 */
	@Column(name = "LOG_OPNAME", nullable = true)
	public String getLogOpname() {
		return this.logOpname;
	}

	public void setLogOpname(String logOpname) {
		this.logOpname = logOpname;
	}

	@Column(name = "LOG_OPID", nullable = true)
	public String getLogOpid() {
		return this.logOpid;
	}

	public void setLogOpid(String logOpid) {
		this.logOpid = logOpid;
	}

	@Column(name = "LOG_OPIP", nullable = true)
	public String getLogOpip() {
		return this.logOpip;
	}

	public void setLogOpip(String logOpip) {
		this.logOpip = logOpip;
	}

	/**
	 * Declared non-null, so a null grade makes the insert or update fail.
	 */
	@Column(name = "LOG_GRADE", nullable = false)
	public String getLogGrade() {
		return this.logGrade;
	}

	public void setLogGrade(String logGrade) {
		this.logGrade = logGrade;
	}

	@Column(name = "LOG_OPCONTENT", nullable = true)
	public String getLogOpcontent() {
		return this.logOpcontent;
	}

	public void setLogOpcontent(String logOpcontent) {
		this.logOpcontent = logOpcontent;
	}

	@Column(name = "LOG_OPRESULT", nullable = true)
	public String getLogOpresult() {
		return this.logOpresult;
	}

	public void setLogOpresult(String logOpresult) {
		this.logOpresult = logOpresult;
	}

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
	
	/**
	 * TIMESTAMP stores both date and time, so values such as 10:00:00 and 10:00:02 keep their
	 * two-second difference instead of collapsing to the same day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "LOG_START_DATE", nullable = true)
	public Date getLogStartDate() {
		return logStartDate;
	}

	public void setLogStartDate(Date logStartDate) {
		this.logStartDate = logStartDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "LOG_END_DATE", nullable = true)
	public Date getLogEndDate() {
		return logEndDate;
	}

	public void setLogEndDate(Date logEndDate) {
		this.logEndDate = logEndDate;
	}

	/**
	 * This setter is placed apart from getRest4, but Hibernate pairs accessors by property name,
	 * so the placement does not affect the mapping.
	 */
	public void setRest4(String rest4) {
		this.rest4 = rest4;
	}
	
	@Column(name = "LOG_ERR_MSG", nullable = true)
	public String getLogErrMsg() {
		return logErrMsg;
	}

	public void setLogErrMsg(String logErrMsg) {
		this.logErrMsg = logErrMsg;
	}

	@Column(name = "LOG_OP_METHOD", nullable = true)
	public String getLogOpMethod() {
		return logOpMethod;
	}

	public void setLogOpMethod(String logOpMethod) {
		this.logOpMethod = logOpMethod;
	}
}
