/*
 * Maps one online user within a sampling batch to RS_COMMON_USER_ONLINE_HISTORY, with the user's
 * and tenant's identity. The batch is referenced only through the plain string userOnlineCountId,
 * not through a mapped relation. The AccessSystemInfo children are owned by their
 * userOnlineHistory field and loaded eagerly with this entity. Through CascadeType.ALL they follow
 * every persist, merge and remove of it. addAccessSystemInfo keeps both sides of that link
 * consistent.
 */
package net.garvolor.tenant.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 用户在线历史
 */
@Entity
@Table(name = "RS_COMMON_USER_ONLINE_HISTORY")
public class UserOnlineHistory implements Serializable {

	private static final long serialVersionUID = 1819336052199018842L;

	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// ID

	@Column(name = "userOnlineCountId", length = 38)
	private String userOnlineCountId;	// 采集批次ID

	@Column(name = "userId", length = 38)
	private String userId;	// 用户ID

	@Column(name = "userName", length = 255)
	private String userName;	// 用户名

	@Column(name = "loginName", length = 255)
	private String loginName;	// 登录名

	@Column(name = "tenantId", length = 38)
	private String tenantId;	// 租户ID

	@Column(name = "tenantName", length = 255)
	private String tenantName;	// 租户名称

	/**
	 * Because of mappedBy, the child's userOnlineHistory field decides the stored link. A child
	 * placed in this list without that back reference is saved with no link to this row. The list
	 * starts empty so that addAccessSystemInfo works on a new object.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER, mappedBy = "userOnlineHistory")
	private List<AccessSystemInfo> accessSystemInfos = new ArrayList<AccessSystemInfo>();	// 访问的系统

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserOnlineCountId() {
		return userOnlineCountId;
	}

	public void setUserOnlineCountId(String userOnlineCountId) {
		this.userOnlineCountId = userOnlineCountId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getTenantName() {
		return tenantName;
	}

	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}

	public List<AccessSystemInfo> getAccessSystemInfos() {
		return accessSystemInfos;
	}

	/**
	 * Replaces the list as given without touching each element's back reference, so elements must
	 * already point at this object for their link to be saved.
	 */
	public void setAccessSystemInfos(List<AccessSystemInfo> accessSystemInfos) {
		this.accessSystemInfos = accessSystemInfos;
	}

	public void addAccessSystemInfo(AccessSystemInfo accessSystemInfo) {
		// Sets the owning side first so that the cascaded save writes the link. Adding to the list
		// alone would leave it unset.
		accessSystemInfo.setUserOnlineHistory(this);
		this.accessSystemInfos.add(accessSystemInfo);
	}

}
