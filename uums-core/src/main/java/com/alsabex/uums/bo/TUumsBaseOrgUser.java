package com.alsabex.uums.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Link row putting a user into an org, both by id. orgLadpId keeps the org's id in the LDAP
 * directory (the name is spelt so at every call site).
 */
@Entity
@Table(name = "T_UUMS_BASE_ORGUSER")
public class TUumsBaseOrgUser implements Serializable {

	private String id;

	private String orgId;

	private String userId;

	private String orgLadpId;

	public TUumsBaseOrgUser() {
	}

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

	@Column(name = "ORG_ID", nullable = true, length = 32)
	public String getOrgId() {
		return this.orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	@Column(name = "USER_ID", nullable = true, length = 32)
	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Column(name = "ORG_LADP_ID", nullable = true)
	public String getOrgLadpId() {
		return this.orgLadpId;
	}

	public void setOrgLadpId(String orgLadpId) {
		this.orgLadpId = orgLadpId;
	}
}
