/*
 * Carries the filter strings for a system log query. SystemLogManager ignores each field that is
 * null or empty and combines the rest with "and".
 */
package com.alsabex.uums.systemlog;

/**
 * 功能：对系统日志（TUumsBaseLog）进行查询的参数VO类。
 */
public class VoSystemLogQueryParameter {
	/**
	 * A comma-separated list of system ids. Each piece becomes one "in" placeholder.
	 */
	private String sysIds;	
	/**
	 * The lower bound on a log's start time, written as 8, 10, 14 or 19 characters with or without
	 * separators. Other lengths are rejected.
	 */
	private String logOpdate1;
	/**
	 * The upper bound on a log's end time, in the same formats.
	 */
	private String logOpdate2;
	private String logOpIds;	
	/**
	 * Matched with like. Include % for a partial match.
	 */
	private String logOpIp;
	private String logGrade;	
	private String logOpcontent;	
	private String logOpresult;
	/**
	 * Not read by the query builder, so setting it does not filter results.
	 */
	private String logOpname;

	public String getLogOpname() {
		return logOpname;
	}
	public void setLogOpname(String logOpname) {
		this.logOpname = logOpname;
	}
	public String getLogGrade() {
		return logGrade;
	}
	public String getLogOpcontent() {
		return logOpcontent;
	}
	public String getLogOpdate1() {
		return logOpdate1;
	}
	public String getLogOpdate2() {
		return logOpdate2;
	}
	public String getLogOpIds() {
		return logOpIds;
	}
	public String getLogOpIp() {
		return logOpIp;
	}
	public String getLogOpresult() {
		return logOpresult;
	}
	public String getSysIds() {
		return sysIds;
	}
	public void setLogGrade(String logGrade) {
		this.logGrade = logGrade;
	}
	public void setLogOpcontent(String logOpcontent) {
		this.logOpcontent = logOpcontent;
	}
	public void setLogOpdate1(String logOpdate1) {
		this.logOpdate1 = logOpdate1;
	}
	public void setLogOpdate2(String logOpdate2) {
		this.logOpdate2 = logOpdate2;
	}
	public void setLogOpIds(String logOpIds) {
		this.logOpIds = logOpIds;
	}
	public void setLogOpIp(String logOpIp) {
		this.logOpIp = logOpIp;
	}
	public void setLogOpresult(String logOpresult) {
		this.logOpresult = logOpresult;
	}
	public void setSysIds(String sysIds) {
		this.sysIds = sysIds;
	}
}
