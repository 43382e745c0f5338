/*
 * Runtime field annotation giving a column name and a column type string, which is "VARCHAR(255)"
 * unless columnType is set.
 */
package com.talvavia.dysdk.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 声明列
 */

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ColumnInfo {
    String name();

    String columnType() default "VARCHAR(255)";
}
