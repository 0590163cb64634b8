/*
 * Maps a work order to rs_common_workorder, holding its descriptive fields together with creator
 * details, scheduling dates and owning tenant. dueDate keeps only the calendar date, while
 * startTime and endTime keep full timestamps. The id is assigned by the caller before saving,
 * since nothing is generated.
 */
package net.garvolor.tenant.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

/**
 * 工单
 */
@Entity
@Table(name = "rs_common_workorder")
public class WorkOrder implements Serializable {

	private static final long serialVersionUID = 9197112165820703200L;

	/**
	 * With the "assigned" strategy the id must be set before persisting, up to 38 characters.
	 */
	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// ID

	@Column(name = "workOrderNo", length = 50)
	private String workOrderNo;	// 工单编号

	@Column(name = "workOrderName", length = 255)
	private String workOrderName;	// 工单名称

	/**
	 * Free text up to 50 characters, so no fixed set of urgency values is enforced by this
	 * mapping.
	 */
	@Column(name = "level", length = 50)
	private String level;	// 紧急程度

	/**
	 * Column length is 2000 characters, and the entity itself does not check content length before
	 * saving.
	 */
	@Column(name = "content", length = 2000)
	private String content;	// 工单内容

	@Column(name = "creatorId", length = 38)
	private String creatorId;	// 创建人ID

	@Column(name = "creatorName", length = 255)
	private String creatorName;	// 创建人

	@Column(name = "creatorPhone", length = 50)
	private String creatorPhone;	// 创建人电话

	/**
	 * TemporalType.DATE drops the time of day, so a value set at 15:30 reads back as midnight of
	 * the same day.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "dueDate")
	private Date dueDate;	// 截止日期

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "startTime")
	private Date startTime;	// 开始时间

	/**
	 * Timestamp precision, unlike dueDate, so the exact moment of completion is kept and can be
	 * compared with startTime.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "endTime")
	private Date endTime;	// 办结时间，未办结为空

	/**
	 * Tenant is held as a plain id string rather than a relation, so this mapping adds no join or
	 * referential check.
	 */
	@Column(name = "tenantId", length = 38)
	private String tenantId;	// 租户ID

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWorkOrderNo() {
		return workOrderNo;
	}

	public void setWorkOrderNo(String workOrderNo) {
		this.workOrderNo = workOrderNo;
	}

	public String getWorkOrderName() {
		return workOrderName;
	}

	public void setWorkOrderName(String workOrderName) {
		this.workOrderName = workOrderName;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getCreatorPhone() {
		return creatorPhone;
	}

	public void setCreatorPhone(String creatorPhone) {
		this.creatorPhone = creatorPhone;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

}
