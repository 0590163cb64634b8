/*
 * JPA entity in RS_COMMON_TENANT_PERSON that places a person inside a tenant and keeps a copy of
 * the login name. Person and tenant are plain id columns, and no unique constraint is declared, so
 * the same person can be recorded under a tenant more than once.
 */
package net.garvolor.tenant.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 租户下人员
 */
@Entity
@Table(name = "RS_COMMON_TENANT_PERSON")
public class TenantPerson implements Serializable {

	private static final long serialVersionUID = 3051493899792414432L;

	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// ID

	@Column(name = "personID", length = 38)
	private String personID;	// 人员ID

	@Column(name = "tenantID", length = 38)
	private String tenantID;	// 租户ID

	/**
	 * This loginName is a column of this row, separate from Tenant's own loginName column of the
	 * same length. It is not updated when a login name stored elsewhere changes.
	 */
	@Column(name = "loginName", length = 255)
	private String loginName;	// 登录名

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPersonID() {
		return personID;
	}

	public void setPersonID(String personID) {
		this.personID = personID;
	}

	public String getTenantID() {
		return tenantID;
	}

	public void setTenantID(String tenantID) {
		this.tenantID = tenantID;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

}
