// Stand-in for the platform's access-control resource model (net.garvolor ac library, not available).
package net.garvolor.model;

import java.io.Serializable;

public class Resource implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ID;

	private String name;

	private String parentID;

	private Integer resourceType;

	private String systemName;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentID() {
		return parentID;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public void setResourceType(Integer resourceType) {
		this.resourceType = resourceType;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}
}
