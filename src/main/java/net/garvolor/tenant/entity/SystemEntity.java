/*
 * JPA entity that describes one system in RS_COMMON_SYSTEM, including its naming, deployment
 * settings and availability flag. SystemServer and SystemPackage point at it through real
 * many-to-one references. Other entities keep a systemId string column that JPA does not tie to
 * this class, so those rows are not checked against it.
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
 * 系统
 */
@Entity
@Table(name = "RS_COMMON_SYSTEM")
public class SystemEntity implements Serializable {

	private static final long serialVersionUID = 7364384178561402450L;

	@Id
	@Column(name = "id", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;	// 主键

	/**
	 * The field names differ from the column names here: JPQL queries use name, while native SQL
	 * uses SystemName. The same split holds for cname/systemCname and contextPath/ContextPath.
	 */
	@Column(name = "SystemName", length = 255)
	private String name;	// 系统名称

	@Column(name = "systemCname", length = 255)
	private String cname;	// 系统中文名称（仓库查询按列名 systemCname 查）

	@Column(name = "ContextPath", length = 255)
	private String contextPath;	// 系统上下文（仓库查询按列名 ContextPath 查）

	@Column(name = "type", length = 50)
	private String type;	// 系统类型

	@Column(name = "isvId", length = 38)
	private String isvId;	// ISV id

	/**
	 * enabled is a wrapper Integer, so a row saved without setting it holds NULL rather than 0 or
	 * 1, and readers must handle that third case.
	 */
	@Column(name = "enabled")
	private Integer enabled;	// 是否可用：0停用，1可用

	/**
	 * tabindex is only a stored number; order appears only where a query sorts by it, and NULL is
	 * allowed.
	 */
	@Column(name = "tabindex")
	private Integer tabindex;	// 排序

	@Column(name = "defaultDataSource", length = 38)
	private String defaultDataSource;	// 默认数据源id

	/**
	 * The 500-character length of this column and warDir only shapes generated DDL; JPA does not
	 * check the length before writing, so an overlong path fails at the database.
	 */
	@Column(name = "cloneSQLFile", length = 500)
	private String cloneSQLFile;	// 克隆用的sql文件

	@Column(name = "warDir", length = 500)
	private String warDir;	// war包路径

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

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getContextPath() {
		return contextPath;
	}

	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsvId() {
		return isvId;
	}

	public void setIsvId(String isvId) {
		this.isvId = isvId;
	}

	public Integer getEnabled() {
		return enabled;
	}

	public void setEnabled(Integer enabled) {
		this.enabled = enabled;
	}

	public Integer getTabindex() {
		return tabindex;
	}

	public void setTabindex(Integer tabindex) {
		this.tabindex = tabindex;
	}

	public String getDefaultDataSource() {
		return defaultDataSource;
	}

	public void setDefaultDataSource(String defaultDataSource) {
		this.defaultDataSource = defaultDataSource;
	}

	public String getCloneSQLFile() {
		return cloneSQLFile;
	}

	public void setCloneSQLFile(String cloneSQLFile) {
		this.cloneSQLFile = cloneSQLFile;
	}

	public String getWarDir() {
		return warDir;
	}

	public void setWarDir(String warDir) {
		this.warDir = warDir;
	}

}
