// Stand-in for the platform's role model (net.garvolor org library, not available).
package net.garvolor.model;

import java.io.Serializable;

public class Role implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ID;

	private String name;

	private String systemName;

	private String systemCnName;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public void setSystemCnName(String systemCnName) {
		this.systemCnName = systemCnName;
	}
}
