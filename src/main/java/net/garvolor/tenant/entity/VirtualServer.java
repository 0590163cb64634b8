/*
 * Maps a virtual server to RS_COMMON_VIRTUAL_SERVER, identified by a caller-assigned id and
 * described by a name of up to 255 characters and a number of up to 50.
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
 * 虚拟服务器
 */
@Entity
@Table(name = "RS_COMMON_VIRTUAL_SERVER")
public class VirtualServer implements Serializable {

	private static final long serialVersionUID = 5732345560535024054L;

	/**
	 * The "assigned" strategy generates nothing, so the id must be set before saving.
	 */
	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// ID

	@Column(name = "serverName", length = 255)
	private String serverName;	// 服务器名称

	/**
	 * Kept as text, so values compare and sort as strings: "10" sorts before "9".
	 */
	@Column(name = "serverNumber", length = 50)
	private String serverNumber;	// 服务器编号

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerNumber() {
		return serverNumber;
	}

	public void setServerNumber(String serverNumber) {
		this.serverNumber = serverNumber;
	}

}
