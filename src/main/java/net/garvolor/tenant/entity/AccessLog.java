/*
 * Maps one row of RS_COMMON_ACCESS_LOG: one logged operation with its user, tenant, server and
 * client addresses, timing, outcome and error text. Every field is a plain column reached through
 * its getter and setter; nothing is computed or defaulted here.
 */
package net.garvolor.tenant.entity;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

/**
 * 访问日志
 */
@Entity
@Table(name = "RS_COMMON_ACCESS_LOG")
public class AccessLog implements Serializable {

	/**
	 * Keep this value fixed; changing it makes previously serialized AccessLog objects fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 3245850540739606783L;

	/**
	 * The generator is named uuid but its strategy is assigned, so Hibernate creates no key: the
	 * caller must set an id of at most 38 characters before persisting, or the save fails.
	 */
	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// 主键

	/**
	 * Stored as a database TIMESTAMP; in JSON it becomes a string with seconds precision, so
	 * milliseconds are dropped.
	 */
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "logTime")
	private Date logTime;	// 日志时间

	@Column(name = "logLevel", length = 20)
	private String logLevel;	// 日志级别

	@Column(name = "operateType", length = 50)
	private String operateType;	// 操作类型

	@Column(name = "operateName", length = 255)
	private String operateName;	// 操作名称

	@Column(name = "modularName", length = 255)
	private String modularName;	// 模块名称

	@Column(name = "methodName", length = 255)
	private String methodName;	// 方法名

	/**
	 * Kept as text rather than a number, so ordering by this column in SQL is textual: "100" sorts
	 * before "20".
	 */
	@Column(name = "elapsedTime", length = 50)
	private String elapsedTime;	// 耗时

	/**
	 * A free string of up to 20 characters; this class does not restrict which values it holds.
	 */
	@Column(name = "success", length = 20)
	private String success;	// 是否成功

	/**
	 * The 2000 limit only shapes generated DDL; JPA does not trim longer values, so the database
	 * decides what happens to them.
	 */
	@Column(name = "logMessage", length = 2000)
	private String logMessage;	// 日志信息

	/**
	 * Mapped as a large object with no length cap, so a full exception text fits.
	 */
	@Lob
	@Column(name = "throwable")
	private String throwable;	// 异常信息

	/**
	 * Same 38-character width as the primary keys.
	 */
	@Column(name = "userId", length = 38)
	private String userId;	// 用户id

	@Column(name = "userName", length = 255)
	private String userName;	// 用户名

	@Column(name = "tenantId", length = 38)
	private String tenantId;	// 租户id

	@Column(name = "tenantName", length = 255)
	private String tenantName;	// 租户名称

	/**
	 * Address of the server that handled the request, held apart from userHostIP, the client's
	 * address.
	 */
	@Column(name = "serverIp", length = 50)
	private String serverIp;	// 服务器IP

	@Column(name = "userHostIP", length = 50)
	private String userHostIP;	// 用户主机IP

	/**
	 * Up to 500 characters.
	 */
	@Column(name = "dn", length = 500)
	private String dn;	// 用户dn

	/**
	 * Up to 1000 characters, wider than any other plain string column here apart from logMessage.
	 */
	@Column(name = "requestURL", length = 1000)
	private String requestURL;	// 请求地址

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getLogTime() {
		return logTime;
	}

	public void setLogTime(Date logTime) {
		this.logTime = logTime;
	}

	public String getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public String getOperateName() {
		return operateName;
	}

	public void setOperateName(String operateName) {
		this.operateName = operateName;
	}

	public String getModularName() {
		return modularName;
	}

	public void setModularName(String modularName) {
		this.modularName = modularName;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getElapsedTime() {
		return elapsedTime;
	}

	public void setElapsedTime(String elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getLogMessage() {
		return logMessage;
	}

	public void setLogMessage(String logMessage) {
		this.logMessage = logMessage;
	}

	public String getThrowable() {
		return throwable;
	}

	public void setThrowable(String throwable) {
		this.throwable = throwable;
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

	public String getServerIp() {
		return serverIp;
	}

	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	public String getUserHostIP() {
		return userHostIP;
	}

	public void setUserHostIP(String userHostIP) {
		this.userHostIP = userHostIP;
	}

	public String getDn() {
		return dn;
	}

	public void setDn(String dn) {
		this.dn = dn;
	}

	public String getRequestURL() {
		return requestURL;
	}

	public void setRequestURL(String requestURL) {
		this.requestURL = requestURL;
	}

}
