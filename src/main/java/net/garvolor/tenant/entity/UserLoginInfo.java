/*
 * Maps one login attempt to the table RS_COMMON_USER_LOGIN_INFO. It records who logged in, from
 * which host and server, under which tenant, whether it succeeded and when. The four-argument
 * constructor builds a separate kind of object, a grouped query result. That object carries user
 * name, user id, host IP and a count, and every other field stays null. loginCount is transient,
 * so it is never written to or read from the table, and it has no setter.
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
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

/**
 * 用户登录信息
 */
@Entity
@Table(name = "RS_COMMON_USER_LOGIN_INFO")
public class UserLoginInfo implements Serializable {

	private static final long serialVersionUID = 8571664376150537726L;

	/**
	 * Generator strategy "assigned" means Hibernate creates no id, so the caller must set one (up
	 * to 38 characters) before saving.
	 */
	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// ID

	@Column(name = "userId", length = 38)
	private String userId;	// 用户ID

	@Column(name = "userName", length = 255)
	private String userName;	// 用户名

	@Column(name = "userHostIP", length = 50)
	private String userHostIP;	// 用户主机IP

	@Column(name = "serverIp", length = 50)
	private String serverIp;	// 服务器IP

	@Column(name = "tenantName", length = 255)
	private String tenantName;	// 租户名称

	/**
	 * Stored as a string of up to 10 characters, not a boolean, so the accepted values depend on
	 * the code that writes them.
	 */
	@Column(name = "success", length = 10)
	private String success;	// 是否登录成功

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "loginTime")
	private Date loginTime;	// 登录时间

	@Transient
	private Long loginCount;	// 登录次数：按用户和IP分组统计时

	public UserLoginInfo() {
	}

	/** 按用户和IP分组统计登录次数的查询结果 */
	public UserLoginInfo(String userName, String userId, String userHostIP, Long loginCount) {
		// Parameter order puts userName before userId, so a query building this object must pass
		// its columns in that order. id, serverIp, tenantName, success and loginTime stay null
		// here.
		this.userName = userName;
		this.userId = userId;
		this.userHostIP = userHostIP;
		this.loginCount = loginCount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserHostIP() {
		return userHostIP;
	}

	public void setUserHostIP(String userHostIP) {
		this.userHostIP = userHostIP;
	}

	public String getServerIp() {
		return serverIp;
	}

	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	public String getTenantName() {
		return tenantName;
	}

	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public Date getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}

	/**
	 * Null for every row loaded as an entity, since only the grouping constructor sets it.
	 */
	public Long getLoginCount() {
		return loginCount;
	}

}
