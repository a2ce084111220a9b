/*
 * Runtime-retained class-level annotation naming the table an entity maps to; tableName has no
 * default, so every use must supply it.
 */
package com.velleto.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能描述：标注实体类对应的数据库表名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DbTable {
    String tableName();
}
