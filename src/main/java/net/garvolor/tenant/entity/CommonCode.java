/*
 * Maps RS_COMMON_COMMON_CODE: a key and an ordering number.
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
 * 通用代码
 */
@Entity
@Table(name = "RS_COMMON_COMMON_CODE")
public class CommonCode implements Serializable {

	private static final long serialVersionUID = 396162909420380162L;

	/**
	 * Assigned strategy, so the caller provides the id.
	 */
	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// 主键

	/**
	 * Nullable Integer; an unset row holds null, not 0.
	 */
	@Column(name = "tabIndex")
	private Integer tabIndex;	// 排序

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getTabIndex() {
		return tabIndex;
	}

	public void setTabIndex(Integer tabIndex) {
		this.tabIndex = tabIndex;
	}

}
