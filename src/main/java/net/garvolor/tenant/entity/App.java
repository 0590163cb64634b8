/*
 * Maps RS_COMMON_APP_STORE: one application with its address, icon, description, ordering, enabled
 * and review state, usage and rating counters, timestamps and the SystemEntity it belongs to.
 * Fields are plain columns plus one many-to-one link; nothing here sets defaults or updates the
 * counters.
 */
package net.garvolor.tenant.entity;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

/**
 * 应用
 */
@Entity
@Table(name = "RS_COMMON_APP_STORE")
public class App implements Serializable {

	/**
	 * Must stay fixed so earlier serialized App objects still deserialize.
	 */
	private static final long serialVersionUID = 6481463905834501675L;

	/**
	 * The strategy is assigned, so the caller supplies an id of at most 38 characters before
	 * persisting; Hibernate creates none.
	 */
	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// 主键

	@Column(name = "name", length = 255)
	private String name;	// 应用名称

	@Column(name = "url", length = 500)
	private String url;	// 应用地址

	@Column(name = "icon", length = 500)
	private String icon;	// 图标

	@Column(name = "customID", length = 255)
	private String customID;	// 第三方id

	@Column(name = "description", length = 1000)
	private String description;	// 描述

	/**
	 * An Integer, so an unset row reads back as null rather than 0.
	 */
	@Column(name = "tabindex")
	private Integer tabindex;	// 排序

	/**
	 * Nullable Integer, so null is a further state besides the codes listed.
	 */
	@Column(name = "enabled")
	private Integer enabled;	// 是否可用：0停用，1可用，3随系统停用

	/**
	 * Codes for this state are not defined in this class.
	 */
	@Column(name = "ischecked")
	private Integer ischecked;	// 审核状态

	@Column(name = "verifyUserName", length = 255)
	private String verifyUserName;	// 审核人

	/**
	 * A new row left unset holds null, not 0; callers must handle that before adding to it.
	 */
	@Column(name = "usecount")
	private Integer usecount;	// 使用次数

	/**
	 * Average rating as a Double; evaluatenum holds how many ratings it covers.
	 */
	@Column(name = "starnum")
	private Double starnum;	// 评分

	@Column(name = "evaluatenum")
	private Integer evaluatenum;	// 评分人数

	/**
	 * Nothing in this class fills createDateTime or updateDateTime, so callers set both; JSON
	 * shows them to the second.
	 */
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "createDateTime")
	private Date createDateTime;	// 创建时间

	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "updateDateTime")
	private Date updateDateTime;	// 更新时间

	@ManyToOne
	@JoinColumn(name = "systemEntityId")
	private SystemEntity systemEntity;	// 所属系统

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getCustomID() {
		return customID;
	}

	public void setCustomID(String customID) {
		this.customID = customID;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getTabindex() {
		return tabindex;
	}

	public void setTabindex(Integer tabindex) {
		this.tabindex = tabindex;
	}

	public Integer getEnabled() {
		return enabled;
	}

	public void setEnabled(Integer enabled) {
		this.enabled = enabled;
	}

	public Integer getIschecked() {
		return ischecked;
	}

	public void setIschecked(Integer ischecked) {
		this.ischecked = ischecked;
	}

	public String getVerifyUserName() {
		return verifyUserName;
	}

	public void setVerifyUserName(String verifyUserName) {
		this.verifyUserName = verifyUserName;
	}

	public Integer getUsecount() {
		return usecount;
	}

	public void setUsecount(Integer usecount) {
		this.usecount = usecount;
	}

	public Double getStarnum() {
		return starnum;
	}

	public void setStarnum(Double starnum) {
		this.starnum = starnum;
	}

	public Integer getEvaluatenum() {
		return evaluatenum;
	}

	public void setEvaluatenum(Integer evaluatenum) {
		this.evaluatenum = evaluatenum;
	}

	public Date getCreateDateTime() {
		return createDateTime;
	}

	public void setCreateDateTime(Date createDateTime) {
		this.createDateTime = createDateTime;
	}

	public Date getUpdateDateTime() {
		return updateDateTime;
	}

	public void setUpdateDateTime(Date updateDateTime) {
		this.updateDateTime = updateDateTime;
	}

	public SystemEntity getSystemEntity() {
		return systemEntity;
	}

	public void setSystemEntity(SystemEntity systemEntity) {
		this.systemEntity = systemEntity;
	}

}
