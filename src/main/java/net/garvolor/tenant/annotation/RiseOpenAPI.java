/*
 * Annotation kept at runtime for reflection, usable on methods or types, with a string enable flag
 * defaulting to "true".
 */
package net.garvolor.tenant.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD, ElementType.TYPE})
public @interface RiseOpenAPI {

    String enable() default "true";
}
