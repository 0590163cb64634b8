/*
 * JPA entity for an uploaded-attachment record in RS_COMMON_UPLOAD_FJXX that ties the upload to a
 * related record through glbh and to a tenant through tenantId, and stores its upload time. Both
 * links are plain strings, so nothing here checks what they refer to.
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
 * 上传附件信息
 */
@Entity
@Table(name = "RS_COMMON_UPLOAD_FJXX")
public class UploadFjxx implements Serializable {

	private static final long serialVersionUID = 4070258665330289739L;

	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// ID

	@Column(name = "glbh", length = 50)
	private String glbh;	// 关联编号

	@Column(name = "tenantId", length = 38)
	private String tenantId;	// 租户ID

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "createTime")
	private Date createTime;	// 上传时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGlbh() {
		return glbh;
	}

	public void setGlbh(String glbh) {
		this.glbh = glbh;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

}
