/*
 * Maps RS_COMMON_APP_LOG: one upgrade record holding an app id, a version number and when the
 * operation took place.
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
 * 应用升级日志
 */
@Entity
@Table(name = "RS_COMMON_APP_LOG")
public class AppLog implements Serializable {

	private static final long serialVersionUID = 3102616242276713467L;

	/**
	 * Assigned strategy: the caller provides the id.
	 */
	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// 主键

	/**
	 * A plain string, not a relation, so no App is loaded or checked.
	 */
	@Column(name = "appId", length = 38)
	private String appId;	// 应用id

	/**
	 * A Double, so trailing zeros vanish: version 1.10 is stored as 1.1 and cannot be told apart
	 * from it.
	 */
	@Column(name = "version")
	private Double version;	// 版本号

	/**
	 * JSON shows this timestamp to the second.
	 */
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "operatorTime")
	private Date operatorTime;	// 操作时间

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

	public Double getVersion() {
		return version;
	}

	public void setVersion(Double version) {
		this.version = version;
	}

	public Date getOperatorTime() {
		return operatorTime;
	}

	public void setOperatorTime(Date operatorTime) {
		this.operatorTime = operatorTime;
	}

}
