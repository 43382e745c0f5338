/*
 * Runtime field annotation naming a resource, with a ResInjectType that is VIEW unless type is
 * given.
 */
package com.talvavia.dysdk.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ResInject {
    String name();

    ResInjectType type() default ResInjectType.VIEW;
}
