/*
 * Unchecked exception carrying only a message, so code may throw it without declaring it in a
 * throws clause.
 */
package net.garvolor.tenant.exception;

/**
 * 没有访问权限或角色时抛出的异常
 */
public class RisePermissionException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public RisePermissionException(String message) {
        super(message);
    }
}
