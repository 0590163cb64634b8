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
 * 工单节点历史
 */
@Entity
@Table(name = "RS_COMMON_WORK_ORDER_NODE_HISTORY")
public class WorkOrderNodeHistory implements Serializable {

	/**
	 * The same columns as WorkOrderNode, under a separate table. Keep both classes in step when
	 * adding or changing fields.
	 */
	private static final long serialVersionUID = 8214141580136685611L;

	/**
	 * The "assigned" strategy means the id, up to 38 characters, must be set by the caller before
	 * saving.
	 */
	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// ID

	/**
	 * This is a plain id string with no JPA relation. The database mapping does not enforce or
	 * cascade the link to the work order.
	 */
	@Column(name = "workOrderId", length = 38)
	private String workOrderId;	// 工单ID

	@Column(name = "content", length = 2000)
	private String content;	// 处理内容

	/**
	 * The Integer may be null. Only 1 (unread) and 2 (read) carry meaning, and null means neither.
	 */
	@Column(name = "isNew")
	private Integer isNew;	// 是否新件：1未读，2已读

	@Column(name = "senderId", length = 38)
	private String senderId;	// 发送人ID

	@Column(name = "senderName", length = 255)
	private String senderName;	// 发送人

	@Column(name = "senderPhone", length = 50)
	private String senderPhone;	// 发送人电话

	@Column(name = "receiverId", length = 38)
	private String receiverId;	// 接收人ID

	@Column(name = "receiverName", length = 255)
	private String receiverName;	// 接收人

	@Column(name = "receiverPhone", length = 50)
	private String receiverPhone;	// 接收人电话

	/**
	 * Both times keep full timestamps. The mapping puts no order rule between startTime and
	 * endTime.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "startTime")
	private Date startTime;	// 开始时间

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "endTime")
	private Date endTime;	// 结束时间

	@Column(name = "tenantId", length = 38)
	private String tenantId;	// 租户ID

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWorkOrderId() {
		return workOrderId;
	}

	public void setWorkOrderId(String workOrderId) {
		this.workOrderId = workOrderId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getIsNew() {
		return isNew;
	}

	public void setIsNew(Integer isNew) {
		this.isNew = isNew;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getSenderPhone() {
		return senderPhone;
	}

	public void setSenderPhone(String senderPhone) {
		this.senderPhone = senderPhone;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverPhone() {
		return receiverPhone;
	}

	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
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
