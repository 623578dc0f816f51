/*
 * Maps T_UUMS_BASE_DICTIONARYTYPE as a Hibernate entity with a name, description, code and four
 * spare string columns. It also holds the set of TUumsBaseDictionaryitem rows that point back to
 * it through their baseDictionarytype property. The annotations are on getters, so values are read
 * and written through the accessors. The collection mapping sits ahead of the constructors but
 * still applies to the same property.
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

@Entity
@Table(name = "T_UUMS_BASE_DICTIONARYTYPE")
public class TUumsBaseDictionarytype implements Serializable {

	// Fields

	private String dtId;

	private String dtName;

	private String dtDescription;

	// 字典类型唯一编码
	private String dtCode;

	private String rest1;

	private String rest2;

	private String rest3;

	private String rest4;

	// 每个字典类型对应一对多字典项的级联关系
	private Set<TUumsBaseDictionaryitem> baseDictionaryitems;

	/**
	 * No initial value is assigned, so the set is null on a new instance until the setter or the
	 * full constructor supplies one. The items' baseDictionarytype property owns the foreign key,
	 * and CascadeType.ALL carries saves and deletes down to the items.
	 */
	@OneToMany(mappedBy = "baseDictionarytype", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	@OrderBy(clause = "DI_ID DESC")
	public Set<TUumsBaseDictionaryitem> getBaseDictionaryitems() {
		// The Hibernate OrderBy clause is raw SQL applied when the lazy set is loaded, so items
		// are fetched by DI_ID descending.
		return baseDictionaryitems;
	}

	// Constructors

	/** default constructor */
	public TUumsBaseDictionarytype() {
	}

	/** minimal constructor */
	public TUumsBaseDictionarytype(String dtId, String dtName) {
		// dtName fills the only non-null column besides the id; description, code and the REST
		// columns stay null.
		this.dtId = dtId;
		this.dtName = dtName;
	}

	/** full constructor */
	public TUumsBaseDictionarytype(String dtId, String dtName,
			String dtDescription, String rest1, String rest2, String rest3,
			String rest4, Set TUumsBaseDictionaryitems) {
		this.dtId = dtId;
		this.dtName = dtName;
		this.dtDescription = dtDescription;
		this.rest1 = rest1;
		this.rest2 = rest2;
		this.rest3 = rest3;
		this.rest4 = rest4;
		// The raw Set parameter is stored without element checks, and dtCode is not assigned here,
		// so it stays null.
		this.baseDictionaryitems = TUumsBaseDictionaryitems;
	}

	// Property accessors
	@Id
	@Column(name = "DT_ID", nullable = false, length = 32)
	@GeneratedValue(generator="hibernate-uuid")
	@GenericGenerator(name="hibernate-uuid", strategy="uuid")
	public String getDtId() {
		return this.dtId;
	}

	public void setDtId(String dtId) {
		this.dtId = dtId;
	}

	/**
	 * Declared non-null, so saving or updating with a null name fails.
	 */
	@Column(name = "DT_NAME", nullable = false)
	public String getDtName() {
		return this.dtName;
	}

	public void setDtName(String dtName) {
		this.dtName = dtName;
	}

	@Column(name = "DT_DESCRIPTION", nullable = true)
	public String getDtDescription() {
		return this.dtDescription;
	}

	public void setDtDescription(String dtDescription) {
		this.dtDescription = dtDescription;
	}

	/**
	 * The four REST columns are nullable strings with no length given, so the JPA default of 255
	 * applies when the schema is generated from this mapping.
	 */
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

	public void setBaseDictionaryitems(
			Set<TUumsBaseDictionaryitem> uumsBaseDictionaryitems) {
		this.baseDictionaryitems = uumsBaseDictionaryitems;
	}

	@Column(name = "DT_CODE", nullable = true)
	public String getDtCode() {
		return dtCode;
	}

	public void setDtCode(String dtCode) {
		this.dtCode = dtCode;
	}

}
