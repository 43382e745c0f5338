/*
 * Runtime marker that ties a method to one ApiMethod; ApiDispatcher finds SDK methods by reading
 * api() through reflection.
 */
package com.talvavia.dysdk.annotation;

import com.talvavia.dysdk.ApiMethod;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 将方法绑定到指定的API
 */

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ApiBinding {
    ApiMethod api();
}
