/*
 * Maps one privilege row of T_UUMS_BASE_PRIVIL through JPA property access. The annotations sit on
 * the getters, so Hibernate reads and writes every column through these getter and setter pairs
 * rather than through the fields. Each privilege belongs to one privilege type through
 * PRIVIL_TYPE, and that type in turn hangs off a system, giving the chain system, type, privilege.
 * Four lazily loaded sets hold the link rows for users, groups, roles and TUumsBaseAbrolePrivil
 * entries; each link row owns its own foreign key, and all persistence operations cascade to them.
 * Identity in sets and maps rests on privilId alone, as equals and hashCode show.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.OrderBy;

@Entity
@Table(name = "T_UUMS_BASE_PRIVIL")
public class TUumsBasePrivil implements Serializable {
	/**
	 * Hibernate's uuid generator fills this with a 32-character hexadecimal string when the
	 * privilege is first saved, and it stays null until then.
	 */
	private String privilId;

	private TUumsBasePrivilType basePrivilType;

	private String privilSyscode;

	private String privilName;

	private String privilCode;
    
    private String privilOuterCode;

	private String privilAttribute;

	private String privilIsactive;

	private Long privilSequence;

	private String privilDescription;

	private String rest1;

	private String rest2;

	private String rest3;

	private String rest4;

	private Set<TUumsBaseUserPrivil> baseUserPrivils;

	private Set<TUumsBaseGroupPrivil> baseGroupPrivils;

	private Set<TUumsBaseRolePrivil> baseRolePrivils;

	private Set<TUumsBaseAbrolePrivil> baseAbrolePrivils;

	public TUumsBasePrivil() {
	}

	/**
	 * Fills only the type and the non-nullable text columns. The PRIVIL_SEQUENCE column is also
	 * not nullable, so privilSequence must still be set before the row is written.
	 */
	public TUumsBasePrivil(String privilId, TUumsBasePrivilType basePrivilType,
			String privilSyscode, String privilName, String privilIsactive) {
		this.privilId = privilId;
		this.basePrivilType = basePrivilType;
		this.privilSyscode = privilSyscode;
		this.privilName = privilName;
		this.privilIsactive = privilIsactive;
	}

	/**
	 * Stores the four sets as given by plain assignment, without copying them. privilOuterCode is
	 * not among the arguments and stays null.
	 */
	public TUumsBasePrivil(String privilId, TUumsBasePrivilType basePrivilType,
			String privilSyscode, String privilName, String privilCode,
			String privilAttribute, String privilIsactive,
			Long privilSequence, String privilDescription, String rest1,
			String rest2, String rest3, String rest4, Set userPrivils,
			Set groupPrivils, Set rolePrivils, Set baseAbrolePrivils) {
		this.privilId = privilId;
		this.basePrivilType = basePrivilType;
		this.privilSyscode = privilSyscode;
		this.privilName = privilName;
		this.privilCode = privilCode;
		this.privilAttribute = privilAttribute;
		this.privilIsactive = privilIsactive;
		this.privilSequence = privilSequence;
		this.privilDescription = privilDescription;
		this.rest1 = rest1;
		this.rest2 = rest2;
		this.rest3 = rest3;
		this.rest4 = rest4;
		this.baseUserPrivils = userPrivils;
		this.baseGroupPrivils = groupPrivils;
		this.baseRolePrivils = rolePrivils;
		this.baseAbrolePrivils = baseAbrolePrivils;
	}

	@Id
	@Column(name = "PRIVIL_ID", unique = false, nullable = false, length = 32)
	@GeneratedValue(generator = "hibernate-uuid")
	@GenericGenerator(name = "hibernate-uuid", strategy = "uuid")
	public String getPrivilId() {
		return this.privilId;
	}

	public void setPrivilId(String privilId) {
		this.privilId = privilId;
	}

	/**
	 * This is the owning side of the type's basePrivils collection: only this reference decides
	 * what is written to PRIVIL_TYPE, so adding a privilege to the type's set alone does not link
	 * it. The type is loaded lazily, on first use within an open session.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "PRIVIL_TYPE")
	public TUumsBasePrivilType getBasePrivilType() {
		return this.basePrivilType;
	}

	public void setBasePrivilType(TUumsBasePrivilType basePrivilType) {
		this.basePrivilType = basePrivilType;
	}

	@Column(name = "PRIVIL_SYSCODE", unique = false, nullable = false)
	public String getPrivilSyscode() {
		return this.privilSyscode;
	}

	public void setPrivilSyscode(String privilSyscode) {
		this.privilSyscode = privilSyscode;
	}

	@Column(name = "PRIVIL_NAME", unique = false, nullable = false)
	public String getPrivilName() {
		return this.privilName;
	}

	public void setPrivilName(String privilName) {
		this.privilName = privilName;
	}

	@Column(name = "PRIVIL_CODE", unique = false, nullable = true)
	public String getPrivilCode() {
		return this.privilCode;
	}

	public void setPrivilCode(String privilCode) {
		this.privilCode = privilCode;
	}

	@Column(name = "PRIVIL_ATTRIBUTE", unique = false, nullable = true)
	public String getPrivilAttribute() {
		return this.privilAttribute;
	}

	public void setPrivilAttribute(String privilAttribute) {
		this.privilAttribute = privilAttribute;
	}

	@Column(name = "PRIVIL_ISACTIVE", unique = false, nullable = false)
	public String getPrivilIsactive() {
		return this.privilIsactive;
	}

	public void setPrivilIsactive(String privilIsactive) {
		this.privilIsactive = privilIsactive;
	}

	@Column(name = "PRIVIL_SEQUENCE", unique = false, nullable = false)
	public Long getPrivilSequence() {
		return this.privilSequence;
	}

	public void setPrivilSequence(Long privilSequence) {
		this.privilSequence = privilSequence;
	}

	@Column(name = "PRIVIL_DESCRIPTION", unique = false, nullable = true)
	public String getPrivilDescription() {
		return this.privilDescription;
	}

	public void setPrivilDescription(String privilDescription) {
		this.privilDescription = privilDescription;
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
	 * This is the inverse side: each TUumsBaseGroupPrivil points back through its basePrivil
	 * property, and a link is stored only once that property refers here. With CascadeType.ALL,
	 * saving or deleting the privilege also saves or deletes these rows. "ID DESC" is passed as
	 * SQL into the query that loads the set.
	 */
	@OneToMany(mappedBy = "basePrivil",fetch=FetchType.LAZY, cascade={CascadeType.ALL})
	@OrderBy(clause="ID DESC")
	public Set<TUumsBaseGroupPrivil> getBaseGroupPrivils() {
		return baseGroupPrivils;
	}

	public void setBaseGroupPrivils(Set<TUumsBaseGroupPrivil> uumsBaseGroupPrivils) {
		this.baseGroupPrivils = uumsBaseGroupPrivils;
	}

	/**
	 * Follows the same inverse, cascading and ID DESC ordering rules as the group links, here for
	 * role links.
	 */
	@OneToMany(mappedBy = "basePrivil",fetch=FetchType.LAZY, cascade={CascadeType.ALL})
	@OrderBy(clause="ID DESC")
	public Set<TUumsBaseRolePrivil> getBaseRolePrivils() {
		return baseRolePrivils;
	}

	public void setbaseRolePrivils(Set<TUumsBaseRolePrivil> uumsBaseRolePrivils) {
		this.baseRolePrivils = uumsBaseRolePrivils;
	}
	
	/**
	 * Follows the same inverse, cascading and ID DESC ordering rules as the group links, here for
	 * user links.
	 */
	@OneToMany(mappedBy = "basePrivil",fetch=FetchType.LAZY, cascade={CascadeType.ALL})
	@OrderBy(clause="ID DESC")
	public Set<TUumsBaseUserPrivil> getBaseUserPrivils() {
		return baseUserPrivils;
	}

	public void setBaseUserPrivils(Set<TUumsBaseUserPrivil> uumsBaseUserPrivils) {
		this.baseUserPrivils = uumsBaseUserPrivils;
	}

    /**
     * Mapped to PRIVIL_SYS_CODE, a different column from the PRIVIL_SYSCODE used by privilSyscode,
     * and unlike that one it may be null.
     */
    @Column(name = "PRIVIL_SYS_CODE", unique = false, nullable = true)
    public String getPrivilOuterCode() {
        return privilOuterCode;
    }

    public void setPrivilOuterCode(String privilOuterCode) {
        this.privilOuterCode = privilOuterCode;
    }
    
    /**
     * Maps back through basePrivil and cascades like the other link sets, but it has no ordering
     * clause, so the loading query fixes no iteration order.
     */
    @OneToMany(cascade = {CascadeType.ALL},fetch=FetchType.LAZY,mappedBy = "basePrivil")
    public Set<TUumsBaseAbrolePrivil> getBaseAbrolePrivils() {
        return baseAbrolePrivils;
    }

    public void setBaseAbrolePrivils(Set<TUumsBaseAbrolePrivil> baseAbrolePrivils) {
        this.baseAbrolePrivils = baseAbrolePrivils;
    }
    
    /**
     * Two privileges are equal exactly when their ids are equal; one not saved yet, without an id,
     * equals only itself. Any object that is not a privilege falls back to the inherited comparison.
     */
    @Override
	public boolean equals(Object privil) {
		if( !(privil instanceof TUumsBasePrivil) ){
			return super.equals(privil);
		}
		TUumsBasePrivil uumsBasePrivil = (TUumsBasePrivil)privil;
		// The other privilege's id is read through getPrivilId rather than its field. A lazy
		// Hibernate proxy, whose own fields are not filled, therefore still compares by its real
		// id.
		if(this == uumsBasePrivil || (this.privilId != null && this.privilId.equals(uumsBasePrivil.getPrivilId())))
			return true;
		else
			return false;
	}

	@Override
	public int hashCode() {
		// Agrees with equals: equal ids give equal hashes, and a privilege without an id uses the
		// identity hash, just as equals falls back to identity. The hash of one instance changes
		// when its id is assigned on save.
		return this.privilId == null ? super.hashCode() : this.privilId.hashCode();
	}
	
}
