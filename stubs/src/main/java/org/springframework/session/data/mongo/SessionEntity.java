// Stand-in for the platform's Mongo session document (net.garvolor's spring-session-mongo extension, not available): read from "springSessions" by SessionEntityReadConverter.
package org.springframework.session.data.mongo;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class SessionEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private Long created;

	private Long accessed;

	private Integer interval;

	private Date expireAt;

	private String principal;

	private String hostName;

	private String systemName;

	private Map<String, Object> attr;

	public void setId(String id) {
		this.id = id;
	}

	public void setCreated(Long created) {
		this.created = created;
	}

	public Long getAccessed() {
		return accessed;
	}

	public void setAccessed(Long accessed) {
		this.accessed = accessed;
	}

	public void setInterval(Integer interval) {
		this.interval = interval;
	}

	public void setExpireAt(Date expireAt) {
		this.expireAt = expireAt;
	}

	public String getPrincipal() {
		return principal;
	}

	public void setPrincipal(String principal) {
		this.principal = principal;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public Map<String, Object> getAttr() {
		return attr;
	}

	public void setAttr(Map<String, Object> attr) {
		this.attr = attr;
	}
}
