/*
 * JPA entity in RS_COMMON_SYSTEM_SERVER that pairs one SystemEntity with one VirtualServer through
 * two many-to-one references, and SystemDeploy points at these pairings. Many-to-one loads eagerly
 * by default, so fetching a pairing pulls in both ends.
 */
package net.garvolor.tenant.entity;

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
 * 系统与服务器
 */
@Entity
@Table(name = "RS_COMMON_SYSTEM_SERVER")
public class SystemServer implements Serializable {

	private static final long serialVersionUID = 416740792117485244L;

	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// ID

	/**
	 * Neither reference cascades, so the referenced rows must be persisted first. By JPA default
	 * both join columns accept NULL, so a pairing may lack either side.
	 */
	@ManyToOne
	@JoinColumn(name = "systemEntityId")
	private SystemEntity systemEntity;	// 系统

	@ManyToOne
	@JoinColumn(name = "virtualServerId")
	private VirtualServer virtualServer;	// 服务器

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public SystemEntity getSystemEntity() {
		return systemEntity;
	}

	public void setSystemEntity(SystemEntity systemEntity) {
		this.systemEntity = systemEntity;
	}

	public VirtualServer getVirtualServer() {
		return virtualServer;
	}

	public void setVirtualServer(VirtualServer virtualServer) {
		this.virtualServer = virtualServer;
	}

}
