/*
 * JPA entity that records one deployment in RS_COMMON_SYSTEM_DEPLOY: which system-on-server
 * pairing was deployed, its status and when. It holds a real many-to-one reference to
 * SystemServer, unlike the id-only links elsewhere in this package. Loading a deployment therefore
 * also reaches the system and server behind that pairing.
 */
package net.garvolor.tenant.entity;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

/**
 * 系统部署
 */
@Entity
@Table(name = "RS_COMMON_SYSTEM_DEPLOY")
public class SystemDeploy implements Serializable {

	private static final long serialVersionUID = 2762187926140848666L;

	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// 主键

	@ManyToOne
	@JoinColumn(name = "systemServerId")
	private SystemServer systemServer;	// 部署的系统与服务器

	/**
	 * deployStatus is a nullable Integer, so a row saved without it holds NULL rather than any
	 * status value.
	 */
	@Column(name = "deployStatus")
	private Integer deployStatus;	// 部署状态：1已部署

	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "deployTime")
	private Date deployTime;	// 部署时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public SystemServer getSystemServer() {
		return systemServer;
	}

	public void setSystemServer(SystemServer systemServer) {
		this.systemServer = systemServer;
	}

	public Integer getDeployStatus() {
		return deployStatus;
	}

	public void setDeployStatus(Integer deployStatus) {
		this.deployStatus = deployStatus;
	}

	public Date getDeployTime() {
		return deployTime;
	}

	public void setDeployTime(Date deployTime) {
		this.deployTime = deployTime;
	}

}
