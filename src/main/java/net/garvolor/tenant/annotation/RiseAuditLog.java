/*
 * Runtime annotation that turns on audit logging in AuditLogAdvice, which records the argument of
 * type entityClass and its id.
 */
package net.garvolor.tenant.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 日志审计注解
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface RiseAuditLog {

    // Compared to exactly "true".
    String enable() default "true";// 是否启用审计日志

    Class entityClass();

    String entityId() default "ID";
}
