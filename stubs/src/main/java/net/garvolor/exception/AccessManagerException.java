// Stand-in for the platform's access-control exception (net.garvolor ac library, not available).
package net.garvolor.exception;

public class AccessManagerException extends Exception {

	private static final long serialVersionUID = 1L;

	public AccessManagerException(String message) {
		super(message);
	}
}
