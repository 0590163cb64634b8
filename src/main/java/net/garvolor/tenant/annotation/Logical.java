package net.garvolor.tenant.annotation;

/**
 * 逻辑与或 （And、Or）的枚举值
 * 
 * @see HasRoles
 */
public enum Logical {

    /**
     * HasRoles.logical() defaults to AND, so OR must be chosen explicitly.
     */
    AND, OR
}
