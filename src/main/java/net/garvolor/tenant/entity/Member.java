/*
 * JPA entity for table tb_member that holds one user's desktop state: icon positions, dock layout,
 * wallpaper choice and theme, plus the last login time and address and the last update time. The
 * id generator uses the "assigned" strategy, so Hibernate produces no key and the caller must set
 * tbid before persisting. Jackson writes both Date fields to JSON as "yyyy-MM-dd HH:mm:ss"
 * strings. MemberRepository's update queries write several of these columns directly by tbid,
 * bypassing the setters below.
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

@Entity
@Table(name = "tb_member")
public class Member implements Serializable {

	/**
	 * Fixed serialization version; if it changes, Member instances serialized earlier can no
	 * longer be deserialized.
	 */
	private static final long serialVersionUID = 3511233895343717465L;

	/**
	 * With the "assigned" strategy no value is generated, so setTbid must be called before save.
	 * The key is a string of at most 38 characters.
	 */
	@Id
	@Column(name = "tbid", length = 38)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String tbid;    // ID

	/**
	 * Required and limited to 38 characters; MemberRepository.getMemberbyUserName looks up a
	 * single Member by this value.
	 */
	@Column(name = "username", length = 38, nullable = false)
	private String username;    // 用户名

	/**
	 * Stored as free text of up to 255 characters; this entity checks no coordinate format.
	 */
	@Column(name = "appxy", length = 255)
	private String appxy;    // App图标的坐标位置

	@Column(name = "dockpos", length = 255)
	private String dockpos;    // App Dock位置

	/**
	 * The column is not nullable, so wallpaper_id must be set before insert. No length is given,
	 * so the JPA default length of 255 applies.
	 */
	@Column(name = "wallpaper_id", nullable = false)
	private String wallpaper_id;    // 壁纸ID

	@Column(name = "wallpaperwebsite", length = 200)
	private String wallpaperwebsite;     // 动态壁纸网址

	/**
	 * Starts at 1 on a new instance, so an unset value still satisfies the not-null column; the
	 * updateMemberWP* queries overwrite it.
	 */
	@Column(name = "wallpaperstate", nullable = false)
	private Integer wallpaperstate = 1;    // 壁纸状态

	@Column(name = "wallpapertype", length = 255)
	private String wallpapertype;   // 壁纸类型

	@Column(name = "skin", length = 255)
	private String skin;   // 主题

	/**
	 * TIMESTAMP keeps both date and time, and JSON output is a string in the given pattern rather
	 * than a number.
	 */
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "lastlogindt")
	private Date lastlogindt;	// 最后一次登录时间

	@Column(name = "lastloginip", length = 255)
	private String lastloginip;	// 最后一次登录的ip

	/**
	 * Mapped the same way as lastlogindt, to the mixed-case column lastUpdateDT.
	 */
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "lastUpdateDT")
	private Date lastUpdateDT; // 最后一次更新时间

	public String getTbid() {
		return tbid;
	}

	public void setTbid(String tbid) {
		this.tbid = tbid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAppxy() {
		return appxy;
	}

	public void setAppxy(String appxy) {
		this.appxy = appxy;
	}

	public String getDockpos() {
		return dockpos;
	}

	public void setDockpos(String dockpos) {
		this.dockpos = dockpos;
	}

	public String getWallpaper_id() {
		return wallpaper_id;
	}

	public void setWallpaper_id(String wallpaper_id) {
		this.wallpaper_id = wallpaper_id;
	}

	public String getWallpaperwebsite() {
		return wallpaperwebsite;
	}

	public void setWallpaperwebsite(String wallpaperwebsite) {
		this.wallpaperwebsite = wallpaperwebsite;
	}

	public Integer getWallpaperstate() {
		return wallpaperstate;
	}

	public void setWallpaperstate(Integer wallpaperstate) {
		this.wallpaperstate = wallpaperstate;
	}

	public String getWallpapertype() {
		return wallpapertype;
	}

	public void setWallpapertype(String wallpapertype) {
		this.wallpapertype = wallpapertype;
	}

	public String getSkin() {
		return skin;
	}

	public void setSkin(String skin) {
		this.skin = skin;
	}

	public Date getLastlogindt() {
		return lastlogindt;
	}

	public void setLastlogindt(Date lastlogindt) {
		this.lastlogindt = lastlogindt;
	}

	public String getLastloginip() {
		return lastloginip;
	}

	public void setLastloginip(String lastloginip) {
		this.lastloginip = lastloginip;
	}

	public Date getLastUpdateDT() {
		return lastUpdateDT;
	}

	public void setLastUpdateDT(Date lastUpdateDT) {
		this.lastUpdateDT = lastUpdateDT;
	}

}
