/*
 * Runtime annotation listing the roles a caller must hold; RisePermissionAdvice reads value and
 * logical before the method runs.
 */
package net.garvolor.tenant.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Controller用于鉴权的注解，用在具体的方法上，系统会自动判断用户有无权限访问该方法
 */
@Documented
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface HasRoles {

    String[] value();

    // With a single role this setting is ignored.
    Logical logical() default Logical.AND;
}
