/*
 * JPA entity for one value of a tenant configuration item in RS_COMMON_TENANT_CONFIG_VALUE,
 * ordered by its own sort number. It is linked to TenantConfig only by the configId string, which
 * is not a JPA association. Deleting a TenantConfig therefore leaves its values in place unless
 * callers remove them.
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
 * 租户配置项的值
 */
@Entity
@Table(name = "RS_COMMON_TENANT_CONFIG_VALUE")
public class TenantConfigValue implements Serializable {

	private static final long serialVersionUID = 2626299587017844540L;

	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// ID

	@Column(name = "configId", length = 38)
	private String configId;	// 配置项ID

	@Column(name = "tabindex")
	private Integer tabindex;	// 排序号

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getConfigId() {
		return configId;
	}

	public void setConfigId(String configId) {
		this.configId = configId;
	}

	public Integer getTabindex() {
		return tabindex;
	}

	public void setTabindex(Integer tabindex) {
		this.tabindex = tabindex;
	}

}
