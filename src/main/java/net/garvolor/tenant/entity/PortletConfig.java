/*
 * JPA entity for one row of RS_COMMON_PORTLET_CONFIG that points at a statistical graph by id and
 * carries a start timestamp. The graph link is a bare string column and is not a JPA relation to
 * StatisticalGraph, so it is neither checked nor loaded with this row.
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
 * 小配置
 */
@Entity
@Table(name = "RS_COMMON_PORTLET_CONFIG")
public class PortletConfig implements Serializable {

	private static final long serialVersionUID = 8092614521012270215L;

	/**
	 * With the "assigned" strategy the id is never produced here; it has to be set before the
	 * entity is persisted.
	 */
	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// 主键

	@Column(name = "statisticalGraphId", length = 38)
	private String statisticalGraphId;	// 统计图id

	/**
	 * Jackson reads and writes startTime as a string in the pattern yyyy-MM-dd HH:mm:ss, and the
	 * column keeps both date and time.
	 */
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "startTime")
	private Date startTime;	// 开始时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStatisticalGraphId() {
		return statisticalGraphId;
	}

	public void setStatisticalGraphId(String statisticalGraphId) {
		this.statisticalGraphId = statisticalGraphId;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

}
