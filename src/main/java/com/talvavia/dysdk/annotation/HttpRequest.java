/*
 * Runtime method annotation recording an HttpMethod for the method it marks, POST when no method
 * value is given.
 */
package com.talvavia.dysdk.annotation;

import com.talvavia.dysdk.business.HttpMethod;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface HttpRequest {
    HttpMethod method() default HttpMethod.POST;
}
