/*
 * Maps one privilege type of T_UUMS_BASE_PRIV_TYPE, the middle link between a system and its
 * privileges, with JPA annotations on the getters so Hibernate uses property access. Each type
 * must point at a system through SYS_ID. Removing a type cascades to its privileges and, through
 * their own cascades, to their user, group, role and TUumsBaseAbrolePrivil link rows.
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
@Table(name = "T_UUMS_BASE_PRIV_TYPE")
public class TUumsBasePrivilType  implements Serializable{

	private String typeId;

	private TUumsBaseSystem baseSystem;

	private String typeName;

    private String typeMemo;

	private String typeCategory;

	private Long typeSequence;

	private Set<TUumsBasePrivil> basePrivils;

	/**
	 * This is the owning side of the system's basePrivilTypes set, and SYS_ID may not be null. No
	 * fetch type is given, so JPA's many-to-one default loads the system eagerly along with the
	 * type.
	 */
	@ManyToOne
	@JoinColumn(name="SYS_ID", nullable=false)
	public TUumsBaseSystem getBaseSystem() {
		return this.baseSystem;
	}

	public void setBaseSystem(TUumsBaseSystem baseSystem) {
		this.baseSystem = baseSystem;
	}	

	@Column(name = "TYPE_CATEGORY", unique = false, nullable = true)
	public String getTypeCategory() {
		return this.typeCategory;
	}
	
	public void setTypeCategory(String category) {
		this.typeCategory = category;
	}	
	
	
	@Id
	@Column(name = "TYPE_ID", unique = false, nullable = false, length = 32)
	@GeneratedValue(generator = "hibernate-uuid")
	@GenericGenerator(name = "hibernate-uuid", strategy = "uuid")
	public String getTypeId() {
		return this.typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

    @Column(name = "TYPE_MEMO", unique = false, nullable = true)
    public String getTypeMemo() {
        return this.typeMemo;
    }

    public void setTypeMemo(String typeMemo) {
        this.typeMemo = typeMemo;
    }
    
	@Column(name = "TYPE_NAME", unique = false, nullable = false)
	public String getTypeName() {
		return this.typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	@Column(name = "TYPE_SEQUENCE", unique = false, nullable = false)
	public Long getTypeSequence() {
		return this.typeSequence;
	}

	public void setTypeSequence(Long typeSequence) {
		this.typeSequence = typeSequence;
	}

	/**
	 * Privileges load highest PRIVIL_SEQUENCE first, with ties broken by PRIVIL_ID descending:
	 * sequences 3, 5, 5 with ids a, b, c come back as c, b, a. Membership is written through each
	 * privilege's basePrivilType, not through this set.
	 */
	@OneToMany(mappedBy = "basePrivilType",fetch=FetchType.LAZY, cascade={CascadeType.ALL})
	@OrderBy(clause="PRIVIL_SEQUENCE DESC, PRIVIL_ID DESC")
	public Set<TUumsBasePrivil> getBasePrivils() {
		return basePrivils;
	}

	public void setBasePrivils(Set<TUumsBasePrivil> basePrivils) {
		this.basePrivils = basePrivils;
	}
	
}
