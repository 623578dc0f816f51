/*
 * Entity for a post row with two lazy child sets: the user links and the org links. Both are owned
 * by the link's basePost reference, and both cascade every operation from the post. Each set loads
 * in ID-descending order when first accessed within an open session.
 */
package com.alsabex.uums.bo;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.OrderBy;

/**
 * Post (position). Orgs offer a post through TUumsBasePostOrg rows, users hold it through
 * TUumsBasePostUser rows; postIsoverall "1" marks a post offered by every org.
 */
@Entity
@Table(name = "T_UUMS_BASE_POST")
public class TUumsBasePost implements Serializable {

	private String postId;

	private String postName;

	private String postDescription;

	private String postIsoverall;

	private Long postSequence;

	private Set<TUumsBasePostUser> basePostUsers;

	private Set<TUumsBasePostOrg> basePostOrgs;

	public TUumsBasePost() {
	}

	/**
	 * A 32-character hex uuid is generated on save when null.
	 */
	@Id
	@Column(name = "POST_ID", unique = true, nullable = false, length = 32)
	@GeneratedValue(generator = "hibernate-uuid")
	@GenericGenerator(name = "hibernate-uuid", strategy = "uuid")
	public String getPostId() {
		return this.postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	@Column(name = "POST_NAME", nullable = true)
	public String getPostName() {
		return this.postName;
	}

	public void setPostName(String postName) {
		this.postName = postName;
	}

	@Column(name = "POST_DESCRIPTION", nullable = true)
	public String getPostDescription() {
		return this.postDescription;
	}

	public void setPostDescription(String postDescription) {
		this.postDescription = postDescription;
	}

	/**
	 * Stored as given, with null allowed.
	 */
	@Column(name = "POST_ISOVERALL", nullable = true)
	public String getPostIsoverall() {
		return this.postIsoverall;
	}

	public void setPostIsoverall(String postIsoverall) {
		this.postIsoverall = postIsoverall;
	}

	/**
	 * Boxed, so an unset sequence stays null.
	 */
	@Column(name = "POST_SEQUENCE", nullable = true)
	public Long getPostSequence() {
		return this.postSequence;
	}

	public void setPostSequence(Long postSequence) {
		this.postSequence = postSequence;
	}

	/**
	 * Saving the post saves the user links put into this set; deleting it deletes them.
	 */
	@OneToMany(mappedBy = "basePost", fetch = FetchType.LAZY, cascade = { CascadeType.ALL })
	@OrderBy(clause = "ID DESC")
	public Set<TUumsBasePostUser> getBasePostUsers() {
		// basePost owns POST_ID, so each link put here needs its basePost set to this post.
		// Otherwise the not-null join fails on flush.
		return this.basePostUsers;
	}

	public void setBasePostUsers(Set<TUumsBasePostUser> basePostUsers) {
		this.basePostUsers = basePostUsers;
	}

	/**
	 * Deleting a post deletes its org links.
	 */
	@OneToMany(mappedBy = "basePost", fetch = FetchType.LAZY, cascade = { CascadeType.ALL })
	@OrderBy(clause = "ID DESC")
	public Set<TUumsBasePostOrg> getBasePostOrgs() {
		// Same ownership as the user links: a new org link must point back through basePost, and
		// its orgId is a plain string.
		return this.basePostOrgs;
	}

	public void setBasePostOrgs(Set<TUumsBasePostOrg> basePostOrgs) {
		this.basePostOrgs = basePostOrgs;
	}
}
