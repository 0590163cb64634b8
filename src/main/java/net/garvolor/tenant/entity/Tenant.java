/*
 * JPA entity for a tenant account in RS_COMMON_TENANT, holding its identity, contact and login
 * details plus a numeric type, an enabled flag and a sort position. Other entities in this package
 * refer to tenants only through string tenant-id columns, so this class has no JPA associations.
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
 * 租户
 */
@Entity
@Table(name = "RS_COMMON_TENANT")
public class Tenant implements Serializable {

	private static final long serialVersionUID = 3733963082261354856L;

	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// ID

	@Column(name = "name", length = 255)
	private String name;	// 租户名称

	@Column(name = "loginName", length = 255)
	private String loginName;	// 登录名

	@Column(name = "email", length = 255)
	private String email;	// 邮箱

	/**
	 * tenantType and enabled are nullable Integers. No code here limits them to the listed values,
	 * so any integer or NULL can be stored.
	 */
	@Column(name = "tenantType")
	private Integer tenantType;	// 租户类型：0超级用户，1运维，2开发商，3租户

	@Column(name = "enabled")
	private Integer enabled;	// 是否启用

	/**
	 * tabIndex is only a stored number; order appears only where a query sorts by it.
	 */
	@Column(name = "tabIndex")
	private Integer tabIndex;	// 排序号

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Integer getTenantType() {
		return tenantType;
	}

	public void setTenantType(Integer tenantType) {
		this.tenantType = tenantType;
	}

	public Integer getEnabled() {
		return enabled;
	}

	public void setEnabled(Integer enabled) {
		this.enabled = enabled;
	}

	public Integer getTabIndex() {
		return tabIndex;
	}

	public void setTabIndex(Integer tabIndex) {
		this.tabIndex = tabIndex;
	}

}
