/*
 * JPA entity in RS_COMMON_TENANT_SYSTEM that records a tenant having a system enabled, together
 * with the data source id that tenant uses for it. Tenant, system and data source are all
 * referenced by 38-character id strings, so JPA neither joins nor validates them.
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
 * 租户开通的系统
 */
@Entity
@Table(name = "RS_COMMON_TENANT_SYSTEM")
public class TenantSystem implements Serializable {

	private static final long serialVersionUID = 2321676889944521564L;

	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// ID

	@Column(name = "tenantId", length = 38)
	private String tenantId;	// 租户ID

	@Column(name = "systemId", length = 38)
	private String systemId;	// 系统ID

	/**
	 * SystemEntity has a defaultDataSource column in the same id format. This row's
	 * tenantDataSource is stored separately and is not derived from it here.
	 */
	@Column(name = "tenantDataSource", length = 38)
	private String tenantDataSource;	// 租户数据源ID

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getTenantDataSource() {
		return tenantDataSource;
	}

	public void setTenantDataSource(String tenantDataSource) {
		this.tenantDataSource = tenantDataSource;
	}

}
