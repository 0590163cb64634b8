// Stand-in for the platform's audit log model (net.garvolor platform library, not available).
package net.garvolor.model;

import java.io.Serializable;
import java.util.Date;

public class AuditLog implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private Date saveTime;

	private String userId;

	private String userName;

	private String userHostIP;

	private String tenantId;

	private String tenantName;

	private String serverIp;

	private String entityClass;

	private String entityId;

	private String entityJson;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getSaveTime() {
		return saveTime;
	}

	public void setSaveTime(Date saveTime) {
		this.saveTime = saveTime;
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

	public String getEntityClass() {
		return entityClass;
	}

	public void setEntityClass(String entityClass) {
		this.entityClass = entityClass;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getEntityJson() {
		return entityJson;
	}

	public void setEntityJson(String entityJson) {
		this.entityJson = entityJson;
	}
}
