// Stand-in for the platform's session details (net.garvolor session filter library, not available): kept in the session as SESSION_DETAILS.
package net.garvolor.filter;

import java.io.Serializable;

public class SessionDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 访问方式：浏览器的 User-Agent */
	private String accessType;

	public SessionDetails(String accessType) {
		this.accessType = accessType;
	}

	public String getAccessType() {
		return accessType;
	}
}
