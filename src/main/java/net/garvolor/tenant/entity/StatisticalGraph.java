/*
 * JPA entity for RS_COMMON_STATISTICAL_GRAPH: a graph keyed by a caller-assigned string id, tied
 * to an application category through classifyId and stamped with an update time. PortletConfig
 * refers to these rows by id through its own plain string column.
 */
package net.garvolor.tenant.entity;

import com.fasterxml.jackson.annotation.JsonFormat;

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
 * 统计图
 */
@Entity
@Table(name = "RS_COMMON_STATISTICAL_GRAPH")
public class StatisticalGraph implements Serializable {

	private static final long serialVersionUID = 2263927313475537428L;

	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// 主键

	@Column(name = "classifyId", length = 38)
	private String classifyId;	// 应用分类id

	/**
	 * updateTime is stored as date plus time, and Jackson renders it as a yyyy-MM-dd HH:mm:ss
	 * string. Nothing in this class sets it, so callers must fill it on each change.
	 */
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "updateTime")
	private Date updateTime;	// 更新时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassifyId() {
		return classifyId;
	}

	public void setClassifyId(String classifyId) {
		this.classifyId = classifyId;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

}
