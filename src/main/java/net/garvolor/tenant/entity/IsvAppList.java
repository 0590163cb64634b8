/*
 * Maps RS_COMMON_ISV_APP_LIST: one app entry with its name, description, creation time, review
 * state, deletion flag, reviewer and review time. A seven-field constructor fills the entry's
 * basic details; the reviewer and review time are set later through setters.
 */
package net.garvolor.tenant.entity;

import com.fasterxml.jackson.annotation.JsonFormat;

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
 * ISV应用库
 */
@Entity
@Table(name = "RS_COMMON_ISV_APP_LIST")
public class IsvAppList implements Serializable {

	/**
	 * Must stay fixed so earlier serialized instances still deserialize.
	 */
	private static final long serialVersionUID = 1452466174402278644L;

	/**
	 * Assigned strategy, so the id comes from the caller, either through the constructor or setId.
	 */
	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// 主键

	@Column(name = "appId", length = 38)
	private String appId;	// 应用id

	@Column(name = "appName", length = 255)
	private String appName;	// 应用名称

	@Column(name = "description", length = 1000)
	private String description;	// 描述

	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "createTime")
	private Date createTime;	// 创建时间

	/**
	 * The review and deletion flags are strings of up to 10 characters, so compare them with "0"
	 * and "1", not with numbers.
	 */
	@Column(name = "verify", length = 10)
	private String verify;	// 审核状态：0未审核，1已审核

	@Column(name = "deleted", length = 10)
	private String deleted;	// 应用是否已删除：0否，1是

	@Column(name = "verifyUserName", length = 255)
	private String verifyUserName;	// 审核人

	/**
	 * Set only through its setter; JSON shows it to the second.
	 */
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "verifyTime")
	private Date verifyTime;	// 审核时间

	/**
	 * JPA needs this no-argument constructor to create instances when loading rows.
	 */
	public IsvAppList() {
	}

	/**
	 * Fills seven fields, including the id the assigned strategy requires; verifyUserName and
	 * verifyTime stay null.
	 */
	public IsvAppList(String id, String appId, String appName, String description, Date createTime, String verify,
			String deleted) {
		this.id = id;
		this.appId = appId;
		this.appName = appName;
		this.description = description;
		this.createTime = createTime;
		this.verify = verify;
		this.deleted = deleted;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	public String getDeleted() {
		return deleted;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	public String getVerifyUserName() {
		return verifyUserName;
	}

	public void setVerifyUserName(String verifyUserName) {
		this.verifyUserName = verifyUserName;
	}

	public Date getVerifyTime() {
		return verifyTime;
	}

	public void setVerifyTime(Date verifyTime) {
		this.verifyTime = verifyTime;
	}

}
