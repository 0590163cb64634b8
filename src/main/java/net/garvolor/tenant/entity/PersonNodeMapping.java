/*
 * JPA entity for one row of RS_COMMON_PERSON_NODE_MAPPING that links a person id to a node id
 * within a tenant and tags the link with a free-text type. All links are plain string columns
 * rather than JPA associations. Nothing checks that the referenced rows exist, and loading a row
 * never loads the person or the node.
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
 * 人员节点关系
 */
@Entity
@Table(name = "RS_COMMON_PERSON_NODE_MAPPING")
public class PersonNodeMapping implements Serializable {

	private static final long serialVersionUID = 4719984931398187591L;

	/**
	 * The generator named "uuid" uses Hibernate's "assigned" strategy, which generates nothing, so
	 * the caller must set an id of at most 38 characters before saving.
	 */
	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// 主键

	@Column(name = "personId", length = 38)
	private String personId;	// 人员id

	@Column(name = "nodeId", length = 38)
	private String nodeId;	// 节点id

	@Column(name = "tenantID", length = 38)
	private String tenantID;	// 租户id

	@Column(name = "type", length = 50)
	private String type;	// 类型

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getTenantID() {
		return tenantID;
	}

	public void setTenantID(String tenantID) {
		this.tenantID = tenantID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
