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

	private String rest1;

	private String rest2;

	private String rest3;

	private String rest4;

	private Set<TUumsBasePostUser> basePostUsers;

	private Set<TUumsBasePostOrg> basePostOrgs;

	public TUumsBasePost() {
	}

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

	@Column(name = "POST_ISOVERALL", nullable = true)
	public String getPostIsoverall() {
		return this.postIsoverall;
	}

	public void setPostIsoverall(String postIsoverall) {
		this.postIsoverall = postIsoverall;
	}

	@Column(name = "POST_SEQUENCE", nullable = true)
	public Long getPostSequence() {
		return this.postSequence;
	}

	public void setPostSequence(Long postSequence) {
		this.postSequence = postSequence;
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

	public void setRest4(String rest4) {
		this.rest4 = rest4;
	}

	/**
	 * Saving the post saves the user links put into this set; deleting it deletes them.
	 */
	@OneToMany(mappedBy = "basePost", fetch = FetchType.LAZY, cascade = { CascadeType.ALL })
	@OrderBy(clause = "ID DESC")
	public Set<TUumsBasePostUser> getBasePostUsers() {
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
		return this.basePostOrgs;
	}

	public void setBasePostOrgs(Set<TUumsBasePostOrg> basePostOrgs) {
		this.basePostOrgs = basePostOrgs;
	}
}
