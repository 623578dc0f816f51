/*
 * Entity for a post-to-org link row. The post is a lazy mapped reference that writes POST_ID; the
 * org is a plain id string. The org's basePosts set reads these rows through ORG_ID without
 * writing it.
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
 * Link row offering a TUumsBasePost in an org (by id).
 */
@Entity
@Table(name = "T_UUMS_BASE_POSTORG")
public class TUumsBasePostOrg implements Serializable {

	private String id;

	private TUumsBasePost basePost;

	private String orgId;

	public TUumsBasePostOrg() {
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
	 * POST_ID is not null, so basePost must be set before flush.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "POST_ID", nullable = false)
	public TUumsBasePost getBasePost() {
		return this.basePost;
	}

	public void setBasePost(TUumsBasePost basePost) {
		this.basePost = basePost;
	}

	/**
	 * Only this field writes ORG_ID, and no foreign key to the org table is mapped.
	 */
	@Column(name = "ORG_ID", nullable = true, length = 32)
	public String getOrgId() {
		return this.orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
}
