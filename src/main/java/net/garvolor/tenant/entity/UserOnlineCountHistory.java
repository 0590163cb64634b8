/*
 * Maps one sample of the online user count to RS_COMMON_USER_ONLINE_COUNT_HISTORY, holding the
 * moment of sampling and the number of users online then.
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
 * 用户在线人数采集记录
 */
@Entity
@Table(name = "RS_COMMON_USER_ONLINE_COUNT_HISTORY")
public class UserOnlineCountHistory implements Serializable {

	private static final long serialVersionUID = 5672042003680039140L;

	/**
	 * With the "assigned" strategy nothing is generated, so the id must be set before persisting.
	 */
	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// ID

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "collerTime")
	private Date collerTime;	// 采集时间

	/**
	 * Integer wrapper, so a row may hold null when no count was set, and callers unboxing it must
	 * allow for that.
	 */
	@Column(name = "userOnlineCount")
	private Integer userOnlineCount;	// 在线人数

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getCollerTime() {
		return collerTime;
	}

	public void setCollerTime(Date collerTime) {
		this.collerTime = collerTime;
	}

	public Integer getUserOnlineCount() {
		return userOnlineCount;
	}

	public void setUserOnlineCount(Integer userOnlineCount) {
		this.userOnlineCount = userOnlineCount;
	}

}
