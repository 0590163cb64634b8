/*
 * Maps RS_COMMON_APP_PUBLISH_INFO; the entity holds only its key.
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
 * 应用发布信息
 */
@Entity
@Table(name = "RS_COMMON_APP_PUBLISH_INFO")
public class AppPublishInfo implements Serializable {

	private static final long serialVersionUID = 3669905505150773163L;

	/**
	 * Assigned strategy: callers set the id before persisting.
	 */
	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// 主键

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
