/*
 * Entity for a user group row, mapped by Hibernate through its getters. Two child sets hang off
 * the group: its privilege links and its user links. Each set is owned by the link row's baseGroup
 * reference, so the link row decides which GROUP_ID is written. Both sets cascade every operation
 * from the group and load lazily in ID-descending order.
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
 * User group. Groups form a tree through the hierarchical groupSyscode; orgId is the owning org.
 */
@Entity
@Table(name = "T_UUMS_BASE_GROUP")
public class TUumsBaseGroup implements Serializable {

	private String groupId;

	private String groupName;

	private String groupSyscode;

	private String groupIsactive;

	private Long groupSequence;

	private String orgId;

	private Set<TUumsBaseGroupPrivil> baseGroupPrivils;

	private Set<TUumsBaseGroupUser> baseGroupUsers;

	public TUumsBaseGroup() {
	}

	/**
	 * A 32-character hex uuid is generated on save when the id is null.
	 */
	@Id
	@Column(name = "GROUP_ID", unique = true, nullable = false, length = 32)
	@GeneratedValue(generator = "hibernate-uuid")
	@GenericGenerator(name = "hibernate-uuid", strategy = "uuid")
	public String getGroupId() {
		return this.groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	@Column(name = "GROUP_NAME", nullable = true)
	public String getGroupName() {
		return this.groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	@Column(name = "GROUP_SYSCODE", nullable = true)
	public String getGroupSyscode() {
		return this.groupSyscode;
	}

	public void setGroupSyscode(String groupSyscode) {
		this.groupSyscode = groupSyscode;
	}

	@Column(name = "GROUP_ISACTIVE", nullable = true)
	public String getGroupIsactive() {
		return this.groupIsactive;
	}

	public void setGroupIsactive(String groupIsactive) {
		this.groupIsactive = groupIsactive;
	}

	@Column(name = "GROUP_SEQUENCE", nullable = true)
	public Long getGroupSequence() {
		return this.groupSequence;
	}

	public void setGroupSequence(Long groupSequence) {
		this.groupSequence = groupSequence;
	}

	/**
	 * A plain id string, not a mapped relation, so this column creates no join or foreign key to
	 * the org table.
	 */
	@Column(name = "ORG_ID", nullable = true, length = 32)
	public String getOrgId() {
		return this.orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	/**
	 * mappedBy makes the link's baseGroup the owning side. A link added here without its baseGroup
	 * set writes no GROUP_ID, and GROUP_ID is not null. Saving or deleting the group cascades to
	 * the privilege links in this set.
	 */
	@OneToMany(mappedBy = "baseGroup", fetch = FetchType.LAZY, cascade = { CascadeType.ALL })
	@OrderBy(clause = "ID DESC")
	public Set<TUumsBaseGroupPrivil> getBaseGroupPrivils() {
		return this.baseGroupPrivils;
	}

	public void setBaseGroupPrivils(Set<TUumsBaseGroupPrivil> baseGroupPrivils) {
		this.baseGroupPrivils = baseGroupPrivils;
	}

	/**
	 * Deleting a group deletes its user links.
	 */
	@OneToMany(mappedBy = "baseGroup", fetch = FetchType.LAZY, cascade = { CascadeType.ALL })
	@OrderBy(clause = "ID DESC")
	public Set<TUumsBaseGroupUser> getBaseGroupUsers() {
		return this.baseGroupUsers;
	}

	public void setBaseGroupUsers(Set<TUumsBaseGroupUser> baseGroupUsers) {
		this.baseGroupUsers = baseGroupUsers;
	}
}
