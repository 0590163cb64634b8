/*
 * JPA entity in RS_COMMON_SYSTEM_PERSON that links a person to a system within a tenant and gives
 * a free-text management level. All three links are plain 38-character id columns, so JPA neither
 * validates them nor loads the related rows. No unique constraint is declared, so the same person,
 * system and tenant triple can appear more than once.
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
 * 系统管理员
 */
@Entity
@Table(name = "RS_COMMON_SYSTEM_PERSON")
public class SystemPerson implements Serializable {

	private static final long serialVersionUID = 7570061173131569860L;

	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// ID

	@Column(name = "systemId", length = 38)
	private String systemId;	// 系统ID

	@Column(name = "personId", length = 38)
	private String personId;	// 人员ID

	@Column(name = "tenantId", length = 38)
	private String tenantId;	// 租户ID

	/**
	 * level is held as a string of up to 50 characters rather than a number, so any checks on it
	 * are text comparisons.
	 */
	@Column(name = "level", length = 50)
	private String level;	// 管理级别

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

}
