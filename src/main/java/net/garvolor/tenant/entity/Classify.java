/*
 * Maps RS_COMMON_CLASSIFY: an app category whose parent is referenced by id, so categories can
 * form a tree.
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
 * 应用分类
 */
@Entity
@Table(name = "RS_COMMON_CLASSIFY")
public class Classify implements Serializable {

	private static final long serialVersionUID = 1480212150904189318L;

	/**
	 * Assigned strategy: the caller sets the id.
	 */
	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// 主键

	@Column(name = "name", length = 255)
	private String name;	// 分类名称

	/**
	 * Parent stored as a plain id, so the mapping neither loads parents nor checks that they
	 * exist.
	 */
	@Column(name = "parentId", length = 38)
	private String parentId;	// 上级分类id

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

}
