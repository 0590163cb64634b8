/*
 * JPA entity for a runtime status record in RS_COMMON_SYSTEM_RUN_TIME_INFO. The system is
 * identified by name and server IP, and the row also keeps SMS alert bookkeeping: whether a
 * message went out, how many times, to which number and person, and when. The system is named by
 * text rather than by id, so these rows have no JPA link to SystemEntity.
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
 * 系统运行状态
 */
@Entity
@Table(name = "RS_COMMON_SYSTEM_RUN_TIME_INFO")
public class SystemRunTimeInfo implements Serializable {

	private static final long serialVersionUID = 1324961177133248554L;

	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// ID

	@Column(name = "systemName", length = 255)
	private String systemName;	// 系统名称

	@Column(name = "serverIP", length = 50)
	private String serverIP;	// 服务器IP

	/**
	 * runtimeState is an Integer with no values defined in this class; a row saved without it
	 * holds NULL.
	 */
	@Column(name = "runtimeState")
	private Integer runtimeState;	// 运行状态

	/**
	 * isSendSms and times4SendSms are separate nullable Integers, and nothing here keeps them
	 * consistent with each other. A new row has both as NULL until a caller sets them.
	 */
	@Column(name = "isSendSms")
	private Integer isSendSms;	// 是否已发送短信：0未发送

	@Column(name = "times4SendSms")
	private Integer times4SendSms;	// 短信发送次数

	@Column(name = "mobile", length = 50)
	private String mobile;	// 短信接收手机号

	@Column(name = "personName", length = 255)
	private String personName;	// 短信接收人

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "sendDateTime")
	private Date sendDateTime;	// 短信发送时间

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "createDateTime")
	private Date createDateTime;	// 创建时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getServerIP() {
		return serverIP;
	}

	public void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}

	public Integer getRuntimeState() {
		return runtimeState;
	}

	public void setRuntimeState(Integer runtimeState) {
		this.runtimeState = runtimeState;
	}

	public Integer getIsSendSms() {
		return isSendSms;
	}

	public void setIsSendSms(Integer isSendSms) {
		this.isSendSms = isSendSms;
	}

	public Integer getTimes4SendSms() {
		return times4SendSms;
	}

	public void setTimes4SendSms(Integer times4SendSms) {
		this.times4SendSms = times4SendSms;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public Date getSendDateTime() {
		return sendDateTime;
	}

	public void setSendDateTime(Date sendDateTime) {
		this.sendDateTime = sendDateTime;
	}

	public Date getCreateDateTime() {
		return createDateTime;
	}

	public void setCreateDateTime(Date createDateTime) {
		this.createDateTime = createDateTime;
	}

}
