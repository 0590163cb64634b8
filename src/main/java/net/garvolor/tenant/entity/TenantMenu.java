/*
 * JPA entity for one tenant menu entry in RS_COMMON_TENANT_MENU. Entries form a tree by pointing
 * at their parent's id through parentId, and siblings are ordered by tabIndex. The tree is held
 * only as id strings, so JPA neither loads children nor rejects a parentId that names a missing
 * entry or forms a cycle.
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
 * 租户菜单
 */
@Entity
@Table(name = "RS_COMMON_TENANT_MENU")
public class TenantMenu implements Serializable {

	private static final long serialVersionUID = 5022461279042388860L;

	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// ID

	@Column(name = "menuName", length = 255)
	private String menuName;	// 菜单名称

	@Column(name = "parentId", length = 38)
	private String parentId;	// 父菜单ID，顶级菜单为空

	@Column(name = "tabIndex")
	private Integer tabIndex;	// 排序号

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public Integer getTabIndex() {
		return tabIndex;
	}

	public void setTabIndex(Integer tabIndex) {
		this.tabIndex = tabIndex;
	}

}
