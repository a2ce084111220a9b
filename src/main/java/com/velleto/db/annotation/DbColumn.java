/*
 * Runtime-retained field annotation that gives a field's column name, with an optional comment and
 * a length that defaults to 0.
 */
package com.velleto.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能描述：注解类，定义标定数据库字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DbColumn {
    String name();
    String comment() default "";
    int length() default 0;
}
