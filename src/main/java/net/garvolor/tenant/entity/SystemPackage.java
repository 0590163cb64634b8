/*
 * JPA entity for one upgrade-package row in RS_COMMON_SYSTEM_PACKAGE, recording its description,
 * uploader id and creation time. The uploader is a bare id string, but the system is a real
 * many-to-one association. Reading a package therefore also loads its SystemEntity.
 */
package net.garvolor.tenant.entity;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

/**
 * 系统升级包
 */
@Entity
@Table(name = "RS_COMMON_SYSTEM_PACKAGE")
public class SystemPackage implements Serializable {

	private static final long serialVersionUID = 4075781005135196745L;

	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// 主键

	/**
	 * No cascade is set and the fetch is eager by default, so the SystemEntity must be saved
	 * before the package. The key goes into systemEntityId, the same join column name that
	 * SystemServer uses for the same target.
	 */
	@ManyToOne
	@JoinColumn(name = "systemEntityId")
	private SystemEntity systemEntity;	// 所属系统

	@Column(name = "description", length = 1000)
	private String description;	// 描述

	@Column(name = "userId", length = 38)
	private String userId;	// 上传人id

	/**
	 * Nothing in this class fills createTime, so callers must set it; Jackson renders it as a
	 * yyyy-MM-dd HH:mm:ss string.
	 */
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "createTime")
	private Date createTime;	// 创建时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public SystemEntity getSystemEntity() {
		return systemEntity;
	}

	public void setSystemEntity(SystemEntity systemEntity) {
		this.systemEntity = systemEntity;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

}
