/*
 * Entity for a settings row in T_UUMS_BASE_APPCONFIG. Hibernate reads and writes it through the
 * annotated getters and setters rather than the fields. Both settings are nullable text flags, so
 * a null column comes back as null, not as "0".
 */
package com.alsabex.uums.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Application settings; only the first row is read. Flags are "1"/"0".
 */
@Entity
@Table(name = "T_UUMS_BASE_APPCONFIG")
public class TUumsBaseAppConfig implements Serializable {

	private String configId;

	private String configHa;

	private String configViewChild;

	public TUumsBaseAppConfig() {
	}

	/**
	 * The id is left null on new rows. On save, Hibernate's uuid generator fills it with a
	 * 32-character hex string, which matches the column length of 32.
	 */
	@Id
	@Column(name = "CONFIG_ID", unique = true, nullable = false, length = 32)
	@GeneratedValue(generator = "hibernate-uuid")
	@GenericGenerator(name = "hibernate-uuid", strategy = "uuid")
	public String getConfigId() {
		return this.configId;
	}

	public void setConfigId(String configId) {
		this.configId = configId;
	}

	/**
	 * "1" when management is limited to the operator's org (jurisdiction).
	 */
	@Column(name = "CONFIG_HA", nullable = true)
	public String getConfigHa() {
		return this.configHa;
	}

	public void setConfigHa(String configHa) {
		this.configHa = configHa;
	}

	/**
	 * A second "1"/"0" text flag that may also be null.
	 */
	@Column(name = "CONFIG_VIEW_CHILD", nullable = true)
	public String getConfigViewChild() {
		return this.configViewChild;
	}

	public void setConfigViewChild(String configViewChild) {
		this.configViewChild = configViewChild;
	}
}
