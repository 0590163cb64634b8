/*
 * Runtime annotation carrying operation-log settings for a method or type: operation type and
 * name, module name, a string enable flag, a log level and an entity argument index.
 */
package net.garvolor.tenant.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 操作日志注解，用在controller上
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface RiseLog {

    String operateType() default "查看";

    String operateName() default "";

    String modularName() default "";// 模块名称，框架jar可填写

    String enable() default "true";// 是否启用操作日志

    String logLevel() default "RSLOG"; // 日志级别

    int entityArg() default -1;
}
