/*
 * Maps RS_COMMON_DATASOURCE: one stored connection definition, either a JNDI name or the URL,
 * login and pool sizes for a pooled connection, chosen by the type column.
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
 * 数据源定义
 */
@Entity
@Table(name = "RS_COMMON_DATASOURCE")
public class DataSourceDefine implements Serializable {

	/**
	 * Must stay fixed so serialized instances remain compatible.
	 */
	private static final long serialVersionUID = 4080913052241901583L;

	/**
	 * Assigned strategy, so callers set the id before persisting.
	 */
	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// 主键

	/**
	 * Nullable Integer, so a row may hold no type at all.
	 */
	@Column(name = "type")
	private Integer type;	// 类型：1 jndi，其他 druid连接池

	/**
	 * Holds the JNDI name used when type selects JNDI; url, username and password cover the other
	 * case.
	 */
	@Column(name = "jndiName", length = 255)
	private String jndiName;	// jndi名称

	@Column(name = "url", length = 255)
	private String url;	// 连接地址

	@Column(name = "username", length = 255)
	private String username;	// 用户名

	/**
	 * Up to 255 characters in the column.
	 */
	@Column(name = "password", length = 255)
	private String password;	// 密码（加密）

	/**
	 * The three pool sizes are nullable Integers; this class sets no defaults and does not check
	 * them against each other.
	 */
	@Column(name = "initialSize")
	private Integer initialSize;	// 初始连接数

	@Column(name = "maxActive")
	private Integer maxActive;	// 最大连接数

	@Column(name = "minIdle")
	private Integer minIdle;	// 最小空闲连接数

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getJndiName() {
		return jndiName;
	}

	public void setJndiName(String jndiName) {
		this.jndiName = jndiName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Integer getInitialSize() {
		return initialSize;
	}

	public void setInitialSize(Integer initialSize) {
		this.initialSize = initialSize;
	}

	public Integer getMaxActive() {
		return maxActive;
	}

	public void setMaxActive(Integer maxActive) {
		this.maxActive = maxActive;
	}

	public Integer getMinIdle() {
		return minIdle;
	}

	public void setMinIdle(Integer minIdle) {
		this.minIdle = minIdle;
	}

}
