/*
 * JPA entity for RS_COMMON_SEND_SMS_DETAIL that holds only its string key. The key uses the
 * "assigned" strategy, so the caller supplies it before saving, up to 38 characters.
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
 * 短信发件明细
 */
@Entity
@Table(name = "RS_COMMON_SEND_SMS_DETAIL")
public class SendSmsDetail implements Serializable {

	private static final long serialVersionUID = 1025632314573550405L;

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
