/*
 * Maps a deprecated row of T_UUMS_BASE_SUPORG that holds orgId and orgSyscode as plain strings,
 * with no entity associations, plus an orgIsdel flag and a generated id.
 */
package com.alsabex.uums.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Deprecated
@Entity
@Table(name = "T_UUMS_BASE_SUPORG")
public class TUumsBaseSupOrg  implements Serializable {

     // Fields    

     private String id;
     private String orgId;
     private String orgSyscode;
     /**
      * New instances start at "0", and none of the constructors changes it. A loaded row takes
      * whatever ORG_ISDEL holds, null included, because Hibernate writes it through setOrgIsdel.
      */
     private String orgIsdel = "0";


    // Constructors

    /** default constructor */
    public TUumsBaseSupOrg() {
    }

    
    public TUumsBaseSupOrg(String id) {
        this.id = id;
    }
    
    public TUumsBaseSupOrg(String id, String orgId, String orgSyscode) {
        this.id = id;
        this.orgId = orgId;
        this.orgSyscode = orgSyscode;        
    }

   /**
    * Unlike the other entities here, this id column is declared unique. Its value comes from
    * Hibernate's uuid generator on save.
    */
   @GenericGenerator(name = "hibernate-uuid", strategy = "uuid")
    @Id @GeneratedValue(generator = "hibernate-uuid")
    
    @Column(name="ID", unique=true, nullable=false)

    public String getId() {
        return this.id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    @Column(name="ORG_ID", nullable=true)
    public String getOrgId() {
		return orgId;
	}


	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	
	@Column(name="ORG_SYSCODE", nullable=true)
	public String getOrgSyscode() {
		return orgSyscode;
	}


	public void setOrgSyscode(String orgSyscode) {
		this.orgSyscode = orgSyscode;
	}
	
	@Column(name="ORG_ISDEL", nullable=true)
	public String getOrgIsdel() {
		return orgIsdel;
	}


	public void setOrgIsdel(String orgIsdel) {
		this.orgIsdel = orgIsdel;
	}


	
   


}
