/*
 * Maps RS_COMMON_APP_USER: one row linking an app id to a login name.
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
 * 应用用户
 */
@Entity
@Table(name = "RS_COMMON_APP_USER")
public class AppUser implements Serializable {

	private static final long serialVersionUID = 2109152427276868043L;

	/**
	 * Assigned strategy, so the id is set by the caller.
	 */
	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// 主键

	/**
	 * Plain id string with no relation mapping, so nothing checks that the app exists.
	 */
	@Column(name = "appId", length = 38)
	private String appId;	// 应用id

	/**
	 * Up to 255 characters.
	 */
	@Column(name = "username", length = 255)
	private String username;	// 登录名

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

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
