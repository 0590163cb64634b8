/*
 * Maps RS_COMMON_IP_DEPT_MAPPING: one row tying a client address prefix to a department name, with
 * the operator, save and update times, ordering and status.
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
 * IP段与部门对应
 */
@Entity
@Table(name = "RS_COMMON_IP_DEPT_MAPPING")
public class IPDeptMapping implements Serializable {

	/**
	 * Must stay fixed for serialized instances to stay compatible.
	 */
	private static final long serialVersionUID = 6598359101677288158L;

	/**
	 * Assigned strategy: the caller supplies the id.
	 */
	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// 主键

	/**
	 * Up to 50 characters.
	 */
	@Column(name = "clientIp4ABC", length = 50)
	private String clientIp4ABC;	// 客户端IP的A、B、C段

	@Column(name = "deptName", length = 255)
	private String deptName;	// 部门名称

	@Column(name = "operator", length = 255)
	private String operator;	// 操作人

	/**
	 * Both times are 50-character strings, not dates, so database date functions do not apply and
	 * sorting is textual.
	 */
	@Column(name = "saveTime", length = 50)
	private String saveTime;	// 保存时间

	@Column(name = "updateTime", length = 50)
	private String updateTime;	// 更新时间

	/**
	 * Nullable Integer.
	 */
	@Column(name = "tabIndex")
	private Integer tabIndex;	// 排序

	/**
	 * Nullable Integer whose codes are not defined in this class.
	 */
	@Column(name = "status")
	private Integer status;	// 状态

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClientIp4ABC() {
		return clientIp4ABC;
	}

	public void setClientIp4ABC(String clientIp4ABC) {
		this.clientIp4ABC = clientIp4ABC;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getSaveTime() {
		return saveTime;
	}

	public void setSaveTime(String saveTime) {
		this.saveTime = saveTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public Integer getTabIndex() {
		return tabIndex;
	}

	public void setTabIndex(Integer tabIndex) {
		this.tabIndex = tabIndex;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

}
