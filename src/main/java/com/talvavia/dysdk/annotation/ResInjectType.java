/*
 * Lists the kinds of value a resource-injected field may receive.
 */
package com.talvavia.dysdk.annotation;

/**
 * What a @ResInject field receives. VIEW: the view found by the field's id name.
 */
public enum ResInjectType {
    VIEW
}
