/*
 * JPA entity for a tenant configuration item in RS_COMMON_TENANT_CONFIG that holds only a
 * caller-assigned id and a sort number. TenantConfigValue rows point back to it through their
 * configId string, which JPA does not check.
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
 * 租户配置项
 */
@Entity
@Table(name = "RS_COMMON_TENANT_CONFIG")
public class TenantConfig implements Serializable {

	private static final long serialVersionUID = 1609444099734098880L;

	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// ID

	/**
	 * tabindex is a nullable Integer, so an item saved without an order holds NULL.
	 */
	@Column(name = "tabindex")
	private Integer tabindex;	// 排序号

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getTabindex() {
		return tabindex;
	}

	public void setTabindex(Integer tabindex) {
		this.tabindex = tabindex;
	}

}
