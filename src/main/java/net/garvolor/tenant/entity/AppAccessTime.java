/*
 * Maps RS_COMMON_APP_ACCESS_TIME: one row pairing a person id and an app id with the time of
 * access.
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
 * 应用访问时间
 */
@Entity
@Table(name = "RS_COMMON_APP_ACCESS_TIME")
public class AppAccessTime implements Serializable {

	private static final long serialVersionUID = 4430191620896879075L;

	/**
	 * Assigned strategy: the caller sets the id before saving.
	 */
	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// 主键

	/**
	 * Plain id strings rather than JPA relations, so this mapping loads no related rows and
	 * declares no foreign key.
	 */
	@Column(name = "personID", length = 38)
	private String personID;	// 人员id

	@Column(name = "appId", length = 38)
	private String appId;	// 应用id

	/**
	 * Stored as a TIMESTAMP; JSON shows it to the second.
	 */
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "accessTime")
	private Date accessTime;	// 访问时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPersonID() {
		return personID;
	}

	public void setPersonID(String personID) {
		this.personID = personID;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public Date getAccessTime() {
		return accessTime;
	}

	public void setAccessTime(Date accessTime) {
		this.accessTime = accessTime;
	}

}
