/*
 * Maps RS_COMMON_ACCESS_SYSTEM_INFO: one record of a user reaching a system, with its server and
 * client addresses, operating system, browser and access time. Each row points to one
 * UserOnlineHistory through a many-to-one link.
 */
package net.garvolor.tenant.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 用户访问系统信息
 */
@Entity
@Table(name = "RS_COMMON_ACCESS_SYSTEM_INFO")
public class AccessSystemInfo implements Serializable {

	/**
	 * Must stay fixed so earlier serialized instances still deserialize.
	 */
	private static final long serialVersionUID = 1845886085912642174L;

	/**
	 * The strategy is assigned, so despite the generator's name no key is produced; callers set
	 * the id before persisting.
	 */
	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// 主键

	@Column(name = "systemName", length = 255)
	private String systemName;	// 系统名称

	/**
	 * A second name column beside systemName, both up to 255 characters.
	 */
	@Column(name = "systemCNName", length = 255)
	private String systemCNName;	// 系统中文名称

	@Column(name = "serverIp", length = 50)
	private String serverIp;	// 服务器IP

	@Column(name = "userHostIP", length = 50)
	private String userHostIP;	// 用户主机IP

	@Column(name = "osName", length = 255)
	private String osName;	// 操作系统

	@Column(name = "browserName", length = 255)
	private String browserName;	// 浏览器名称

	@Column(name = "browserVersion", length = 255)
	private String browserVersion;	// 浏览器版本

	/**
	 * Held as a 50-character string, not a date, so database date functions do not apply and
	 * ordering is textual.
	 */
	@Column(name = "accessTime", length = 50)
	private String accessTime;	// 访问时间

	@JsonIgnore
	@ManyToOne
	@JoinColumn(name = "userOnlineHistoryId")
	private UserOnlineHistory userOnlineHistory;	// 所属用户在线历史

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getSystemCNName() {
		return systemCNName;
	}

	public void setSystemCNName(String systemCNName) {
		this.systemCNName = systemCNName;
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

	public String getOsName() {
		return osName;
	}

	public void setOsName(String osName) {
		this.osName = osName;
	}

	public String getBrowserName() {
		return browserName;
	}

	public void setBrowserName(String browserName) {
		this.browserName = browserName;
	}

	public String getBrowserVersion() {
		return browserVersion;
	}

	public void setBrowserVersion(String browserVersion) {
		this.browserVersion = browserVersion;
	}

	public String getAccessTime() {
		return accessTime;
	}

	public void setAccessTime(String accessTime) {
		this.accessTime = accessTime;
	}

	public UserOnlineHistory getUserOnlineHistory() {
		return userOnlineHistory;
	}

	public void setUserOnlineHistory(UserOnlineHistory userOnlineHistory) {
		this.userOnlineHistory = userOnlineHistory;
	}

}
