/*
 * JPA entity for a tenant's application request in RS_COMMON_TENANT_APP_LIST. It stores the tenant
 * and application names next to their ids, along with review and tenancy status, the request time,
 * and who ended the tenancy and when. The names are plain columns filled by callers, so they do
 * not follow later renames of the tenant or the application.
 */
package net.garvolor.tenant.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

/**
 * 租户应用列表
 */
@Entity
@Table(name = "RS_COMMON_TENANT_APP_LIST")
public class TenantAppList implements Serializable {

	private static final long serialVersionUID = 1958611757404986468L;

	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// ID

	@Column(name = "tenantId", length = 38)
	private String tenantId;	// 租户ID

	@Column(name = "tenantName", length = 255)
	private String tenantName;	// 租户名称

	@Column(name = "systemId", length = 38)
	private String systemId;	// 系统ID

	@Column(name = "appId", length = 38)
	private String appId;	// 应用ID

	@Column(name = "appName", length = 255)
	private String appName;	// 应用名称

	/**
	 * verify and tenancy are short status strings of at most 10 characters, and this class defines
	 * none of their values.
	 */
	@Column(name = "verify", length = 10)
	private String verify;	// 审核状态

	@Column(name = "tenancy", length = 10)
	private String tenancy;	// 租用状态

	/**
	 * None of the timestamps is filled automatically here, so createTime has to be set on insert.
	 * deletedName and deletedTime stay NULL until a caller records the end of a tenancy.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "createTime")
	private Date createTime;	// 申请时间

	@Column(name = "deletedName", length = 255)
	private String deletedName;	// 退租人

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "deletedTime")
	private Date deletedTime;	// 退租时间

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

	public String getTenantName() {
		return tenantName;
	}

	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	public String getTenancy() {
		return tenancy;
	}

	public void setTenancy(String tenancy) {
		this.tenancy = tenancy;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getDeletedName() {
		return deletedName;
	}

	public void setDeletedName(String deletedName) {
		this.deletedName = deletedName;
	}

	public Date getDeletedTime() {
		return deletedTime;
	}

	public void setDeletedTime(Date deletedTime) {
		this.deletedTime = deletedTime;
	}

}
